/*
 * Drives the play screens against the backend: the subgames list opens the guti and house/ending
 * screens, typed amounts are totalled, and a confirmation dialog shows the count, the total and
 * the balance before and after. Submitting places the bids, which the tests then read back from
 * the backend's bid list and user balance. The helpers lay out lists so their rows exist, read the
 * latest dialog, and hold the backend's lock to watch a screen while its request is in flight.
 */
package com.galvobex.app.play

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvobex.app.R
import com.galvobex.app.testing.StandInTest
import com.galvobex.app.ui.play.SubgamesActivity
import com.galvobex.app.ui.play.TeerGutiActivity
import com.galvobex.app.ui.play.TeerHouseEndingActivity
import com.galvobex.app.util.AppEvents
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PlayTest : StandInTest() {

    /**
     * Logs in first so the screen loads with a valid token. The extras choose the game and its
     * starting session.
     */
    private fun subgames(id: Int, name: String, betOn: String): SubgamesActivity {
        logIn()
        return launch(SubgamesActivity::class.java, Intent(app, SubgamesActivity::class.java)
            .putExtra("game_id", id).putExtra("game_name", name).putExtra("default_bet_on", betOn))
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Measures and lays out the list at a fixed 1080×1920 so view holders exist. Without that
     * layout pass no rows are attached and the !! throws. Positions beyond what fits that height
     * are not found either.
     */
    private fun RecyclerView.at(i: Int): View {
        measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun gutiCell(a: Activity, i: Int) =
        a.findViewById<RecyclerView>(R.id.rvGutiNumbers).at(i).findViewById<EditText>(R.id.etGutiAmount)

    /** Opens the confirmation, checks its figures and submits it. */
    private fun confirm(count: String, total: String, before: String, after: String) {
        val d = ShadowDialog.getLatestDialog()
        fun t(id: Int) = d.findViewById<TextView>(id).text.toString()
        // Compares the four figures as one list, so a mismatch reports all of them at once.
        assertEquals(listOf(count, total, before, after),
            listOf(t(R.id.tvTotalBidsCount), t(R.id.tvTotalBidPoints), t(R.id.tvBalanceBefore), t(R.id.tvBalanceAfter)))
        d.findViewById<View>(R.id.btnSubmitBet).performClick()
    }

    /** Submits while the stand-in holds the request: the countdown ticks on and submit stays off. */
    private fun placing(a: Activity, submit: () -> Unit) = synchronized(backend) {
        submit()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertFalse(a.findViewById<View>(R.id.btnSubmit).isEnabled)
    }

    @Test
    fun gutiBidsFromTheSubgamesScreenArePlaced() {
        val s = subgames(1, "Shillong Teer", "open")
        val rv = s.findViewById<RecyclerView>(R.id.rvSubgames)
        waitUntil("subgames") { rv.adapter!!.itemCount == 3 }
        val row = rv.at(0)
        assertEquals("Play Guti", row.findViewById<TextView>(R.id.tvSubName).text)
        assertEquals("🎲", row.findViewById<TextView>(R.id.tvSubIcon).text)
        assertTrue(s.findViewById<View>(R.id.tabOpen).isEnabled && s.findViewById<View>(R.id.tabClose).isEnabled)
        assertEquals("● OPEN session", s.text(R.id.tvSessionPill))

        s.click(R.id.cardPlayGuti)
        val g = follow(TeerGutiActivity::class.java)
        waitUntil("market and balance") { g.text(R.id.tvFrCountdown).startsWith("FR Ending") && g.text(R.id.tvBalance) == "₹5,000.00" }
        // Cell 3 under the first decade tab and cell 7 under the fifth tab give the numbers 03 and
        // 47 checked below. Their amounts, 10 + 25, give the 35.00 total.
        gutiCell(g, 3).setText("10")
        g.findViewById<RecyclerView>(R.id.rvDecadeTabs).at(4).performClick()
        gutiCell(g, 7).setText("25")
        assertEquals("35.00", g.text(R.id.tvTotalAmount))

        var emitted = 0
        // An unconfined collector counts each bidsChanged emission as it happens. It starts before
        // submit so the single emission is not missed.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { AppEvents.bidsChanged.collect { emitted++ } }
        g.click(R.id.btnSubmit)
        // A balance of 5000 minus the 35 total gives 4965, the figure the backend's user balance
        // must also hold afterwards.
        placing(g) { confirm("2", "₹35", "₹5000.00", "₹4965.00") }
        waitUntil("bets placed") { g.text(R.id.tvTotalAmount) == "0.00" }
        job.cancel()
        assertEquals(1, emitted)
        assertEquals(4965.0, backend.users[0].balance, 0.001)
        assertEquals(setOf("03", "47"), backend.bids.map { it.number }.toSet())
        assertTrue(backend.bids.all { it.subGameId == 101 && it.betOn == "open" && it.gameId == 1 })
        assertEquals("₹4,965.00", g.text(R.id.tvBalance))
    }

    @Test
    fun gutiRefusesNoAmountAndShowsTheServersRefusal() {
        logIn()
        // The balance is set under the backend's lock to 10, which is less than the 50 bid below.
        synchronized(backend) { backend.users[0].balance = 10.0 }
        val g = launch(TeerGutiActivity::class.java, Intent(app, TeerGutiActivity::class.java)
            .putExtra("extra_game_id", 2).putExtra("extra_game_name", "Khanapara Teer"))
        waitUntil("market and balance") { g.text(R.id.tvFrCountdown).startsWith("FR Ending") && g.text(R.id.tvBalance) == "₹10.00" }
        g.click(R.id.btnSubmit)
        assertEquals("Please enter amount for at least one number", lastToast())

        gutiCell(g, 0).setText("50")
        g.click(R.id.btnSubmit)
        // The after figure shows ₹0.00 rather than 10 − 50. The backend then refuses the bid.
        confirm("1", "₹50", "₹10.00", "₹0.00")
        waitUntil("refusal") { lastToast() == "Insufficient balance. Available ₹10.00" }
        // The refusal records no bid and keeps the typed amount, so the total still reads 50.00.
        assertTrue(backend.bids.isEmpty())
        assertEquals("50.00", g.text(R.id.tvTotalAmount))
    }

    @Test
    fun juwaiOffersOnlySrWhereHouseAndEndingArePlaced() {
        val s = subgames(3, "Juwai Teer", "close")
        // Waits for the session data: once it has loaded, this game's open tab is disabled and
        // only the close session is offered.
        waitUntil("session meta") { !s.findViewById<View>(R.id.tabOpen).isEnabled }
        assertTrue(s.findViewById<View>(R.id.tabClose).isEnabled)
        assertEquals("● CLOSE session", s.text(R.id.tvSessionPill))
        s.click(R.id.tabOpen)
        assertEquals("Open session not available", lastToast())
        assertEquals("● CLOSE session", s.text(R.id.tvSessionPill))

        s.click(R.id.cardHousingEnding)
        val h = follow(TeerHouseEndingActivity::class.java)
        waitUntil("market") { h.text(R.id.tvSrCountdown).startsWith("SR Ending") && h.text(R.id.tvBalance) == "₹5,000.00" }
        h.click(R.id.btnSubmit)
        assertEquals("Please enter amount for at least one digit", lastToast())
        val rows = h.findViewById<ViewGroup>(R.id.llDigitsContainer)
        // House on row 3 and ending on row 7 add up to 20 + 30 = 50, which leaves 4950 of 5000.
        // The bids are recorded under sub-games 102 and 103 with the digits 3 and 7.
        rows.getChildAt(3).findViewById<EditText>(R.id.etHouseAmount).setText("20")
        rows.getChildAt(7).findViewById<EditText>(R.id.etEndingAmount).setText("30")
        h.click(R.id.btnSubmit)
        placing(h) { confirm("2", "₹50", "₹5000.00", "₹4950.00") }
        waitUntil("bets placed") { h.text(R.id.tvTotalAmount) == "0.00" }
        assertEquals(setOf(Triple(102, "3", "close"), Triple(103, "7", "close")),
            backend.bids.map { Triple(it.subGameId, it.number, it.betOn) }.toSet())
        assertEquals(4950.0, backend.users[0].balance, 0.001)

        // The FR tab hides the tables, disables submit and shows that session as already
        // completed.
        h.click(R.id.tabFr)
        assertEquals(View.GONE, h.findViewById<View>(R.id.svTables).visibility)
        assertFalse(h.findViewById<View>(R.id.btnSubmit).isEnabled)
        assertEquals("FR is Already Completed", h.text(R.id.tvLateSessionDesc))
    }
}
