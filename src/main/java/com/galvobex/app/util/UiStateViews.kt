/*
 * Fills the shared state panels (view_state_skeleton / _empty / _error) that lists include. Which
 * names the panel a screen shows; each screen toggles the panels itself. bindHttpError words the
 * failure from the exception or the HTTP code, and prefers the server's own message.
 */
package com.galvobex.app.util

import android.view.View
import androidx.core.view.isVisible
import com.galvobex.app.databinding.ViewStateEmptyBinding
import com.galvobex.app.databinding.ViewStateErrorBinding
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.Response

object UiStateViews {

    enum class Which { SKELETON, EMPTY, ERROR, CONTENT }

    fun bindError(root: View, onRetry: () -> Unit) {
        ViewStateErrorBinding.bind(root).btnStateRetry.setOnClickListener { onRetry() }
    }

    /** The action button shows only when both a label and an action are given. */
    fun bindEmpty(root: View, title: String, body: String, ctaLabel: String?, onCta: (() -> Unit)?, icon: String) {
        val b = ViewStateEmptyBinding.bind(root)
        b.tvStateEmptyIcon.text = icon
        b.tvStateEmptyTitle.text = title
        b.tvStateEmptyBody.text = body
        b.btnStateEmptyAction.isVisible = ctaLabel != null && onCta != null
        b.btnStateEmptyAction.text = ctaLabel
        b.btnStateEmptyAction.setOnClickListener { onCta?.invoke() }
    }

    fun bindHttpError(
        root: View,
        res: Response<*>? = null,
        message: String? = null,
        throwable: Throwable? = null,
        onRetry: () -> Unit,
    ) {
        val b = ViewStateErrorBinding.bind(root)
        val (title, body) = when {
            throwable is UnknownHostException || throwable is ConnectException ->
                "No internet connection" to "Check your connection and try again."
            throwable is SocketTimeoutException ->
                "Connection timed out" to "The server took too long to answer. Please try again."
            throwable is IOException -> "Network error" to "Something went wrong with the connection."
            throwable != null -> "Something went wrong" to "Please try again."
            res == null -> "Something went wrong" to "Please try again."
            res.code() == 401 || res.code() == 403 -> "Session problem" to "Please log in again."
            res.code() == 404 -> "Not found" to "This information is not available."
            res.code() == 429 -> "Too many requests" to "Please wait a moment and try again."
            res.code() >= 500 -> "Server error" to "Our server is having trouble (${res.code()}). Please try again."
            else -> "Request failed" to "The server refused the request (${res.code()})."
        }
        b.tvStateErrorTitle.text = title
        b.tvStateErrorBody.text = message?.takeIf { it.isNotBlank() } ?: body
        b.btnStateRetry.setOnClickListener { onRetry() }
    }
}
