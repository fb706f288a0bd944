/*
 * Converts dp to whole pixels using the system display density, rounded.
 */
package com.galvobex.app.ui.home

import android.content.res.Resources
import kotlin.math.roundToInt

object Utils {
    fun px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
