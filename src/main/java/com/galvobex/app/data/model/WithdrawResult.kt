package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/** The withdraw call answers in its own shape: ok, and msg saying why not. */
data class WithdrawResult(
    @SerializedName("ok") val ok: Boolean = false,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("request_no") val requestNo: String? = null
)
