package com.galvobex.app.wallet

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galvobex.app.testing.StandInTest
import com.galvobex.app.ui.main.MainActivity
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** The logged-in user's wallet screens, reached as the user reaches them. */
abstract class WalletScreen : StandInTest() {
    val me get() = backend.users[0]

    @Before
    fun signIn() { logIn() }

    /** Opens Home and taps one of its wallet buttons. */
    fun <T : Activity> fromHome(button: Int, cls: Class<T>): T {
        val main = launch(MainActivity::class.java)
        shadowOf(app).clearNextStartedActivities()
        main.supportFragmentManager.findFragmentByTag("home")!!.requireView().findViewById<View>(button).performClick()
        return follow(cls)
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    fun message(d: Dialog) = d.findViewById<TextView>(android.R.id.message)?.text.toString()

    /** Requests the stand-in logged whose query contains q. */
    fun asked(q: String) = synchronized(backend) { backend.requests.count { q in it.query.orEmpty() } }
}
