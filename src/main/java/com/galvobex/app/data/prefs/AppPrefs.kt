/*
 * Keeps session, settings and update-snooze state in one private SharedPreferences file, with each
 * property reading or writing its own key on every access. saveSession and clearSession handle the
 * login fields together. baseUrl and ensureLiveBaseUrl decide which API root is served, depending
 * on whether the build is debug. Writes use apply, so later reads see the new value at once.
 */
package com.galvobex.app.data.prefs

import android.content.Context
import android.content.SharedPreferences

import com.galvobex.app.BuildConfig
import java.util.concurrent.TimeUnit

class AppPrefs(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    var token: String?
        get() = prefs.getString(KEY_TOKEN, null)
        set(value) = prefs.edit().putString(KEY_TOKEN, value).apply()

    var userName: String?
        get() = prefs.getString(KEY_NAME, null)
        set(value) = prefs.edit().putString(KEY_NAME, value).apply()

    var userMobile: String?
        get() = prefs.getString(KEY_MOBILE, null)
        set(value) = prefs.edit().putString(KEY_MOBILE, value).apply()

    /**
     * Falls back to "0.00" when nothing is stored, the same text saveSession writes for a null
     * balance.
     */
    var balanceText: String?
        get() = prefs.getString(KEY_BALANCE, "0.00")
        set(value) = prefs.edit().putString(KEY_BALANCE, value).apply()

    var rememberMobile: String?
        get() = prefs.getString(KEY_REMEMBER, null)
        set(value) = prefs.edit().putString(KEY_REMEMBER, value).apply()

    /**
     * Release: always the live base URL. Debug: a saved URL overrides it, except local
     * addresses while the live base is https.
     */
    var baseUrl: String
        get() {
            if (!BuildConfig.DEBUG) {
                return ensureSlash(LIVE_API_BASE)
            }
            // A saved value is trimmed first; blank or absent falls back to the fixed https base.
            val raw = prefs.getString(KEY_BASE, null)?.trim().orEmpty()
            if (raw.isEmpty()) {
                return ensureSlash(LIVE_API_BASE)
            }
            val live = ensureSlash(LIVE_API_BASE)
            if (live.startsWith("https://")) {
                if (raw.contains("192.168.") || raw.contains("10.0.") || raw.contains("127.0.0.1")) {
                    return live
                }
            }
            return ensureSlash(raw)
        }
        set(value) = prefs.edit().putString(KEY_BASE, ensureSlash(value.trim())).apply()

    fun ensureLiveBaseUrl() {
        if (!BuildConfig.DEBUG) {
            val live = ensureSlash(LIVE_API_BASE)
            val raw = prefs.getString(KEY_BASE, null)?.trim().orEmpty()
            // Release: a saved value that is empty, not https, or contains 192.168. or localhost
            // is replaced by the fixed base.
            if (raw.isEmpty() ||
                !raw.startsWith("https://") ||
                raw.contains("192.168.") ||
                raw.contains("localhost")
            ) {
                prefs.edit().putString(KEY_BASE, live).apply()
            }
        } else {
            val defaultLive = ensureSlash(LIVE_API_BASE)
            val raw = prefs.getString(KEY_BASE, null)?.trim().orEmpty()
            // Debug: any saved value other than the fixed base is overwritten, so an override set
            // through baseUrl is discarded each time this runs.
            if (raw.isEmpty() || raw != defaultLive) {
                prefs.edit().putString(KEY_BASE, defaultLive).apply()
            }
        }
    }

    /**
     * A token that is null, empty or only whitespace counts as logged out.
     */
    val isLoggedIn: Boolean get() = !token.isNullOrBlank()

    var biometricLockEnabled: Boolean
        get() = prefs.getBoolean(KEY_BIOMETRIC, false)
        set(value) = prefs.edit().putBoolean(KEY_BIOMETRIC, value).apply()

    var betFeedbackEnabled: Boolean
        get() = prefs.getBoolean(KEY_BET_FEEDBACK, true)
        set(value) = prefs.edit().putBoolean(KEY_BET_FEEDBACK, value).apply()

    var appLanguage: String
        get() = prefs.getString(KEY_LANG, "en") ?: "en"
        set(value) = prefs.edit().putString(KEY_LANG, value).apply()

    var languageSelected: Boolean
        get() = prefs.getBoolean(KEY_LANG_PICKED, false)
        set(value) = prefs.edit().putBoolean(KEY_LANG_PICKED, value).apply()

    var notifPermissionAsked: Boolean
        get() = prefs.getBoolean(KEY_NOTIF_ASKED, false)
        set(value) = prefs.edit().putBoolean(KEY_NOTIF_ASKED, value).apply()

    /** Epoch ms until which the optional update prompt stays hidden (remind later). */
    var updateSnoozeUntil: Long
        get() = prefs.getLong(KEY_UPD_SNOOZE, 0L)
        set(value) = prefs.edit().putLong(KEY_UPD_SNOOZE, value).apply()

    /** Version code the optional update was last snoozed for. */
    var updateSnoozedForCode: Int
        get() = prefs.getInt(KEY_UPD_SNOOZE_CODE, 0)
        set(value) = prefs.edit().putInt(KEY_UPD_SNOOZE_CODE, value).apply()

    /** Cached dashboard JSON. */
    var cachedDashboardJson: String?
        get() = prefs.getString(KEY_CACHED_DASHBOARD, null)
        set(value) = prefs.edit().putString(KEY_CACHED_DASHBOARD, value).apply()

    /**
     * force wins, and a non-positive code never prompts. A code newer than the snoozed one prompts
     * at once: snoozed for 42 with latest 43 gives true, while 42 waits until the snooze time
     * passes. With nothing stored the snoozed code is 0, so any positive code prompts.
     */
    fun shouldPromptOptionalUpdate(latestCode: Int, force: Boolean): Boolean {
        if (force) return true
        if (latestCode <= 0) return false
        if (latestCode > updateSnoozedForCode) return true
        return System.currentTimeMillis() >= updateSnoozeUntil
    }

    /**
     * Hides the prompt for this code for one day; a higher code still bypasses it.
     */
    fun snoozeOptionalUpdate(latestCode: Int) {
        updateSnoozedForCode = latestCode
        updateSnoozeUntil = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)
    }

    fun saveSession(
        token: String,
        name: String?,
        mobile: String?,
        balance: String?
    ) {
        // One editor applies all four keys together. A null name or mobile removes that key, and a
        // null balance is stored as "0.00".
        prefs.edit()
            .putString(KEY_TOKEN, token)
            .putString(KEY_NAME, name)
            .putString(KEY_MOBILE, mobile)
            .putString(KEY_BALANCE, balance ?: "0.00")
            .apply()
    }

    /**
     * Turns the biometric lock off but keeps rememberMobile, language, base URL, snooze and cached
     * dashboard entries.
     */
    fun clearSession() {
        prefs.edit()
            .remove(KEY_TOKEN)
            .remove(KEY_NAME)
            .remove(KEY_MOBILE)
            .remove(KEY_BALANCE)
            .putBoolean(KEY_BIOMETRIC, false)
            .apply()
    }

    /**
     * Appends a slash only when missing: "a" becomes "a/", and "a/" stays unchanged.
     */
    private fun ensureSlash(url: String): String =
        if (url.endsWith("/")) url else "$url/"

    companion object {
        /**
         * Renaming any key below orphans values already stored under the old name.
         */
        private const val PREFS = "galvobex_prefs"
        private const val KEY_TOKEN = "token"
        private const val KEY_NAME = "name"
        private const val KEY_MOBILE = "mobile"
        private const val KEY_BALANCE = "balance"
        private const val KEY_REMEMBER = "remember_mobile"
        private const val KEY_BASE = "api_base_url"
        private const val KEY_LANG = "app_language"
        private const val KEY_LANG_PICKED = "language_selected"
        private const val KEY_NOTIF_ASKED = "notif_permission_asked"
        private const val KEY_CACHED_DASHBOARD = "cached_dashboard_json"
        private const val KEY_BIOMETRIC = "biometric_lock"
        private const val KEY_BET_FEEDBACK = "bet_feedback"
        private const val KEY_UPD_SNOOZE = "update_snooze_until"
        private const val KEY_UPD_SNOOZE_CODE = "update_snooze_code"
        const val LIVE_API_BASE = "https://api.sample-host.example/"
    }
}
