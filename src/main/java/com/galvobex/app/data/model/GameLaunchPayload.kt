package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/** Where the casino game of a key is played. */
data class GameLaunchPayload(
    @SerializedName("url") val url: String? = null
)
