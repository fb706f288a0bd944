/*
 * Feeds data messages to the app's messaging service and checks what it posts: the single
 * notification channel, the title and the screen a tap opens. It also checks the app events and
 * the wallet figure that each message type publishes. Notifications are read from the Robolectric
 * shadow of NotificationManager. Emissions are counted by collectors on an unconfined scope that
 * is cancelled after each test.
 */
package com.galvobex.app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import com.galvobex.app.testing.StandInTest
import com.galvobex.app.ui.main.MainActivity
import com.galvobex.app.ui.splash.SplashActivity
import com.galvobex.app.util.AppEvents
import com.galvobex.app.util.WalletBalance
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : StandInTest() {

    private val nm get() = app.getSystemService(NotificationManager::class.java)
    /**
     * Built lazily, so the service is created on first use, after StandInTest's setup has run.
     */
    private val service by lazy { Robolectric.buildService(GalvoBexFirebaseMessagingService::class.java).create().get() }
    /**
     * Unconfined collectors run as soon as an event is emitted, so the counts are current by the
     * time push returns.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun stopCollecting() = scope.cancel()

    /** Delivers a data push as FCM does; returns the notification it posted, if any. */
    private fun push(vararg data: Pair<String, String>): Notification? {
        // Clearing first means a single notification can only come from this message. A null
        // result means none was posted, or more than one.
        nm.cancelAll()
        service.onMessageReceived(RemoteMessage.Builder("x@fcm.googleapis.com").setData(mapOf(*data)).build())
        return shadowOf(nm).allNotifications.singleOrNull()
    }

    private fun Notification.opens(): Intent = shadowOf(contentIntent).savedIntent

    @Test
    fun resultPushNotifiesOnTheOneChannelAndOpensTheApp() {
        logIn()
        // This channel exists before the push, and the check below expects only galvobex_alerts to
        // remain afterwards.
        nm.createNotificationChannel(NotificationChannel("old_alerts", "Old", NotificationManager.IMPORTANCE_LOW))
        var markets = 0
        scope.launch { AppEvents.marketsChanged.collect { markets++ } }

        val n = push("type" to "result", "title" to "Shillong Teer", "body" to "FR result 45")!!
        assertEquals(1, markets)
        assertEquals("galvobex_alerts", n.channelId)
        assertEquals(listOf("galvobex_alerts"), nm.notificationChannels.map { it.id })
        assertEquals("Shillong Teer", n.extras.getString(Notification.EXTRA_TITLE))
        val open = n.opens()
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals(listOf("result", "FR result 45"), listOf(open.getStringExtra("type"), open.getStringExtra("body")))

        // Without a session the same push opens the splash screen instead. The last two messages
        // post nothing: one has a different title and the other has no type.
        prefs.clearSession()
        assertEquals(SplashActivity::class.java.name, push("type" to "result", "body" to "SR 12")!!.opens().component!!.className)
        assertNull(push("type" to "result", "title" to "Kalyan Night", "body" to "Open 45"))
        assertNull(push("title" to "Daily update", "body" to "Result 123-45"))
    }

    @Test
    fun walletPushPublishesItsBalanceThenTheServers() {
        logIn()
        var wallet = 0
        scope.launch { AppEvents.walletChanged.collect { wallet++ } }
        // Holding the stand-in keeps the refresh waiting until the pushed figure is checked.
        synchronized(backend) {
            // While this thread holds the backend's lock, the balance refresh cannot be answered,
            // so the pushed 6500 is what gets published. After the lock is released, the backend's
            // 7000 replaces it.
            backend.users[0].balance = 7000.0
            push("type" to "wallet_credit", "title" to "Wallet", "body" to "Credited", "balance" to "6500")!!
            assertEquals("₹6,500.00", WalletBalance.balance.value)
            assertEquals(1, wallet)
        }
        waitUntil("balance from the stand-in") { WalletBalance.balance.value == "₹7,000.00" }
    }

    @Test
    fun newTokenIsCachedAndUploaded() {
        logIn()
        service.onNewToken("tok-abc")
        // The token is stored under fcm_token_cached in the galvobex_fcm preferences straight
        // away. It is also uploaded exactly once for the logged-in mobile.
        assertEquals("tok-abc", app.getSharedPreferences("galvobex_fcm", 0).getString("fcm_token_cached", null))
        waitUntil("token upload") { synchronized(backend) { backend.fcmTokens[MOBILE] == listOf("tok-abc") } }
    }
}
