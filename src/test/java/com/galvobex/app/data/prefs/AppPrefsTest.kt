/*
 * Tests AppPrefs directly on the Robolectric application. It checks what clearing a session keeps
 * and drops, which base URLs a debug override may use, and how the optional-update prompt is
 * snoozed per version code and for how long.
 */
package com.galvobex.app.data.prefs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPrefsTest {

    private val prefs = AppPrefs(RuntimeEnvironment.getApplication())

    @Test
    fun clearSessionEndsLoginButKeepsRememberedMobile() {
        prefs.rememberMobile = "9876543210"
        prefs.biometricLockEnabled = true
        prefs.saveSession("tok-1", "Asha", "9876543210", null)
        assertTrue(prefs.isLoggedIn)
        // A null balance given to saveSession reads back as "0.00".
        assertEquals("0.00", prefs.balanceText)

        prefs.clearSession()
        assertNull(prefs.token)
        assertFalse(prefs.isLoggedIn)
        // Clearing the session also turns the biometric lock off, but the remembered mobile stays.
        assertFalse(prefs.biometricLockEnabled)
        assertEquals("9876543210", prefs.rememberMobile)

        prefs.token = "   "
        // A token of only spaces still counts as logged out.
        assertFalse(prefs.isLoggedIn)
    }

    @Test
    fun debugBaseUrlHonoursLocalhostOnly() {
        prefs.baseUrl = "http://localhost:8123"
        // A localhost URL is kept, with a trailing slash added.
        assertEquals("http://localhost:8123/", prefs.baseUrl)
        prefs.baseUrl = "http://127.0.0.1:8123/"
        // Only the host name "localhost" is honoured. Loopback IPs and LAN addresses fall back to
        // LIVE_API_BASE.
        assertEquals(AppPrefs.LIVE_API_BASE, prefs.baseUrl)
        prefs.baseUrl = "http://192.168.1.20/"
        assertEquals(AppPrefs.LIVE_API_BASE, prefs.baseUrl)

        prefs.baseUrl = "http://localhost:8123/"
        // ensureLiveBaseUrl resets even an accepted localhost value.
        prefs.ensureLiveBaseUrl()
        assertEquals(AppPrefs.LIVE_API_BASE, prefs.baseUrl)
    }

    @Test
    fun optionalUpdateSnoozesForADayPerCode() {
        assertTrue(prefs.shouldPromptOptionalUpdate(150, force = false))
        prefs.snoozeOptionalUpdate(150)
        assertFalse(prefs.shouldPromptOptionalUpdate(150, force = false))
        // The snooze is tied to one version code: 151 still prompts, and force overrides the
        // snooze.
        assertTrue(prefs.shouldPromptOptionalUpdate(151, force = false))
        assertTrue(prefs.shouldPromptOptionalUpdate(150, force = true))
        // Code 0 never prompts.
        assertFalse(prefs.shouldPromptOptionalUpdate(0, force = false))

        // With the snooze end one millisecond in the past, code 150 prompts again.
        prefs.updateSnoozeUntil = System.currentTimeMillis() - 1
        assertTrue(prefs.shouldPromptOptionalUpdate(150, force = false))
    }
}
