/*
 * Carries one market's schedule, results and playable state as Gson reads it from JSON. Paired fr
 * and sr fields hold the times, results, open flags and remaining seconds for each side.
 */
package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps these
 * defaults for keys absent from the JSON. For example, status_code falls back to CLOSED, initials
 * to MK, is_playable to false, default_bet_on to open and both ending-seconds counts to 0.
 */
data class MarketModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("initials") val initials: String = "MK",
    @SerializedName("open_time") val openTime: String = "",
    @SerializedName("close_time") val closeTime: String = "",
    @SerializedName("fr_time") val frTime: String? = null,
    @SerializedName("sr_time") val srTime: String? = null,
    @SerializedName("fr_result") val frResult: String? = null,
    @SerializedName("sr_result") val srResult: String? = null,
    @SerializedName("fr_open") val frOpen: Boolean = false,
    @SerializedName("sr_open") val srOpen: Boolean = false,
    @SerializedName("fr_ending_seconds") val frEndingSeconds: Long = 0L,
    @SerializedName("sr_ending_seconds") val srEndingSeconds: Long = 0L,
    @SerializedName("date") val date: String? = null,
    @SerializedName("date_formatted") val dateFormatted: String? = null,
    @SerializedName("status_text") val statusText: String = "",
    @SerializedName("status_code") val statusCode: String = "CLOSED",
    @SerializedName("result_display") val resultDisplay: String = "",
    @SerializedName("is_playable") val isPlayable: Boolean = false,
    @SerializedName("default_bet_on") val defaultBetOn: String? = "open",
    @SerializedName("session") val session: String? = null
)
