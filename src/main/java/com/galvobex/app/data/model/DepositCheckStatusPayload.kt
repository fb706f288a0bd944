/*
 * Gson mapping of a deposit status check: order id, paid and expired flags, seconds remaining,
 * amount and resulting balance. Every field has a default, so absent keys give null, false or
 * zero.
 */
package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

data class DepositCheckStatusPayload(
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("is_paid") val isPaid: Boolean = false,
    @SerializedName("is_expired") val isExpired: Boolean = false,
    @SerializedName("remaining_seconds") val remainingSeconds: Int = 0,
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("balance") val balance: Double = 0.0,
    @SerializedName("formatted_balance") val formattedBalance: String? = null,
)
