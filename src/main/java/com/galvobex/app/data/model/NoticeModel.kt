/*
 * One notice in the notices list: an id, a title, its message and a ready-made date label.
 */
package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

data class NoticeModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("date_label") val dateLabel: String? = null
)
