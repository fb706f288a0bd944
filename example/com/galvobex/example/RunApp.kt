/*
 * The app's start command (see README): runs the app the way its host runs it here. Robolectric
 * is the device; this class does the host's part and no more: it starts the backend stand-in from
 * stubs/ on a free local port, points AppPrefs.baseUrl at it (the debug build honours a localhost
 * override set after the application has started), launches the launcher activity, types the
 * seeded login as a user would and prints what the main screens show.
 */
package com.galvobex.example

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.R
import com.galvobex.app.ui.auth.LoginActivity
import com.galvobex.app.ui.main.MainActivity
import com.galvobex.app.ui.splash.SplashActivity
import com.galvobex.stub.BackendStandIn
import java.time.Duration
import java.util.logging.Level
import java.util.logging.Logger
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RunApp {

    private val app get() = RuntimeEnvironment.getApplication() as GalvoBexApp

    /** Held so the quieter level stays: the request log would bury the walk-through. */
    private val httpLog = Logger.getLogger("okhttp3.OkHttpClient")

    @Test
    fun run() {
        httpLog.level = Level.WARNING
        val backend = BackendStandIn(0).apply { start() }
        app.prefs.baseUrl = "http://localhost:${backend.port}/"
        println("\n== Backend stand-in at ${app.prefs.baseUrl}")

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val login = Robolectric.buildActivity(LoginActivity::class.java, next(LoginActivity::class.java)).setup().get()
        println("== Splash routed to the login screen; logging in as 9876543210")
        login.findViewById<EditText>(R.id.etMobile)!!.setText("9876543210")
        login.findViewById<EditText>(R.id.etPassword)!!.setText("1234")
        login.findViewById<View>(R.id.btnLogin)!!.performClick()

        val main = Robolectric.buildActivity(MainActivity::class.java, next(MainActivity::class.java)).setup().get()
        val markets = main.findViewById<LinearLayout>(R.id.marketsList)!!
        run { markets.childCount > 0 }
        println("== Home  balance ${main.text(R.id.tvBalance)}  notice: ${main.text(R.id.tvNotice)}")
        for (i in 0 until markets.childCount) {
            val card = markets.getChildAt(i)
            println("   ${card.text(R.id.tvMarketName)}: ${card.text(R.id.tvFrTitle)} ${card.text(R.id.tvFrResult)}, " +
                "${card.text(R.id.tvSrTitle)} ${card.text(R.id.tvSrResult)}  - ${card.text(R.id.tvMarketPrompt)}")
        }
        main.findViewById<View>(R.id.navProfile)!!.performClick()
        run { main.text(R.id.tvUserId).startsWith("ID: GX") }
        println("== Profile  ${main.text(R.id.tvName)}  ${main.text(R.id.tvMobile)}  ${main.text(R.id.tvUserId)}  " +
            "balance ${main.text(R.id.tvBal)}  ${main.text(R.id.tvLevel)}")
        backend.stop()
    }

    /** Lets the main looper and the real HTTP calls run until the screen shows what is asked. */
    private fun run(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun next(screen: Class<*>): Intent {
        var intent: Intent? = null
        run { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == screen.name }?.also { intent = it } != null }
        return intent ?: error("${screen.simpleName} did not open")
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()
    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()
}
