/*
 * Checks where the splash screen routes: to main for a logged-in user, or to the lock screen when
 * the lock is on and the gate is locked. It goes to maintenance while the backend reports it, and
 * through an update prompt where Later stores a snooze and Update leads on to download and
 * install. Each route is read as the next started activity once started() has waited for it.
 */
package com.galvobex.app.start

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galvobex.app.R
import com.galvobex.app.testing.Biometrics
import com.galvobex.app.testing.StandInTest
import com.galvobex.app.ui.auth.LoginActivity
import com.galvobex.app.ui.lock.BiometricLockActivity
import com.galvobex.app.ui.main.MainActivity
import com.galvobex.app.ui.maintenance.MaintenanceActivity
import com.galvobex.app.ui.splash.SplashActivity
import com.galvobex.app.ui.system.AppUpdateActivity
import com.galvobex.app.util.AppLockGate
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashTest : StandInTest() {

    /**
     * Waits until the splash has started something, since its routing depends on the backend's
     * answers.
     */
    private fun splash() {
        launch(SplashActivity::class.java)
        started()
    }

    private fun lockOn() {
        logIn()
        prefs.biometricLockEnabled = true
    }

    private fun promptNewerUpdate(): AlertDialog {
        // A version code of 146 on the backend makes the splash show the update dialog, which is
        // returned so a button can be pressed.
        synchronized(backend) { backend.update.latestVersionCode = 146; backend.update.latestVersionName = "1.0.46" }
        launch(SplashActivity::class.java)
        waitUntil("update prompt") { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun loggedInGoesToMainUnlessLockIsOnAndLocked() {
        logIn()
        splash()
        nextScreen(MainActivity::class.java)
        // With the lock on but the gate unlocked, the splash still goes straight to main.
        prefs.biometricLockEnabled = true
        setLocked(false)
        splash()
        nextScreen(MainActivity::class.java)
    }

    @Test
    fun maintenanceHoldsUntilServerIsBack() {
        synchronized(backend) { backend.config.maintenance = true }
        splash()
        val msg = backend.config.maintenanceMessage
        val screen = launch(MaintenanceActivity::class.java, nextScreen(MaintenanceActivity::class.java))
        assertEquals(msg, screen.findViewById<TextView>(R.id.tvMessage).text.toString())
        val retry = screen.findViewById<View>(R.id.btnRetry)

        // While maintenance is still on, retry only shows a toast and starts nothing.
        retry.performClick()
        waitUntil("recheck") { lastToast() == "Still under maintenance" }
        assertNull(shadowOf(app).nextStartedActivity)

        // Once the backend is back, retry starts the splash again rather than any later screen.
        synchronized(backend) { backend.config.maintenance = false }
        retry.performClick()
        started()
        nextScreen(SplashActivity::class.java)
    }

    @Test
    fun laterSnoozesUpdateAndRoutesOn() {
        promptNewerUpdate().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        started()
        // Later stores the offered code and routes on to login. A second splash then reaches login
        // with no button pressed.
        assertEquals(146, prefs.updateSnoozedForCode)
        nextScreen(LoginActivity::class.java)
        splash()
        nextScreen(LoginActivity::class.java)
    }

    @Test
    fun updateDownloadsApkAndStartsInstaller() {
        promptNewerUpdate().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        started()
        val screen = follow(AppUpdateActivity::class.java)
        waitUntil("update check") { screen.findViewById<View>(R.id.cardUpdateAvailable).visibility == View.VISIBLE }
        assertEquals(backend.update.updateNotes, screen.findViewById<TextView>(R.id.tvReleaseNotes).text.toString())

        screen.findViewById<View>(R.id.btnDownloadUpdateNow).performClick()
        started()
        // The installer intent must view the APK type and grant read access to its content Uri.
        // The masked flag is nonzero when the grant bit is set.
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertNotEquals(0, install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The provider maps updates/ in filesDir to /updates/ in the Uri.
        val apk = install.data!!
        assertEquals("${app.packageName}.fileprovider", apk.authority)
        // The file behind the Uri must hold exactly the bytes the backend served.
        assertArrayEquals(backend.apkBytes(), File(app.filesDir, apk.path!!).readBytes())
    }

    @Test
    fun lockWithoutBiometricsOffersLoginFallback() {
        lockOn()
        Biometrics.enrolled(false)
        splash()
        val lock = follow(BiometricLockActivity::class.java)
        // With no enrolled sensor the lock screen still tries its prompt on start and shows a
        // toast that biometrics are unavailable.
        waitUntil("auto prompt") { lastToast()?.startsWith("Biometric not available") == true }
        lock.findViewById<View>(R.id.btnUseLogin).performClick()
        val login = nextScreen(LoginActivity::class.java)
        assertTrue(login.getBooleanExtra("BIOMETRIC_FALLBACK", false))
        // Leaving the login screen unused keeps the lock; only a checked password passes it.
        splash()
        nextScreen(BiometricLockActivity::class.java)
        // The fallback's login intent is launched again and submitted with the real credentials.
        // That checked login opens main and clears the gate.
        launch(LoginActivity::class.java, login).submit(MOBILE, PASSWORD)
        started()
        nextScreen(MainActivity::class.java)
        assertFalse(AppLockGate.isLocked)
    }

    @Test
    fun passingBiometricPromptOpensMain() {
        lockOn()
        Biometrics.enrolled(true)
        // The lock screen is started directly rather than through the splash. Passing the prompt
        // routes to main and unlocks the gate.
        launch(BiometricLockActivity::class.java)
        waitUntil("prompt") { Biometrics.showing() }
        Biometrics.pass()
        started()
        nextScreen(MainActivity::class.java)
        assertFalse(AppLockGate.isLocked)
    }
}
