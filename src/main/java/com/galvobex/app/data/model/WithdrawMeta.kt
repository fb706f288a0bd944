/*
 * Holds withdrawal settings and limits parsed by Gson, mapping snake_case JSON keys onto camelCase
 * properties. The Kotlin defaults give usable values when the model is built in code.
 */
package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The defaults 2, 0 and 2 fit remainingToday = dailyLimit − todayRequestsCount. Nothing here
 * enforces that, so all three are read exactly as the server sends them.
 */
data class WithdrawMeta(
    @SerializedName("min_withdraw") val minWithdraw: Double = 1000.0,
    @SerializedName("max_withdraw") val maxWithdraw: Double = 100000.0,
    @SerializedName("formatted_balance") val formattedBalance: String? = null,
    @SerializedName("banks") val banks: List<BankModel>? = null,
    @SerializedName("processing_time") val processingTime: String? = null,
    @SerializedName("timing") val timing: String? = null,
    @SerializedName("availability") val availability: String? = null,
    @SerializedName("note") val note: String? = null,
    @SerializedName("important") val important: String? = null,
    @SerializedName("quick_amounts") val quickAmounts: List<Int>? = null,
    @SerializedName("daily_limit") val dailyLimit: Int = 2,
    @SerializedName("today_requests_count") val todayRequestsCount: Int = 0,
    @SerializedName("remaining_today") val remainingToday: Int = 2
)
