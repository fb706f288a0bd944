/*
 * Runs the withdrawal screen: it shows the wallet balance, loads withdrawal rules, bank details
 * and quick amounts from the server, checks the typed amount and, after the user confirms, posts
 * the request. The meta request in onCreate overwrites the default limits held in fields, and the
 * submit click handler reads those fields, so a tap before the request finishes is checked against
 * the defaults. ChipAdapter fills the amount field when a quick-amount chip is tapped. The submit
 * button is disabled while a request is in flight and enabled again on any failure.
 */
package com.galvobex.app.ui.wallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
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
import com.galvobex.app.databinding.ActivityWithdrawBinding
import com.galvobex.app.ui.account.BankDetailsActivity
import com.galvobex.app.util.ThemedDialogs
import com.galvobex.app.util.WalletBalance
import kotlinx.coroutines.launch

class WithdrawActivity : AppCompatActivity() {
    private lateinit var b: ActivityWithdrawBinding
    /**
     * Defaults used until the server meta replaces them; both bounds are inclusive, so exactly
     * minW or maxW passes.
     */
    private var minW = 1000.0
    private var maxW = 100000.0
    /**
     * A dailyLimit of zero or less turns off the per-day check in the click handler, the notes and
     * the button state.
     */
    private var dailyLimit = 2
    private var remainingToday = 2

    override fun onCreate(s: Bundle?) {
        super.onCreate(s)
        b = ActivityWithdrawBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.btnBack.setOnClickListener { finish() }
        b.tvManageBank.setOnClickListener {
            startActivity(Intent(this, BankDetailsActivity::class.java))
        }
        b.tvWithdrawHistory.setOnClickListener { startActivity(Intent(this, HistoryActivity::class.java).putExtra(HistoryActivity.EXTRA_TYPE, "withdraw")) }

        WalletBalance.observe(this, b.tvBalance)

        // A tapped chip writes its amount as plain digits, e.g. 5000 becomes "5000", so the submit
        // parser can read it back.
        val adapter = ChipAdapter { amt -> b.etAmount.setText(amt.toString()) }
        b.rvQuick.layoutManager = GridLayoutManager(this, 3)
        b.rvQuick.adapter = adapter

        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(GalvoBexApp.instance.prefs)
                // A missing body returns without throwing, so the defaults stay and the chip list
                // stays empty rather than getting the fallback amounts.
                val d = api.withdrawMeta().body()?.data ?: return@launch
                minW = d.minWithdraw; maxW = d.maxWithdraw
                dailyLimit = d.dailyLimit
                remainingToday = d.remainingToday
                d.formattedBalance?.let { WalletBalance.publish(it) }
                b.tvMinMax.text = "Min: ₹${minW.toInt()}   Max: ₹${maxW.toInt()}"
                val bank = d.banks?.firstOrNull()
                b.tvBankInfo.text =
                    if (bank == null) "No bank details added."
                    else "${bank.holder}\nA/C: ${bank.account}\nIFSC: ${bank.ifsc}\n${bank.bankName}"
                b.tvNotes.text = buildString {
                    append("⏱ Processing: ${d.processingTime}\n")
                    append("⏰ Timing: ${d.timing}\n")
                    append("✔ ${d.availability}\n")
                    if (d.dailyLimit > 0) {
                        append("📋 Daily Limit: ${d.todayRequestsCount}/${d.dailyLimit} requests today (${d.remainingToday} remaining)\n")
                    }
                    if (!d.note.isNullOrBlank()) append("🏦 ${d.note}\n")
                    if (!d.important.isNullOrBlank()) append("⚠ ${d.important}")
                }
                // For example, dailyLimit 2 with remainingToday 0 disables the button and labels
                // it "Daily Limit Reached (2/2)"; with dailyLimit 0 the button is left as it is.
                if (d.dailyLimit > 0 && d.remainingToday <= 0) {
                    b.btnSubmit.isEnabled = false
                    b.btnSubmit.text = "Daily Limit Reached (${d.dailyLimit}/${d.dailyLimit})"
                }
                adapter.submit(d.quickAmounts ?: emptyList())
            } catch (_: Exception) {
                // Fall back to default quick amounts when the meta request fails
                adapter.submit(listOf(1000, 2000, 3000, 5000, 10000))
            }
        }

        b.btnSubmit.setOnClickListener {
            if (dailyLimit > 0 && remainingToday <= 0) {
                Toast.makeText(this, "Daily limit reached. You can only place up to $dailyLimit withdrawal requests per day.", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // Blank or non-numeric input becomes 0.0 and then fails the minimum check, so "abc"
            // shows the "Minimum withdrawal" toast.
            val amount = b.etAmount.text.toString().toDoubleOrNull() ?: 0.0
            if (amount < minW) { Toast.makeText(this, "Minimum withdrawal ₹$minW", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            if (amount > maxW) { Toast.makeText(this, "Maximum withdrawal ₹$maxW", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            // Reuses whatever the bank label shows, including "No bank details added." when the
            // meta had no bank.
            val bankText = (b.tvBankInfo.text?.toString() ?: "").ifBlank { "No bank details" }
            ThemedDialogs.confirm(this,
                "Confirm withdrawal",
                "Withdraw ₹${amount.toBigDecimal().stripTrailingZeros().toPlainString()} to:\n\n$bankText\n\nVerify account number / IFSC carefully before confirming.",
                positiveText = "Confirm",
                negativeText = "Cancel",
                iconRes = R.drawable.ic_lucide_credit_card,
                onPositive = { submitWithdraw(amount) })
        }
    }

    private fun submitWithdraw(amount: Double) {
        // Disabled first so repeated taps cannot post twice.
        b.btnSubmit.isEnabled = false
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(GalvoBexApp.instance.prefs)
                val r = api.withdraw(mapOf("amount" to amount))
                // Needs both an HTTP success status and ok == true in the body; otherwise the
                // server's msg or a generic text is shown.
                if (r.isSuccessful && r.body()?.ok == true) {
                    ThemedDialogs.success(this@WithdrawActivity,
                        "Withdrawal request submitted. Paid Withdrawals is marked “In Progress” now — it will show “Completed” in Transaction History once your payment is credited.",
                        onDismiss = { finish() })
                } else {
                    b.btnSubmit.isEnabled = true
                    val msg = r.body()?.msg ?: "Withdrawal failed"
                    ThemedDialogs.alert(this@WithdrawActivity, msg)
                }
            } catch (_: Exception) { b.btnSubmit.isEnabled = true;
                ThemedDialogs.alert(this@WithdrawActivity, "Network error") }
        }
    }

    private class ChipAdapter(val onPick: (Int) -> Unit) : RecyclerView.Adapter<ChipAdapter.VH>() {
        private var items: List<Int> = emptyList()
        /**
         * Replaces the whole list and redraws every chip.
         */
        fun submit(list: List<Int>) { items = list; notifyDataSetChanged() }
        override fun onCreateViewHolder(p: ViewGroup, vt: Int): VH =
            VH(LayoutInflater.from(p.context).inflate(R.layout.item_quick_chip, p, false) as TextView)
        override fun onBindViewHolder(h: VH, pos: Int) = h.bind(items[pos])
        override fun getItemCount() = items.size
        inner class VH(private val tv: TextView) : RecyclerView.ViewHolder(tv) {
            fun bind(amt: Int) {
                // Groups digits by the default locale, so 10000 shows as "₹10,000" in an English
                // locale.
                tv.text = "₹${"%,d".format(amt)}"
                tv.setOnClickListener { onPick(amt) }
            }
        }
    }
}
