package com.galvobex.app.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvobex.app.R
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.testing.StandInTest
import com.galvobex.app.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Clock
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before

/** The logged-in user's main screen, its tabs, and bets placed on the stand-in beforehand. */
abstract class MainScreen : StandInTest() {
    lateinit var main: MainActivity

    /** A returning user: the one-time notification permission request is behind them. */
    @Before
    fun signIn() {
        logIn()
        prefs.notifPermissionAsked = true
    }

    fun open(tab: Int = R.id.navHome) {
        main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = tab
    }

    /** A view inside one tab ("home", "bids", "profile"): the tabs reuse ids. */
    fun <T : View> v(tab: String, id: Int): T =
        main.supportFragmentManager.findFragmentByTag(tab)!!.requireView().findViewById(id)

    fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** Row i as the list's adapter draws it, laid out or not. */
    @Suppress("UNCHECKED_CAST")
    fun row(rv: RecyclerView, i: Int): View {
        val a = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return a.createViewHolder(rv, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView
    }

    /** ₹10 Play Guti bets through the app's own API call, as the play screens send them. */
    fun bet(game: Int, betOn: String, vararg numbers: String) = assertTrue(runBlocking {
        RetrofitClient.api(prefs).placeBetsMultiple(game, 101,
            numbers.joinToString(",", "[", "]") { """{"number":"$it","amount":10,"bet_on":"$betOn"}""" })
    }.body()!!.success)

    /** Juwai SR (draws 11:30): its result is fixed per day, so it is read at 12:00 ahead of time. */
    fun juwaiSr(): String {
        val now = backend.clock
        backend.clock = Clock.offset(now, Duration.ofHours(2))
        return backend.result(3, backend.today(), "close")!!.also { backend.clock = now }
    }

    fun at12() { backend.clock = Clock.offset(backend.clock, Duration.ofHours(2)) }
}
