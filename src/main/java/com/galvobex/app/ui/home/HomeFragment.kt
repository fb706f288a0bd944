/*
 * Drives the home screen: markets from a cached dashboard are shown at once, then a network fetch
 * replaces them, writes the fresh JSON back to the cache and fills the notice ticker, support
 * number, wallet balance, banner carousel and market cards. A failed fetch keeps any cards already
 * shown, or else shows the error state, and schedules a delayed retry that waits longer after each
 * consecutive failure. The hasMarketsContent flag, set in bindMarkets, decides whether a reload is
 * soft (keeps content on screen) or hard (shows the skeleton). Swipe-to-refresh, returning
 * connectivity, resume and retries all funnel into reload, and coroutine code re-checks _binding
 * because it can resume after the view is gone.
 */
package com.galvobex.app.ui.home

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.R
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.model.BannerModel
import com.galvobex.app.data.model.DashboardData
import com.galvobex.app.data.model.MarketModel
import com.galvobex.app.data.prefs.AppPrefs
import com.galvobex.app.databinding.FragmentHomeBinding
import com.galvobex.app.databinding.ItemMarketCardBinding
import com.galvobex.app.ui.content.ChartDetailActivity
import com.galvobex.app.ui.game.GameLauncherActivity
import com.galvobex.app.ui.play.SubgamesActivity
import com.galvobex.app.ui.wallet.DepositActivity
import com.galvobex.app.ui.wallet.WithdrawActivity
import com.galvobex.app.util.NetworkMonitor
import com.galvobex.app.util.SlowNetworkHint
import com.galvobex.app.util.UiStateViews
import com.galvobex.app.util.WalletBalance
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws outside that window, so code that runs after a suspension reads _binding instead.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!
    private val prefs: AppPrefs get() = GalvoBexApp.instance.prefs

    /**
     * Last non-blank support number from the cache or the server; while it is still empty,
     * openWhatsApp shows the "not configured" toast.
     */
    private var whatsapp   = ""
    /**
     * True only while market cards are on screen; it is cleared on an empty list and in
     * onDestroyView, so a new view starts with a hard reload.
     */
    private var hasMarketsContent = false
    private var slowHint: SlowNetworkHint? = null
    /**
     * At most one pending retry exists; retryAttemptCount counts consecutive failed fetches and is
     * reset only after a successful one.
     */
    private var backgroundRetryJob: Job? = null
    private var retryAttemptCount = 0

    fun reload(soft: Boolean = false) {
        // Does nothing once the view is gone or the fragment is detached, so a late retry or
        // network callback cannot touch a released binding.
        if (_binding == null || !isAdded) return
        viewLifecycleOwner.lifecycleScope.launch {
            // A soft reload keeps the current content on screen instead of the skeleton
            if (!soft) setMarketsState(UiStateViews.Which.SKELETON)
            slowHint?.start()
            // Any exception from the fetch becomes null and takes the same path as a failed
            // response.
            val data = try {
                RetrofitClient.api(prefs).dashboard().body()?.takeIf { it.success }?.data
            } catch (_: Exception) {
                null
            }
            slowHint?.stop()
            // The binding is read again after the suspension; if the view was destroyed during the
            // fetch, the whole result is dropped, including the cache write.
            val b = _binding ?: return@launch
            b.swipeRefresh.isRefreshing = false
            if (data == null) {
                // On failure, cards already on screen stay untouched; the error panel appears only
                // when nothing is shown.
                if (!hasMarketsContent) setMarketsState(UiStateViews.Which.ERROR)
                scheduleBackgroundRetry()
                return@launch
            }
            // After a success, the next failure starts the backoff again from the first step, 2500
            // ms.
            retryAttemptCount = 0
            // The cache is written before binding, so the next cold start shows this payload
            // through loadCachedDashboard.
            prefs.cachedDashboardJson = Gson().toJson(data)
            // A blank notice leaves the previous ticker text in place rather than clearing it.
            if (!data.notice.isNullOrBlank()) { b.tvNotice.text = data.notice; b.tvNotice.isSelected = true }
            if (!data.whatsappNumber.isNullOrBlank()) whatsapp = data.whatsappNumber
            // The balance is published to the shared WalletBalance flow, and the collector set up
            // in onViewCreated writes it into tvBalance.
            data.formattedBalance?.let { WalletBalance.publish(it) }
            bindBanners(data.banners ?: emptyList())
            bindMarkets(data.markets ?: emptyList())
        }
    }

    private var allMarkets: List<MarketModel> = emptyList()

    override fun onCreateView(inf: LayoutInflater, c: ViewGroup?, s: Bundle?) =
        FragmentHomeBinding.inflate(inf, c, false).also { _binding = it }.root

    /**
     * Runs synchronously before the first fetch. A cache without markets is ignored completely, so
     * its notice and balance are not shown either, and parse errors are swallowed.
     */
    private fun loadCachedDashboard() {
        val raw = prefs.cachedDashboardJson
        if (raw.isNullOrBlank()) return
        try {
            val data = Gson().fromJson(raw, DashboardData::class.java) ?: return
            if (data.markets.isNullOrEmpty() || _binding == null) return
            val b = binding
            if (!data.notice.isNullOrBlank()) { b.tvNotice.text = data.notice; b.tvNotice.isSelected = true }
            if (!data.whatsappNumber.isNullOrBlank()) whatsapp = data.whatsappNumber
            data.formattedBalance?.let { WalletBalance.publish(it) }
            bindBanners(data.banners ?: emptyList())
            bindMarkets(data.markets ?: emptyList())
        } catch (_: Exception) { /* ignore corrupted cache */ }
    }

    private fun scheduleBackgroundRetry() {
        // Cancelling the old job first keeps a single pending retry. Example: the third
        // consecutive failure raises the count to 3, which gives an 8000 ms wait; the fifth and
        // later failures wait 12000 ms.
        backgroundRetryJob?.cancel()
        backgroundRetryJob = viewLifecycleOwner.lifecycleScope.launch {
            retryAttemptCount++
            val delayMs = when (retryAttemptCount) {
                1 -> 2500L
                2 -> 5000L
                3 -> 8000L
                else -> 12_000L
            }
            delay(delayMs)
            // State is checked again after the delay. The job lives in the view lifecycle scope,
            // so it ends with the view, and onDestroyView also cancels it explicitly.
            if (isAdded && _binding != null) reload(hasMarketsContent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The hint is created only while an activity is attached; otherwise it stays null and the
        // ?. calls in reload skip it.
        activity?.let { slowHint = SlowNetworkHint(it, viewLifecycleOwner.lifecycleScope) }
        // A pull-to-refresh is always a soft reload, so the cards stay visible while the spinner
        // runs.
        binding.swipeRefresh.setOnRefreshListener { reload(true) }

        binding.btnAddMoney.setOnClickListener {
            startActivity(Intent(requireContext(), DepositActivity::class.java))
        }
        binding.btnWithdraw.setOnClickListener {
            startActivity(Intent(requireContext(), WithdrawActivity::class.java))
        }
        setupCasinoGames()
        binding.btnWhatsappAction.setOnClickListener { openWhatsApp() }

        // Retry from the error panel is a hard reload, so the skeleton replaces the error while
        // the fetch runs.
        UiStateViews.bindError(binding.stateError.root) { reload(false) }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                WalletBalance.balance.collect { text ->
                    _binding?.tvBalance?.text = text
                }
            }
        }
        // Refresh whenever connectivity comes back
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each online emission triggers a reload, which is soft when cards are already
                // shown.
                NetworkMonitor.online.collect { online ->
                    if (online) reload(hasMarketsContent)
                }
            }
        }
        // The cache is bound first. If it holds markets, hasMarketsContent becomes true, so the
        // fetch on the next line is soft and keeps the cached cards instead of flashing the
        // skeleton.
        loadCachedDashboard()
        reload(hasMarketsContent)
    }

    override fun onResume() {
        super.onResume()
        // Only refreshes screens that already show cards; the first load comes from onViewCreated.
        if (hasMarketsContent) reload(true)
    }

    // ── State ─────────────────────────────────────────────────────────────────

    private fun setMarketsState(which: UiStateViews.Which) {
        // Exactly one of the list or the state host is visible; inside the host, the flag chosen
        // by which picks skeleton, empty or error, and CONTENT hides the whole host.
        val b = _binding ?: return
        val showContent = which == UiStateViews.Which.CONTENT
        b.marketsList.isVisible = showContent
        b.marketsStateHost.isVisible = !showContent
        b.stateSkeleton.root.isVisible = which == UiStateViews.Which.SKELETON
        b.stateEmpty.root.isVisible = which == UiStateViews.Which.EMPTY
        b.stateError.root.isVisible = which == UiStateViews.Which.ERROR
        b.tvEmpty.isVisible = false
    }

    // ── Casino Games ──────────────────────────────────────────────────────────

    private fun setupCasinoGames() {
        binding.cardGameAviator.setOnClickListener {
            // Each game is launched with a key plus a display title.
            GameLauncherActivity.launch(requireContext(), "aviator", "Aviator")
        }
        binding.cardGameRoulette.setOnClickListener {
            GameLauncherActivity.launch(requireContext(), "roulette", "3D Live Roulette")
        }
    }

    // ── Markets ───────────────────────────────────────────────────────────────

    private fun bindMarkets(markets: List<MarketModel>) {
        allMarkets = markets
        // An empty list removes the old cards and sets up the empty panel, whose button triggers a
        // hard reload.
        if (markets.isEmpty()) {
            hasMarketsContent = false
            binding.marketsList.removeAllViews()
            UiStateViews.bindEmpty(
                root = binding.stateEmpty.root,
                title = getString(R.string.empty_markets_title),
                body = getString(R.string.empty_markets_body),
                ctaLabel = getString(R.string.retry),
                onCta = { reload(false) },
                icon = "\uD83C\uDFB2",
            )
            setMarketsState(UiStateViews.Which.EMPTY)
            return
        }
        hasMarketsContent = true
        renderMarketCards(markets)
    }

    private fun renderMarketCards(markets: List<MarketModel>) {
        // Every call rebuilds all cards from scratch by inflating one card per market, with no
        // view recycling, so the cost grows with the number of markets.
        binding.marketsList.removeAllViews()
        if (markets.isEmpty()) {
            setMarketsState(UiStateViews.Which.EMPTY)
            UiStateViews.bindEmpty(
                root = binding.stateEmpty.root,
                title = getString(R.string.empty_markets_title),
                body = getString(R.string.empty_markets_body),
                ctaLabel = getString(R.string.retry),
                onCta = { reload(false) },
                icon = "\uD83C\uDFB2",
            )
            return
        }
        setMarketsState(UiStateViews.Which.CONTENT)
        val inflater = LayoutInflater.from(requireContext())
        markets.forEach { m ->
            val cardBinding = ItemMarketCardBinding.inflate(inflater, binding.marketsList, false)
            bindMarketCard(cardBinding, m)
            binding.marketsList.addView(cardBinding.root)
        }
    }

    private fun bindMarketCard(b: ItemMarketCardBinding, m: MarketModel) {
        b.tvMarketName.text = m.name
        // The date falls back to dateFormatted and then to an empty string.
        b.tvMarketDate.text = m.date ?: m.dateFormatted ?: ""

        // Labels fall back to open and close times. Example: a blank frTime with openTime "10:30"
        // gives "FR (10:30)"; if both are blank, the title is just "FR".
        val frLabel = if (!m.frTime.isNullOrBlank()) m.frTime else m.openTime
        val srLabel = if (!m.srTime.isNullOrBlank()) m.srTime else m.closeTime
        b.tvFrTitle.text = if (!frLabel.isNullOrBlank()) "FR ($frLabel)" else "FR"
        b.tvSrTitle.text = if (!srLabel.isNullOrBlank()) "SR ($srLabel)" else "SR"

        // A blank result shows "**".
        b.tvFrResult.text = if (m.frResult.isNullOrBlank()) "**" else m.frResult
        b.tvSrResult.text = if (m.srResult.isNullOrBlank()) "**" else m.srResult

        val ctx = requireContext()

        // Chart — always visible, works on active & closed
        b.btnChart.visibility = View.VISIBLE
        // The chart opens for every market, playable or not.
        b.btnChart.setOnClickListener {
            startActivity(
                Intent(ctx, ChartDetailActivity::class.java)
                    .putExtra("type", "main")
                    .putExtra("game_id", m.id)
                    .putExtra("game_name", m.name)
            )
        }

        if (m.isPlayable) {
            b.cardRoot.setCardBackgroundColor(Color.WHITE)
            b.tvMarketPrompt.text = "Start your game here"
            b.btnPlay.visibility = View.VISIBLE
            b.tvClosedLabel.visibility = View.GONE

            val openGame = View.OnClickListener {
                // The bet side is "open" whenever frOpen is true; otherwise it is defaultBetOn if
                // that is non-blank. Example: frOpen false with "close" gives "close", and with ""
                // gives "open".
                val dbo = if (m.frOpen) "open" else m.defaultBetOn?.takeIf { it.isNotBlank() } ?: "open"
                startActivity(
                    Intent(ctx, SubgamesActivity::class.java)
                        .putExtra(SubgamesActivity.EXTRA_GAME_ID, m.id)
                        .putExtra(SubgamesActivity.EXTRA_GAME_NAME, m.name)
                        .putExtra(SubgamesActivity.EXTRA_DEFAULT_BET_ON, dbo)
                )
            }
            b.cardRoot.setOnClickListener(openGame)
            b.btnPlay.setOnClickListener(openGame)
        } else {
            b.cardRoot.setCardBackgroundColor(Color.parseColor("#FAFAFA"))
            b.tvMarketPrompt.text = "Closed for today"
            b.btnPlay.visibility = View.GONE
            b.tvClosedLabel.visibility = View.VISIBLE

            val openDialog = View.OnClickListener {
                showMarketClosedDialog(m.name, m.openTime, m.closeTime)
            }
            b.cardRoot.setOnClickListener(openDialog)
            b.tvClosedLabel.setOnClickListener(openDialog)
            // The hidden play button's listener is removed, so only the card and the label open
            // the dialog.
            b.btnPlay.setOnClickListener(null)
        }
    }

    private fun showMarketClosedDialog(name: String?, openTime: String?, closeTime: String?) {
        // Returns quietly when the fragment is no longer attached to a context.
        val ctx = context ?: return
        val v = layoutInflater.inflate(R.layout.dialog_market_closed, null, false)

        val tvTimes = v.findViewById<TextView>(R.id.tvMcTimes)
        // Blank times are shown as a dash. Example: open "10:00" with a null close shows "10:00 –
        // —".
        val t1 = if (openTime.isNullOrBlank()) "—" else openTime
        val t2 = if (closeTime.isNullOrBlank()) "—" else closeTime
        tvTimes.text = "$t1 – $t2"
        v.findViewById<TextView>(R.id.tvMcName).text = name

        val dialog = AlertDialog.Builder(ctx)
            .setView(v)
            .create()
        // A transparent window lets the inflated layout's own background define the dialog's
        // shape.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        v.findViewById<TextView>(R.id.btnMcClose)
            .setOnClickListener { dialog.dismiss() }
        dialog.show()

        // The width is 88% of the screen, so a 1080 px screen gives 950 px (950.4 truncated); it
        // is applied after show().
        val width = (resources.displayMetrics.widthPixels * 0.88f).toInt()
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // ── Banners ───────────────────────────────────────────────────────────────

    private fun bindBanners(banners: List<BannerModel>) {
        // An empty list hides the carousel. Each bind replaces the layout manager and the adapter,
        // and the adapter captures this list.
        if (banners.isEmpty()) { binding.rvBanners.visibility = View.GONE; return }
        binding.rvBanners.visibility = View.VISIBLE
        binding.rvBanners.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        binding.rvBanners.adapter = object : RecyclerView.Adapter<BannerVH>() {

            override fun onCreateViewHolder(parent: ViewGroup, vt: Int): BannerVH {
                // Banner views are built in code at a fixed size, and clipToOutline with the
                // outline provider rounds their corners.
                val iv = ImageView(parent.context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        Utils.px(320f), Utils.px(103f)
                    ).also { it.marginEnd = Utils.px(8f) }
                    scaleType = ImageView.ScaleType.FIT_XY
                    clipToOutline = true
                    outlineProvider = object : android.view.ViewOutlineProvider() {
                        override fun getOutline(v: View, o: android.graphics.Outline) {
                            // The outline is taken from the view's current size, so the corners
                            // follow whatever size the view is laid out at.
                            o.setRoundRect(0, 0, v.width, v.height, Utils.px(8f).toFloat())
                        }
                    }
                }
                return BannerVH(iv)
            }

            override fun onBindViewHolder(holder: BannerVH, pos: Int) {
                val b = banners[pos]
                // The colour placeholder stays visible until Glide finishes loading the image.
                Glide.with(holder.iv.context)
                    .load(b.imageUrl)
                    .centerCrop()
                    .placeholder(android.graphics.drawable.ColorDrawable(0xFF1a3060.toInt()))
                    .into(holder.iv)
                holder.iv.setOnClickListener {
                    // Banners without a link ignore taps. If no activity can open the link, a
                    // bottom sheet shows it instead, titled "Offer" when the banner has no title.
                    val url = b.link ?: return@setOnClickListener
                    try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                    catch (_: Exception) { BottomSheetSupport(b.title ?: "Offer", url)
                        .show(childFragmentManager, "banner") }
                }
            }

            override fun getItemCount() = banners.size
        }
    }

    /**
     * The holder's item view is the ImageView itself.
     */
    private class BannerVH(val iv: ImageView) : RecyclerView.ViewHolder(iv)

    // ── Support ───────────────────────────────────────────────────────────────

    private fun openWhatsApp() {
        /**
         * Only digits are kept, so spaces, a plus sign or dashes are dropped. Fewer than 10 digits
         * counts as not configured; for example, a nine-digit value only shows the toast.
         */
        val num = whatsapp.filter { it.isDigit() }
        if (num.length < 10) { Toast.makeText(requireContext(), "WhatsApp number not configured", Toast.LENGTH_SHORT).show(); return }
        try {
            // Opens a web chat link with ACTION_VIEW; if nothing can handle it, a toast is shown
            // instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$num")))
        } catch (_: Exception) {
            Toast.makeText(requireContext(), "WhatsApp not available", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The retry job is cancelled and the binding released together, and clearing
        // hasMarketsContent makes the next view's first load a hard reload with the skeleton.
        backgroundRetryJob?.cancel()
        backgroundRetryJob = null
        _binding = null
        hasMarketsContent = false
    }
}
