/*
 * Holds a game's numeric id and name, mapped from JSON by Gson.
 */
package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

data class GameInfo(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = ""
)
