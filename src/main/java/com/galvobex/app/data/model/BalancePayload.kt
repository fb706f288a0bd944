/*
 * The wallet balance: a raw amount and a ready-formatted text for display.
 */
package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

data class BalancePayload(
    @SerializedName("balance") val balance: Double = 0.0,
    @SerializedName("formatted_balance") val formattedBalance: String? = null
)
