/*
 * Hosts the home, bids and profile tabs as fragments that are added once under fixed tags and then
 * only shown or hidden. While the screen is started it listens for market and wallet change
 * events, reloading the home tab or refreshing the balance. On Android 13 and up it asks once for
 * notification permission. Each resume opens the biometric lock screen when the lock is enabled
 * and the gate is locked.
 */
package com.galvobex.app.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.R
import com.galvobex.app.databinding.ActivityMainBinding
import com.galvobex.app.ui.bids.BidsFragment
import com.galvobex.app.ui.home.HomeFragment
import com.galvobex.app.ui.lock.BiometricLockActivity
import com.galvobex.app.ui.profile.ProfileFragment
import com.galvobex.app.util.AppEvents
import com.galvobex.app.util.AppLockGate
import com.galvobex.app.util.WalletBalance
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    private lateinit var b: ActivityMainBinding
    private val prefs get() = GalvoBexApp.instance.prefs
    private lateinit var tabs: List<Fragment>
    private lateinit var homeFragment: HomeFragment
    /**
     * The result is ignored. The flag saved before the launch keeps the prompt from returning,
     * whatever the user picks.
     */
    private val notifPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityMainBinding.inflate(layoutInflater)
        setContentView(b.root)

        // All tabs stay added and are only shown or hidden, so each keeps its state.
        val fm = supportFragmentManager
        val tags = listOf("home", "bids", "profile")
        // After recreation the fragment manager has already restored the added fragments, so they
        // are looked up by tag; adding them again would create duplicates. A missing tag throws.
        tabs = if (savedInstanceState == null) {
            listOf(HomeFragment(), BidsFragment(), ProfileFragment()).also { fs ->
                fm.beginTransaction().apply {
                    // Only the first fragment, home, stays visible after the first commit.
                    fs.forEachIndexed { i, f -> add(R.id.fragmentContainer, f, tags[i]); if (i > 0) hide(f) }
                }.commit()
            }
        } else tags.map { fm.findFragmentByTag(it)!! }
        // Index 0 holds home in both branches, which this cast relies on.
        homeFragment = tabs[0] as HomeFragment

        b.bottomNav.setOnItemSelectedListener { item ->
            val shown = tabs[when (item.itemId) { R.id.navBids -> 1; R.id.navProfile -> 2; else -> 0 }]
            fm.beginTransaction().apply { tabs.forEach { if (it === shown) show(it) else hide(it) } }.commit()
            true
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Runs in a child coroutine because the wallet collect below suspends for as long
                // as the screen is started.
                launch { AppEvents.marketsChanged.collect { homeFragment.reload(true) } }
                AppEvents.walletChanged.collect { WalletBalance.refreshFromApi() }
            }
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33. The prefs flag limits the
        // request to a single attempt, even after a denial.
        if (Build.VERSION.SDK_INT >= 33 && !prefs.notifPermissionAsked &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            prefs.notifPermissionAsked = true
            notifPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onResume() {
        super.onResume()
        // The lock screen reopens this activity once it is passed.
        if (prefs.biometricLockEnabled && AppLockGate.isLocked) {
            startActivity(Intent(this, BiometricLockActivity::class.java))
        }
    }
}
