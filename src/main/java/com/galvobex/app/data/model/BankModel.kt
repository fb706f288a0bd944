package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/** Saved payout account; sent back in the same shape when the user edits it. */
data class BankModel(
    @SerializedName("holder") val holder: String? = null,
    @SerializedName("account") val account: String? = null,
    @SerializedName("ifsc") val ifsc: String? = null,
    @SerializedName("bank_name") val bankName: String? = null
)
