/*
 * Tells the user the session has ended and sends them to login. Both the button and back start the
 * login screen in a fresh task that replaces this one.
 */
package com.galvobex.app.ui.auth

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galvobex.app.databinding.ActivitySessionExpiredBinding

class SessionExpiredActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ActivitySessionExpiredBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.btnLogin.setOnClickListener { toLogin() }
    }

    private fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    // The screens behind were cleared with the session, so back can only lead to login.
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() { toLogin() }
}
