package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/** Which sessions of a market take bets right now, and the note shown when they do not. */
data class SubgameSessionMeta(
    @SerializedName("open_enabled") val openEnabled: Boolean = true,
    @SerializedName("close_enabled") val closeEnabled: Boolean = true,
    @SerializedName("default_bet_on") val defaultBetOn: String? = null,
    @SerializedName("is_market_open") val isMarketOpen: Boolean = true,
    @SerializedName("status_note") val statusNote: String? = null
)
