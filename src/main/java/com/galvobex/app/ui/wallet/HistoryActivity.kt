/*
 * Shows a paged list of the user's withdrawal or deposit history, fetched from the API in pages as
 * the user scrolls, with pull-to-refresh and skeleton, empty and error states. onCreate reads the
 * screen type and wires the list, scroll listener and refresh, then calls reload. reload resets
 * the paging fields and starts load(reset = true); scrolling near the end calls loadMore, which
 * starts load(reset = false). load runs in lifecycleScope and appends each page to allItems, which
 * HistAdapter receives as a copy. isLoading and loadJob ensure that only one request at a time
 * feeds the list.
 */
package com.galvobex.app.ui.wallet

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvobex.app.R
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.model.HistoryItem
import com.galvobex.app.databinding.ActivityListBinding
import com.galvobex.app.util.SlowNetworkHint
import com.galvobex.app.util.UiStateViews

import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HistoryActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key whose value selects the screen: "withdraw", "deposit" (also used when
         * the extra is missing), or "tx", which opens WalletTxActivity instead.
         */
        const val EXTRA_TYPE = "type"
    }

    private lateinit var b: ActivityListBinding
    private lateinit var type: String
    private var slowHint: SlowNetworkHint? = null

    // Pagination state
    private var currentOffset = 0
    /**
     * Sent as the request limit, and also used in the hasMore fallback when the server gives no
     * flag.
     */
    private val pageSize = 40
    /**
     * True while a load coroutine is running; the scroll listener, loadMore and load all check it,
     * so requests never overlap.
     */
    private var isLoading = false
    /**
     * Follows the server's hasMore flag and turns false when the first page is empty; once false,
     * scrolling stops requesting pages.
     */
    private var hasMore = true
    /**
     * Holds every page received so far; the adapter is given a copy, so later additions here don't
     * alter the list it is showing.
     */
    private val allItems = mutableListOf<HistoryItem>()
    private var loadJob: Job? = null

    lateinit var adapter: HistAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityListBinding.inflate(layoutInflater)
        setContentView(b.root)
        slowHint = SlowNetworkHint(this, lifecycleScope)
        type = intent.getStringExtra(EXTRA_TYPE) ?: "deposit"
        // The "tx" case is handed to another screen; the return keeps the rest of setup from
        // running on an activity that is finishing.
        if (type == "tx") {
            startActivity(Intent(this, WalletTxActivity::class.java))
            finish()
            return
        }
        b.tvTitle.text = if (type == "withdraw") "Withdrawal History" else if (type == "tx") "All Transactions" else "Deposit History"
        b.btnBack.setOnClickListener { finish() }

        adapter = HistAdapter(type)
        val layoutManager = LinearLayoutManager(this)
        b.rvList.layoutManager = layoutManager
        b.rvList.adapter = adapter

        // Infinite scroll
        b.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0 && !isLoading && hasMore) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // Prefetches when the last visible row is within four rows of the end, e.g. 40
                    // rows, first visible 30, 7 visible: 37 >= 36 triggers a load; totalItemCount
                    // > 0 stops an empty list from triggering one.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount - 4 && totalItemCount > 0) {
                        loadMore()
                    }
                }
            }
        })

        b.swipeRefresh.setOnRefreshListener { reload() }
        UiStateViews.bindError(b.stateError.root, onRetry = { reload() })

        reload()
    }

    private fun reload() {
        // A page still loading is cancelled, so the reload runs and the old page is not added.
        loadJob?.cancel()
        // Cleared here because a cancelled job's finally block returns early and never resets it;
        // otherwise the load below would be refused.
        isLoading = false
        currentOffset = 0
        hasMore = true
        allItems.clear()
        // Empties the list at once, so stale rows are not shown under the skeleton.
        adapter.submit(emptyList())
        load(reset = true)
    }

    private fun loadMore() {
        if (!isLoading && hasMore) load(reset = false)
    }

    private fun load(reset: Boolean) {
        if (isLoading) return
        isLoading = true
        loadJob = lifecycleScope.launch {
            // Only the first page shows the skeleton, the refresh spinner and the slow-network
            // hint; later pages load quietly under the rows already shown.
            if (reset) {
                b.swipeRefresh.isRefreshing = true
                setState(UiStateViews.Which.SKELETON)
                slowHint?.start()
            }
            try {
                val api = RetrofitClient.api(GalvoBexApp.instance.prefs)
                val items: List<HistoryItem>? = if (type == "withdraw") {
                    val res = api.withdrawHistory(limit = pageSize, offset = currentOffset)
                    val body = res.body()
                    // A page counts as successful when the HTTP status is 2xx and the body is
                    // either absent or has success set; an absent body yields an empty page.
                    if (res.isSuccessful && (body == null || body.success)) {
                        val data = body?.data
                        // With pageSize 40 the fallback pageSize <= 0 is false, so a response
                        // without data or a hasMore flag ends paging.
                        hasMore = data?.hasMore ?: (pageSize <= 0)
                        data?.items ?: emptyList()
                    } else {
                        // Failures are shown only for the first page; for later pages null is
                        // returned, leaving the rows, offset and hasMore unchanged, so a later
                        // scroll retries the same offset.
                        if (reset) {
                            UiStateViews.bindHttpError(b.stateError.root, res, message = body?.message, onRetry = { reload() })
                            setState(UiStateViews.Which.ERROR)
                        }
                        null
                    }
                } else if (type == "tx") {
                    val res = api.walletTransactions(limit = pageSize, offset = currentOffset)
                    val body = res.body()
                    if (res.isSuccessful && (body == null || body.success)) {
                        val data = body?.data
                        hasMore = data?.hasMore ?: (pageSize <= 0)
                        // Transactions are converted to HistoryItem, with the transaction type
                        // carried in status, where the row's credit check reads it.
                        data?.transactions?.map { t ->
                            HistoryItem(
                                id = t.id,
                                description = t.description,
                                amount = t.amount,
                                createdAt = t.createdAt,
                                status = t.type,
                            )
                        } ?: emptyList()
                    } else {
                        if (reset) {
                            UiStateViews.bindHttpError(b.stateError.root, res, message = body?.message, onRetry = { reload() })
                            setState(UiStateViews.Which.ERROR)
                        }
                        null
                    }
                } else {
                    val res = api.depositHistory(limit = pageSize, offset = currentOffset)
                    val body = res.body()
                    if (res.isSuccessful && (body == null || body.success)) {
                        val data = body?.data
                        hasMore = data?.hasMore ?: (pageSize <= 0)
                        data?.items ?: emptyList()
                    } else {
                        if (reset) {
                            UiStateViews.bindHttpError(b.stateError.root, res, message = body?.message, onRetry = { reload() })
                            setState(UiStateViews.Which.ERROR)
                        }
                        null
                    }
                }
                // A null result means the request failed, so nothing below runs and the offset
                // does not advance.
                items?.let {
                    // The offset grows by the rows actually received, e.g. 0, then 40, then 80
                    // after two full pages.
                    currentOffset += it.size
                    // An empty first page ends paging even if the server reported more.
                    if (it.isEmpty() && reset) hasMore = false
                    allItems.addAll(it)
                    adapter.submit(allItems.toList())
                    // The empty state offers a retry that runs a full reload.
                    if (allItems.isEmpty()) {
                        UiStateViews.bindEmpty(
                            b.stateEmpty.root,
                            getString(R.string.empty_history_title),
                            getString(R.string.empty_history_body),
                            ctaLabel = getString(R.string.try_again),
                            onCta = { reload() },
                            icon = "📄",
                        )
                        setState(UiStateViews.Which.EMPTY)
                    } else {
                        setState(UiStateViews.Which.CONTENT)
                    }
                }
            } catch (e: Exception) {
                // Exceptions on later pages are dropped, the same as HTTP failures, and so is the
                // cancellation of a request that a reload replaced.
                if (reset && isActive) {
                    UiStateViews.bindHttpError(b.stateError.root, throwable = e, onRetry = { reload() })
                    setState(UiStateViews.Which.ERROR)
                }
            } finally {
                // This runs on success, failure and exception, so paging and pull-to-refresh are
                // always re-enabled; a cancelled request leaves them to the reload that replaced it.
                if (!isActive) return@launch
                isLoading = false
                slowHint?.stop()
                b.swipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Shows exactly one of the four state views and hides the others; tvEmpty is hidden in every
     * state.
     */
    private fun setState(which: UiStateViews.Which) {
        b.rvList.visibility = if (which == UiStateViews.Which.CONTENT) View.VISIBLE else View.GONE
        b.stateSkeleton.root.visibility = if (which == UiStateViews.Which.SKELETON) View.VISIBLE else View.GONE
        b.stateEmpty.root.visibility = if (which == UiStateViews.Which.EMPTY) View.VISIBLE else View.GONE
        b.stateError.root.visibility = if (which == UiStateViews.Which.ERROR) View.VISIBLE else View.GONE
        b.tvEmpty.visibility = View.GONE
    }

    /**
     * Passes the screen type to each row holder, which uses it to decide whether amounts are
     * credits or debits.
     */
    class HistAdapter(
        private val screenType: String,
    ) : RecyclerView.Adapter<HistAdapter.VH>() {

        private var items: List<HistoryItem> = emptyList()
        /**
         * Replaces the whole list and redraws every row; there is no diffing, so each new page
         * rebinds all visible rows.
         */
        fun submit(list: List<HistoryItem>) { items = list; notifyDataSetChanged() }
        override fun onCreateViewHolder(p: ViewGroup, vt: Int) =
            VH(LayoutInflater.from(p.context).inflate(R.layout.item_history_row, p, false), screenType)
        override fun onBindViewHolder(h: VH, p: Int) = h.bind(items[p])
        override fun getItemCount() = items.size

        class VH(v: View, private val screenType: String) : RecyclerView.ViewHolder(v) {
            private val typeAmt: TextView = v.findViewById(R.id.tvTxTypeAmount)
            private val desc: TextView = v.findViewById(R.id.tvTxDesc)
            private val amt: TextView = v.findViewById(R.id.tvTxAmount)
            private val date: TextView = v.findViewById(R.id.tvTxDate)
            private val status: TextView = v.findViewById(R.id.tvTxStatus)

            fun bind(h: HistoryItem) {
                val text = (h.description ?: h.requestNo ?: h.txn ?: h.status ?: "Item")
                    .trim().replace("\\u20b9", "₹")
                desc.text = text

                // Withdrawal rows are always debits and deposit rows always credits; any other
                // screen type infers the direction from status and text.
                val isCredit = when {
                    screenType == "withdraw" -> false
                    screenType == "deposit" -> true
                    else -> isCreditTxn(h.status, text)
                }
                val amtVal = h.amount
                // Whole amounts print without decimals and others with two, e.g. 500.0 becomes
                // "500" and 12.5 becomes "12.50"; Locale.US keeps the dot separator.
                val amtStr = if (amtVal % 1.0 == 0.0) amtVal.toInt().toString()
                else String.format(Locale.US, "%.2f", amtVal)

                // Credits are drawn in green with a plus sign, debits in red with a minus sign.
                if (isCredit) {
                    typeAmt.text = "Credit $amtStr ₹"
                    typeAmt.setTextColor(Color.parseColor("#16A34A"))
                    amt.text = "+$amtStr ₹"
                    amt.setTextColor(Color.parseColor("#16A34A"))
                } else {
                    typeAmt.text = "Debit $amtStr ₹"
                    typeAmt.setTextColor(Color.parseColor("#DC2626"))
                    amt.text = "-$amtStr ₹"
                    amt.setTextColor(Color.parseColor("#DC2626"))
                }

                // Prefers the server's display label, then the raw createdAt, else leaves the date
                // blank.
                date.text = h.dateLabel ?: h.createdAt ?: ""

                // A missing status counts as success and shows Approved; matching is by substring
                // and the approve group is checked first, e.g. "completed" gives Approved,
                // "failed" gives Rejected, "processing" gives Pending.
                val st = (h.status ?: "Success").trim().lowercase()
                status.text = when {
                    st.contains("approve") || st.contains("success") || st.contains("complete") ->
                        "Approved ✅"
                    st.contains("reject") || st.contains("fail") || st.contains("cancel") ->
                        "Rejected ❌"
                    else -> "Pending ⏳"
                }
                // The colour follows the same three substring groups, in the same order, as the
                // label above.
                status.setTextColor(
                    when {
                        st.contains("approve") || st.contains("success") || st.contains("complete") ->
                            Color.parseColor("#16A34A")
                        st.contains("reject") || st.contains("fail") || st.contains("cancel") ->
                            Color.parseColor("#DC2626")
                        else -> Color.parseColor("#D97706")
                    }
                )
            }

            /**
             * The checks run in a fixed order, so debit rules win over credit rules: type "bet" is
             * a debit whatever the text says, and text with "withdraw" plus "refund" skips the
             * debit rule and reaches the credit checks. When nothing matches, an empty type means
             * credit unless the text starts with "bet", and any other type means credit unless it
             * contains "debit"; e.g. type "transfer" with text "wallet adjustment" is a credit.
             */
            private fun isCreditTxn(type: String?, desc: String): Boolean {
                val t = (type ?: "").trim().lowercase()
                val d = desc.lowercase()
                if (t in setOf("debit", "withdraw", "withdrawal", "bet")) return false
                if (d.startsWith("bet ") || d.startsWith("played ")) return false
                if (d.contains("withdraw") && !d.contains("refund") && !d.contains("cancel")) return false
                if (t in setOf("credit", "deposit", "win", "bonus", "refund")) return true
                if (d.startsWith("won ") || d.contains(" won ") || d.contains("refund") || d.contains("deposit") ||
                    d.contains("sign-up") || d.contains("signup") || d.contains("bonus") || d.contains("admin fund credit") ||
                    d.contains("cancelled by admin") || d.contains("credit")
                ) return true
                return if (t.isEmpty()) !d.startsWith("bet") else !t.contains("debit")
            }
        }
    }
}
