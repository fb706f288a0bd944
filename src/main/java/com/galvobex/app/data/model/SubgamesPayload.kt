/*
 * A market's bet screen in one answer: the game info, its bet types, which sessions take bets now,
 * and the formatted balance.
 */
package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

data class SubgamesPayload(
    @SerializedName("game") val game: GameInfo? = null,
    @SerializedName("subgames") val subgames: List<SubgameModel>? = null,
    @SerializedName("session") val session: SubgameSessionMeta? = null,
    @SerializedName("formatted_balance") val formattedBalance: String? = null
)
