/*
 * Shows a maintenance screen and lets the user ask the server whether maintenance is over. Retry
 * starts a lifecycle-bound coroutine that fetches the app config. Unless the maintenance flag is
 * true, it restarts the app at the splash screen in a fresh task; otherwise it shows a toast.
 */
package com.galvobex.app.ui.maintenance

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.databinding.ActivityMaintenanceBinding
import com.galvobex.app.ui.splash.SplashActivity
import kotlinx.coroutines.launch

class MaintenanceActivity : AppCompatActivity() {

    companion object { const val EXTRA_MESSAGE = "message" }

    private lateinit var b: ActivityMaintenanceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityMaintenanceBinding.inflate(layoutInflater)
        setContentView(b.root)

        val msg = intent.getStringExtra(EXTRA_MESSAGE)
        // A missing or blank extra leaves the layout's own message in place.
        if (!msg.isNullOrBlank()) b.tvMessage.text = msg

        b.btnRetry.setOnClickListener { recheck() }
        b.btnExit.setOnClickListener { finishAffinity() }
    }

    private fun recheck() {
        // Disabling the button keeps a second check from starting while one is running.
        b.btnRetry.isEnabled = false
        b.btnRetry.text = "Checking…"
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(GalvoBexApp.instance.prefs)
                val res = api.appConfig()
                val cfg = res.body()?.data
                // A failed HTTP response, an empty body, null data or a null flag all make this
                // false, so each of them counts as back online.
                val maintenanceOn = cfg?.maintenance == true
                if (!maintenanceOn) {
                    // Back online — restart from the splash screen in a fresh task
                    Toast.makeText(this@MaintenanceActivity, "We're back online!", Toast.LENGTH_SHORT).show()
                    startActivity(Intent(this@MaintenanceActivity,
                        SplashActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                    finish()
                } else {
                    Toast.makeText(this@MaintenanceActivity, "Still under maintenance", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@MaintenanceActivity, "Network error — try again", Toast.LENGTH_SHORT).show()
            } finally {
                // This runs after success, ongoing maintenance and errors alike, so the button is
                // restored on every path.
                b.btnRetry.isEnabled = true
                b.btnRetry.text = "Check again"
            }
        }
    }

    /**
     * Back moves the whole task to the background instead of revealing screens behind this one.
     */
    @Suppress("OverridingDeprecatedMember")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() { moveTaskToBack(true) }
}
