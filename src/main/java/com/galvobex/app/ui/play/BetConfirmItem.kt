package com.galvobex.app.ui.play

/**
 * A single row in the bet confirmation dialog.
 */
data class BetConfirmItem(
    val digit: String,   // primary label shown for the bet
    val points: Double,
    val type: String     // short descriptor of the bet type
)
