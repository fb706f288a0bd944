/*
 * Every backend call the app makes. Reads are GETs, which RetrofitClient retries on 5xx; writes
 * are POSTs on paths outside its retry list (play, withdraw, deposit, bank, fcm_token), so a bet,
 * withdrawal or deposit order is never sent twice by a retry. Login and forgot go to auth.php,
 * whose 401s do not end the session.
 */
package com.galvobex.app.data.api

import com.galvobex.app.data.model.ApiResponse
import com.galvobex.app.data.model.AppConfigPayload
import com.galvobex.app.data.model.AppUpdatePayload
import com.galvobex.app.data.model.BalancePayload
import com.galvobex.app.data.model.BankModel
import com.galvobex.app.data.model.BidsPayload
import com.galvobex.app.data.model.ChartDetailPayload
import com.galvobex.app.data.model.DashboardData
import com.galvobex.app.data.model.DepositCheckStatusPayload
import com.galvobex.app.data.model.DepositOrderPayload
import com.galvobex.app.data.model.GameLaunchPayload
import com.galvobex.app.data.model.HistoryPayload
import com.galvobex.app.data.model.LoginPayload
import com.galvobex.app.data.model.NoticeModel
import com.galvobex.app.data.model.ProfilePayload
import com.galvobex.app.data.model.SubgamesPayload
import com.galvobex.app.data.model.WalletTxPayload
import com.galvobex.app.data.model.WithdrawMeta
import com.galvobex.app.data.model.WithdrawResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    // ── Auth (public) ──
    @FormUrlEncoded
    @POST("auth.php?action=login")
    suspend fun login(
        @Field("mobile") mobile: String,
        @Field("password") password: String
    ): Response<ApiResponse<LoginPayload>>

    /** data is untyped: a map that may carry the admin's "whatsapp". */
    @FormUrlEncoded
    @POST("auth.php?action=forgot")
    suspend fun forgot(@Field("mobile") mobile: String): Response<ApiResponse<Any>>

    // ── App ──
    @GET("api/app_config.php")
    suspend fun appConfig(): Response<ApiResponse<AppConfigPayload>>

    @GET("api/app_update.php")
    suspend fun checkAppUpdate(@Query("version_code") versionCode: Int): Response<ApiResponse<AppUpdatePayload>>

    // ── Markets and play ──
    @GET("api/dashboard.php")
    suspend fun dashboard(): Response<ApiResponse<DashboardData>>

    @GET("api/subgames.php")
    suspend fun subgames(@Query("game_id") gameId: Int): Response<ApiResponse<SubgamesPayload>>

    /** selections is a JSON array of {number, amount, bet_on, sub_game_id}; data holds the new balance. */
    @FormUrlEncoded
    @POST("api/play.php?action=place_bets_multiple")
    suspend fun placeBetsMultiple(
        @Field("game_id") gameId: Int,
        @Field("sub_game_id") subGameId: Int,
        @Field("selections") selections: String
    ): Response<ApiResponse<Map<String, Any?>>>

    @GET("api/bids.php")
    suspend fun bidHistory(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("date") date: String,
        @Query("tab") tab: String
    ): Response<ApiResponse<BidsPayload>>

    @GET("api/charts.php")
    suspend fun chart(
        @Query("type") type: String,
        @Query("game_id") gameId: Int
    ): Response<ApiResponse<ChartDetailPayload>>

    @GET("api/games.php?action=launch")
    suspend fun gameUrl(@Query("key") key: String): Response<ApiResponse<GameLaunchPayload>>

    // ── Account ──
    @GET("api/profile.php")
    suspend fun profile(): Response<ApiResponse<ProfilePayload>>

    @GET("api/notices.php")
    suspend fun notices(): Response<ApiResponse<List<NoticeModel>>>

    @FormUrlEncoded
    @POST("api/fcm_token.php")
    suspend fun uploadFcmToken(@Field("token") token: String): Response<ApiResponse<Any>>

    @GET("api/bank.php")
    suspend fun bankDetails(): Response<ApiResponse<BankModel>>

    @POST("api/bank.php")
    suspend fun saveBankDetails(@Body bank: BankModel): Response<ApiResponse<BankModel>>

    // ── Wallet ──
    @GET("api/wallet.php?action=balance")
    suspend fun walletBalance(): Response<ApiResponse<BalancePayload>>

    @GET("api/wallet.php?action=transactions")
    suspend fun walletTransactions(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<ApiResponse<WalletTxPayload>>

    @GET("api/wallet.php?action=deposit_history")
    suspend fun depositHistory(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<ApiResponse<HistoryPayload>>

    @GET("api/wallet.php?action=withdraw_history")
    suspend fun withdrawHistory(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<ApiResponse<HistoryPayload>>

    @FormUrlEncoded
    @POST("api/deposit.php?action=create")
    suspend fun createDeposit(@Field("amount") amount: Double): Response<ApiResponse<DepositOrderPayload>>

    @GET("api/deposit.php?action=check_status")
    suspend fun depositCheckStatus(@Query("order_id") orderId: String): Response<ApiResponse<DepositCheckStatusPayload>>

    @GET("api/withdraw.php?action=meta")
    suspend fun withdrawMeta(): Response<ApiResponse<WithdrawMeta>>

    /** Answers in its own shape (ok, msg), not the usual envelope. */
    @POST("api/withdraw.php?action=request")
    suspend fun withdraw(@Body body: Map<String, @JvmSuppressWildcards Any>): Response<WithdrawResult>
}
