/*
 * Checks the three wallet history lists (deposits, withdrawals and the all-transactions ledger)
 * for signed, coloured amounts and for a second page loaded on scrolling. It also checks that a
 * pull-to-refresh during a page load starts again from offset 0, and that a failed load shows an
 * error and recovers on retry. Rows are read by binding the adapter into a fresh view holder.
 * Scrolling first measures and lays out the RecyclerView by hand. Paging is checked through the
 * query strings that asked counts.
 */
package com.galvobex.app.wallet

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvobex.app.R
import com.galvobex.app.ui.wallet.DepositActivity
import com.galvobex.app.ui.wallet.HistoryActivity
import com.galvobex.app.ui.wallet.WalletTxActivity
import com.galvobex.app.ui.wallet.WithdrawActivity
import com.galvobex.stub.DepositOrder
import com.galvobex.stub.WithdrawRequest
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class HistoryTest : WalletScreen() {

    /**
     * Credits are expected in this green and debits in this red, compared with each row's
     * currentTextColor.
     */
    private val green = Color.parseColor("#16A34A")
    private val red = Color.parseColor("#DC2626")

    /** Row i's amount text and colour, as the list's adapter draws it. */
    @Suppress("UNCHECKED_CAST")
    private fun amount(rv: RecyclerView, i: Int): Pair<String, Int> {
        // The cast only lets createViewHolder and bindViewHolder run on any row.
        val a = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Binding a new holder reads row i even when no on-screen child shows it.
        val t = a.createViewHolder(rv, 0).also { a.bindViewHolder(it, i) }.itemView.findViewById<TextView>(R.id.tvTxAmount)
        return t.text.toString() to t.currentTextColor
    }

    /** Shows the first page of 40, scrolls to its end and sees the rest of `total` asked for and added. */
    private fun pages(rv: RecyclerView, action: String, total: Int) {
        // 40 is the page size sent as limit=40.
        waitUntil("first page") { rv.adapter!!.itemCount == 40 }
        scrollToEnd(rv)
        waitUntil("second page") { rv.adapter!!.itemCount == total }
        // Exactly one request at offset 40 means reaching the end asked for the next page once.
        assertEquals(1, asked("action=$action&limit=40&offset=40"))
    }

    private fun scrollToEnd(rv: RecyclerView) {
        // Without a measure and layout the list has no size, and scrollBy cannot reach its end.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // 100,000 px is far more than 40 rows take, so the list lands at its end.
        rv.scrollBy(0, 100_000)
    }

    private fun history() = follow(HistoryActivity::class.java).findViewById<RecyclerView>(R.id.rvList)!!

    /** 45 deposits, listed from the Deposit screen's history link. */
    private fun depositHistory(): RecyclerView {
        // The amounts are 100 to 144, and row 0 is expected to be DP44's 144, the last one added.
        repeat(45) { backend.depositOrders += DepositOrder(it, "DP$it", MOBILE, 100.0 + it, backend.now(), backend.now()) }
        launch(DepositActivity::class.java).click(R.id.tvDepositHistory)
        return history()
    }

    @Test
    fun depositHistoryListsCreditsAndPages() {
        val rv = depositHistory()
        pages(rv, "deposit_history", 45)
        assertEquals("+144 ₹" to green, amount(rv, 0))
    }

    @Test
    fun pullToRefreshWhileTheNextPageLoadsStartsAgainFromTheTop() {
        val rv = depositHistory()
        waitUntil("first page") { rv.adapter!!.itemCount == 40 }
        // Holding the backend lock keeps the page-2 request waiting until the refresh has been
        // triggered, and both are answered after the lock is released.
        synchronized(backend) { // the stand-in answers once the user has pulled
            scrollToEnd(rv)
            val swipe = rv.rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }
        // offset=0 is asked twice, once for the first load and once for the refresh, and 40 rows
        // mean the list holds one page again.
        waitUntil("first page again") { asked("offset=0") == 2 && rv.adapter!!.itemCount == 40 }
        assertEquals("+144 ₹" to green, amount(rv, 0))
    }

    @Test
    fun withdrawalHistoryListsDebitsAndPages() {
        // The amounts are 1000 to 1041, so row 0 is expected to be -1041.
        repeat(42) { backend.withdrawRequests += WithdrawRequest(it, "WD$it", MOBILE, 1000.0 + it, "SBI", backend.now()) }
        launch(WithdrawActivity::class.java).click(R.id.tvWithdrawHistory)
        val rv = history()
        pages(rv, "withdraw_history", 42)
        assertEquals("-1041 ₹" to red, amount(rv, 0))
    }

    @Test
    fun allTransactionsOpenTheLedgerWithSignsAndPages() {
        // 15 rounds of three entries give 45, so 40 rows come first and 5 follow. post stores the
        // absolute amount, so the signs come from the entry type. The newest entries (bet,
        // withdrawal, deposit) are expected on top.
        repeat(15) {
            backend.post(me, "deposit", 500.0, "Deposit DP$it")
            backend.post(me, "withdraw", -200.0, "Withdrawal WD$it")
            backend.post(me, "bet", -10.0, "Bet Shillong Teer FR 42 (Play Guti)")
        }
        // The link passes through HistoryActivity before WalletTxActivity opens, which is why
        // follow is called twice.
        launch(DepositActivity::class.java).click(R.id.tvAllTx)
        follow(HistoryActivity::class.java)
        val rv = follow(WalletTxActivity::class.java).findViewById<RecyclerView>(R.id.rvTx)!!
        pages(rv, "transactions", 45)
        assertEquals(listOf("-10 ₹" to red, "-200 ₹" to red, "+500 ₹" to green), (0..2).map { amount(rv, it) })
    }

    @Test
    fun failedLoadShowsErrorAndRetryShowsEmptyState() {
        // Port 0 gives a free port, and the socket closes at once, so nothing listens there and
        // every request fails.
        prefs.baseUrl = "http://localhost:${ServerSocket(0).use { it.localPort }}/"
        val h = launch(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java).putExtra(HistoryActivity.EXTRA_TYPE, "deposit"))
        waitUntil("error state") { h.findViewById<View>(R.id.stateError).isVisible }
        // The ledger screen reports the same failure as a toast, not as a state view.
        launch(WalletTxActivity::class.java)
        waitUntil("all transactions' error") { lastToast() == "Network error" }
        // After the real port is restored, a retry reloads, and since there are no deposit orders
        // the empty state shows.
        prefs.baseUrl = "http://localhost:${backend.port}/"
        h.click(R.id.btnStateRetry)
        waitUntil("empty state") { h.findViewById<View>(R.id.stateEmpty).isVisible }
        assertFalse(h.findViewById<View>(R.id.stateError).isVisible)
    }
}
