/*
 * Shows the installed version, asks the server whether a newer build exists, and switches between
 * an up-to-date card and an update card. performUpdateCheck runs once silently from onCreate and
 * again with toast feedback on each tap of check again. Every check stores the server's payload in
 * latestUpdatePayload. The download button reads that payload and hands its URL and version name
 * to ApkInstaller, so downloading only works after a check has returned a payload that includes a
 * URL.
 */
package com.galvobex.app.ui.system

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galvobex.app.BuildConfig
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.model.AppUpdatePayload
import com.galvobex.app.databinding.ActivityAppUpdateBinding
import com.galvobex.app.util.ApkInstaller
import kotlinx.coroutines.launch

class AppUpdateActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAppUpdateBinding
    /**
     * This is null until a check returns a body, and each check overwrites it, including with null
     * when a response has no body.
     */
    private var latestUpdatePayload: AppUpdatePayload? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }
        binding.tvCurrentVersion.text =
            "Installed Version: v${BuildConfig.VERSION_NAME} (Build ${BuildConfig.VERSION_CODE})"

        binding.btnCheckAgain.setOnClickListener {
            performUpdateCheck(showToast = true)
        }

        binding.btnDownloadUpdateNow.setOnClickListener {
            // A missing or blank URL counts as no link, and the user gets a toast instead of a
            // download.
            val downloadUrl = latestUpdatePayload?.apkUrl?.takeIf { it.isNotBlank() }
            if (downloadUrl != null) {
                ApkInstaller.downloadAndInstall(
                    this,
                    downloadUrl,
                    latestUpdatePayload?.latestVersionName ?: "update"
                )
            } else {
                Toast.makeText(this, "No download link available", Toast.LENGTH_SHORT).show()
            }
        }

        // The first check gives no toasts; the cards update only if the server answers.
        performUpdateCheck(showToast = false)
    }

    /**
     * showToast only controls the feedback toasts; the card visibility and texts are updated
     * whenever a check returns a payload.
     */
    private fun performUpdateCheck(showToast: Boolean) {
        if (showToast) {
            Toast.makeText(this, "Checking for updates...", Toast.LENGTH_SHORT).show()
        }
        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed,
        // so the binding is touched directly.
        lifecycleScope.launch {
            try {
                val resp = RetrofitClient.api(GalvoBexApp.instance.prefs)
                    .checkAppUpdate(BuildConfig.VERSION_CODE)
                val payload = resp.body()?.data
                latestUpdatePayload = payload
                // On failure the cards keep whatever state they had before.
                if (!resp.isSuccessful || payload == null) {
                    if (showToast) {
                        Toast.makeText(
                            this@AppUpdateActivity,
                            "Unable to check update. Please try again.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return@launch
                }

                if (payload.updateAvailable) {
                    binding.cardUpToDate.visibility = View.GONE
                    binding.cardUpdateAvailable.visibility = View.VISIBLE

                    // A missing or blank version name becomes "Latest", so the texts read v Latest
                    // rather than an empty version.
                    val latestVersionName = payload.latestVersionName?.takeIf { it.isNotBlank() } ?: "Latest"
                    binding.tvNewVersionTitle.text = payload.title?.takeIf { it.isNotBlank() }
                        ?: "🚀 New Version Available! — v$latestVersionName"
                    binding.tvNewVersionTag.text =
                        "Latest: v$latestVersionName (build ${payload.latestVersionCode}) · Installed: v${BuildConfig.VERSION_NAME}"
                    binding.tvReleaseNotes.text = payload.notes?.takeIf { it.isNotBlank() }
                        ?: "Teer Online v$latestVersionName is ready. Update for the latest features and fixes."

                    if (showToast) {
                        Toast.makeText(this@AppUpdateActivity, "New update available!", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    binding.cardUpToDate.visibility = View.VISIBLE
                    binding.cardUpdateAvailable.visibility = View.GONE
                    if (showToast) {
                        Toast.makeText(this@AppUpdateActivity, "Your app is up to date!", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // Network or parsing errors change no views, and the user is only told when the
                // check was started by the button.
                if (showToast) {
                    Toast.makeText(this@AppUpdateActivity, "Check failed: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
