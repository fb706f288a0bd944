/*
 * The profile tab shows the stored name and mobile, the live wallet balance and stats from the
 * server. Its tiles open account screens, toggle the biometric app lock or log out. The binding
 * exists only between onCreateView and onDestroyView, so late callbacks go through the nullable
 * field. Stats are fetched again on every resume, while the balance text follows a shared flow
 * that other screens also publish to.
 */
package com.galvobex.app.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.R
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.prefs.AppPrefs
import com.galvobex.app.databinding.FragmentProfileBinding
import com.galvobex.app.databinding.ItemWalletTileBinding
import com.galvobex.app.ui.account.BankDetailsActivity
import com.galvobex.app.ui.account.ForgotPasswordActivity
import com.galvobex.app.ui.auth.LoginActivity
import com.galvobex.app.ui.content.NoticeActivity
import com.galvobex.app.ui.system.AppUpdateActivity
import com.galvobex.app.util.AppLockGate
import com.galvobex.app.util.BiometricHelper
import com.galvobex.app.util.WalletBalance
import java.util.Locale
import kotlinx.coroutines.launch

class ProfileFragment : Fragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws outside the view's lifetime, so asynchronous code reads _binding directly.
     */
    private val binding get() = _binding!!
    private val prefs: AppPrefs get() = GalvoBexApp.instance.prefs

    override fun onCreateView(inf: LayoutInflater, c: ViewGroup?, s: Bundle?) =
        FragmentProfileBinding.inflate(inf, c, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val name = prefs.userName.orEmpty()
        binding.tvName.text = name
        binding.tvMobile.text = prefs.userMobile.orEmpty()
        // Takes the first non-space character, uppercased, so " player" shows "P". A blank stored
        // name shows "U".
        binding.tvAvatar.text = name.trim().firstOrNull()?.uppercase() ?: "U"

        tile(binding.tileNotif, "Notifications", "Notices and announcements") { open(NoticeActivity::class.java) }
        tile(binding.tileBank, "Bank details", "Account for withdrawals") { open(BankDetailsActivity::class.java) }
        tile(binding.tileMpin, "Change MPIN / password", "Reset through the admin") { open(ForgotPasswordActivity::class.java) }
        // Empty because showLockState fills this subtitle with On or Off right after.
        tile(binding.tileAppLock, "App lock", "") { toggleAppLock() }
        tile(binding.tileAppUpdate, "App update", "Check for a new version") { open(AppUpdateActivity::class.java) }
        tile(binding.tileLogout, "Log out", "Sign out of this device") { confirmLogout() }
        // Hidden, and no click action is set for it.
        binding.tileEdit.root.visibility = View.GONE
        showLockState()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Goes through the nullable binding in case a value arrives after the view is
                // gone.
                WalletBalance.balance.collect { _binding?.tvBal?.text = it }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on each resume refreshes the stats after the user returns from another screen.
        load()
    }

    private fun load() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(prefs).profile()
                val d = res.body()?.data
                // A failed or empty response returns silently and leaves the figures already
                // shown.
                if (!res.isSuccessful || res.body()?.success != true || d == null) return@launch
                // The view may be gone by the time the answer arrives.
                val b = _binding ?: return@launch
                b.tvUserId.text = "ID: ${d.userId.orEmpty()}"
                b.tvSpend.text = rupees(d.totalSpent)
                b.tvWon.text = rupees(d.totalWon)
                b.tvLevel.text = "Level ${d.level}"
                // With level 3 and toNextLevel 1500.0 this reads "₹1,500 to Level 4".
                b.tvToGo.text = "${rupees(d.toNextLevel)} to Level ${d.level + 1}"
                // levelProgress is set as it comes, so its scale has to match the progress bar's
                // max.
                b.progressLevel.progress = d.levelProgress
                d.formattedBalance?.let { WalletBalance.publish(it) }
            } catch (_: Exception) {
                // Keeps the figures already shown.
            }
        }
    }

    /**
     * Groups thousands with commas and rounds away the decimals, using the US locale so separators
     * do not follow the device: 12345.6 becomes "₹12,346".
     */
    private fun rupees(v: Double) = "₹" + String.format(Locale.US, "%,.0f", v)

    private fun tile(t: ItemWalletTileBinding, title: String, subtitle: String, onClick: () -> Unit) {
        t.ivTileIcon.setImageResource(R.drawable.profile_tile_icon)
        t.tvTileTitle.text = title
        t.tvTileSubtitle.text = subtitle
        t.root.setOnClickListener { onClick() }
    }

    private fun open(cls: Class<*>) = startActivity(Intent(requireContext(), cls))

    private fun showLockState() {
        // Reads the pref on each call, so the subtitle follows the stored setting after every
        // toggle.
        _binding?.tileAppLock?.tvTileSubtitle?.text = if (prefs.biometricLockEnabled) "On" else "Off"
    }

    private fun toast(msg: String) = Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()

    private fun toggleAppLock() {
        if (prefs.biometricLockEnabled) {
            // Turning the lock off needs no confirmation.
            prefs.biometricLockEnabled = false
            showLockState()
            toast("App lock disabled")
            return
        }
        // Enabling stops here when BiometricHelper reports that authentication is not possible.
        if (!BiometricHelper.canAuthenticate(requireContext())) {
            toast("Biometric not available — set fingerprint/face in Settings")
            return
        }
        // The setting changes only in onSuccess. An error shows its message, and a cancel leaves
        // the lock off.
        BiometricHelper.show(
            requireActivity(),
            "Enable app lock",
            "Confirm with fingerprint or face",
            onSuccess = {
                prefs.biometricLockEnabled = true
                // The user just authenticated, so this session is not locked again.
                AppLockGate.markUnlocked()
                showLockState()
                toast("App lock enabled")
            },
            onError = { toast(it) },
            onCancel = {},
        )
    }

    private fun confirmLogout() {
        AlertDialog.Builder(requireContext())
            .setTitle("Log out?")
            .setPositiveButton("Log out") { _, _ ->
                prefs.clearSession()
                // The session is cleared first, then the client is reset. The cleared-task flags
                // drop MainActivity, and this fragment with it, so back cannot return here.
                RetrofitClient.reset()
                startActivity(
                    Intent(requireContext(), LoginActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed view while the fragment lives on, so later callbacks see null.
        _binding = null
    }
}
