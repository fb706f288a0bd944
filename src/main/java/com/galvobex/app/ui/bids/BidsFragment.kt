/*
 * Shows the user's bids for one chosen day as a paged list, fetched from the bid-history API fifty
 * at a time. The day buttons, pull-to-refresh, retry, the bidsChanged event and onResume all go
 * through reload, which clears the paging state and asks load for offset 0. Scrolling near the end
 * and the footer button go through loadMore, which asks load for the next page. load runs one
 * coroutine at a time, appends each page to allBids, hands a copy to BidAdapter and switches among
 * the skeleton, content, empty and error views. BidAdapter draws one card per bid plus a trailing
 * footer row.
 */
package com.galvobex.app.ui.bids

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvobex.app.R
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.model.ApiResponse
import com.galvobex.app.data.model.BidModel
import com.galvobex.app.data.model.BidsPayload
import com.galvobex.app.databinding.FragmentBidsBinding
import com.galvobex.app.databinding.ItemBidCardBinding
import com.galvobex.app.databinding.ItemBidFooterBinding
import com.galvobex.app.util.AppEvents
import com.galvobex.app.util.SlowNetworkHint
import com.galvobex.app.util.UiStateViews
import com.galvobex.app.util.WalletBalance
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BidsFragment : Fragment() {
    private var _binding: FragmentBidsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after _binding is cleared
     * throws, so code that may run late reads _binding instead.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: BidAdapter
    /**
     * The selected day. The buttons move it and load formats it into the request date, so it must
     * be set before reload is called.
     */
    private val cal = Calendar.getInstance()
    /**
     * Sent as the last argument of every bidHistory request.
     */
    private var tab = "main"
    private val apiDateFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val labelFmt = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

    /**
     * Holds every page received since the last reload; reload swaps in a fresh list, so a new
     * first page replaces the old bids instead of adding to them.
     */
    private var allBids: MutableList<BidModel> = mutableListOf()
    /**
     * Count of bids received since the last reload, sent as the offset of the next page.
     */
    private var currentOffset = 0
    private val pageSize = 50
    private var hasMore = true
    private var isLoading = false
    /**
     * True once a load ended with at least one bid. Soft reloads use it to keep the current list
     * on screen instead of showing the skeleton or an error over it.
     */
    private var hasListContent = false
    private var slowHint: SlowNetworkHint? = null
    private var loadJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBidsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            slowHint = SlowNetworkHint(it, viewLifecycleOwner.lifecycleScope)
        }

        // The footer button uses the same path as the scroll trigger, so both obey loadMore's
        // guard.
        adapter = BidAdapter { loadMore() }
        val layoutManager = LinearLayoutManager(requireContext())
        binding.rvBids.layoutManager = layoutManager
        binding.rvBids.adapter = adapter

        binding.rvBids.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls count, and nothing is asked for while a page is loading or
                // after the last page.
                if (dy <= 0 || isLoading || !hasMore) return
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                // itemCount includes the footer row. With 50 bids there are 51 rows; if 10 are
                // visible starting at 38, then 48 >= 47 and the next page is requested.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount - 4 && totalItemCount > 0) {
                    loadMore()
                }
            }
        })

        binding.swipeRefreshBids.setOnRefreshListener { reload(soft = false) }
        UiStateViews.bindError(binding.stateError.root, onRetry = { reload(soft = false) })

        binding.btnPrevDay.setOnClickListener {
            cal.add(Calendar.DATE, -1)
            updateDateLabel()
            reload(soft = false)
        }

        binding.btnNextDay.setOnClickListener {
            val today = Calendar.getInstance()
            // A no-op on today, so the list never moves past the current day.
            if (isSameDay(cal, today)) return@setOnClickListener
            cal.add(Calendar.DATE, 1)
            // Adding a day can overshoot when cal's time of day is later than now. For example,
            // yesterday at 23:00 plus one day is today at 23:00, which is still ahead at 10:00, so
            // cal is clamped to now.
            if (cal.after(today)) cal.timeInMillis = today.timeInMillis
            updateDateLabel()
            reload(soft = false)
        }

        binding.btnToday.setOnClickListener {
            cal.timeInMillis = System.currentTimeMillis()
            updateDateLabel()
            reload(soft = false)
        }

        updateDateLabel()
        // Events are collected only while the view is at least STARTED. Each one jumps back to
        // today and reloads softly, so the old cards stay until the new page arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppEvents.bidsChanged.collect {
                    cal.timeInMillis = System.currentTimeMillis()
                    updateDateLabel()
                    reload(soft = true)
                }
            }
        }
        reload(soft = false)
    }

    override fun onResume() {
        super.onResume()
        // On the first resume hasListContent is still false, so this does not repeat the request
        // that onViewCreated just made.
        if (hasListContent) reload(soft = true)
    }

    private fun updateDateLabel() {
        binding.tvDateLabel.text = labelFmt.format(cal.time)
        val today = Calendar.getInstance()
        // Dims the next-day button on today, where its click handler does nothing.
        binding.btnNextDay.alpha = if (isSameDay(cal, today)) 0.35f else 1f
    }

    /**
     * Compares only year and day of year, so the time of day is ignored.
     */
    private fun isSameDay(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

    fun reload(soft: Boolean = false) {
        // A reload replaces a request still running, so its page for the old date or offset is
        // never added to the new list.
        loadJob?.cancel()
        isLoading = false
        currentOffset = 0
        hasMore = true
        allBids = mutableListOf()
        // A hard reload blanks the list at once. A soft one leaves the old cards until the success
        // path submits the new page.
        if (!soft) adapter.submit(emptyList(), false, false)
        load(soft, isInitial = true)
    }

    private fun loadMore() {
        if (isLoading || !hasMore) return
        // Shows the footer spinner before the request starts.
        adapter.setFooterState(true, true)
        load(soft = true, isInitial = false)
    }

    private fun load(soft: Boolean, isInitial: Boolean) {
        val b = _binding ?: return
        // Only one request runs at a time; loadMore and scroll pass through here, so a call made
        // while loading is dropped, not queued. reload cancels the running request first.
        if (!isAdded || isLoading) return
        isLoading = true
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                if (isInitial) {
                    b.swipeRefreshBids.isRefreshing = true
                    // The skeleton appears only when there is no list worth keeping.
                    if (!soft || !hasListContent) setBidsState(UiStateViews.Which.SKELETON)
                    slowHint?.start()
                }
                try {
                    val date = apiDateFmt.format(cal.time)
                    val api = RetrofitClient.api(GalvoBexApp.instance.prefs)
                    val res = api.bidHistory(pageSize, currentOffset, date, tab)
                    // The view may have been destroyed while the request was in flight.
                    if (_binding == null) return@launch
                    // A 401 ends without touching the views; the finally block still clears
                    // isLoading and the spinners.
                    if (res.code() == 401) return@launch
                    if (!res.isSuccessful) {
                        // A failed later page, or a soft reload over existing content, keeps the
                        // list; the error view replaces it only when there is nothing to keep.
                        if (isInitial && (!soft || !hasListContent)) {
                            adapter.submit(emptyList(), false, false)
                            hasListContent = false
                            UiStateViews.bindHttpError(
                                b.stateError.root,
                                res = res,
                                message = res.body()?.message
                            ) { reload(soft = false) }
                            setBidsState(UiStateViews.Which.ERROR)
                        }
                        return@launch
                    }
                    val data = res.body()?.data

                    // 💰 Balance bhi sync karein header ka
                    data?.formattedBalance?.let { bal ->
                        WalletBalance.publish(bal)
                    }

                    val newItems = data?.bids ?: emptyList()
                    // The server's flag wins when present. Otherwise a full page implies more: 50
                    // items gives true, 37 gives false.
                    hasMore = data?.hasMore ?: (newItems.size >= pageSize)
                    currentOffset += newItems.size
                    // An empty first page ends paging whatever the server flag says.
                    if (newItems.isEmpty() && isInitial) hasMore = false
                    allBids.addAll(newItems)
                    // A copy is passed so later addAll calls do not change the adapter's list. The
                    // footer spinner is turned off in the finally block.
                    adapter.submit(allBids.toList(), hasMore, false)
                    if (allBids.isEmpty()) {
                        hasListContent = false
                        UiStateViews.bindEmpty(
                            b.stateEmpty.root,
                            getString(R.string.empty_bids_title),
                            getString(R.string.empty_bids_body),
                            null,
                            null,
                            "📝"
                        )
                        setBidsState(UiStateViews.Which.EMPTY)
                    } else {
                        hasListContent = true
                        setBidsState(UiStateViews.Which.CONTENT)
                    }
                } catch (e: Exception) {
                    // A reload's cancel can arrive here as an exception; then isActive is false
                    // and nothing is shown.
                    if (!isAdded || !isActive) return@launch
                    if (isInitial && (!soft || !hasListContent)) {
                        // Uses binding, not b, so it throws if the view was destroyed before this
                        // runs.
                        UiStateViews.bindHttpError(binding.stateError.root, throwable = e) { reload(soft = false) }
                        setBidsState(UiStateViews.Which.ERROR)
                    }
                }
            } finally {
                // A cancelled request leaves the state to the reload that replaced it.
                if (!isActive) return@launch
                isLoading = false
                slowHint?.stop()
                _binding?.swipeRefreshBids?.isRefreshing = false
                // After each finished request the footer drops its spinner and shows either the
                // button or the end notice.
                adapter.setFooterState(hasMore, false)
            }
        }
    }

    private fun setBidsState(which: UiStateViews.Which) {
        val b = _binding ?: return
        // Exactly one of the four state views is visible at a time.
        b.rvBids.visibility = if (which == UiStateViews.Which.CONTENT) View.VISIBLE else View.GONE
        b.stateSkeleton.root.visibility = if (which == UiStateViews.Which.SKELETON) View.VISIBLE else View.GONE
        b.stateEmpty.root.visibility = if (which == UiStateViews.Which.EMPTY) View.VISIBLE else View.GONE
        b.stateError.root.visibility = if (which == UiStateViews.Which.ERROR) View.VISIBLE else View.GONE
        // Hidden in every state; the empty case uses stateEmpty instead.
        b.tvEmptyBids.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Rows are the bids followed by a single footer row, which exists only when there is at least
     * one bid.
     */
    private class BidAdapter(private val onLoadMore: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<BidModel> = emptyList()
        private var hasMore = false
        private var isLoadingMore = false

        fun submit(list: List<BidModel>, hasMore: Boolean, isLoading: Boolean) {
            items = list
            this.hasMore = hasMore
            this.isLoadingMore = isLoading
            notifyDataSetChanged()
        }

        fun setFooterState(hasMore: Boolean, isLoading: Boolean) {
            this.hasMore = hasMore
            this.isLoadingMore = isLoading
            // The footer sits at position items.size. With no items there is no footer row, so
            // there is nothing to refresh.
            if (items.isNotEmpty()) notifyItemChanged(items.size)
        }

        override fun getItemViewType(position: Int): Int = if (position < items.size) TYPE_ITEM else TYPE_FOOTER
        /**
         * For example, 50 bids gives 51 rows, with the footer at position 50.
         */
        override fun getItemCount(): Int = if (items.isEmpty()) 0 else items.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == TYPE_ITEM) {
                ItemVH(ItemBidCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            } else {
                FooterVH(ItemBidFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false), onLoadMore)
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ItemVH -> holder.bind(items[position])
                is FooterVH -> holder.bind(hasMore, isLoadingMore, items.size)
            }
        }

        class ItemVH(private val b: ItemBidCardBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(item: BidModel) {
                val betKey = item.betOn.lowercase(Locale.ROOT)
                // "close" in any case gives SR; every other value, blank included, gives FR.
                val roundCode = if (betKey == "close") "SR" else "FR"
                val marketName = item.gameName.ifBlank { "MARKET" }
                val catName = item.subGameName.ifBlank { "" }

                // 🏷️ HEADER: "MARKET (SUB TYPE - ROUND)"
                val headerText = if (catName.isNotBlank()) {
                    "$marketName ($catName - $roundCode)"
                } else {
                    "$marketName ($roundCode)"
                }
                b.tvBidGameHeader.text = headerText.uppercase(Locale.US)

                // 🏷️ SUB TYPE, or the round code when there is none
                b.tvBidType.text = catName.ifBlank { roundCode }
                b.tvBidNumber.text = item.number.ifBlank { "—" }
                b.tvBidAmount.text = item.amount

                // 💰 Balances
                val balBeforeStr = item.formattedBalanceBefore ?: "₹${String.format(Locale.US, "%.2f", item.balanceBefore ?: 0.0)}"
                val balAfterStr = item.formattedBalanceAfter ?: "₹${String.format(Locale.US, "%.2f", item.balanceAfter ?: 0.0)}"
                b.tvBalBefore.text = balBeforeStr
                b.tvBalAfter.text = balAfterStr

                // 📅 Date Label
                val dt = item.datetimeLabel.ifBlank {
                    if (item.dateLabel.isNotBlank() || item.timeLabel.isNotBlank()) {
                        "${item.dateLabel} ${item.timeLabel}".trim()
                    } else "—"
                }
                b.tvBidDate.text = "Date: $dt"

                // 🏆 WIN/LOSS Status Colors
                val st = item.status.lowercase(Locale.ROOT)
                // These are substring checks, and the win check runs first. "won" does not contain
                // "win", so both words are listed.
                val isWin = st.contains("won") || st.contains("win")
                val isLoss = st.contains("lost") || st.contains("loss")

                if (isWin) {
                    b.tvBidStatus.setTextColor(Color.parseColor("#16A34A"))
                    // toInt drops the fraction, so 12.75 is shown as 12.
                    b.tvBidStatus.text = "Won ₹${item.winAmount.toInt()} 🏆"
                } else if (isLoss) {
                    b.tvBidStatus.setTextColor(Color.parseColor("#DC2626"))
                    b.tvBidStatus.text = "Lost ❌"
                } else {
                    b.tvBidStatus.setTextColor(Color.parseColor("#D97706"))
                    b.tvBidStatus.text = "Best of luck ⏳"
                }
            }
        }

        class FooterVH(private val b: ItemBidFooterBinding, private val onLoadMore: () -> Unit) : RecyclerView.ViewHolder(b.root) {
            fun bind(hasMore: Boolean, isLoading: Boolean, totalLoaded: Int) {
                // Three footer states: a spinner while loading, a button when more pages remain,
                // and an end notice once paging has finished.
                if (hasMore) {
                    b.tvFooterEndNotice.visibility = View.GONE
                    if (isLoading) {
                        b.btnLoadMoreBids.visibility = View.GONE
                        b.layoutFooterLoading.visibility = View.VISIBLE
                    } else {
                        b.layoutFooterLoading.visibility = View.GONE
                        b.btnLoadMoreBids.visibility = View.VISIBLE
                        // The listener is set again on each bind, so a recycled footer always
                        // calls this adapter's onLoadMore.
                        b.btnLoadMoreBids.setOnClickListener { onLoadMore() }
                    }
                } else {
                    b.btnLoadMoreBids.visibility = View.GONE
                    b.layoutFooterLoading.visibility = View.GONE
                    b.tvFooterEndNotice.visibility = View.VISIBLE
                    // totalLoaded is items.size, the number of bids held since the last reload.
                    b.tvFooterEndNotice.text = "Showing all $totalLoaded bids"
                }
            }
        }

        companion object { private const val TYPE_ITEM = 0; private const val TYPE_FOOTER = 1 }
    }
}
