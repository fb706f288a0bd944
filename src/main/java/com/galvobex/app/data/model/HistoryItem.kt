/*
 * Describes one history entry that Gson reads from snake_case JSON keys. Because every field has a
 * default, keys missing from the JSON leave amount at 0.0 and the text fields null.
 */
package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

data class HistoryItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("request_no") val requestNo: String? = null,
    @SerializedName("transaction_number") val txn: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("status") val status: String? = null,
    @SerializedName("date_label") val dateLabel: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
