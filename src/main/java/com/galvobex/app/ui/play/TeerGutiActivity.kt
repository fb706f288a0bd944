/*
 * Shows a betting screen where the user types amounts against two-digit numbers 00 to 99, picks
 * the FR ("open") or SR ("close") session, and sends all amounts as one multi-bet request. Numbers
 * are paged by decade tabs over a two-column grid, and both adapters read the shared
 * enteredAmounts map, which grid edits fill through a callback and which also feeds the total and
 * submission. On create, loadMarketInfo fetches the dashboard, and applyMarketData sets session
 * times and starts a one-second ticker that counts down and repaints the session tabs. Submitting
 * runs submitBets, then a confirm dialog, then executeSubmit, which posts the selections as JSON
 * and clears the map on success.
 */
package com.galvobex.app.ui.play

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.galvobex.app.R
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.model.MarketModel
import com.galvobex.app.databinding.ActivityTeerGutiBinding
import com.galvobex.app.databinding.ItemDecadeTabBinding
import com.galvobex.app.databinding.ItemTeerGutiCellBinding
import com.galvobex.app.util.AppEvents
import com.galvobex.app.util.WalletBalance
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TeerGutiActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra keys; callers pass the market id, the display name and which session to
         * preselect.
         */
        const val EXTRA_GAME_ID        = "extra_game_id"
        const val EXTRA_GAME_NAME      = "extra_game_name"
        const val EXTRA_DEFAULT_BET_ON = "extra_default_bet_on" // "open" or "close"
    }

    /**
     * Set in onCreate before any other member touches a view, so every later access relies on
     * onCreate having run.
     */
    lateinit var binding: ActivityTeerGutiBinding

    private var gameId: Int = 0
    private var gameName: String = "Night Teer"
    /**
     * Holds "open" or "close"; the value is sent as bet_on and is shown as FR or SR in the confirm
     * dialog.
     */
    private var currentSession = "open" // "open" (FR) or "close" (SR)
    
    private var frTimeStr: String? = ""
    private var srTimeStr: String? = ""
    /**
     * Seconds left per session, copied from the market data and decremented by the ticker once per
     * second.
     */
    private var frRemainingSeconds = 0L
    private var srRemainingSeconds = 0L
    private var isFrOpen = false
    private var isSrOpen = false
    /**
     * updateSessionTabUi reads this flag, so the per-second repaint cannot re-enable submit while
     * a request is running.
     */
    private var isPlacing = false // a bet request is in flight

    // Store all entered bets across all decades: mapping { "number": amount }
    val enteredAmounts = mutableMapOf<String, Double>()

    private lateinit var decadeAdapter: DecadeAdapter
    var gutiAdapter: GutiGridAdapter? = null // Keep reference to clear when submit completes

    private var timerJob: Job? = null
    /**
     * Decade digit whose ten numbers the grid currently shows.
     */
    private var selectedDecade = 0 // Default to the '0' decade (00-09)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTeerGutiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Get Intent params
        gameId = intent.getIntExtra(EXTRA_GAME_ID, 0)
        // The name falls back to "Market" when the extra is missing, which replaces the field's
        // initializer value.
        gameName = intent.getStringExtra(EXTRA_GAME_NAME) ?: "Market"
        val defaultBetOn = intent.getStringExtra(EXTRA_DEFAULT_BET_ON)?.lowercase() ?: "open"
        // Any value other than "close", in any letter case, selects FR. For example, "CLOSE" gives
        // "close", and null or "x" gives "open".
        currentSession = if (defaultBetOn == "close") "close" else "open"

        // Set initial UI headers
        binding.tvMarketName.text = gameName
        binding.btnBack.setOnClickListener { finish() }

        val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        binding.tvDate.text = sdf.format(Date())

        // Observe wallet balance
        WalletBalance.observe(this, binding.tvBalance)

        // Setup Decade adapters and selectors
        val decades = (0..9).toList()
        decadeAdapter = DecadeAdapter(decades, selectedDecade) { newDecade ->
            switchDecade(newDecade)
        }
        binding.rvDecadeTabs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvDecadeTabs.adapter = decadeAdapter

        // Setup the Number entry Grid (2 Columns)
        val initialNumbers = getDecadeNumbers(selectedDecade)
        // A positive amount is stored. Zero, a cleared field or text that does not parse removes
        // the number, so the map never holds zero entries. The total and the decade tab dots are
        // then refreshed.
        gutiAdapter = GutiGridAdapter(initialNumbers) { number, amount ->
            if (amount > 0) {
                enteredAmounts[number] = amount
            } else {
                enteredAmounts.remove(number)
            }
            updateTotal()
            decadeAdapter.notifyDataSetChanged() // Refresh bet indicators in the decade tabs
        }
        // Ten numbers per decade in two columns give five rows.
        binding.rvGutiNumbers.layoutManager = GridLayoutManager(this, 2)
        binding.rvGutiNumbers.adapter = gutiAdapter
        binding.rvGutiNumbers.isNestedScrollingEnabled = false

        // Setup Session Tabs (FR / SR) Click listeners
        binding.tabFr.setOnClickListener { selectSession("open") }
        binding.tabSr.setOnClickListener { selectSession("close") }

        // Setup Place Guti Button
        binding.btnSubmit.setOnClickListener { submitBets() }

        // Fetch dashboard data on load to bind session timers
        loadMarketInfo()
    }

    override fun onResume() {
        super.onResume()
        // Re-binds the balance view and refetches the balance each time the screen comes to the
        // foreground.
        WalletBalance.bind(binding.tvBalance)
        lifecycleScope.launch { WalletBalance.refreshFromApi() }
    }

    override fun onDestroy() {
        super.onDestroy()
        timerJob?.cancel()
    }

    /**
     * Applies data only when the HTTP call succeeds, the body reports success, and a market with
     * the same id as gameId exists. Otherwise nothing changes and no message is shown. Only a
     * thrown exception produces the toast.
     */
    private fun loadMarketInfo() {
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(GalvoBexApp.instance.prefs)
                val res = api.dashboard()
                if (res.isSuccessful) {
                    val body = res.body()
                    if (body != null && body.success) {
                        val matched = body.data?.markets?.find { it.id == gameId }
                        if (matched != null) {
                            applyMarketData(matched)
                        }
                    }
                }
            } catch (e: Exception) {
                // The default values stay; the user is told the market did not load.
                Toast.makeText(this@TeerGutiActivity, "Network error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun applyMarketData(m: MarketModel) {
        // Blank or null FR/SR times fall back to the market's open/close times.
        frTimeStr = m.frTime.takeIf { !it.isNullOrBlank() } ?: m.openTime
        srTimeStr = m.srTime.takeIf { !it.isNullOrBlank() } ?: m.closeTime

        frRemainingSeconds = m.frEndingSeconds
        srRemainingSeconds = m.srEndingSeconds
        isFrOpen = m.frOpen
        isSrOpen = m.srOpen

        // Set the dynamic times for tabs
        binding.tvFrTabTime.text = frTimeStr.takeIf { !it.isNullOrBlank() } ?: "10:30 AM"
        binding.tvSrTabTime.text = srTimeStr.takeIf { !it.isNullOrBlank() } ?: "11:30 AM"

        // Cancels any earlier ticker first, so a repeated load never runs two countdowns.
        startTimerTicker()

        // Auto-select the default open session, but if FR is closed and SR is open, switch to SR
        if (currentSession == "open" && !isFrOpen && isSrOpen) {
            currentSession = "close"
        }
        updateSessionTabUi()
    }

    /**
     * Each tick renders first, then decrements. With frRemainingSeconds = 2, tick 1 shows 00:00:02
     * and leaves 1, tick 2 shows 00:00:01 and leaves 0, and tick 3 shows "FR Closed" and sets
     * isFrOpen false. Nothing here sets a flag back to true.
     */
    private fun startTimerTicker() {
        timerJob?.cancel()
        timerJob = lifecycleScope.launch {
            while (isActive) {
                val frDur = formatDuration(frRemainingSeconds)
                val srDur = formatDuration(srRemainingSeconds)

                binding.tvFrCountdown.text = if (isFrOpen && frRemainingSeconds > 0) {
                    "FR Ending Time: ${frTimeStr} ( $frDur )"
                } else {
                    "00:00:00 - FR Closed"
                }

                binding.tvSrCountdown.text = if (isSrOpen && srRemainingSeconds > 0) {
                    "SR Ending Time: ${srTimeStr} ( $srDur )"
                } else {
                    "00:00:00 - SR Closed"
                }

                if (frRemainingSeconds > 0) frRemainingSeconds--
                else isFrOpen = false

                if (srRemainingSeconds > 0) srRemainingSeconds--
                else isSrOpen = false

                // Repainting each second hides the grid and disables submit as soon as the active
                // session's flag turns false.
                updateSessionTabUi()
                delay(1000)
            }
        }
    }

    /**
     * Hours are not wrapped at 24. For example, 3725 gives 01:02:05 and 90000 gives 25:00:00.
     */
    private fun formatDuration(sec: Long): String {
        if (sec <= 0) return "00:00:00"
        val h = sec / 3600
        val m = (sec % 3600) / 60
        val s = sec % 60
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
    }

    // ── Logic Tab Selection ──

    private fun selectSession(session: String) {
        // Reselecting the active tab is a no-op.
        if (currentSession == session) return
        currentSession = session
        updateSessionTabUi()
    }

    /**
     * Styles the active and inactive tabs. When the active session is closed, it hides the grid,
     * shows the late banner and dims and disables submit. Amounts already entered stay in the map
     * even while hidden.
     */
    private fun updateSessionTabUi() {
        // Any session value other than "open" is painted as SR.
        val isFrActive = (currentSession == "open")

        if (isFrActive) {
            // Active FR tab
            binding.tabFr.setBackgroundColor(Color.parseColor("#063F45"))
            binding.tvFrTabTitle.setTextColor(Color.WHITE)
            binding.tvFrTabTime.setTextColor(Color.parseColor("#E5E7EB"))

            // Inactive SR tab
            binding.tabSr.setBackgroundColor(Color.parseColor("#E5E7EB"))
            binding.tvSrTabTitle.setTextColor(Color.parseColor("#1F2937"))
            binding.tvSrTabTime.setTextColor(Color.parseColor("#6B7280"))

            // Availability of number grid
            if (isFrOpen) {
                binding.rvGutiNumbers.visibility = View.VISIBLE
                binding.llLateBanner.visibility = View.GONE
                // The ticker repaints every second; submit stays off while bets are being placed.
                binding.btnSubmit.isEnabled = !isPlacing
                binding.btnSubmit.alpha = 1.0f
            } else {
                binding.rvGutiNumbers.visibility = View.GONE
                binding.llLateBanner.visibility = View.VISIBLE
                binding.tvLateSessionDesc.text = "FR is Already Completed"
                binding.btnSubmit.isEnabled = false
                binding.btnSubmit.alpha = 0.5f
            }
        } else {
            // Active SR tab
            binding.tabSr.setBackgroundColor(Color.parseColor("#063F45"))
            binding.tvSrTabTitle.setTextColor(Color.WHITE)
            binding.tvSrTabTime.setTextColor(Color.parseColor("#E5E7EB"))

            // Inactive FR tab
            binding.tabFr.setBackgroundColor(Color.parseColor("#E5E7EB"))
            binding.tvFrTabTitle.setTextColor(Color.parseColor("#1F2937"))
            binding.tvFrTabTime.setTextColor(Color.parseColor("#6B7280"))

            // Availability of number grid
            if (isSrOpen) {
                binding.rvGutiNumbers.visibility = View.VISIBLE
                binding.llLateBanner.visibility = View.GONE
                binding.btnSubmit.isEnabled = !isPlacing
                binding.btnSubmit.alpha = 1.0f
            } else {
                binding.rvGutiNumbers.visibility = View.GONE
                binding.llLateBanner.visibility = View.VISIBLE
                binding.tvLateSessionDesc.text = "SR is Already Completed"
                binding.btnSubmit.isEnabled = false
                binding.btnSubmit.alpha = 0.5f
            }
        }
    }

    // ── Logic Decade Selection ──

    private fun getDecadeNumbers(decade: Int): List<String> {
        // Decade 3 gives "30" through "39", and decade 0 gives "00" through "09".
        return (0..9).map { "$decade$it" }
    }

    private fun switchDecade(decade: Int) {
        // Ignores taps on the already selected decade, which avoids a full rebind of both lists.
        if (selectedDecade == decade) return
        selectedDecade = decade
        decadeAdapter.setSelected(decade)
        // Only the list of labels changes. Each cell reloads its amount from enteredAmounts when
        // bound.
        gutiAdapter?.updateList(getDecadeNumbers(decade))
    }

    // ── Calculations ──

    fun updateTotal() {
        // Sums amounts across every decade, not just the visible one, formatted to two decimals.
        // For example, 10 and 5.5 show as 15.50.
        val total = enteredAmounts.values.sum()
        binding.tvTotalAmount.text = String.format(Locale.US, "%.2f", total)
    }

    // ── Confirm actions ──

    private fun submitBets() {
        val totalAmt = enteredAmounts.values.sum()
        // Because only positive amounts are stored, a zero total means no number has an amount.
        if (totalAmt <= 0) {
            Toast.makeText(this, "Please enter amount for at least one number", Toast.LENGTH_SHORT).show()
            return
        }

        // Collect selections in format: [{"number": "00", "amount": 10.0, "bet_on": "open", "sub_game_id": 101}]
        val subGameId = 101
        // The selection list is built before the dialog opens, so bet_on is the session active at
        // this moment, and this list is what executeSubmit sends.
        val selections = enteredAmounts.map { (num, amt) ->
            mapOf(
                "number" to num,
                "amount" to amt,
                "bet_on" to currentSession,
                "sub_game_id" to subGameId
            )
        }

        val targetSessionName = if (currentSession == "open") "FR" else "SR"
        val items = enteredAmounts.map { (num, amt) ->
            BetConfirmItem(digit = num, points = amt, type = targetSessionName)
        }
        // A balance string that does not parse as a number is shown as 0.0 in the dialog.
        val balance = WalletBalance.current().toDoubleOrNull() ?: 0.0
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dateLabel = sdf.format(Date())

        // executeSubmit runs only from the dialog's confirm callback.
        BetConfirmDialog.show(
            context = this,
            marketName = gameName,
            subgameName = "Play Guti",
            dateStr = dateLabel,
            items = items,
            balanceBefore = balance
        ) { executeSubmit(selections) }
    }

    private fun executeSubmit(selections: List<Map<String, Any>>) {
        // Setting isPlacing before the coroutine starts keeps the ticker's repaint from
        // re-enabling the button during the request.
        isPlacing = true
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.text = "Placing..."

        lifecycleScope.launch {
            try {
                val subGameId = 101

                // Selections are sent as a single JSON string, not as separate request fields.
                val selectionsJson = Gson().toJson(selections)

                val api = RetrofitClient.api(GalvoBexApp.instance.prefs)
                val res = api.placeBetsMultiple(
                    gameId = gameId,
                    subGameId = subGameId,
                    selections = selectionsJson
                )
                val body = res.body()

                if (res.isSuccessful && body != null && body.success) {
                    // On success, the wallet is updated from the response data and other listeners
                    // are told the bids changed. Then the map is cleared and both grids rebind, so
                    // cells show empty.
                    WalletBalance.publishFromMap(body.data)
                    AppEvents.notifyBidsChanged()
                    Toast.makeText(this@TeerGutiActivity, "Bets Placed Successfully! 🎉", Toast.LENGTH_LONG).show()

                    // Clear state after successful bidding
                    enteredAmounts.clear()
                    updateTotal()
                    gutiAdapter?.notifyDataSetChanged()
                    decadeAdapter.notifyDataSetChanged()
                } else {
                    // Uses the server's message when the body has one, and otherwise a generic
                    // failure text.
                    val errMsg = body?.message ?: "Failed to place bets"
                    Toast.makeText(this@TeerGutiActivity, errMsg, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@TeerGutiActivity, e.localizedMessage ?: "Network error", Toast.LENGTH_SHORT).show()
            } finally {
                // The button is re-enabled even if the session has closed. The next ticker
                // repaint, within about a second, applies the session state again.
                isPlacing = false
                binding.btnSubmit.isEnabled = true
                binding.btnSubmit.text = "Place Bids"
            }
        }
    }

    // ── Adapters ──

    inner class DecadeAdapter(
        private val list: List<Int>,
        private var selected: Int,
        private val onSelect: (Int) -> Unit
    ) : RecyclerView.Adapter<DecadeAdapter.VH>() {

        /**
         * Binds one decade tab. Its dot shows when any stored key starts with the tab's digit, and
         * since keys are two characters, "3" matches "30" through "39".
         */
        inner class VH(val b: ItemDecadeTabBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(decade: Int) {
                b.tvDecadeNumber.text = "$decade"
                
                val isSelected = (decade == selected)
                if (isSelected) {
                    b.tabRoot.setBackgroundResource(R.drawable.bg_decade_tab_active)
                    b.tvDecadeNumber.setTextColor(Color.WHITE)
                } else {
                    b.tabRoot.setBackgroundResource(R.drawable.bg_decade_tab_inactive)
                    b.tvDecadeNumber.setTextColor(Color.parseColor("#374151"))
                }

                // Check if this decade has any active bets in our map
                val hasBets = enteredAmounts.keys.any { it.startsWith(decade.toString()) }
                b.vBetIndicator.visibility = if (hasBets) View.VISIBLE else View.GONE

                // The click goes to switchDecade through onSelect, which ignores the current
                // decade.
                b.tabRoot.setOnClickListener { onSelect(decade) }
            }
        }

        /**
         * Rebinds every tab so both the old and the new selection repaint.
         */
        fun setSelected(newSelected: Int) {
            selected = newSelected
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val b = ItemDecadeTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(b)
        }

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(list[position])
        override fun getItemCount(): Int = list.size
    }

    inner class GutiGridAdapter(
        private var list: List<String>,
        private val onAmountChanged: (String, Double) -> Unit
    ) : RecyclerView.Adapter<GutiGridAdapter.VH>() {

        inner class VH(val b: ItemTeerGutiCellBinding) : RecyclerView.ViewHolder(b.root) {
            /**
             * The watcher attached by the last bind is kept so it can be removed on rebind.
             * Otherwise setText on a recycled cell would report the new text under the previous
             * number.
             */
            private var currentWatcher: TextWatcher? = null

            fun bind(number: String) {
                b.tvGutiNumber.text = number

                // Clean up listener from previous binds
                currentWatcher?.let { b.etGutiAmount.removeTextChangedListener(it) }

                // The stored amount is shown as a whole number, so 12.5 displays as "12". The new
                // watcher is attached only after this setText, so prefilling does not fire the
                // callback.
                val currentVal = enteredAmounts[number] ?: 0.0
                if (currentVal > 0) {
                    b.etGutiAmount.setText(currentVal.toInt().toString())
                } else {
                    b.etGutiAmount.setText("")
                }

                currentWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        val str = s?.toString()?.trim() ?: ""
                        // Non-numeric text becomes 0.0, which makes the callback remove the
                        // number.
                        val amt = str.toDoubleOrNull() ?: 0.0
                        onAmountChanged(number, amt)
                    }
                }
                b.etGutiAmount.addTextChangedListener(currentWatcher)
            }
        }

        /**
         * Swaps in the next decade's labels and rebinds all cells.
         */
        fun updateList(newList: List<String>) {
            list = newList
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val b = ItemTeerGutiCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(b)
        }

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(list[position])
        override fun getItemCount(): Int = list.size
    }
}
