/*
 * Describes one bid as Gson reads it from JSON, with each property bound to a snake_case key
 * through @SerializedName. BidsPayload carries a list of these records in its bids field.
 */
package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor, so Gson keeps
 * these defaults for keys missing from the JSON. The amount arrives as text, while winAmount is
 * numeric. The balance fields stay null unless the server sends them.
 */
data class BidModel(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("game_name")
    val gameName: String = "",

    @SerializedName("sub_game_name")
    val subGameName: String = "",

    @SerializedName("number")
    val number: String = "",

    @SerializedName("amount")
    val amount: String = "0",

    @SerializedName("win_amount")
    val winAmount: Double = 0.0,

    @SerializedName("status")
    val status: String = "pending",

    @SerializedName("status_label")
    val statusLabel: String = "Pending",

    @SerializedName("date_label")
    val dateLabel: String = "",

    @SerializedName("time_label")
    val timeLabel: String = "",

    @SerializedName("datetime_label")
    val datetimeLabel: String = "",

    @SerializedName("bet_on")
    val betOn: String = "",

    @SerializedName("bid_source")
    val bidSource: String = "main",

    @SerializedName("balance_before")
    val balanceBefore: Double? = null,

    @SerializedName("balance_after")
    val balanceAfter: Double? = null,

    @SerializedName("formatted_balance_before")
    val formattedBalanceBefore: String? = null,

    @SerializedName("formatted_balance_after")
    val formattedBalanceAfter: String? = null
)
