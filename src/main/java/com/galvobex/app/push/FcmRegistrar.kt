/*
 * Registers the device for Firebase push: it enables auto-init, moves the subscription from older
 * topics to a single broadcast topic, then fetches the token asynchronously and passes it to
 * saveAndUpload. saveAndUpload caches the token in private preferences and uploads it on a
 * background coroutine. reuploadIfLoggedIn reuses the same path and falls back to the cached token
 * when a fresh fetch fails, so saveAndUpload must have run at least once for that fallback to find
 * anything.
 */
package com.galvobex.app.push

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fetches the Firebase token, subscribes to the broadcast topic, caches the token and uploads it.
 */
object FcmRegistrar {

    private const val TAG = "FcmRegistrar"
    private const val PREF = "galvobex_fcm"
    private const val PREF_TOKEN = "fcm_token_cached"

    fun initAndRegister(context: Context) {
        try {
            val fm = FirebaseMessaging.getInstance()
            fm.isAutoInitEnabled = true
            // Unsubscribe failures are swallowed here, so a stale topic never stops the new
            // subscription below from running.
            try { fm.unsubscribeFromTopic("all"); fm.unsubscribeFromTopic("results"); fm.unsubscribeFromTopic("games") } catch (_: Exception) { }
            fm.subscribeToTopic("galvobex_all") // broadcast for all users
            // The token arrives through a Play Services Task whose listeners run later, so
            // initAndRegister returns before anything is cached.
            fm.token
                .addOnSuccessListener { token -> saveAndUpload(context, token) }
                .addOnFailureListener { e -> Log.w(TAG, "FCM token failed: ${e.message}") }
        } catch (e: Exception) {
            Log.w(TAG, "FCM init skipped: ${e.message}")
        }
    }

    fun saveAndUpload(context: Context, token: String) {
        context.applicationContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .edit().putString(PREF_TOKEN, token).apply()
        CoroutineScope(Dispatchers.IO).launch { uploadToken(token) }
    }

    /** Only a logged-in user's token is sent; a failed upload is retried by the next login. */
    private suspend fun uploadToken(token: String) {
        val prefs = GalvoBexApp.instance.prefs
        if (!prefs.isLoggedIn) return
        try {
            RetrofitClient.api(prefs).uploadFcmToken(token)
        } catch (e: Exception) {
            Log.w(TAG, "token upload failed: ${e.message}")
        }
    }

    /** Re-uploads the current FCM token when logged in; otherwise registers from scratch. */
    fun reuploadIfLoggedIn(context: Context) {
        val prefs = GalvoBexApp.instance.prefs
        if (!prefs.isLoggedIn) {
            initAndRegister(context)
            return
        }
        try {
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token -> saveAndUpload(context, token) }
                .addOnFailureListener {
                    // Skipping null or blank values keeps an empty token from being saved again
                    // and uploaded.
                    val cached = context.applicationContext
                        .getSharedPreferences(PREF, Context.MODE_PRIVATE)
                        .getString(PREF_TOKEN, null)
                    if (!cached.isNullOrBlank()) saveAndUpload(context, cached)
                }
        } catch (e: Exception) {
            Log.w(TAG, "reupload failed: ${e.message}")
        }
    }
}
