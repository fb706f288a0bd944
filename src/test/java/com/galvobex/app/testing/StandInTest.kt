package com.galvobex.app.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.R
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.prefs.AppPrefs
import com.galvobex.app.ui.auth.LoginActivity
import com.galvobex.app.util.AppEvents
import com.galvobex.app.util.AppLockGate
import com.galvobex.app.util.WalletBalance
import com.galvobex.stub.BackendStandIn
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Runs each test against a fresh backend stand-in: the app reaches it through AppPrefs.baseUrl, as
 * it reaches a real server. The stand-in's clock is fixed at 10:00 today, when the seeded markets
 * have open sessions (Shillong, Khanapara), a half-open one (Juwai SR) and a closed one (Morning).
 */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {

    protected lateinit var backend: BackendStandIn
    protected val app: GalvoBexApp get() = RuntimeEnvironment.getApplication() as GalvoBexApp
    protected val prefs: AppPrefs get() = app.prefs

    @Before
    fun startStandIn() {
        val zone = ZoneId.systemDefault()
        backend = BackendStandIn(0, Clock.fixed(LocalDate.now().atTime(10, 0).atZone(zone).toInstant(), zone))
        backend.start()
        prefs.baseUrl = "http://localhost:${backend.port}/"
        RetrofitClient.reset()
        WalletBalance.publish("0")
        setLocked(true)
        // Signals an earlier test left unhandled are taken now, as app events outlive a test.
        with(AppEvents) { listOf(marketsChanged, walletChanged, noticeChanged, bidsChanged) }
            .forEach { CoroutineScope(Dispatchers.Unconfined).launch { it.collect {} }.cancel() }
    }

    /** Screens this test started; closed after it, so their listeners don't outlive it. */
    protected val screens = mutableListOf<ActivityController<out Activity>>()

    @After
    fun stopStandIn() {
        screens.asReversed().forEach { it.pause().stop().destroy() }
        backend.stop()
    }

    /** Starts logged in as the seeded user, with a token the stand-in accepts. */
    protected fun logIn(): String {
        val token = backend.tokenFor(MOBILE)
        prefs.saveSession(token, "Demo Player", MOBILE, "₹5,000.00")
        return token
    }

    /** AppLockGate starts locked once per process; tests share one process. */
    protected fun setLocked(locked: Boolean) {
        AppLockGate::class.java.getDeclaredField("isLocked").apply { isAccessible = true }.setBoolean(AppLockGate, locked)
    }

    /** Runs the main looper, letting its clock follow real time, until the stand-in has answered. */
    protected fun waitUntil(what: String, timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Waits until the screen under test has started the next one. */
    protected fun started() = waitUntil("next screen") { shadowOf(app).peekNextStartedActivity() != null }

    /** Fills the login form and taps Login, as the user does. */
    protected fun LoginActivity.submit(mobile: String, password: String) {
        findViewById<EditText>(R.id.etMobile).setText(mobile)
        findViewById<EditText>(R.id.etPassword).setText(password)
        findViewById<View>(R.id.btnLogin).performClick()
    }

    protected fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).also { screens += it }.setup().get()

    /** The next activity the app started, checked to be of the expected screen. */
    protected fun nextScreen(cls: Class<*>): Intent {
        val next = shadowOf(app).nextStartedActivity ?: error("no activity started, expected ${cls.simpleName}")
        if (next.component?.className != cls.name) error("started ${next.component?.className}, expected ${cls.name}")
        return next
    }

    protected fun <T : Activity> follow(cls: Class<T>): T = launch(cls, nextScreen(cls))

    protected fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    companion object {
        const val MOBILE = "9876543210"
        const val PASSWORD = "1234"
    }
}
