/*
 * Loads a market's subgame list from the API and lets the user choose an open or close session
 * before starting a bet screen. onCreate reads the market id, name and preferred session from the
 * intent, wires the header and shortcut buttons, then calls loadSubgames, which fills allSubgames,
 * the guti and house win rates, and sessionMeta. The session string and sessionMeta are shared
 * state. applySessionMetaDefaults may override the session, then paintSessionTabs and
 * applyFilterAndShow render from it, and setSession and openPlay check it against the server's
 * enabled flags. Shortcut cards and list taps pass gameId, gameName and session to the next screen
 * as intent extras.
 */
package com.galvobex.app.ui.play

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvobex.app.R
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.model.SubgameModel
import com.galvobex.app.data.model.SubgameSessionMeta
import com.galvobex.app.databinding.ActivitySubgamesBinding
import com.galvobex.app.databinding.ItemSubgameBinding
import com.galvobex.app.ui.content.ChartDetailActivity
import com.galvobex.app.ui.content.NoticeActivity
import com.galvobex.app.util.WalletBalance
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Subgames screen for a market: header (market name, balance, refresh, bell), open/close session
 * tabs, guti/housing shortcuts, previous-result shortcut.
 *
 * Emojis come from server [SubgameModel.emoji] when present; otherwise name-based fallback.
 */
class SubgamesActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other use, and every view is reached through it.
     */
    lateinit var binding: ActivitySubgamesBinding

    /**
     * Stays 0 when the intent has no id extra, and is sent to the API as it is.
     */
    private var gameId = 0
    /**
     * Replaced by the server's game name after a successful load.
     */
    private var gameName = "Market"

    /** "open" | "close" */
    private var session = "open"

    /**
     * Null until a load succeeds. While null, both sessions count as enabled and the market counts
     * as open.
     */
    private var sessionMeta: SubgameSessionMeta? = null

    /**
     * The unfiltered server list. applyFilterAndShow derives the visible subset from it on each
     * session change.
     */
    private var allSubgames: List<SubgameModel> = emptyList()
    /**
     * Every list update goes through a safe call, so nothing is submitted while this stays null.
     */
    private var adapter: SubAdapter? = null

    /** Win rates from the subgames response — used when opening featured shortcuts. */
    private var gutiRate = 1000.0
    /**
     * Keeps this default unless the server reports a positive house or ending rate.
     */
    private var houseRate = 100.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubgamesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        gameId = intent.getIntExtra(EXTRA_GAME_ID, 0)
        gameName = intent.getStringExtra(EXTRA_GAME_NAME) ?: "Market"
        // Lowercasing with Locale.ROOT lets "CLOSE" match. Any other value, including a missing
        // extra, leaves the session "open".
        val defaultBetOn = intent.getStringExtra(EXTRA_DEFAULT_BET_ON)?.lowercase(Locale.ROOT) ?: "open"
        session = if (defaultBetOn == "close") "close" else "open"

        binding.tvGameName.text = gameName
        binding.btnBack.setOnClickListener { finish() }

        adapter = SubAdapter { openPlay(it) }
        binding.rvSubgames.layoutManager = GridLayoutManager(this, 2)
        binding.rvSubgames.adapter = adapter
        binding.tabOpen.setOnClickListener { setSession("open") }
        binding.tabClose.setOnClickListener { setSession("close") }

        // Ties the balance text to this activity's lifecycle, so published balances show up here.
        WalletBalance.observe(this, binding.tvBalance)

        binding.btnRefresh.setOnClickListener {
            binding.tvBalance.text = "..."
            // Runs in lifecycleScope, so the refresh is cancelled if the activity is destroyed.
            lifecycleScope.launch { refreshSubgames(this@SubgamesActivity) }
        }

        binding.btnBell.setOnClickListener {
            startActivity(Intent(this, NoticeActivity::class.java))
        }

        // The session and gutiRate are read when the card is tapped, so a later session switch or
        // load changes what is sent.
        binding.cardPlayGuti.setOnClickListener {
            startActivity(
                Intent(this, TeerGutiActivity::class.java)
                    .putExtra(TeerGutiActivity.EXTRA_GAME_ID, gameId)
                    .putExtra(TeerGutiActivity.EXTRA_GAME_NAME, gameName)
                    .putExtra(TeerGutiActivity.EXTRA_DEFAULT_BET_ON, session)
                    .putExtra("extra_rate_win", gutiRate),
            )
        }

        binding.cardHousingEnding.setOnClickListener {
            startActivity(
                Intent(this, TeerHouseEndingActivity::class.java)
                    .putExtra(TeerHouseEndingActivity.EXTRA_GAME_ID, gameId)
                    .putExtra(TeerHouseEndingActivity.EXTRA_GAME_NAME, gameName)
                    .putExtra(TeerHouseEndingActivity.EXTRA_DEFAULT_BET_ON, session)
                    .putExtra("extra_rate_win", houseRate),
            )
        }

        binding.cardPreviousResult.setOnClickListener {
            startActivity(
                Intent(this, ChartDetailActivity::class.java)
                    .putExtra("type", "main")
                    .putExtra("game_id", gameId)
                    .putExtra("game_name", gameName),
            )
        }

        // The first load shows no "Refreshed" toast. Only errors or an empty list are reported.
        loadSubgames(showToast = false)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the balance view and refreshes each time the screen returns to the foreground,
        // passing the application instance as the context.
        WalletBalance.bind(binding.tvBalance)
        lifecycleScope.launch { refreshSubgames(GalvoBexApp.instance) }
    }

    private fun loadSubgames(showToast: Boolean) {
        lifecycleScope.launch {
            try {
                // The client is built from the app's prefs on each call.
                val api = RetrofitClient.api(GalvoBexApp.instance.prefs)
                val res = api.subgames(gameId)
                val body = res.body()
                // The call fails on a non-2xx status or when the body's success is not true. The
                // message falls back to "Failed", and all screen state stays unchanged.
                if (!res.isSuccessful || body?.success != true) {
                    Toast.makeText(
                        this@SubgamesActivity,
                        body?.message ?: "Failed",
                        Toast.LENGTH_SHORT,
                    ).show()
                    return@launch
                }
                // body is known to be non-null here because a null body would have failed the
                // success check above.
                val data = body.data
                data?.formattedBalance?.let { WalletBalance.publish(it) }
                data?.game?.name?.let {
                    gameName = it
                    binding.tvGameName.text = it
                }
                // A null subgames list becomes empty, which leads to the "No subgames mapped"
                // toast below.
                allSubgames = data?.subgames ?: emptyList()
                val guti = allSubgames.firstOrNull { it.id == 101 || it.slug.contains("guti") }
                // Takes the first item that matches any of the four tests, so list order decides.
                // For a list [ending id 103, housing id 102], item 103 wins.
                val house = allSubgames.firstOrNull {
                    it.id == 102 || it.slug.contains("hous") || it.id == 103 || it.slug.contains("end")
                }
                // A rate is applied only when it is positive. The badge shows the integer part, so
                // 1000.0 becomes "10 KA 1000". Otherwise the default rate and the old badge text
                // remain.
                if (guti != null && guti.rateWin > 0.0) {
                    gutiRate = guti.rateWin
                    binding.tvGutiRateBadge.text = "10 KA ${guti.rateWin.toInt()}"
                }
                if (house != null && house.rateWin > 0.0) {
                    houseRate = house.rateWin
                    binding.tvHousingRateBadge.text = "10 KA ${house.rateWin.toInt()}"
                }

                // The order matters: the meta must be stored and the defaults applied before
                // painting and filtering, because both read the final session.
                sessionMeta = data?.session
                applySessionMetaDefaults()
                paintSessionTabs()

                applyFilterAndShow()
                // An empty list gets its own toast, so "Refreshed" appears only when there are
                // items.
                if (allSubgames.isEmpty()) {
                    Toast.makeText(this@SubgamesActivity, "No subgames mapped", Toast.LENGTH_SHORT).show()
                } else if (showToast) {
                    Toast.makeText(this@SubgamesActivity, "Refreshed", Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                // Any exception, including parsing errors, ends here. Fields updated before the
                // failure keep their new values.
                Toast.makeText(this@SubgamesActivity, "Network error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Re-reads the balance and the subgame list. Only a refresh asked from this screen says
     * "Refreshed"; the one on resume passes the application context and stays quiet.
     */
    private suspend fun refreshSubgames(ctx: Context) {
        WalletBalance.refreshFromApi()
        loadSubgames(showToast = ctx === this)
    }

    /** The server marks subgames that only the open (FR) session offers. */
    private fun isOpenSessionOnly(sub: SubgameModel): Boolean = sub.openSessionOnly

    /**
     * Picks the session from the server flags. When exactly one session is enabled, it is forced.
     * Otherwise the server default is used only as a tiebreak.
     */
    private fun applySessionMetaDefaults() {
        val meta = sessionMeta ?: return
        val open = meta.openEnabled
        val close = meta.closeEnabled
        if (!open && close) {
            session = "close"
        } else if (!close && open) {
            session = "open"
        } else {
            val dbo = meta.defaultBetOn?.lowercase(Locale.ROOT) ?: ""
            if (dbo == "open" || dbo == "close") {
                // If the current session is disabled, it flips to the other one. If both are
                // enabled, the intent said nothing, the session is "open", the server default is
                // "close" and the list is non-empty, the result is "close".
                if (session == "open" && !open) session = "close"
                else if (session == "close" && !close) session = "open"
                else if (session != dbo && allSubgames.isNotEmpty()) {
                    // An explicit intent default takes precedence over the server default
                    val fromIntent = intent.getStringExtra(EXTRA_DEFAULT_BET_ON)?.lowercase(Locale.ROOT)
                    if (fromIntent.isNullOrBlank()) session = dbo
                }
            }
        }
        // The note row is shown only for non-blank text and hidden otherwise.
        val note = meta.statusNote ?: ""
        if (note.isNotBlank()) {
            binding.tvStatusNote.visibility = View.VISIBLE
            binding.tvStatusNote.text = note
        } else {
            binding.tvStatusNote.visibility = View.GONE
        }
    }

    /**
     * A disabled target session is refused with a toast, and the current session is kept.
     * reloadList=false only repaints the tabs.
     */
    private fun setSession(newSession: String, reloadList: Boolean = true) {
        val meta = sessionMeta
        if (newSession == "open" && meta != null && !meta.openEnabled) {
            Toast.makeText(this, "Open session not available", Toast.LENGTH_SHORT).show()
            return
        }
        if (newSession == "close" && meta != null && !meta.closeEnabled) {
            Toast.makeText(this, "Close session not available", Toast.LENGTH_SHORT).show()
            return
        }
        session = newSession
        paintSessionTabs()
        if (reloadList) applyFilterAndShow()
    }

    private fun paintSessionTabs() {
        // The close tab counts as selected whenever the session is not "open".
        val openOn = session == "open"
        val meta = sessionMeta
        // A null meta treats both tabs as enabled, so the tabs are usable before the first load.
        val openEn = meta == null || meta.openEnabled
        val closeEn = meta == null || meta.closeEnabled

        styleSessionTab(binding.tabOpen, openOn, openEn)
        styleSessionTab(binding.tabClose, !openOn, closeEn)

        binding.tvSessionPill.text = if (openOn) "● OPEN session" else "● CLOSE session"
    }

    /**
     * A disabled tab is dimmed to 0.4 alpha and never gets the active background, even when it
     * holds the selected session.
     */
    private fun styleSessionTab(tv: TextView, selected: Boolean, enabled: Boolean) {
        tv.isEnabled = enabled
        tv.alpha = if (enabled) 1f else 0.4f
        if (selected && enabled) {
            tv.setBackgroundResource(R.drawable.bg_session_tab_active)
            tv.setTextColor(0xFFFFFFFF.toInt())
        } else {
            tv.setBackgroundResource(R.drawable.bg_session_tab_idle)
            tv.setTextColor(Color.parseColor(if (enabled) "#6B7280" else "#9CA3AF"))
        }
    }

    private fun applyFilterAndShow() {
        // The close session drops items that isOpenSessionOnly marks. The open session shows
        // everything.
        val filtered = if (session == "close") {
            allSubgames.filter { !isOpenSessionOnly(it) }
        } else {
            allSubgames
        }
        adapter?.submit(filtered)
        // Toasts only when the filter itself emptied a non-empty list, so it never repeats the "No
        // subgames mapped" message.
        if (allSubgames.isNotEmpty() && filtered.isEmpty()) {
            Toast.makeText(this, "No games for this session", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Checks run in order: market open, then the current session enabled. The first failure toasts
     * and stops navigation.
     */
    private fun openPlay(sub: SubgameModel) {
        val meta = sessionMeta
        if (meta != null && !meta.isMarketOpen) {
            Toast.makeText(
                this,
                meta.statusNote ?: "Market is closed for today.",
                Toast.LENGTH_SHORT,
            ).show()
            return
        }

        if (session == "open" && meta != null && !meta.openEnabled) {
            Toast.makeText(this, "Open session not available", Toast.LENGTH_SHORT).show()
            return
        }
        if (session == "close" && meta != null && !meta.closeEnabled) {
            Toast.makeText(this, "Close session not available", Toast.LENGTH_SHORT).show()
            return
        }

        // Guti is detected by id 101 or a name containing "guti" in any case. Every other subgame
        // opens the house/ending screen.
        if (sub.id == 101 || sub.name.contains("guti", ignoreCase = true)) {
            startActivity(
                Intent(this, TeerGutiActivity::class.java)
                    .putExtra(TeerGutiActivity.EXTRA_GAME_ID, gameId)
                    .putExtra(TeerGutiActivity.EXTRA_GAME_NAME, gameName)
                    .putExtra(TeerGutiActivity.EXTRA_DEFAULT_BET_ON, session),
            )
            return
        }

        startActivity(
            Intent(this, TeerHouseEndingActivity::class.java)
                .putExtra(TeerHouseEndingActivity.EXTRA_GAME_ID, gameId)
                .putExtra(TeerHouseEndingActivity.EXTRA_GAME_NAME, gameName)
                .putExtra(TeerHouseEndingActivity.EXTRA_DEFAULT_BET_ON, session),
        )
    }

    // ---------- Adapter ----------

    private class SubAdapter(
        val onClick: (SubgameModel) -> Unit,
    ) : RecyclerView.Adapter<SubAdapter.VH>() {

        /**
         * Replaced as a whole by submit and never edited in place.
         */
        private var items: List<SubgameModel> = emptyList()

        fun submit(list: List<SubgameModel>) {
            items = list
            // Rebinds every visible row, because no per-item diff is computed.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val b = ItemSubgameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(b)
        }

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])
        override fun getItemCount() = items.size

        inner class VH(private val b: ItemSubgameBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(s: SubgameModel) {
                b.tvSubName.text = s.name
                // A null or blank server emoji falls back to the name-based emojiFor.
                b.tvSubIcon.text = s.emoji?.takeIf { it.isNotBlank() } ?: emojiFor(s.name)
                // The listener is set again on every bind, so a recycled row always reports its
                // current item.
                b.root.setOnClickListener { onClick(s) }
            }
        }
    }

    companion object {
        /**
         * These keys are read in onCreate. Outgoing intents use the bet screens' own keys.
         */
        const val EXTRA_GAME_ID = "game_id"
        const val EXTRA_GAME_NAME = "game_name"
        const val EXTRA_DEFAULT_BET_ON = "default_bet_on"

        /** Used only when API [SubgameModel.emoji] is empty. */
        fun emojiFor(name: String): String {
            // Lowercasing makes every match below case-insensitive.
            val n = name.lowercase(Locale.ROOT)
            // The first matching branch wins, so specific names come before general ones. "Jodi
            // Bulk" hits the bulk jodi branch before plain "jodi", and "Pana Family" is caught
            // before the generic "family" branch.
            return when {
                n.contains("single digit") && n.contains("bulk") -> "🔢"
                n.contains("single digit") -> "1️⃣"
                n.contains("jodi") && n.contains("bulk") -> "🎲"
                n.contains("digit based jodi") -> "❌"
                n.contains("red jodi") -> "🔴"
                n.contains("jodi family") -> "👥"
                n.contains("jodi") -> "2️⃣"
                n.contains("single pan") && n.contains("bulk") -> "📋"
                n.contains("single pan") -> "🅰️"
                n.contains("double pan") && n.contains("bulk") -> "📑"
                n.contains("double pan") -> "🅱️"
                n.contains("triple") -> "3️⃣"
                n.contains("sp motor") -> "🏎️"
                n.contains("dp motor") -> "🚲"
                n.contains("sp dp") || n.contains("choice panna") -> "🎯"
                n.contains("two digit") -> "🔄"
                n.contains("odd even") -> "⚖️"
                n.contains("pana family") -> "👨‍👩‍👧"
                n.contains("full sangam") -> "🌕"
                // "half sangam a" must come before "half sangam", or names with the A suffix would
                // take the later emoji.
                n.contains("half sangam a") -> "🌓"
                n.contains("half sangam") -> "🌔"
                n.contains("family") -> "👥"
                n.contains("cycle") -> "🔁"
                n.contains("panel") -> "🧩"
                // Only an exact trimmed "sp" or "dp" matches here. Names like "SP Motor" were
                // already caught above.
                n.trim() == "sp" -> "📌"
                n.trim() == "dp" -> "📍"
                else -> "🎲"
            }
        }
    }
}
