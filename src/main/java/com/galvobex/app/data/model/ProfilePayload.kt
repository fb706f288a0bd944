package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Account figures for the profile tab. levelProgress is 0-100 towards the next level, and
 * toNextLevel is the amount still to play for it.
 */
data class ProfilePayload(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("total_spent") val totalSpent: Double = 0.0,
    @SerializedName("total_won") val totalWon: Double = 0.0,
    @SerializedName("level") val level: Int = 1,
    @SerializedName("level_progress") val levelProgress: Int = 0,
    @SerializedName("to_next_level") val toNextLevel: Double = 0.0,
    @SerializedName("formatted_balance") val formattedBalance: String? = null
)
