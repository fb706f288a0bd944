/*
 * Checks the profile tab of the main screen, reached through MainScreen as a logged-in returning
 * user. It covers the figures the tab loads, a logout that waits for a confirmation, and an
 * app-lock tile that switches on only after a biometric prompt passes. It also covers the notices
 * list and its empty state.
 */
package com.galvobex.app.profile

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.galvobex.app.R
import com.galvobex.app.home.MainScreen
import com.galvobex.app.testing.Biometrics
import com.galvobex.app.ui.auth.LoginActivity
import com.galvobex.app.ui.content.NoticeActivity
import com.galvobex.app.util.AppLockGate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ProfileTest : MainScreen() {

    private fun p(id: Int) = v<View>("profile", id)

    @Test
    fun showsFiguresAndLogoutAsksThenEndsSession() {
        // Two ₹10 bets give the ₹20 spend: one on game 3's SR result for the day and one on 42.
        // Moving the clock to 12:00 puts the draw in the past before the tab loads.
        bet(3, "close", juwaiSr())
        bet(1, "open", "42")
        at12()
        open(R.id.navProfile)
        val root = main.window.decorView
        waitUntil("profile") { text(root, R.id.tvUserId) == "ID: GX1001" }
        assertEquals("Demo Player", text(root, R.id.tvName))
        assertEquals(MOBILE, text(root, R.id.tvMobile))
        assertEquals("₹20", text(root, R.id.tvSpend))
        assertEquals("₹1,000", text(root, R.id.tvWon))
        assertEquals("Level 1", text(root, R.id.tvLevel))
        assertEquals("₹9,980 to Level 2", text(root, R.id.tvToGo))

        // The first tap only opens the confirmation, and the session stays until the positive
        // button is pressed.
        p(R.id.tileLogout).performClick()
        assertTrue(prefs.isLoggedIn)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("logged out") { prefs.token == null }
        nextScreen(LoginActivity::class.java)
    }

    @Test
    fun appLockTurnsOnOnlyAfterThePromptAndOffOnNextTap() {
        open(R.id.navProfile)
        val tile = p(R.id.tileAppLock)
        val state = tile.findViewById<TextView>(R.id.tvTileSubtitle)
        // With no enrolled sensor the tile shows a toast and does not prompt.
        Biometrics.enrolled(false)
        tile.performClick()
        assertEquals("Biometric not available — set fingerprint/face in Settings", lastToast())

        Biometrics.enrolled(true)
        tile.performClick()
        waitUntil("prompt") { Biometrics.showing() }
        // The preference stays off while the prompt is up and turns on only after it passes.
        // Passing also leaves AppLockGate unlocked, though StandInTest starts it locked.
        assertFalse(prefs.biometricLockEnabled)
        Biometrics.pass()
        waitUntil("lock on") { prefs.biometricLockEnabled }
        assertEquals("On", state.text.toString())
        assertFalse(AppLockGate.isLocked)

        // Turning the lock off takes a single tap with no prompt.
        tile.performClick()
        assertFalse(prefs.biometricLockEnabled)
        assertEquals("Off", state.text.toString())
    }

    @Test
    fun notificationsTileListsNoticesOrEmptyState() {
        open(R.id.navProfile)
        p(R.id.tileNotif).performClick()
        var n = follow(NoticeActivity::class.java)
        val rv = n.findViewById<RecyclerView>(R.id.rvNotices)
        waitUntil("notices") { rv.adapter!!.itemCount == 2 }
        assertEquals("Welcome", text(row(rv, 0), R.id.tvNoticeTitle))
        // Rows are bound through row(), so they can be read without a layout pass.
        assertEquals(backend.notices[1].message, text(row(rv, 1), R.id.tvNoticeMessage))

        // Once the backend's notices are emptied under its lock, opening the tile again shows the
        // empty state in place of the list.
        synchronized(backend) { backend.notices.clear() }
        p(R.id.tileNotif).performClick()
        n = follow(NoticeActivity::class.java)
        val empty = n.findViewById<View>(R.id.stateEmpty)
        waitUntil("empty state") { empty.isVisible }
        assertEquals("No notices", text(empty, R.id.tvStateEmptyTitle))
    }
}
