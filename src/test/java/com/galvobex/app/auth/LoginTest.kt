/*
 * Drives login against the test backend. The first test goes from the splash screen through the
 * form to the main screen, then checks the saved session and the header balance. The second covers
 * two refusals, one made on the device before any request and one returned by the server.
 */
package com.galvobex.app.auth

import com.galvobex.app.testing.StandInTest
import com.galvobex.app.ui.auth.LoginActivity
import com.galvobex.app.ui.main.MainActivity
import com.galvobex.app.ui.splash.SplashActivity
import com.galvobex.app.util.WalletBalance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : StandInTest() {

    @Test
    fun loginFromSplashSavesSessionAndOpensMain() {
        launch(SplashActivity::class.java)
        started()
        follow(LoginActivity::class.java).submit(MOBILE, PASSWORD)
        started()
        nextScreen(MainActivity::class.java)
        // The backend maps each token it issued to a mobile, so this proves the saved token is one
        // it gave for this user.
        assertEquals(MOBILE, backend.tokens[prefs.token])
        assertEquals("Demo Player", prefs.userName)
        // The setup published "0", so this value must come from the login itself.
        assertEquals("₹5,000.00", WalletBalance.balance.value)
    }

    @Test
    fun refusesEmptyMobileAndShowsServerMessageForWrongPassword() {
        val login = launch(LoginActivity::class.java)
        login.submit("", PASSWORD)
        assertEquals("Enter valid 10-digit mobile number", lastToast())
        // An empty mobile is refused on the device, because no auth.php request reached the
        // backend.
        assertTrue(backend.requests.none { it.path == "auth.php" })

        login.submit(MOBILE, "9999")
        // This toast text comes from the server's answer to the wrong password.
        waitUntil("refusal") { lastToast() == "Invalid mobile number or password" }
        assertFalse(prefs.isLoggedIn)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
