/*
 * The app's confirm, success and alert dialogs, so every screen asks and reports the same way.
 */
package com.galvobex.app.util

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog

object ThemedDialogs {

    fun confirm(
        activity: Activity,
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        @DrawableRes iconRes: Int,
        onPositive: () -> Unit,
    ) {
        AlertDialog.Builder(activity)
            .setIcon(iconRes)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText) { _, _ -> onPositive() }
            .setNegativeButton(negativeText, null)
            .show()
    }

    /** onDismiss runs however the dialog is closed: OK, back or outside tap. */
    fun success(activity: Activity, message: String, onDismiss: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle("Success")
            .setMessage(message)
            .setPositiveButton("OK", null)
            .setOnDismissListener { onDismiss() }
            .show()
    }

    fun alert(activity: Activity, message: String) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }
}
