/*
 * Walks from the login screen's forgot link to the contact-admin screen. A short number is refused
 * with a toast and a message, and a valid one starts a view intent for a chat link to the
 * configured support number.
 */
package com.galvobex.app.start

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.galvobex.app.R
import com.galvobex.app.testing.StandInTest
import com.galvobex.app.ui.account.ForgotPasswordActivity
import com.galvobex.app.ui.auth.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ForgotPasswordTest : StandInTest() {

    @Test
    fun refusesShortNumberThenOpensAdminWhatsApp() {
        synchronized(backend) { backend.config.supportWhatsapp = "9000012345" }
        launch(LoginActivity::class.java).findViewById<View>(R.id.tvForgot).performClick()
        val forgot = follow(ForgotPasswordActivity::class.java)
        val mobile = forgot.findViewById<EditText>(R.id.etMobile)
        val send = forgot.findViewById<View>(R.id.btnContactAdmin)

        // Nine digits are refused on the device: the toast appears, tvMsg is shown and nothing is
        // started.
        mobile.setText("987654321")
        send.performClick()
        assertEquals("Enter valid 10-digit mobile number", lastToast())
        assertEquals(View.VISIBLE, forgot.findViewById<View>(R.id.tvMsg).visibility)

        mobile.setText(MOBILE)
        send.performClick()
        waitUntil("WhatsApp link") { shadowOf(app).peekNextStartedActivity() != null }
        val wa = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, wa.action)
        // The link's path carries the support number set above, and its text query carries the
        // entered mobile.
        assertEquals("https://wa.me/919000012345", wa.dataString!!.substringBefore('?'))
        assertTrue(wa.data!!.getQueryParameter("text")!!.contains(MOBILE))
    }
}
