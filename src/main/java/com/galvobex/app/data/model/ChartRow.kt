package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/** One day of a market's chart; a result not declared yet is null. */
data class ChartRow(
    @SerializedName("date") val date: String = "",
    @SerializedName("fr") val fr: String? = null,
    @SerializedName("sr") val sr: String? = null
)
