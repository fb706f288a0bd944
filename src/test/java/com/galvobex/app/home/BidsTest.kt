/*
 * Drives the main screen's bids tab against the test backend. It covers row text and status
 * colours, a reload when a bet arrives while the screen is stopped, a day switch made before the
 * earlier day has answered, and paging with day navigation. Rows are read through the adapter, so
 * counts include one trailing footer row after the bets.
 */
package com.galvobex.app.home

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.galvobex.app.R
import com.galvobex.app.util.AppEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BidsTest : MainScreen() {

    private val rv get() = v<RecyclerView>("bids", R.id.rvBids)
    /**
     * Counts adapter rows, footer included: three bets show as 4.
     */
    private fun shows(n: Int) = waitUntil("$n rows") { rv.adapter!!.itemCount == n }

    private fun status(i: Int) = row(rv, i).findViewById<TextView>(R.id.tvBidStatus)

    @Test
    fun listsTodaysBidsWithHeaderAmountAndStatus() {
        val win = juwaiSr()
        // The second number is the result plus one, mod 100, in two digits, so it always loses.
        // For example, "99" gives "00".
        bet(3, "close", win, "%02d".format((win.toInt() + 1) % 100))
        bet(1, "open", "42")
        // Moves the backend clock to 12:00, past the 11:30 Juwai SR draw, so both Juwai bets are
        // settled while the Shillong bet stays pending.
        at12()
        open(R.id.navBids)
        shows(4)
        // Row 0 is the bet placed last, on game 1.
        val top = row(rv, 0)
        assertEquals("SHILLONG TEER (PLAY GUTI - FR)", text(top, R.id.tvBidGameHeader))
        assertEquals("42", text(top, R.id.tvBidNumber))
        assertEquals("10.00", text(top, R.id.tvBidAmount))
        // This amber colour marks the pending status.
        assertEquals(Color.parseColor("#D97706"), status(0).currentTextColor)
        assertEquals("JUWAI TEER (PLAY GUTI - SR)", text(row(rv, 1), R.id.tvBidGameHeader))
        assertEquals("Lost ❌", status(1).text.toString())
        assertEquals(Color.parseColor("#DC2626"), status(1).currentTextColor)
        assertEquals("Won ₹1000 🏆", status(2).text.toString())
        assertEquals(Color.parseColor("#16A34A"), status(2).currentTextColor)
    }

    @Test
    fun betPlacedWhileMainIsBehindThePlayScreenShowsOnReturn() {
        open(R.id.navBids)
        waitUntil("empty state") { v<View>("bids", R.id.stateEmpty).isVisible }
        // The main screen is stopped before the bet, so the bids signal arrives while it is not
        // started.
        screens.last().pause().stop()
        bet(1, "open", "42")
        AppEvents.notifyBidsChanged() // as the bet screens do once bets are placed
        // The new row shows only after the screen is started again.
        screens.last().start().resume()
        shows(2)
        assertEquals("42", text(row(rv, 0), R.id.tvBidNumber))
    }

    @Test
    fun dayChangedWhileTheLastDayLoadsShowsTheNewDay() {
        bet(1, "open", "42")
        open(R.id.navBids)
        shows(2)
        synchronized(backend) { // the stand-in answers once both taps are made
            v<View>("bids", R.id.btnPrevDay).performClick()
            v<View>("bids", R.id.btnToday).performClick()
        }
        // Both day requests are answered together, and the list still settles on today's bet
        // rather than the earlier day's empty answer.
        shows(2)
        assertEquals("42", text(row(rv, 0), R.id.tvBidNumber))
    }

    @Test
    fun pagesByFiftyThenEmptyDayAndNextStopsAtToday() {
        // Places 51 distinct numbers, "00" to "50", in one call: one more than the first page
        // holds.
        bet(1, "open", *Array(51) { "%02d".format(it) })
        open(R.id.navBids)
        // The first page holds 50 bets plus the load-more row.
        shows(51)
        val more = row(rv, 50).findViewById<View>(R.id.btnLoadMoreBids)
        assertTrue(more.isVisible)
        more.performClick()
        // After loading more, there are 51 bets plus the end-notice footer.
        shows(52)
        assertEquals("Showing all 51 bids", text(row(rv, 51), R.id.tvFooterEndNotice))

        val label = v<TextView>("bids", R.id.tvDateLabel)
        val today = label.text.toString()
        v<View>("bids", R.id.btnNextDay).performClick()
        // Next day does nothing while today is shown.
        assertEquals(today, label.text.toString())
        v<View>("bids", R.id.btnPrevDay).performClick()
        waitUntil("empty day") { v<View>("bids", R.id.stateEmpty).isVisible }
        assertNotEquals(today, label.text.toString())
        // An empty day has no rows at all, not even a footer.
        assertEquals(0, rv.adapter!!.itemCount)
    }
}
