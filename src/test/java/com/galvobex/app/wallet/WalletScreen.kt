package com.galvobex.app.wallet

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galvobex.app.home.MainScreen

/** The logged-in user's wallet screens, reached as the user reaches them. */
abstract class WalletScreen : MainScreen() {
    val me get() = backend.users[0]

    /** Opens Home and taps one of its wallet buttons. */
    fun <T : Activity> fromHome(button: Int, cls: Class<T>): T {
        open()
        v<View>("home", button).performClick()
        return follow(cls)
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    fun message(d: Dialog) = d.findViewById<TextView>(android.R.id.message)?.text.toString()

    /** Requests the stand-in logged whose query contains q. */
    fun asked(q: String) = synchronized(backend) { backend.requests.count { q in it.query.orEmpty() } }
}
