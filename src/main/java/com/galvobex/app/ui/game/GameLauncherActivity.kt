/*
 * Opens a web game. It asks the API for the URL that belongs to a game key from the intent, loads
 * that URL in a WebView, and shows an error panel with retry and close when no URL comes back or
 * the request fails. The companion's launch helper builds the intent with the key and title extras
 * that onCreate reads. The progress bar stays up until a page finishes loading or an error is
 * shown.
 */
package com.galvobex.app.ui.game

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.databinding.ActivityGameLauncherBinding
import kotlinx.coroutines.launch

class GameLauncherActivity : AppCompatActivity() {

    companion object {
        /**
         * Sets the "key" and "title" extras that onCreate reads. A missing extra becomes an empty
         * string there.
         */
        fun launch(context: Context, key: String, title: String) {
            context.startActivity(
                Intent(context, GameLauncherActivity::class.java)
                    .putExtra("key", key)
                    .putExtra("title", title)
            )
        }
    }

    private lateinit var b: ActivityGameLauncherBinding
    private var key = ""
    private var gameTitle = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityGameLauncherBinding.inflate(layoutInflater)
        setContentView(b.root)

        // An empty key is still sent to the API, and the response decides the outcome.
        key = intent.getStringExtra("key").orEmpty()
        gameTitle = intent.getStringExtra("title").orEmpty()

        // The games are web apps that need scripts and local storage.
        b.webView.settings.javaScriptEnabled = true
        b.webView.settings.domStorageEnabled = true
        b.webView.webViewClient = object : WebViewClient() {
            // Hides progress for every finished page, including pages the game navigates to later.
            override fun onPageFinished(view: WebView?, url: String?) {
                b.progressBar.visibility = View.GONE
            }
        }
        b.btnRetryGame.setOnClickListener { load() }
        b.btnCloseError.setOnClickListener { finish() }
        load()
    }

    private fun load() {
        // Retry returns to the loading state and hides the error panel before asking again.
        b.progressBar.visibility = View.VISIBLE
        b.layoutError.visibility = View.GONE
        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(GalvoBexApp.instance.prefs).gameUrl(key)
                val url = res.body()?.data?.url
                // A successful response without a non-blank URL still counts as an error. The
                // server's message is used when it is present.
                if (res.isSuccessful && res.body()?.success == true && !url.isNullOrBlank()) {
                    b.webView.loadUrl(url)
                } else {
                    showError(res.body()?.message?.takeIf { it.isNotBlank() } ?: "Game not available")
                }
            } catch (_: Exception) {
                showError("Network error. Check your connection.")
            }
        }
    }

    private fun showError(message: String) {
        b.progressBar.visibility = View.GONE
        // An empty title leaves the heading as just "unavailable" after a leading space.
        b.tvErrorTitle.text = "$gameTitle unavailable"
        b.tvErrorMessage.text = message
        b.layoutError.visibility = View.VISIBLE
    }

    /** Back steps through the game's own pages before leaving it. */
    @Suppress("OverridingDeprecatedMember")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (b.webView.canGoBack()) b.webView.goBack() else finish()
    }

    override fun onDestroy() {
        // Releases the WebView's page and resources when the screen is destroyed.
        b.webView.destroy()
        super.onDestroy()
    }
}
