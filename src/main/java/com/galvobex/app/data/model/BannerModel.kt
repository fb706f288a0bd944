package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/** A carousel image; a null link makes the banner ignore taps. */
data class BannerModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("link") val link: String? = null
)
