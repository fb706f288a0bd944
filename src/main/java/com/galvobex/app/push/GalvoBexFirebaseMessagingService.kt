/*
 * Receives Firebase messages and token refreshes for the app. onMessageReceived picks a title and
 * body from the notification part or the data map and drops pushes that isSattaMatkaPush flags. By
 * the lowercased data "type", it then signals market or wallet listeners through AppEvents and
 * WalletBalance, always signals a notices refresh, and posts a notification. showNotification
 * sends taps to MainActivity or SplashActivity depending on login state and relies on
 * ensureChannel, which keeps exactly one high-importance channel. New tokens go straight to
 * FcmRegistrar.saveAndUpload.
 */
package com.galvobex.app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.galvobex.app.R
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.ui.main.MainActivity
import com.galvobex.app.ui.splash.SplashActivity
import com.galvobex.app.util.AppEvents
import com.galvobex.app.util.WalletBalance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * FCM receiver — shows standard push notification.
 * For wallet pushes, publishes the balance from the payload.
 */
class GalvoBexFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * SupervisorJob keeps one failed wallet update from cancelling the scope, so later pushes can
     * still launch work on the IO dispatcher.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        FcmRegistrar.saveAndUpload(applicationContext, token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Title falls back from the notification title to data "title" and then the app name; the
        // body below falls back through data "body" and data "result" to "New update".
        val title = message.notification?.title
            ?: message.data["title"] ?: getString(R.string.app_name)
        val body = message.notification?.body
            ?: message.data["body"] ?: message.data["result"] ?: "New update"

        // ── Block Satta Matka / non-Teer notifications ─────────────
        // Common Satta Matka keywords and result format signals
        if (isSattaMatkaPush(title, body, message.data)) {
            Log.w("TeerFcmService", "Dropped Satta Matka / non-Teer notification: $title | $body")
            return
        }

        // A missing type becomes an empty string, which matches none of the checks below, so such
        // pushes only refresh notices and show a notification.
        val type = message.data["type"]?.lowercase() ?: ""
        // Live market results → refresh UI instantly
        if (type.contains("result") || type == "market" || type == "game_result") {
            try { AppEvents.notifyMarketsChanged() } catch (_: Exception) {}
        }
        // Wallet / credit push → update balance instantly
        if (isWalletType(type)) {
            handleWalletPush(message.data)
        }
        // Always refresh notices list
        try { AppEvents.notifyNoticeChanged() } catch (_: Exception) {}
        showNotification(title, body, message.data)
    }

    private fun isSattaMatkaPush(title: String, body: String, data: Map<String, String>): Boolean {
        // Data values are joined in, so a keyword in any payload field, not only in the visible
        // text, is enough to drop the push.
        val combined = (title + " " + body + " " + data.values.joinToString(" ")).lowercase()
        // Satta Matka keywords
        val matkaKeywords = listOf(
            "madhur", "kalyan", "milan", "rajdhani", "time bazar",
            "main bazar", "sridevi", "supreme", "bhootnath",
            "final result:", "open result:", "panna", "open panna",
            "close panna", "patti", "jodi"
        )
        if (matkaKeywords.any { combined.contains(it) }) return true
        // Satta Matka result format: XXX-YY or XXX-YY-ZZZ
        val matkaPattern = Regex("""\b\d{3}-\d{1,2}(-\d{3})?\b""")
        // Only flag if it looks like a Matka result AND not a Teer notification likely
        val hasMatkaFormat = matkaPattern.containsMatchIn(body)
        // The number format is checked on the body alone. For example, body "Result 123-45" with
        // no "teer", "fr" or "sr" anywhere in combined returns true, and "123-45-678" also matches
        // through the optional third group.
        if (hasMatkaFormat && !combined.contains("teer") && !combined.contains("fr") && !combined.contains("sr")) return true
        return false
    }

    private fun isWalletType(type: String): Boolean {
        if (type.isBlank()) return false
        // Exact names sit alongside substring checks; for example, "fund_transfer" qualifies
        // through contains("fund"), while "payout" does not.
        return type == "deposit_approved" || type == "wallet_debit" ||
            type == "wallet_credit" || type == "admin_credit" ||
            type == "admin_debit" || type.contains("deposit") ||
            type.contains("wallet") || type.contains("fund")
    }

    private fun handleWalletPush(data: Map<String, String>) {
        try {
            // The first non-null of balance, new_balance and formatted_balance is published as it
            // stands. A blank or absent value skips publishing, but listeners are still notified
            // and walletPushUpdate still launches.
            val bal = data["balance"] ?: data["new_balance"]
                ?: data["formatted_balance"]
            if (!bal.isNullOrBlank()) WalletBalance.publish(bal)
            AppEvents.notifyWalletChanged()
            serviceScope.launch { walletPushUpdate() }
        } catch (_: Exception) { /* silent */ }
    }

    /** The pushed balance may lag behind; the server's own figure replaces it. */
    private suspend fun walletPushUpdate() = WalletBalance.refreshFromApi()

    private fun showNotification(title: String, body: String, data: Map<String, String>) {
        ensureChannel(this)
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The builder's sound only applies below Android O; on newer versions the channel's sound
        // is used.
        val soundUri = Uri.parse("android.resource://${packageName}/${R.raw.galvobex_sound}")
        val dest = if (GalvoBexApp.instance.prefs.isLoggedIn) {
            MainActivity::class.java
        } else {
            SplashActivity::class.java
        }
        val open = Intent(this, dest).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = Intent.ACTION_MAIN
            putExtra("from_notification", true)
            // Every data entry is copied as a string extra, so the opened activity can read the
            // push payload alongside from_notification.
            data.forEach { (k, v) -> putExtra(k, v) }
        }
        // The request code is the current time taken modulo Int.MAX_VALUE, which fits in an Int.
        // Differing codes keep each notification's PendingIntent separate, because extras alone do
        // not distinguish them and FLAG_UPDATE_CURRENT would otherwise overwrite earlier extras.
        val pi = PendingIntent.getActivity(
            this,
            (System.currentTimeMillis() % Int.MAX_VALUE).toInt(),
            open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notif = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_bell)
            .setColor(Color.parseColor("#063F45"))
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSound(soundUri)
            .setVibrate(longArrayOf(0, 400, 200, 400))
            .setContentIntent(pi)
            .setOnlyAlertOnce(false)
            .build()
        // A time-based id makes each push its own notification instead of replacing the previous
        // one.
        nm.notify((System.currentTimeMillis() % Int.MAX_VALUE).toInt(), notif)
    }

    companion object {
        const val CHANNEL_ID = "galvobex_alerts"
        fun ensureChannel(context: Context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val nm = context.getSystemService(NotificationManager::class.java) ?: return
            // Delete every channel other than the current one
            try {
                // Removes every other channel of this app, so only CHANNEL_ID appears in system
                // settings; failures are ignored.
                nm.notificationChannels?.forEach { ch ->
                    if (ch.id != CHANNEL_ID) nm.deleteNotificationChannel(ch.id)
                }
            } catch (_: Exception) {}
            // An existing channel is left untouched. Android fixes a channel's sound, importance
            // and vibration once it is created, so the settings below only apply when the channel
            // is first made.
            if (nm.getNotificationChannel(CHANNEL_ID) != null) return
            val soundUri = Uri.parse("android.resource://${context.packageName}/${R.raw.galvobex_sound}")
            val attrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Teer Online Alerts", NotificationManager.IMPORTANCE_HIGH).apply {
                    description = "Game results, deposits & important updates"
                    enableVibration(true)
                    vibrationPattern = longArrayOf(0, 400, 200, 400)
                    enableLights(true)
                    lightColor = Color.parseColor("#063F45")
                    setShowBadge(true)
                    setSound(soundUri, attrs)
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }
            )
        }
    }
}
