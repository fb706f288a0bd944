/*
 * Binds a list of MarketModel entries to market cards in a RecyclerView and switches each card
 * between a playable and a closed look. submit swaps the whole list, onBindViewHolder passes each
 * position's model to VH.bind, and bind sends taps to onPlay or the optional onChart.
 */
package com.galvobex.app.ui.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvobex.app.data.model.MarketModel
import com.galvobex.app.databinding.ItemMarketCardBinding

class MarketAdapter(
    private var items: List<MarketModel>,
    private val onPlay: (MarketModel) -> Unit,
    private val onChart: ((MarketModel) -> Unit)? = null
) : RecyclerView.Adapter<MarketAdapter.VH>() {

    /**
     * Replaces the list reference and redraws every row without diffing, so any list, including an
     * empty one, shows fully.
     */
    fun submit(list: List<MarketModel>) {
        items = list
        notifyDataSetChanged()
    }

    inner class VH(private val b: ItemMarketCardBinding) :
        RecyclerView.ViewHolder(b.root) {

        fun bind(m: MarketModel) {
            b.tvMarketName.text = m.name
            // The fallback ends at an empty string, so a recycled card never keeps a previous
            // market's date.
            b.tvMarketDate.text = m.date ?: m.dateFormatted ?: ""

            // A blank frTime counts as missing: frTime "" with openTime "10:30" gives the title FR
            // (10:30).
            val openTimeFr = m.frTime?.takeIf { it.isNotBlank() } ?: m.openTime
            val closeTimeSr = m.srTime?.takeIf { it.isNotBlank() } ?: m.closeTime

            b.tvFrTitle.text = if (!openTimeFr.isNullOrBlank()) "FR ($openTimeFr)" else "FR"
            b.tvSrTitle.text = if (!closeTimeSr.isNullOrBlank()) "SR ($closeTimeSr)" else "SR"

            b.tvFrResult.text = m.frResult?.takeIf { it.isNotBlank() } ?: "**"
            b.tvSrResult.text = m.srResult?.takeIf { it.isNotBlank() } ?: "**"

            // Chart icon always opens chart
            b.btnChart.setOnClickListener { onChart?.invoke(m) }

            // Each branch sets the views and listeners it relies on because holders are reused;
            // clearing the listeners in the closed branch keeps a recycled card from still calling
            // onPlay.
            if (m.isPlayable) {
                b.cardRoot.setCardBackgroundColor(Color.WHITE)
                b.tvMarketPrompt.text = "Start your game here"
                b.btnPlay.visibility = View.VISIBLE
                b.tvClosedLabel.visibility = View.GONE
                b.btnPlay.isEnabled = true
                b.btnPlay.alpha = 1f
                b.root.setOnClickListener { onPlay(m) }
                b.btnPlay.setOnClickListener { onPlay(m) }
            } else {
                b.cardRoot.setCardBackgroundColor(Color.parseColor("#FAFAFA"))
                b.tvMarketPrompt.text = "Closed for today"
                b.btnPlay.visibility = View.GONE
                b.tvClosedLabel.visibility = View.VISIBLE
                b.root.setOnClickListener(null)
                b.btnPlay.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemMarketCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])
    override fun getItemCount() = items.size
}
