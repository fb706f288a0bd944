/*
 * Hosts a payment page in a WebView for one deposit order and watches the server until that order
 * is paid. A caller builds the launch intent with createIntent. onCreate reads those extras, wires
 * the UI and WebView clients, starts a background status poll and then loads the page. Navigations
 * to UPI or wallet app schemes are sent to a chooser of matching apps, while the page's other
 * links load in place. Status comes from the repeating poll and from one-off checks on resume or
 * on a success-looking URL, and all of them lead to onPaymentSuccess, which uses isPaymentApproved
 * so the success panel and the timed OK result happen only once.
 */
package com.galvobex.app.ui.wallet

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.databinding.ActivityPaymentWebviewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PaymentWebViewActivity : AppCompatActivity() {

    /**
     * Bound in onCreate before any other member is used. onDestroy also relies on it, which still
     * holds when onCreate finishes early for a blank URL, because binding happens first.
     */
    private lateinit var b: ActivityPaymentWebviewBinding
    private var orderId: String = ""
    private var paymentUrl: String = ""
    private var amount: Double = 0.0
    private var formattedAmount: String = ""
    /**
     * Set once by onPaymentSuccess and never cleared. The poll loop, one-off checks, back handling
     * and onResume all read it so they stop acting after approval.
     */
    private var isPaymentApproved: Boolean = false
    /**
     * Only the repeating poll is tracked here. One-off checks and the auto-close delay are
     * launched untracked in lifecycleScope and end with it.
     */
    private var pollingJob: Job? = null

    companion object {
        /**
         * Keys shared by createIntent and onCreate, so the two must change together.
         */
        private const val EXTRA_ORDER_ID = "extra_order_id"
        private const val EXTRA_PAYMENT_URL = "extra_payment_url"
        private const val EXTRA_AMOUNT = "extra_amount"
        private const val EXTRA_FORMATTED_AMOUNT = "extra_formatted_amount"

        /**
         * Packs the four values as extras. amount travels as a Double, and formattedAmount is
         * display text that onCreate replaces with a two-decimal rendering of amount when it is
         * blank.
         */
        fun createIntent(
            context: Context,
            orderId: String,
            paymentUrl: String,
            amount: Double,
            formattedAmount: String
        ): Intent {
            return Intent(context, PaymentWebViewActivity::class.java).apply {
                putExtra(EXTRA_ORDER_ID, orderId)
                putExtra(EXTRA_PAYMENT_URL, paymentUrl)
                putExtra(EXTRA_AMOUNT, amount)
                putExtra(EXTRA_FORMATTED_AMOUNT, formattedAmount)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityPaymentWebviewBinding.inflate(layoutInflater)
        setContentView(b.root)

        // Retrieve extras
        orderId = intent.getStringExtra(EXTRA_ORDER_ID) ?: ""
        paymentUrl = intent.getStringExtra(EXTRA_PAYMENT_URL) ?: ""
        amount = intent.getDoubleExtra(EXTRA_AMOUNT, 0.0)
        // Example: an absent or blank display extra with amount 150.5 gives "150.50", which
        // setupUI shows as "₹150.50".
        formattedAmount = (intent.getStringExtra(EXTRA_FORMATTED_AMOUNT) ?: "").ifBlank { String.format("%.2f", amount) }

        // A missing URL ends the screen before any setup, so no poll or WebView client is started.
        // A blank orderId, by contrast, is allowed and only disables the status checks.
        if (paymentUrl.isBlank()) {
            Toast.makeText(this, "Invalid payment link", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Clients are attached before loadUrl so the first page's progress and link handling go
        // through them. Polling starts here, but its first request waits out the initial delay.
        setupUI()
        setupWebView()
        startStatusPolling()

        // Initial load
        b.wvPayment.loadUrl(paymentUrl)
    }

    private fun setupUI() {
        b.tvHeaderTitle.text = "Online Deposit"
        b.tvHeaderSubtitle.text = "Order: $orderId · ₹$formattedAmount"
        b.tvSuccessAmount.text = "₹$formattedAmount"

        // Close goes through the same approval check and exit confirmation as back at the start of
        // the page history.
        b.btnClose.setOnClickListener {
            handleBackPress()
        }

        // Done returns RESULT_OK with the order and the launch amount, unlike the auto-close path,
        // which prefers the server-confirmed amount.
        b.btnDone.setOnClickListener {
            val resultIntent = Intent().apply {
                putExtra("order_id", orderId)
                putExtra("amount", amount)
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webSettings: WebSettings = b.wvPayment.settings
        // Script and DOM storage are enabled for the payment page. Wide viewport with overview
        // mode fits the page to the screen width, and zoom works by gesture with the on-screen
        // buttons hidden.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false

        // Do not load HTTP subresources inside HTTPS pages
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        b.wvPayment.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress below 100 shows and updates the bar, and reaching 100 hides it.
                // onPageFinished hides it as well.
                if (newProgress < 100) {
                    b.pbWebProgress.visibility = View.VISIBLE
                    b.pbWebProgress.progress = newProgress
                } else {
                    b.pbWebProgress.visibility = View.GONE
                }
            }
        }

        b.wvPayment.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                b.pbWebProgress.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                b.pbWebProgress.visibility = View.GONE
                // The full-screen initial loading panel is hidden when the first page finishes and
                // is never shown again.
                b.panelInitialLoading.visibility = View.GONE
            }

            // Both overloads lead into handleUrl. A null URL returns false, so the WebView
            // proceeds with its default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val urlStr = request?.url?.toString() ?: return false
                return handleUrl(urlStr)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val urlStr = url ?: return false
                return handleUrl(urlStr)
            }
        }
    }

    private fun handleUrl(url: String): Boolean {
        // Scheme checks use a lowercase copy, while the original string is passed on so query
        // values keep their case.
        val lowerUrl = url.lowercase()

        // Catch UPI intents
        // Includes upi://, paytmmp://, phonepe://, tez://, gpay://, bhim://, intent://
        if (lowerUrl.startsWith("upi://") ||
            lowerUrl.startsWith("paytmmp://") ||
            lowerUrl.startsWith("phonepe://") ||
            lowerUrl.startsWith("tez://") ||
            lowerUrl.startsWith("gpay://") ||
            lowerUrl.startsWith("bhim://") ||
            lowerUrl.startsWith("intent://")
        ) {
            // Returning true stops the WebView from loading a scheme it cannot render, and the
            // page stays where it was.
            launchUpiChooser(url)
            return true // Handled
        }

        // Check for common success return URL patterns
        if (lowerUrl.contains("payment_status.php") || lowerUrl.contains("deposit_success")) {
            // Re-verify status on server right away
            triggerSingleStatusCheck()
            // A success-looking return page still loads normally. The server check runs alongside
            // it, and only that check can mark the payment approved.
            return false // Continue loading inside WebView
        }

        return false // Let WebView load it normally
    }

    /**
     * Coming back from a UPI app lands here, so a payment finished outside the WebView is caught
     * without waiting for the next poll tick.
     */
    override fun onResume() {
        super.onResume()
        // Perform immediate status sweep when user returns to this web activity
        if (!isPaymentApproved && orderId.isNotBlank()) {
            triggerSingleStatusCheck()
        }
    }

    private fun launchUpiChooser(rawUrl: String) {
        try {
            val parsedUri = if (rawUrl.lowercase().startsWith("intent://")) {
                val intent = Intent.parseUri(rawUrl, Intent.URI_INTENT_SCHEME)
                intent.data ?: Uri.parse(rawUrl)
            } else {
                Uri.parse(rawUrl)
            }

            val baseIntent = Intent(Intent.ACTION_VIEW, parsedUri)
            val pm = packageManager

            // Query apps that can handle this URI
            val resolveList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.queryIntentActivities(baseIntent, PackageManager.ResolveInfoFlags.of(0L))
            } else {
                @Suppress("DEPRECATION")
                pm.queryIntentActivities(baseIntent, 0)
            }

            // Filter out custom browsers and irrelevant apps to ensure we start correct UPI apps
            val allowedPackages = setOf(
                "com.google.android.apps.nbu.paisa.user",
                "net.one97.paytm",
                "com.phonepe.app",
                "in.org.npci.upiapp",
                "com.dreamplug.androidapp",
                "in.amazon.mShop.android.shopping",
                "com.whatsapp",
                "com.axis.mobile",
                "com.msf.kbank.mobile",
                "com.icicibank.pockets",
                "com.csam.icici.bank.imobile",
                "com.sbi.upi",
                "com.barodampay",
                "com.canarabank.mobility"
            )

            // Each accepted app gets its own VIEW intent pinned with setPackage, so the chooser
            // offers only those apps rather than every handler of the URI.
            val targetedIntents = ArrayList<Intent>()
            for (resolveInfo in resolveList) {
                // Entries without activity info are skipped, as is this app itself. A package
                // passes when it is in the set or its name contains one of the listed fragments,
                // so substring matches also admit packages outside the set.
                val packageName = resolveInfo.activityInfo?.packageName ?: continue
                // Skip our own app package
                if (packageName == this.packageName) continue

                // Check if it matches whitelist or looks like a UPI app package prefix
                val isAllowed = allowedPackages.contains(packageName) ||
                        packageName.contains("phonepe") ||
                        packageName.contains("paytm") ||
                        packageName.contains("bhim") ||
                        packageName.contains("gpay") ||
                        packageName.contains("cred")

                if (isAllowed) {
                    val targetIntent = Intent(Intent.ACTION_VIEW, parsedUri).apply {
                        setPackage(packageName)
                    }
                    targetedIntents.add(targetIntent)
                }
            }

            // The first targeted intent becomes the chooser's main target and the rest go in
            // EXTRA_INITIAL_INTENTS. With three matches, one is passed to createChooser and two go
            // in as initial intents; with one match, no extra is added.
            if (targetedIntents.isNotEmpty()) {
                // Launch chooser dialog
                val chooserIntent = Intent.createChooser(
                    targetedIntents.removeAt(0),
                    "Pay via UPI App"
                )
                if (targetedIntents.isNotEmpty()) {
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toTypedArray())
                }
                startActivity(chooserIntent)
            } else {
                // If no targeted app exists, let user know
                Toast.makeText(
                    this,
                    "No UPI payment app (Google Pay, PhonePe, Paytm, BHIM) found on this device",
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            // Any failure here, such as a malformed intent URI or a failed startActivity, ends in
            // this message rather than a crash, and the WebView keeps its current page.
            Toast.makeText(
                this,
                "Could not launch UPI app. Please pay via QR code or installed UPI app.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun startStatusPolling() {
        // Without an order id there is nothing to query, so no poll runs. Calling again cancels
        // any earlier loop first, which keeps a single poller.
        if (orderId.isBlank()) return
        pollingJob?.cancel()
        pollingJob = lifecycleScope.launch {
            // The delay comes before each request, so the first check is about 2.5 seconds after
            // start. The loop ends on cancellation, on approval from any path, or at the breaks
            // below.
            while (isActive && !isPaymentApproved) {
                delay(2500) // Poll every 2.5 seconds
                try {
                    val api = RetrofitClient.api(GalvoBexApp.instance.prefs)
                    val response = api.depositCheckStatus(orderId)
                    val status = response.body()?.data

                    // Unsuccessful responses, a false success flag or missing data fall through,
                    // and the loop tries again after the next delay.
                    if (response.isSuccessful && response.body()?.success == true && status != null) {
                        // Payment counts as done when isPaid is set or the status text is approved
                        // or completed, ignoring case.
                        if (status.isPaid || status.status.equals("approved", ignoreCase = true) ||
                            status.status.equals("completed", ignoreCase = true)) {
                            onPaymentSuccess(status.amount)
                            // Break exits at once. The loop condition would also stop it, since
                            // onPaymentSuccess has set the flag and cancelled this job.
                            break
                        } else if (status.isExpired || status.status.equals("failed", ignoreCase = true)) {
                            // Payment failed or order is terminated
                            Toast.makeText(
                                this@PaymentWebViewActivity,
                                "Payment session expired or cancelled",
                                Toast.LENGTH_SHORT
                            ).show()
                            // Expired or failed orders end polling with only a toast. The screen
                            // stays open, and later resume checks can still approve the order.
                            break
                        }
                    }
                } catch (e: Exception) {
                    // Silent retry
                }
            }
        }
    }

    /**
     * One request with no retry. Unlike the poll, it reacts only to a paid status and ignores
     * expired or failed results.
     */
    private fun triggerSingleStatusCheck() {
        if (orderId.isBlank() || isPaymentApproved) return
        // Checks may overlap with each other and with the poll. lifecycleScope runs them on the
        // main thread, so the guard in onPaymentSuccess sees each result in turn and only the
        // first approval acts.
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(GalvoBexApp.instance.prefs)
                val response = api.depositCheckStatus(orderId)
                if (response.isSuccessful && response.body()?.success == true) {
                    val status = response.body()?.data
                    status?.let {
                        if (it.isPaid || it.status.equals("approved", ignoreCase = true) ||
                            it.status.equals("completed", ignoreCase = true)) {
                            onPaymentSuccess(it.amount)
                        }
                    }
                }
            } catch (e: Exception) {
                // silent check failure
            }
        }
    }

    private fun onPaymentSuccess(confirmedAmount: Double) {
        // This guard makes repeated approvals from the poll and the one-off checks a no-op.
        if (isPaymentApproved) return
        isPaymentApproved = true
        pollingJob?.cancel()

        // Update amount shown in UI to match confirmed amount if valid
        if (confirmedAmount > 0) {
            b.tvSuccessAmount.text = String.format("₹%.2f", confirmedAmount)
        }

        // Show success panel
        b.panelSuccess.visibility = View.VISIBLE

        // Auto-close after 3 seconds
        lifecycleScope.launch {
            delay(3000)
            // The delayed close is skipped if the activity is already finishing, for instance
            // after Done or back was pressed during the three seconds.
            if (!isFinishing) {
                val resultIntent = Intent().apply {
                    putExtra("order_id", orderId)
                    putExtra("amount", if (confirmedAmount > 0) confirmedAmount else amount)
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    private fun handleBackPress() {
        // After approval this returns RESULT_OK without the order and amount extras. Otherwise the
        // dialog's Exit button finishes without setting a result, so the caller gets the default
        // cancelled result.
        if (isPaymentApproved) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }

        // Ask for confirmation before leaving
        AlertDialog.Builder(this)
            .setTitle("Exit Payment?")
            .setMessage("If you have already paid, points will be credited automatically. Are you sure you want to exit?")
            .setPositiveButton("Wait") { dialog, _ -> dialog.dismiss() }
            .setNegativeButton("Exit") { _, _ -> finish() }
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Once the success panel is showing, back skips web history and the dialog and returns
        // RESULT_OK. Otherwise back walks the page history first and only asks to exit at its
        // start.
        if (b.panelSuccess.visibility == View.VISIBLE) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }

        if (b.wvPayment.canGoBack()) {
            b.wvPayment.goBack()
        } else {
            handleBackPress()
        }
    }

    /**
     * The poll is cancelled explicitly, and the WebView is stopped and destroyed before
     * super.onDestroy runs.
     */
    override fun onDestroy() {
        pollingJob?.cancel()
        b.wvPayment.stopLoading()
        b.wvPayment.destroy()
        super.onDestroy()
    }
}
