/*
 * Shows a paged list of wallet transactions. onCreate sets up the RecyclerView and a scroll
 * listener, and both call loadData. loadData fetches the next page by offset, appends it to allTx
 * and hands a copy to TxAdapter. The isLoading and hasMore flags are shared by the listener and
 * loadData; they keep at most one request in flight and stop paging once the end is reached. Each
 * row's VH decides credit versus debit, and which of three receipt layouts to show, from the
 * transaction type and description text.
 */
package com.galvobex.app.ui.wallet

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.model.TxModel
import com.galvobex.app.databinding.ActivityWalletTxBinding
import com.galvobex.app.databinding.ItemTxBinding
import kotlinx.coroutines.launch
import java.util.Locale

class WalletTxActivity : AppCompatActivity() {

    private lateinit var adapter: TxAdapter
    /**
     * Offset for the next request; it grows by the number of rows actually received, not by
     * pageSize.
     */
    private var currentOffset = 0
    private var isLoading = false
    private var hasMore = true
    /**
     * Rows from all pages loaded so far; the adapter only ever gets a copy of this list.
     */
    private val allTx = mutableListOf<TxModel>()
    private val pageSize = 40

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWalletTxBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        adapter = TxAdapter()
        val layoutManager = LinearLayoutManager(this)
        binding.rvTx.layoutManager = layoutManager
        binding.rvTx.adapter = adapter

        // Pagination on scroll
        binding.rvTx.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger paging, and never while a request is running
                // or after the last page.
                if (dy <= 0 || isLoading || !hasMore) return

                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                // Loads when the last visible row is within four of the end, e.g. 10 visible rows
                // from position 26 with 40 items gives 36 >= 36, so it loads.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount - 4) {
                    if (totalItemCount > 0) {
                        loadData()
                    }
                }
            }
        })

        // Requests the first page at offset 0.
        loadData()
    }

    private fun loadData() {
        if (isLoading || !hasMore) return
        // The flag is set before the coroutine starts, so a second call made while this request
        // runs returns early.
        isLoading = true

        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(GalvoBexApp.instance.prefs).walletTransactions(pageSize, currentOffset)
                if (res.isSuccessful && res.body()?.success == true) {
                    val payload = res.body()?.data
                    val newTxs = payload?.transactions ?: emptyList()
                    
                    // If the server omits hasMore, a full page is taken to mean more may follow:
                    // 40 rows gives true, 25 gives false.
                    hasMore = payload?.hasMore ?: (newTxs.size >= pageSize)
                    currentOffset += newTxs.size
                    
                    // An empty page ends paging even when the server reported hasMore, so the same
                    // offset is not requested again and again.
                    if (newTxs.isEmpty()) hasMore = false

                    allTx.addAll(newTxs)
                    // Passes a copy so the adapter's list does not change when allTx grows.
                    adapter.submit(allTx.toList())
                } else {
                    val msg = res.body()?.message ?: "Failed to load transactions"
                    Toast.makeText(this@WalletTxActivity, msg, Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                // On an error or exception, currentOffset and hasMore are left as they were, so
                // the next qualifying scroll requests the same page again.
                Toast.makeText(this@WalletTxActivity, "Network error", Toast.LENGTH_SHORT).show()
            } finally {
                // Cleared in finally so paging can resume after success, failure or an exception.
                isLoading = false
            }
        }
    }

    private class TxAdapter : RecyclerView.Adapter<TxAdapter.VH>() {
        private var items: List<TxModel> = emptyList()

        fun submit(list: List<TxModel>) {
            items = list
            // Every page redraws the whole list rather than only the appended range.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val b = ItemTxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(b)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount() = items.size

        class VH(private val b: ItemTxBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(t: TxModel) {
                // The description falls back to the type, then to a fixed label.
                val descRaw = t.description ?: t.type ?: "Transaction"
                // Turns a literal backslash-u escape sequence in the text into the rupee sign.
                val desc = descRaw.trim().replace("\\u20b9", "₹")
                val isCredit = isCreditTxn(t.type, desc)
                // Whole amounts drop the decimals and others keep two: 150.0 becomes "150" and
                // 150.5 becomes "150.50".
                val amtVal = if (t.amount % 1.0 == 0.0) t.amount.toInt().toString() else String.format(Locale.US, "%.2f", t.amount)

                if (isCredit) {
                    b.tvTxTypeAmount.text = "Credit $amtVal ₹"
                    b.tvTxTypeAmount.setTextColor(Color.parseColor("#16A34A"))
                    b.tvTxAmount.text = "+$amtVal ₹"
                    b.tvTxAmount.setTextColor(Color.parseColor("#16A34A"))
                } else {
                    b.tvTxTypeAmount.text = "Debit $amtVal ₹"
                    b.tvTxTypeAmount.setTextColor(Color.parseColor("#DC2626"))
                    b.tvTxAmount.text = "-$amtVal ₹"
                    b.tvTxAmount.setTextColor(Color.parseColor("#DC2626"))
                }

                b.tvTxDate.text = t.formattedDate ?: t.createdAt ?: ""

                val type = t.type ?: ""
                val descLower = desc.lowercase(Locale.ROOT)
                
                // Keep receipt UI for wins and bets
                val isWin = type.equals("win", true) || descLower.startsWith("won ") || descLower.contains("won ")
                // A row counts as a bet only when its type is bet, or its type is debit and the
                // description mentions "bet ". Because win is checked first, a row matching both
                // shows the win receipt.
                val isBet = type.equals("bet", true) || (type.equals("debit", true) && (descLower.startsWith("bet ") || descLower.contains("bet ")))

                // Each branch sets the visibility of all three layouts, because recycled holders
                // keep the previous row's visibility.
                if (isWin) {
                    b.llWinReceipt.visibility = View.VISIBLE
                    b.llBetGrid.visibility = View.GONE
                    b.llDepositReceipt.visibility = View.GONE
                    b.tvWinGameName.text = "Game: ${t.gameName?.takeIf { it.isNotBlank() } ?: "TEER MARKET"}"
                    b.tvWinGameType.text = "Game Type: ${t.subGameName?.takeIf { it.isNotBlank() } ?: "Play Guti"}"
                    b.tvWinMarket.text = "Market: ${t.marketRound?.takeIf { it.isNotBlank() } ?: "SR"}"
                    b.tvWinBidPlay.text = "Bid Play: ${t.bidPlay?.takeIf { it.isNotBlank() } ?: "—"}"
                    b.tvWinBidAmount.text = "Win Amount: ₹$amtVal"
                    b.tvWinPlayDate.text = "Play Date: ${t.formattedDate ?: t.createdAt ?: ""}"
                } else if (isBet) {
                    b.llBetGrid.visibility = View.VISIBLE
                    b.llWinReceipt.visibility = View.GONE
                    b.llDepositReceipt.visibility = View.GONE
                    b.tvBidPlay.text = t.bidPlay?.takeIf { it.isNotBlank() } ?: "—"
                    b.tvGameName.text = t.gameName?.takeIf { it.isNotBlank() } ?: "TEER MARKET"
                    b.tvSubGameType.text = t.subGameName?.takeIf { it.isNotBlank() } ?: "Play Guti"
                    b.tvMarketRound.text = t.marketRound?.takeIf { it.isNotBlank() } ?: "MAIN"
                } else {
                    // Deposits, withdrawals, fund adjustments and other entries
                    b.llDepositReceipt.visibility = View.VISIBLE
                    b.llBetGrid.visibility = View.GONE
                    b.llWinReceipt.visibility = View.GONE
                    b.tvDepositDesc.text = desc
                }

                // Balances formatted by the server are used first; otherwise the raw numbers get
                // two decimals, e.g. 1234.5 becomes "₹1234.50".
                val prevBal = t.formattedPreviousBalance ?: "₹${String.format(Locale.US, "%.2f", t.balanceBefore)}"
                val curBal = t.formattedCurrentBalance ?: "₹${String.format(Locale.US, "%.2f", t.balanceAfter)}"
                
                b.tvPrevBalance.text = prevBal
                // Moves the rupee sign after the number: "₹1234.50" becomes "1234.50 ₹".
                b.tvCurrentBalance.text = "Current Balance : ${curBal.replace("₹", "").trim()} ₹"
            }

            /**
             * Debit rules run before credit rules, so the first match decides. For example, "bet
             * placed, bonus" is a debit by the "bet " prefix. "withdraw refund" passes the
             * withdraw check because it contains "refund" and then becomes a credit.
             */
            private fun isCreditTxn(type: String?, description: String): Boolean {
                val ty = type?.trim()?.lowercase(Locale.ROOT).orEmpty()
                val d = description.lowercase(Locale.ROOT)
                if (ty in setOf("debit", "withdraw", "withdrawal", "bet")) return false
                if (d.startsWith("bet ") || d.startsWith("played ") || d.contains(" · debit")) return false
                if (d.contains("withdraw") && !d.contains("refund") && !d.contains("cancel")) return false

                if (ty in setOf("credit", "deposit", "win", "bonus", "refund")) return true
                if (d.startsWith("won ") || d.contains(" won ")) return true
                if (d.contains("refund") || d.contains("deposit") || d.contains("sign-up") || d.contains("signup")) return true
                if (d.contains("bonus") || d.contains("admin fund credit")) return true
                if (d.contains("cancelled by admin")) return true
                if (d.contains("credit")) return true
                // Fallback for a row no rule matched: with no type it is a credit unless the
                // description starts with "bet"; otherwise it is a credit unless the type contains
                // "debit".
                if (ty.isEmpty()) return !d.startsWith("bet")
                return !ty.contains("debit")
            }
        }
    }
}
