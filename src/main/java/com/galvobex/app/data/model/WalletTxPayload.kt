package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/** One page of the wallet ledger, newest first. */
data class WalletTxPayload(
    @SerializedName("transactions") val transactions: List<TxModel>? = null,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false
)
