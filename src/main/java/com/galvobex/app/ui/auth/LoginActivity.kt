/*
 * Signs the user in with a ten-digit mobile number and a password, prefilled with the last number
 * that logged in successfully. On success it stores the token, name, mobile and balance as the
 * session, marks the app lock as passed, publishes the balance, resets the API client and asks
 * FcmRegistrar to re-upload. A new task starting at the main screen then replaces this one. A
 * failure shows the server's message or a generic text and leaves the user here.
 */
package com.galvobex.app.ui.auth

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.databinding.ActivityLoginBinding
import com.galvobex.app.push.FcmRegistrar
import com.galvobex.app.ui.account.ForgotPasswordActivity
import com.galvobex.app.ui.main.MainActivity
import com.galvobex.app.util.AppLockGate
import com.galvobex.app.util.WalletBalance
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {
    private lateinit var b: ActivityLoginBinding
    /**
     * Read through the application object on each access rather than cached.
     */
    private val prefs get() = GalvoBexApp.instance.prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.etMobile.setText(prefs.rememberMobile.orEmpty())
        b.btnLogin.setOnClickListener { login() }
        b.tvForgot.setOnClickListener { startActivity(Intent(this, ForgotPasswordActivity::class.java)) }
    }

    private fun login() {
        val mobile = b.etMobile.text.toString().trim()
        val password = b.etPassword.text.toString()
        // Accepts exactly ten digits after trimming, so "12345" or a number with a space inside is
        // rejected before any request.
        if (mobile.length != 10 || !mobile.all { it.isDigit() }) return toast("Enter valid 10-digit mobile number")
        // The password is not trimmed, so spaces are sent as typed; only an empty field is
        // rejected.
        if (password.isEmpty()) return toast("Enter your password")
        // Disabled while the request runs so a double tap cannot log in twice.
        b.btnLogin.isEnabled = false
        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(prefs).login(mobile, password)
                val body = res.body()
                val data = body?.data
                val token = data?.token
                // A blank or missing token counts as failure even when success is true, because
                // there would be no session to store.
                if (res.isSuccessful && body?.success == true && !token.isNullOrBlank()) {
                    prefs.saveSession(token, data.name, mobile, data.formattedBalance)
                    // A checked password passes the app lock, as the lock screen's fallback asks.
                    AppLockGate.markUnlocked()
                    // Stored only here, so a failed attempt never replaces the prefilled number.
                    prefs.rememberMobile = mobile
                    data.formattedBalance?.let { WalletBalance.publish(it) }
                    // Rearms the session-expiry guard that a previous 401 may have tripped.
                    RetrofitClient.reset()
                    FcmRegistrar.reuploadIfLoggedIn(this@LoginActivity)
                    // Clearing the task drops this screen and everything behind it, so back cannot
                    // return to login.
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    finish()
                } else {
                    toast(body?.message?.takeIf { it.isNotBlank() } ?: "Login failed")
                }
            } catch (e: Exception) {
                toast("Network error")
            } finally {
                // Also runs on success, when the activity is already finishing.
                b.btnLogin.isEnabled = true
            }
        }
    }

    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
