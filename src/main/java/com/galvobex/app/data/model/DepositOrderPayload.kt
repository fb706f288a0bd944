package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/** A new deposit order and the payment page that pays it. */
data class DepositOrderPayload(
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("payment_url") val paymentUrl: String? = null,
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("formatted_amount") val formattedAmount: String? = null
)
