package com.galvobex.app.ui.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import com.galvobex.app.databinding.BottomSheetSupportBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Shows a banner link no installed app could open, so the user can copy it. */
class BottomSheetSupport() : BottomSheetDialogFragment() {

    // Kept in arguments so the sheet survives recreation through the no-arg constructor.
    constructor(title: String, url: String) : this() {
        arguments = bundleOf("title" to title, "url" to url)
    }

    override fun onCreateView(inf: LayoutInflater, c: ViewGroup?, s: Bundle?) =
        BottomSheetSupportBinding.inflate(inf, c, false).also { b ->
            val url = arguments?.getString("url").orEmpty()
            b.tvSheetTitle.text = arguments?.getString("title")
            b.tvSheetLink.text = url
            b.btnCopyLink.setOnClickListener {
                val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("link", url))
                Toast.makeText(requireContext(), "Link copied", Toast.LENGTH_SHORT).show()
            }
        }.root
}
