/*
 * Gates entry to the app behind a biometric check. Each onResume first sends logged-out users to
 * LoginActivity, goes straight to MainActivity when the lock setting is off, and otherwise
 * schedules one automatic prompt. A successful prompt marks AppLockGate unlocked and opens
 * MainActivity. The user can retry with the unlock button or fall back to LoginActivity with a
 * BIOMETRIC_FALLBACK extra.
 */
package com.galvobex.app.ui.lock

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.databinding.ActivityBiometricLockBinding
import com.galvobex.app.ui.auth.LoginActivity
import com.galvobex.app.ui.main.MainActivity
import com.galvobex.app.util.AppLockGate
import com.galvobex.app.util.BiometricHelper

/** Full-screen fingerprint / Face ID gate shown when the biometric lock is enabled. */
class BiometricLockActivity : AppCompatActivity() {

    private lateinit var b: ActivityBiometricLockBinding
    /**
     * Set on the first onResume, so later resumes do not prompt again by themselves; as a plain
     * field it resets when the activity is recreated.
     */
    private var prompted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityBiometricLockBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.btnUnlock.setOnClickListener { prompt() }
        b.btnUseLogin.setOnClickListener {
            startActivity(
                Intent(this, LoginActivity::class.java).putExtra("BIOMETRIC_FALLBACK", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!GalvoBexApp.instance.prefs.isLoggedIn) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        if (!GalvoBexApp.instance.prefs.biometricLockEnabled) {
            openApp()
            return
        }
        if (!prompted) {
            prompted = true
            // The prompt is posted 250 ms later on the button's queue rather than shown inside
            // onResume.
            b.btnUnlock.postDelayed({ prompt() }, 250)
        }
    }

    private fun prompt() {
        // Without available biometrics, the user only gets a toast and stays here, where the login
        // fallback still works.
        if (!BiometricHelper.canAuthenticate(this)) {
            Toast.makeText(
                this,
                "Biometric not available — set fingerprint/face in Settings",
                Toast.LENGTH_LONG,
            ).show()
            return
        }
        BiometricHelper.show(
            activity = this,
            title = "Unlock Teer Online",
            subtitle = "Fingerprint or Face ID",
            onSuccess = { openApp() },
            onError = { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() },
            onCancel = {},
        )
    }

    private fun openApp() {
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task instead of stacking
        // a new one.
        AppLockGate.markUnlocked()
        startActivity(
            Intent(this, MainActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        )
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back moves the whole task to the background instead of finishing, so back cannot dismiss
        // the lock.
        moveTaskToBack(true)
    }
}
