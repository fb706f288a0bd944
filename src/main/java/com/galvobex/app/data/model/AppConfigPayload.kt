package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/** Server-wide switches read at start: maintenance with its message, and the support contact. */
data class AppConfigPayload(
    @SerializedName("maintenance") val maintenance: Boolean = false,
    @SerializedName("maintenance_message") val maintenanceMessage: String? = null,
    @SerializedName("support") val support: SupportInfo? = null
)

data class SupportInfo(
    @SerializedName("whatsapp") val whatsapp: String? = null
)
