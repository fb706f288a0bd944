/*
 * Lets the user stake amounts on digits 0–9 in two columns, house and ending, for one market's FR
 * ("open") or SR ("close") session, then places them all in one request. onCreate builds the ten
 * rows, whose text watchers keep two digit-to-amount maps that feed both the running total and the
 * submitted selections. loadMarketInfo fetches the market and applyMarketData seeds the countdown
 * seconds and open flags, then starts a once-a-second ticker that counts them down and calls
 * updateSessionTabUi. That method shows the table or a "completed" banner for the selected session
 * and gates the submit button on the open flag and isPlacing. submitBets shows a confirmation
 * dialog whose callback runs executeSubmit, which posts the bets, refreshes the wallet and clears
 * the inputs on success.
 */
package com.galvobex.app.ui.play

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.galvobex.app.R
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.model.MarketModel
import com.galvobex.app.databinding.ActivityTeerHouseEndingBinding
import com.galvobex.app.databinding.ItemTeerHouseEndingRowBinding
import com.galvobex.app.util.AppEvents
import com.galvobex.app.util.WalletBalance
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TeerHouseEndingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTeerHouseEndingBinding
    /**
     * Stays 0 when the extra is absent, and loadMarketInfo then matches only a market whose id is
     * 0.
     */
    private var gameId: Int = 0
    private var gameName: String = "Night Teer"
    /**
     * Only "open" or "close" is ever assigned here; the value is sent verbatim as bet_on and
     * decides which open flag gates the table.
     */
    private var currentSession = "open" // "open" = FR, "close" = SR

    // FR / SR countdown values from API
    private var frRemainingSeconds=0L
    /**
     * Counted down by one on each ticker pass; when a pass finds it at 0, the matching open flag
     * is set false.
     */
    private var srRemainingSeconds=0L
    /**
     * Both flags start false, so a tab tapped before applyMarketData runs shows that session as
     * completed with submit disabled.
     */
    private var isFrOpen=false
    private var isSrOpen=false
    /**
     * updateSessionTabUi reads this on every tick, so the ticker cannot re-enable submit while
     * executeSubmit is waiting.
     */
    private var isPlacing = false // a bet request is in flight
    private var frTimeStr=""
    private var srTimeStr=""
    private var timerJob:Job? = null

    /**
     * Keyed by digit string "0".."9", holding only positive amounts; mutableMapOf keeps insertion
     * order, which becomes the order of selections and confirmation rows.
     */
    private val enteredHouseAmounts = mutableMapOf<String, Double>()
    private val enteredEndingAmounts = mutableMapOf<String, Double>()
    /**
     * Kept so executeSubmit can blank every input and reset cell backgrounds after a successful
     * placement.
     */
    private val rowBindings = mutableListOf<ItemTeerHouseEndingRowBinding>()

    companion object {
        const val EXTRA_GAME_ID="extra_game_id"
        const val EXTRA_GAME_NAME="extra_game_name"
        const val EXTRA_DEFAULT_BET_ON="extra_default_bet_on"
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        binding=ActivityTeerHouseEndingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        gameId=intent.getIntExtra(EXTRA_GAME_ID,0)
        // Always overwrites the field's initial value, falling back to "Market".
        gameName=intent.getStringExtra(EXTRA_GAME_NAME)?:"Market"
        
        // Case-insensitive, so "CLOSE" selects SR, while any other value such as "sr" or a missing
        // extra selects FR.
        val defaultBetOn=intent.getStringExtra(EXTRA_DEFAULT_BET_ON)?.lowercase(Locale.ROOT)?:"open"
        currentSession=if(defaultBetOn=="close") "close" else "open"

        binding.tvMarketName.text=gameName
        binding.btnBack.setOnClickListener{finish()}

        // Locale.US keeps the month abbreviation in English whatever the device locale is.
        val todayFmt=SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        binding.tvDate.text=todayFmt.format(Date())

        WalletBalance.observe(this,binding.tvBalance)
        buildDigitsTable()

        binding.tabFr.setOnClickListener{selectSession("open")}
        binding.tabSr.setOnClickListener{selectSession("close")}
        binding.btnSubmit.setOnClickListener{submitBets()}

        // Runs asynchronously; the countdown ticker starts only once this fetch finds the market.
        loadMarketInfo()
    }

    override fun onResume(){
        super.onResume()
        WalletBalance.bind(binding.tvBalance)
        lifecycleScope.launch {
            WalletBalance.refreshFromApi()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // lifecycleScope would cancel the job on destroy anyway; this makes the stop explicit.
        timerJob?.cancel()
    }

    private fun buildDigitsTable() {
        // Clearing first means a repeat call rebuilds the ten rows rather than appending another
        // ten.
        binding.llDigitsContainer.removeAllViews()
        rowBindings.clear()

        val inflater = LayoutInflater.from(this)
        for (digit in 0..9) {
            // Each iteration's watchers capture their own dStr, so each row writes only its own
            // digit key.
            val dStr = digit.toString()
            val rowBinding = ItemTeerHouseEndingRowBinding.inflate(inflater, binding.llDigitsContainer, false)
            rowBinding.tvHouseDigit.text = dStr
            rowBinding.tvEndingDigit.text = dStr

            // House Input Listener
            rowBinding.etHouseAmount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Blank, ".", "abc", "0" or "-5" all end up at or below 0 and remove the
                    // digit; "12.5" is stored as 12.5.
                    val amt = s?.toString()?.trim()?.toDoubleOrNull() ?: 0.0
                    if (amt > 0.0) {
                        enteredHouseAmounts[dStr] = amt
                        rowBinding.llHouseCell.setBackgroundResource(R.drawable.bg_he_cell_active_house)
                    } else {
                        enteredHouseAmounts.remove(dStr)
                        rowBinding.llHouseCell.setBackgroundResource(R.drawable.bg_he_cell_container)
                    }
                    // Recomputes the total from both maps on every keystroke instead of adjusting
                    // it incrementally.
                    updateTotal()
                }
            })

            // Ending Input Listener
            rowBinding.etEndingAmount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val amt = s?.toString()?.trim()?.toDoubleOrNull() ?: 0.0
                    if (amt > 0.0) {
                        enteredEndingAmounts[dStr] = amt
                        rowBinding.llEndingCell.setBackgroundResource(R.drawable.bg_he_cell_active_ending)
                    } else {
                        enteredEndingAmounts.remove(dStr)
                        rowBinding.llEndingCell.setBackgroundResource(R.drawable.bg_he_cell_container)
                    }
                    updateTotal()
                }
            })

            rowBindings.add(rowBinding)
            binding.llDigitsContainer.addView(rowBinding.root)
        }
    }

    private fun loadMarketInfo(){
        lifecycleScope.launch {
            try {
                val api=RetrofitClient.api(GalvoBexApp.instance.prefs)
                val res=api.dashboard()
                if(res.isSuccessful&&res.body()?.success==true){
                    // Takes the first market whose id equals gameId; an unsuccessful response or
                    // no match leaves the screen untouched, and only a thrown exception shows a
                    // message.
                    val market=res.body()?.data?.markets?.find{it.id==gameId}
                    if(market!=null){
                        applyMarketData(market)
                    }
                }
            } catch (e:Exception){
                Toast.makeText(this@TeerHouseEndingActivity, "Network error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun applyMarketData(m:MarketModel){
        // A null or blank frTime falls back to openTime, e.g. frTime "" with openTime "10:15 AM"
        // gives "10:15 AM"; SR works the same way with closeTime.
        frTimeStr=m.frTime?.ifBlank{m.openTime}?:m.openTime
        srTimeStr=m.srTime?.ifBlank{m.closeTime}?:m.closeTime

        frRemainingSeconds=m.frEndingSeconds
        srRemainingSeconds=m.srEndingSeconds
        isFrOpen=m.frOpen
        isSrOpen=m.srOpen

        // These fixed times are only the tab text; the ticker labels still use the possibly blank
        // strings.
        binding.tvFrTabTime.text=if(frTimeStr.isBlank())"10:30 AM" else frTimeStr
        binding.tvSrTabTime.text=if(srTimeStr.isBlank())"11:30 AM" else srTimeStr

        // startTimerTicker cancels any earlier job first, so repeated loads keep a single ticker.
        startTimerTicker()
        // Only moves FR to SR; a requested SR session stays selected even when SR is closed.
        if (currentSession == "open" && !isFrOpen && isSrOpen) {
            // Jump straight to SR if FR is closed but SR is open
            currentSession = "close"
        }
        updateSessionTabUi()
    }

    private fun startTimerTicker(){
        timerJob?.cancel()
        timerJob=lifecycleScope.launch {
            // Each pass draws the labels from the current values and then decrements, e.g. 2
            // seconds shows 00:00:02, then 00:00:01, then the closed label, when the flag also
            // turns false. The count is local and is not re-synced with the server.
            while(isActive){
                val frCountdownFmt=formatDuration(frRemainingSeconds)
                val srCountdownFmt=formatDuration(srRemainingSeconds)

                // FR Label
                if(isFrOpen&&frRemainingSeconds>0){
                    binding.tvFrCountdown.text="FR Ending Time: $frTimeStr ( $frCountdownFmt )"
                } else {
                    binding.tvFrCountdown.text="00:00:00 - FR Closed"
                }

                // SR Label
                if(isSrOpen&&srRemainingSeconds>0){
                    binding.tvSrCountdown.text="SR Ending Time: $srTimeStr ( $srCountdownFmt )"
                } else {
                    binding.tvSrCountdown.text="00:00:00 - SR Closed"
                }

                // Closing is one-way: nothing in the ticker sets a flag back to true.
                if(frRemainingSeconds>0)frRemainingSeconds--
                else isFrOpen=false

                if(srRemainingSeconds>0)srRemainingSeconds--
                else isSrOpen=false

                // Runs every second, so a session expiring while it is selected swaps the table
                // for the banner and disables submit.
                updateSessionTabUi() // refresh tab closed states if timers run out
                delay(1000L)
            }
        }
    }

    private fun formatDuration(sec:Long):String{
        // Zero or negative gives all zeros; otherwise 3725 gives 01:02:05, and hours are not
        // capped, so 90000 gives 25:00:00.
        if(sec<=0)return "00:00:00"
        val h=sec/3600
        val m=(sec%3600)/60
        val s=sec%60
        return String.format(Locale.US, "%02d:%02d:%02d",h,m,s)
    }

    private fun selectSession(session: String) {
        // Re-tapping the selected tab does nothing.
        if (currentSession == session) return
        currentSession = session
        updateSessionTabUi()
    }

    private fun updateSessionTabUi() {
        // Any value other than "open" is styled and gated as SR.
        val isFrSelected = (currentSession == "open")

        if (isFrSelected) {
            // FR active styles
            binding.tabFr.setBackgroundResource(R.drawable.bg_he_tab_active)
            binding.tvFrTabTitle.setTextColor(Color.WHITE)
            binding.tvFrTabTime.setTextColor(Color.parseColor("#E5E7EB"))

            // SR inactive styles
            binding.tabSr.setBackgroundResource(R.drawable.bg_he_tab_inactive)
            binding.tvSrTabTitle.setTextColor(Color.parseColor("#475569"))
            binding.tvSrTabTime.setTextColor(Color.parseColor("#64748B"))

            if (isFrOpen) {
                binding.svTables.visibility = View.VISIBLE
                binding.llLateBanner.visibility = View.GONE
                // The ticker repaints every second; submit stays off while bets are being placed.
                binding.btnSubmit.isEnabled = !isPlacing
                binding.btnSubmit.alpha = 1.0f
            } else {
                binding.svTables.visibility = View.GONE
                binding.llLateBanner.visibility = View.VISIBLE
                binding.tvLateSessionDesc.text = "FR is Already Completed"
                binding.btnSubmit.isEnabled = false
                binding.btnSubmit.alpha = 0.5f
            }
        } else {
            // SR active styles
            binding.tabSr.setBackgroundResource(R.drawable.bg_he_tab_active)
            binding.tvSrTabTitle.setTextColor(Color.WHITE)
            binding.tvSrTabTime.setTextColor(Color.parseColor("#E5E7EB"))

            // FR inactive styles
            binding.tabFr.setBackgroundResource(R.drawable.bg_he_tab_inactive)
            binding.tvFrTabTitle.setTextColor(Color.parseColor("#475569"))
            binding.tvFrTabTime.setTextColor(Color.parseColor("#64748B"))

            if (isSrOpen) {
                binding.svTables.visibility = View.VISIBLE
                binding.llLateBanner.visibility = View.GONE
                binding.btnSubmit.isEnabled = !isPlacing
                binding.btnSubmit.alpha = 1.0f
            } else {
                binding.svTables.visibility = View.GONE
                binding.llLateBanner.visibility = View.VISIBLE
                binding.tvLateSessionDesc.text = "SR is Already Completed"
                binding.btnSubmit.isEnabled = false
                binding.btnSubmit.alpha = 0.5f
            }
        }
    }

    fun updateTotal() {
        val sumHouse = enteredHouseAmounts.values.sum()
        val sumEnding = enteredEndingAmounts.values.sum()
        val total = sumHouse + sumEnding
        // For example house amounts 10 and 2.5 plus ending 5 display as "17.50".
        binding.tvTotalAmount.text = String.format(Locale.US, "%.2f", total)
    }

    private fun submitBets() {
        val sumHouse = enteredHouseAmounts.values.sum()
        val sumEnding = enteredEndingAmounts.values.sum()

        // The maps hold only positive values, so this rejects exactly the case where no digit has
        // an amount.
        if (sumHouse + sumEnding <= 0.0) {
            Toast.makeText(this, "Please enter amount for at least one digit", Toast.LENGTH_SHORT).show()
            return
        }

        // One map per digit per column, so digit 3 with both a house and an ending amount yields
        // two entries.
        val selections = mutableListOf<Map<String, Any>>()

        for ((num, amt) in enteredHouseAmounts) {
            selections.add(
                mapOf(
                    "number" to num,
                    "amount" to amt,
                    "bet_on" to currentSession,
                    "sub_game_id" to 102 // sub-game ID for Housing
                )
            )
        }

        for ((num, amt) in enteredEndingAmounts) {
            selections.add(
                mapOf(
                    "number" to num,
                    "amount" to amt,
                    "bet_on" to currentSession,
                    "sub_game_id" to 103 // sub-game ID for Ending
                )
            )
        }

        // ── Pre-submission BetConfirmDialog ────────────────────────────────
        val sessionLabel = if (currentSession == "open") "FR" else "SR"
        // A balance string that does not parse is passed to the dialog as 0.0.
        val currentBalStr = WalletBalance.current()
        val currentBal = currentBalStr.toDoubleOrNull() ?: 0.0

        // Build a combined list of items containing items from both housing and ending
        val confirmItems = mutableListOf<BetConfirmItem>()
        for ((num, amt) in enteredHouseAmounts) {
            confirmItems.add(BetConfirmItem(num, amt, "Housing ($sessionLabel)"))
        }
        for ((num, amt) in enteredEndingAmounts) {
            confirmItems.add(BetConfirmItem(num, amt, "Ending ($sessionLabel)"))
        }
        
        // The dialog gets an ISO-style date, unlike the dd-MMM-yyyy date shown on screen.
        val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

        BetConfirmDialog.show(
            context       = this,
            marketName    = gameName,
            subgameName   = "Housing & Ending",
            dateStr       = todayDate,
            items         = confirmItems,
            balanceBefore = currentBal
        ) {
            // selections was built before the dialog opened, so it holds the amounts as they were
            // at that moment.
            executeSubmit(selections)
        }
    }

    private fun executeSubmit(selections: List<Map<String, Any>>) {
        // Set before the coroutine starts, so a tick arriving before the request completes keeps
        // submit disabled.
        isPlacing = true
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.text = "Placing..."

        lifecycleScope.launch {
            try {
                // The whole list goes as one JSON string; the call passes 102 as its sub-game
                // argument, while each ending entry carries 103 inside the JSON.
                val jsonStr = Gson().toJson(selections)
                val api = RetrofitClient.api(GalvoBexApp.instance.prefs)
                val res = api.placeBetsMultiple(gameId, 102, jsonStr)

                if (res.isSuccessful && res.body()?.success == true) {
                    val responseData = res.body()?.data
                    // Updates the shared balance from the response data without a separate balance
                    // fetch.
                    WalletBalance.publishFromMap(responseData)
                    AppEvents.notifyBidsChanged()

                    Toast.makeText(this@TeerHouseEndingActivity, "Bets Placed Successfully! 🎉", Toast.LENGTH_LONG).show()

                    // Clear local state and fields
                    enteredHouseAmounts.clear()
                    enteredEndingAmounts.clear()
                    updateTotal()
                    for (row in rowBindings) {
                        row.etHouseAmount.setText("")
                        row.etEndingAmount.setText("")
                        row.llHouseCell.setBackgroundResource(R.drawable.bg_he_cell_container)
                        row.llEndingCell.setBackgroundResource(R.drawable.bg_he_cell_container)
                    }
                } else {
                    val msg = res.body()?.message ?: "Failed to place bets"
                    Toast.makeText(this@TeerHouseEndingActivity, msg, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@TeerHouseEndingActivity, e.localizedMessage ?: "Network error", Toast.LENGTH_SHORT).show()
            } finally {
                // Runs after success, failure and exceptions; submit is re-enabled here, and the
                // next tick's updateSessionTabUi reapplies the session gate within about a second.
                isPlacing = false
                binding.btnSubmit.isEnabled = true
                binding.btnSubmit.text = "Place Bids"
            }
        }
    }
}
