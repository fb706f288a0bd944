/*
 * Drives the Home tab of the main screen against the test backend, with its clock fixed at 10:00.
 * It covers the market cards with each session's result or "**", the dialog for a closed market,
 * opening a playable one, the cached dashboard drawn before the fetch, the error state and retry,
 * the thirty-day chart, and the Aviator launcher's error and retry. The backend's own result()
 * gives the expected values, so the tests never hard-code draw numbers.
 */
package com.galvobex.app.home

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.galvobex.app.R
import com.galvobex.app.ui.content.ChartDetailActivity
import com.galvobex.app.ui.game.GameLauncherActivity
import com.galvobex.app.ui.play.SubgamesActivity
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeTest : MainScreen() {

    private val cards get() = v<LinearLayout>("home", R.id.marketsList)
    /**
     * Picks the first card with a matching name and throws if none matches.
     */
    private fun card(name: String) = cards.children.first { text(it, R.id.tvMarketName) == name }
    /**
     * The backend seeds four markets, so four cards means the fetch has been drawn.
     */
    private fun loaded() = waitUntil("markets") { cards.childCount == 4 }

    @Test
    fun listsMarketsAndOpensPlayableOrClosedOne() {
        open()
        loaded()
        val today = backend.today()
        val juwai = card("Juwai Teer")
        // Juwai FR draws at 09:30, so at 10:00 its result is shown, while SR at 11:30 still shows
        // "**".
        assertEquals("FR (09:30 AM)", text(juwai, R.id.tvFrTitle))
        assertEquals(backend.result(3, today, "open"), text(juwai, R.id.tvFrResult))
        assertEquals("SR (11:30 AM)", text(juwai, R.id.tvSrTitle))
        assertEquals("**", text(juwai, R.id.tvSrResult))
        val morning = card("Morning Teer")
        assertEquals(backend.result(4, today, "close"), text(morning, R.id.tvSrResult))
        // The header shows the balance from the session saved by logIn.
        assertEquals("₹5,000.00", text(main.window.decorView, R.id.tvBalance))

        morning.performClick()
        // Tapping the closed market starts no activity and shows a dialog with its name and times
        // instead.
        assertNull(shadowOf(app).nextStartedActivity)
        val d = ShadowDialog.getLatestDialog()
        assertEquals("Morning Teer", text(d.window!!.decorView, R.id.tvMcName))
        assertEquals("08:30 AM – 09:30 AM", text(d.window!!.decorView, R.id.tvMcTimes))

        juwai.performClick()
        val i = nextScreen(SubgamesActivity::class.java)
        assertEquals(3, i.getIntExtra("game_id", 0))
        assertEquals("Juwai Teer", i.getStringExtra("game_name"))
        // FR has already drawn, so the play screen is opened on the close session.
        assertEquals("close", i.getStringExtra("default_bet_on"))
    }

    @Test
    fun cachedDashboardShowsBeforeTheFetchReplacesIt() {
        // One cached market with only fr_result and no times, plus a cached balance text.
        prefs.cachedDashboardJson =
            """{"markets":[{"id":9,"name":"Cached Teer","fr_result":"42"}],"formatted_balance":"₹777.00"}"""
        // Requests wait on the stand-in's lock, so the screen is read before any answer.
        synchronized(backend) {
            open()
            val c = card("Cached Teer")
            // With no time in the cached market, the title is plain "FR".
            assertEquals("FR", text(c, R.id.tvFrTitle))
            assertEquals("42", text(c, R.id.tvFrResult))
            assertEquals("₹777.00", text(main.window.decorView, R.id.tvBalance))
        }
        // Once the lock is released, the fetched four markets replace the cached card.
        loaded()
        // The cache is rewritten with the fetched dashboard.
        assertTrue(prefs.cachedDashboardJson!!.contains("Morning Teer"))
    }

    @Test
    fun failedFetchShowsErrorAndRetryReloads() {
        // Nothing listens on port 1, so the dashboard request fails.
        prefs.baseUrl = "http://localhost:1/"
        open()
        val error = v<View>("home", R.id.stateError)
        waitUntil("error state") { error.isVisible }
        assertEquals(0, cards.childCount)
        assertEquals("Something went wrong", text(error, R.id.tvStateErrorTitle))
        // Points the app back at the test backend before tapping retry.
        prefs.baseUrl = "http://localhost:${backend.port}/"
        v<View>("home", R.id.btnStateRetry).performClick()
        // Retry shows the skeleton at once, before any answer arrives.
        assertTrue(v<View>("home", R.id.stateSkeleton).isVisible)
        loaded()
        assertFalse(error.isVisible)
    }

    @Test
    fun chartButtonListsThirtyDaysOfResults() {
        open()
        loaded()
        card("Juwai Teer").findViewById<View>(R.id.btnChart).performClick()
        val chart = follow(ChartDetailActivity::class.java)
        val rv = chart.findViewById<RecyclerView>(R.id.rvChart)
        // One row for each of the thirty days.
        waitUntil("chart") { rv.adapter!!.itemCount == 30 }
        val today = backend.today()
        val first = row(rv, 0)
        // Row 0 is today, with its date in dd-MM-yyyy form.
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(first, R.id.tvDate))
        assertEquals(backend.result(3, today, "open"), text(first, R.id.tvFr))
        // Today's SR has not drawn by 10:00.
        assertEquals("**", text(first, R.id.tvSr))
        // Row 29 is the day 29 days back.
        assertEquals(backend.result(3, today.minusDays(29), "close"), text(row(rv, 29), R.id.tvSr))
    }

    @Test
    fun aviatorCardShowsErrorForUnknownGameThenRetryLoadsIt() {
        open()
        // Removes aviator from the backend's casino games under its lock, so the launcher gets
        // "Game not available".
        synchronized(backend) { backend.casinoGames.remove("aviator") }
        v<View>("home", R.id.cardGameAviator).performClick()
        val game = follow(GameLauncherActivity::class.java)
        val err = game.findViewById<View>(R.id.layoutError)
        waitUntil("error panel") { err.isVisible }
        assertEquals("Aviator unavailable", text(err, R.id.tvErrorTitle))
        assertEquals("Game not available", text(err, R.id.tvErrorMessage))

        // Restores the game, so retry loads its page into the WebView from the backend's
        // /games/aviator.
        synchronized(backend) { backend.casinoGames["aviator"] = "Aviator" }
        game.findViewById<View>(R.id.btnRetryGame).performClick()
        val web = shadowOf(game.findViewById<WebView>(R.id.webView))
        waitUntil("game page") { web.lastLoadedUrl != null }
        assertEquals("http://localhost:${backend.port}/games/aviator", web.lastLoadedUrl)
        assertFalse(err.isVisible)
    }
}
