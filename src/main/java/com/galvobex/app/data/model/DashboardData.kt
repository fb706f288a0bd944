package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The home screen in one answer; it is also cached as JSON in AppPrefs, so every field keeps a
 * default for caches written before a field existed.
 */
data class DashboardData(
    @SerializedName("markets") val markets: List<MarketModel>? = null,
    @SerializedName("banners") val banners: List<BannerModel>? = null,
    @SerializedName("notice") val notice: String? = null,
    @SerializedName("whatsapp_number") val whatsappNumber: String? = null,
    @SerializedName("formatted_balance") val formattedBalance: String? = null
)
