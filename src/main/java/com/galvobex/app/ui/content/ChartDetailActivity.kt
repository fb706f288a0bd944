/*
 * Shows one game's results chart as a table of date, FR and SR. The chart type, game id and name
 * come from the launching intent. load fetches the chart, relabels the header columns from the
 * response and hands the rows to a private adapter. show makes exactly one of loading, empty,
 * error and content visible, and the error view's retry calls load again.
 */
package com.galvobex.app.ui.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.model.ChartRow
import com.galvobex.app.databinding.ActivityChartDetailBinding
import com.galvobex.app.databinding.ItemChartRowBinding
import com.galvobex.app.util.UiStateViews
import kotlinx.coroutines.launch

class ChartDetailActivity : AppCompatActivity() {

    private lateinit var b: ActivityChartDetailBinding
    private val adapter = RowAdapter()
    /**
     * Defaults used when the intent lacks extras: type "main" and game id 0 are then sent to the
     * API as they are.
     */
    private var type = "main"
    private var gameId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityChartDetailBinding.inflate(layoutInflater)
        setContentView(b.root)

        type = intent.getStringExtra("type") ?: "main"
        gameId = intent.getIntExtra("game_id", 0)
        // With no name extra this reads "Chart", since the leading space is trimmed.
        b.tvTitle.text = "${intent.getStringExtra("game_name").orEmpty()} Chart".trim()
        b.btnBack.setOnClickListener { finish() }
        b.rvChart.layoutManager = LinearLayoutManager(this)
        b.rvChart.adapter = adapter
        load()
    }

    /**
     * The header row and the list both belong to CONTENT. The progress bar stands for the skeleton
     * state, and each other state shows only its own view.
     */
    private fun show(which: UiStateViews.Which) {
        val content = which == UiStateViews.Which.CONTENT
        b.rowHeader.isVisible = content
        b.rvChart.isVisible = content
        b.progress.isVisible = which == UiStateViews.Which.SKELETON
        b.stateEmpty.root.isVisible = which == UiStateViews.Which.EMPTY
        b.stateError.root.isVisible = which == UiStateViews.Which.ERROR
    }

    private fun load() {
        show(UiStateViews.Which.SKELETON)
        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(GalvoBexApp.instance.prefs).chart(type, gameId)
                val body = res.body()
                // A non-2xx response and a body without success true both take the error path. The
                // response and the server message go to the shared error binder.
                if (!res.isSuccessful || body?.success != true) {
                    UiStateViews.bindHttpError(b.stateError.root, res = res, message = body?.message) { load() }
                    show(UiStateViews.Which.ERROR)
                    return@launch
                }
                val cols = body.data?.columns.orEmpty()
                // Missing labels fall back one by one, so a response with columns ["Day"] shows
                // Day, FR, SR.
                b.tvColDate.text = cols.getOrNull(0) ?: "Date"
                b.tvColFr.text = cols.getOrNull(1) ?: "FR"
                b.tvColSr.text = cols.getOrNull(2) ?: "SR"
                val rows = body.data?.rows.orEmpty()
                // Submitted before the empty check, so an empty result also clears rows left by a
                // previous load.
                adapter.submit(rows)
                if (rows.isEmpty()) {
                    UiStateViews.bindEmpty(
                        root = b.stateEmpty.root,
                        title = "No results yet",
                        body = "Declared results will appear here.",
                        ctaLabel = null,
                        onCta = null,
                        icon = "📊",
                    )
                    show(UiStateViews.Which.EMPTY)
                } else {
                    show(UiStateViews.Which.CONTENT)
                }
            } catch (e: Exception) {
                // Exceptions such as network failures reach the same error view, with the
                // throwable in place of a response.
                UiStateViews.bindHttpError(b.stateError.root, throwable = e) { load() }
                show(UiStateViews.Which.ERROR)
            }
        }
    }

    /**
     * Holds the whole list and redraws every row on each submit, with no diffing.
     */
    private class RowAdapter : RecyclerView.Adapter<RowAdapter.VH>() {
        private var items: List<ChartRow> = emptyList()

        fun submit(list: List<ChartRow>) {
            items = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ItemChartRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])
        override fun getItemCount() = items.size

        class VH(private val b: ItemChartRowBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(r: ChartRow) {
                b.tvDate.text = r.date
                // A result not declared yet shows "**", as on the market cards.
                b.tvFr.text = r.fr?.takeIf { it.isNotBlank() } ?: "**"
                b.tvSr.text = r.sr?.takeIf { it.isNotBlank() } ?: "**"
            }
        }
    }
}
