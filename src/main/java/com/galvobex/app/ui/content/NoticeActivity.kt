/*
 * Lists admin notices fetched from the API, showing loading, empty, error or the list, one at a
 * time. It loads once on creation and again each time the noticeChanged event fires while the
 * screen is at least started. Collection stops when the activity stops and restarts when it starts
 * again. Each load replaces the whole adapter list.
 */
package com.galvobex.app.ui.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.model.NoticeModel
import com.galvobex.app.databinding.ActivityNoticeBinding
import com.galvobex.app.databinding.ItemNoticeBinding
import com.galvobex.app.util.AppEvents
import com.galvobex.app.util.UiStateViews
import kotlinx.coroutines.launch

class NoticeActivity : AppCompatActivity() {

    private lateinit var b: ActivityNoticeBinding
    private val adapter = NoticeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityNoticeBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.btnBack.setOnClickListener { finish() }
        b.rvNotices.layoutManager = LinearLayoutManager(this)
        b.rvNotices.adapter = adapter

        // A pushed notice refreshes the list while the screen is visible.
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collector when the activity stops and relaunches it on
            // start, so no reload runs while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppEvents.noticeChanged.collect { load() }
            }
        }
        // This first load does not depend on the collector, so the list is fetched even if no
        // event ever fires.
        load()
    }

    private fun show(which: UiStateViews.Which) {
        b.rvNotices.isVisible = which == UiStateViews.Which.CONTENT
        b.progress.isVisible = which == UiStateViews.Which.SKELETON
        b.stateEmpty.root.isVisible = which == UiStateViews.Which.EMPTY
        b.stateError.root.isVisible = which == UiStateViews.Which.ERROR
    }

    /**
     * Each call launches a new coroutine without cancelling an earlier one. When two loads
     * overlap, the one that finishes last sets the list and the state.
     */
    private fun load() {
        show(UiStateViews.Which.SKELETON)
        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(GalvoBexApp.instance.prefs).notices()
                val body = res.body()
                // Non-2xx responses and bodies without success true share the error state, with
                // retry wired back to load.
                if (!res.isSuccessful || body?.success != true) {
                    UiStateViews.bindHttpError(b.stateError.root, res = res, message = body?.message) { load() }
                    show(UiStateViews.Which.ERROR)
                    return@launch
                }
                // A null data field is treated as an empty list and leads to the empty state.
                val list = body.data.orEmpty()
                adapter.submit(list)
                if (list.isEmpty()) {
                    UiStateViews.bindEmpty(
                        root = b.stateEmpty.root,
                        title = "No notices",
                        body = "Announcements from the admin will appear here.",
                        ctaLabel = null,
                        onCta = null,
                        icon = "🔔",
                    )
                    show(UiStateViews.Which.EMPTY)
                } else {
                    show(UiStateViews.Which.CONTENT)
                }
            } catch (e: Exception) {
                UiStateViews.bindHttpError(b.stateError.root, throwable = e) { load() }
                show(UiStateViews.Which.ERROR)
            }
        }
    }

    /**
     * Replaces its list wholesale and redraws all rows on each submit.
     */
    private class NoticeAdapter : RecyclerView.Adapter<NoticeAdapter.VH>() {
        private var items: List<NoticeModel> = emptyList()

        fun submit(list: List<NoticeModel>) {
            items = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ItemNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])
        override fun getItemCount() = items.size

        class VH(private val b: ItemNoticeBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(n: NoticeModel) {
                // Null fields become empty text.
                b.tvNoticeTitle.text = n.title.orEmpty()
                b.tvNoticeMessage.text = n.message.orEmpty()
                b.tvNoticeDate.text = n.dateLabel.orEmpty()
            }
        }
    }
}
