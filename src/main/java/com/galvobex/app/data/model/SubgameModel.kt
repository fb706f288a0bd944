package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * A bet type of a market. openSessionOnly marks one that the close (SR) session does not offer.
 */
data class SubgameModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("slug") val slug: String = "",
    @SerializedName("rate_win") val rateWin: Double = 0.0,
    @SerializedName("emoji") val emoji: String? = null,
    @SerializedName("open_session_only") val openSessionOnly: Boolean = false
)
