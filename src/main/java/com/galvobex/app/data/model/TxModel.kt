package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * One wallet ledger entry. type is credit, debit, deposit, withdraw, bet or win; the game fields
 * are filled for bets and wins only.
 */
data class TxModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("type") val type: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("balance_before") val balanceBefore: Double = 0.0,
    @SerializedName("balance_after") val balanceAfter: Double = 0.0,
    @SerializedName("formatted_previous_balance") val formattedPreviousBalance: String? = null,
    @SerializedName("formatted_current_balance") val formattedCurrentBalance: String? = null,
    @SerializedName("game_name") val gameName: String? = null,
    @SerializedName("sub_game_name") val subGameName: String? = null,
    @SerializedName("market_round") val marketRound: String? = null,
    @SerializedName("bid_play") val bidPlay: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("formatted_date") val formattedDate: String? = null
)
