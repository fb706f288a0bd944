/*
 * Lets a user who forgot their password ask an admin for a reset over WhatsApp. On creation it
 * starts a background fetch of the admin number from the app-config endpoint and caches its digits
 * in adminWhatsApp. On a tap of the contact button, the entered mobile must be exactly ten digits.
 * The admin number then comes from the cache, a fresh config call, or the forgot endpoint's reply,
 * tried in that order. That number and a prefilled message form a wa.me link opened with
 * ACTION_VIEW, and toasts report a missing number or an unopenable link.
 */
package com.galvobex.app.ui.account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.databinding.ActivityForgotBinding
import com.galvobex.app.ui.auth.LoginActivity
import kotlinx.coroutines.launch

class ForgotPasswordActivity : AppCompatActivity() {
    private lateinit var b: ActivityForgotBinding

    /** Admin WhatsApp number (digits only). Preloaded from API. */
    private var adminWhatsApp: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityForgotBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.tvBackLogin.setOnClickListener {
            // finish() removes this screen so Back from the login screen does not return here.
            startActivity(Intent(this, LoginActivity::class.java)); finish()
        }
        b.btnContactAdmin.setOnClickListener { contactAdminForReset() }

        preloadAdminWhatsApp()
    }

    private fun preloadAdminWhatsApp() {
        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(GalvoBexApp.instance.prefs).appConfig()
                // Non-digits are stripped, so "+91 98765-43210" becomes "919876543210". A null
                // anywhere in the chain yields "".
                val wa = res.body()?.data?.support?.whatsapp?.filter { it.isDigit() } ?: ""
                // On failure or a blank value the cache stays null, so the tap handler fetches
                // again.
                if (wa.isNotBlank()) adminWhatsApp = wa
            } catch (_: Exception) { }
        }
    }

    private fun contactAdminForReset() {
        b.tvMsg.visibility = View.GONE
        // "98765 43210" reduces to ten digits and passes. "+91 9876543210" reduces to twelve
        // digits and is rejected.
        val mobile = b.etMobile.text?.toString()?.trim().orEmpty().filter { it.isDigit() }
        if (mobile.length != 10) {
            b.tvMsg.visibility = View.VISIBLE
            b.tvMsg.text = "Please enter your 10-digit registered mobile number"
            b.etMobile.requestFocus()
            Toast.makeText(this, "Enter valid 10-digit mobile number", Toast.LENGTH_SHORT).show()
            return
        }
        lifecycleScope.launch {
            // Use the cached number, otherwise fetch it from config
            var wa = adminWhatsApp.orEmpty().filter { it.isDigit() }
            if (wa.isBlank()) {
                try {
                    val res = RetrofitClient.api(GalvoBexApp.instance.prefs).appConfig()
                    wa = res.body()?.data?.support?.whatsapp?.filter { it.isDigit() } ?: ""
                    if (wa.isNotBlank()) adminWhatsApp = wa
                } catch (_: Exception) { }
            }
            // If still empty, try forgot API response for whatsapp
            if (wa.isBlank()) {
                try {
                    // Reached only when config gave no number. The reply's data is read as a map
                    // with a string "whatsapp" key.
                    val res = RetrofitClient.api(GalvoBexApp.instance.prefs).forgot(mobile)
                    val endpointWa = ((res.body()?.data as? Map<*, *>)?.get("whatsapp") as? String)
                        ?.filter { it.isDigit() } ?: ""
                    // Only the local value is set here, not adminWhatsApp, so a later tap queries
                    // these endpoints again.
                    if (endpointWa.isNotBlank()) wa = endpointWa
                } catch (_: Exception) { }
            }
            if (wa.isBlank()) {
                Toast.makeText(
                    this@ForgotPasswordActivity,
                    "Admin WhatsApp not configured. Please contact support.",
                    Toast.LENGTH_LONG
                ).show()
                return@launch
            }
            // Ensure unprefixed numbers default to +91
            val waNumber = if (wa.length == 10) "91$wa" else wa
            val message =
                "Hello Admin, I forgot my password for Teer Online. " +
                "My registered mobile number is: $mobile. " +
                "Please help me reset my password/MPIN."
            // Encoding keeps the message's spaces and punctuation intact inside the text query
            // parameter.
            val encoded = Uri.encode(message)
            val url = "https://wa.me/$waNumber?text=$encoded"
            // If no app can open the link, startActivity throws, and the catch turns that into a
            // toast.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                Toast.makeText(
                    this@ForgotPasswordActivity,
                    "Could not open WhatsApp. Please install WhatsApp.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
