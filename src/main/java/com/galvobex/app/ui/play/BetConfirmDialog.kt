/*
 * Builds and shows a modal that summarises a list of bets before they are placed. The window is
 * sized against the screen, then the title, the totals and the balance before and after the bets
 * are filled in, and each bet is listed through a private RecyclerView adapter. Cancel only closes
 * the dialog, while submit closes it and then runs the caller's onConfirm callback.
 */
package com.galvobex.app.ui.play

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvobex.app.databinding.DialogBetConfirmationBinding
import com.galvobex.app.databinding.ItemDialogBetRowBinding
import java.util.Locale

// ───────────── Bet Confirmation Dialog ─────────────
object BetConfirmDialog {

    fun show(
        context: Context,
        marketName: String,
        subgameName: String,
        dateStr: String,
        items: List<BetConfirmItem>,
        balanceBefore: Double,
        onConfirm: () -> Unit
    ) {
        val dialog = Dialog(context)
        // The no-title feature has to be requested before setContentView, or the window has
        // already been set up with a title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val b = DialogBetConfirmationBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(b.root)

        val metrics = context.resources.displayMetrics
        val density = metrics.density
        // Width is fixed at 92% of the screen, and the height cap is 88%; for example, a 1080x2000
        // screen gives 993 and 1760 pixels.
        val maxDialogWidth = (metrics.widthPixels * 0.92).toInt()
        val maxDialogHeight = (metrics.heightPixels * 0.88).toInt()
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(maxDialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            // Posting waits until the window has been laid out, so decorView.height holds the real
            // wrapped height; if content measures 1900px against a 1760px cap, the window is
            // clamped to 1760.
            decorView.post {
                if (decorView.height > maxDialogHeight) {
                    setLayout(maxDialogWidth, maxDialogHeight)
                }
            }
        }

        // Title: "MARKET - SUBGAME - DATE"
        b.tvDialogTitle.text = "$marketName - $subgameName - $dateStr".uppercase(Locale.US)

        // Totals
        val totalPts = items.sumOf { it.points }
        // The shown balance never goes below zero; a balance of 100 with 150 points of bets
        // displays 0.00.
        val balanceAfter = (balanceBefore - totalPts).coerceAtLeast(0.0)
        b.tvTotalBidsCount.text = items.size.toString()
        // Whole totals drop their decimals, so 50.0 shows as ₹50, while 12.5 shows as ₹12.50.
        b.tvTotalBidPoints.text = if (totalPts % 1.0 == 0.0) "₹${totalPts.toInt()}" else "₹${"%.2f".format(Locale.US, totalPts)}"
        b.tvBalanceBefore.text = "₹${"%.2f".format(Locale.US, balanceBefore)}"
        b.tvBalanceAfter.text = "₹${"%.2f".format(Locale.US, balanceAfter)}"

        // RecyclerView for bet rows - cap height for scrollable list
        val maxListHeight = (180 * density).toInt()
        // With more than four rows, the list gets a fixed 180dp height and scrolls; at density 3
        // that is 540px.
        b.rvBetRows.layoutParams.height =
            if (items.size > 4) maxListHeight else ViewGroup.LayoutParams.WRAP_CONTENT
        b.rvBetRows.isNestedScrollingEnabled = true
        val adapter = BetRowAdapter(items)
        b.rvBetRows.layoutManager = LinearLayoutManager(context)
        b.rvBetRows.adapter = adapter

        b.btnCancel.setOnClickListener { dialog.dismiss() }
        // The dialog is dismissed before the callback runs, so onConfirm starts with the dialog
        // already closed.
        b.btnSubmitBet.setOnClickListener { dialog.dismiss(); onConfirm() }
        dialog.show()
    }

    private class BetRowAdapter(private val list: List<BetConfirmItem>) :
        RecyclerView.Adapter<BetRowAdapter.VH>() {

        class VH(val b: ItemDialogBetRowBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(item: BetConfirmItem) {
                b.tvRowDigit.text = item.digit
                // This uses the same rule as the total: 20.0 shows as 20 and 7.5 shows as 7.50.
                b.tvRowPoints.text = if (item.points % 1.0 == 0.0) item.points.toInt().toString()
                                     else "%.2f".format(Locale.US, item.points)
                b.tvRowType.text = item.type
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ItemDialogBetRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(list[position])

        override fun getItemCount() = list.size
    }
}
