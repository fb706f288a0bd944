package com.galvobex.app.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galvobex.app.BuildConfig
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.model.AppUpdatePayload
import com.galvobex.app.databinding.ActivitySplashBinding
import com.galvobex.app.ui.auth.LoginActivity
import com.galvobex.app.ui.lock.BiometricLockActivity
import com.galvobex.app.ui.main.MainActivity
import com.galvobex.app.ui.maintenance.MaintenanceActivity
import com.galvobex.app.ui.system.AppUpdateActivity
import com.galvobex.app.util.AppLockGate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {
    private val prefs get() = GalvoBexApp.instance.prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)

        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(prefs)
                val cfg = api.appConfig().body()?.data
                if (cfg?.maintenance == true) {
                    startActivity(Intent(this@SplashActivity, MaintenanceActivity::class.java)
                        .putExtra(MaintenanceActivity.EXTRA_MESSAGE, cfg.maintenanceMessage))
                    finish()
                    return@launch
                }
                val upd = api.checkAppUpdate(BuildConfig.VERSION_CODE).body()?.data
                if (upd != null && upd.updateAvailable &&
                    (upd.force || prefs.shouldPromptOptionalUpdate(upd.latestVersionCode, false))) {
                    showUpdate(upd)
                    return@launch
                }
            } catch (e: Exception) {
                // Checks that fail (offline) must not block the app; a cancel means the screen is gone.
                if (e is CancellationException) throw e
            }
            route()
        }
    }

    private fun showUpdate(u: AppUpdatePayload) {
        val dialog = AlertDialog.Builder(this)
            .setTitle(u.title?.takeIf { it.isNotBlank() } ?: "Update available")
            .setMessage(u.notes)
            .setCancelable(false)
            .setPositiveButton("Update") { _, _ ->
                startActivity(Intent(this, AppUpdateActivity::class.java))
                finish()
            }
        if (!u.force) dialog.setNegativeButton("Later") { _, _ ->
            prefs.snoozeOptionalUpdate(u.latestVersionCode)
            route()
        }
        dialog.show()
    }

    private fun route() {
        startActivity(when {
            !prefs.isLoggedIn -> Intent(this, LoginActivity::class.java)
            prefs.biometricLockEnabled && AppLockGate.isLocked -> Intent(this, BiometricLockActivity::class.java)
            // A push tap opened while logged out carries its data on to the main screen.
            else -> Intent(this, MainActivity::class.java).putExtras(intent)
        })
        finish()
    }
}
