/*
 * Wraps one page of history entries with the paging figures the server reports: total, offset,
 * limit and has_more.
 */
package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * items is nullable, so a page with no items key yields null rather than an empty list.
 */
data class HistoryPayload(
    @SerializedName("items") val items: List<HistoryItem>? = null,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("offset") val offset: Int = 0,
    @SerializedName("limit") val limit: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false
)
