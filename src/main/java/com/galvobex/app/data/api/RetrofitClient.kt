/*
 * Hands out one shared ApiService bound to the base URL stored in AppPrefs, and rebuilds it when
 * that URL changes or after reset(). Each request passes through the interceptors in order: retry,
 * auth headers with the session check, HMAC signing, then logging. Because retry calls proceed,
 * every attempt is signed and authorized again. A 401 whose body names a missing or invalid token
 * clears the session, drops the cached client and opens SessionExpiredActivity, once per burst of
 * failures.
 */
package com.galvobex.app.data.api

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.galvobex.app.BuildConfig
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.prefs.AppPrefs
import com.galvobex.app.security.ApiSigning
import com.galvobex.app.ui.auth.SessionExpiredActivity
import java.io.IOException
import java.io.InterruptedIOException
import java.net.URI
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds a single Retrofit/OkHttp client using the baseUrl saved in settings. */
object RetrofitClient {
    /**
     * The cached service and the base URL it was built for, both volatile so the unlocked fast
     * path sees writes made under the lock.
     */
    @Volatile private var api: ApiService? = null
    @Volatile private var boundBase: String? = null

    /**
     * Returns the cached service when the base URL matches; otherwise it rebuilds under the lock
     * and rechecks there, since another thread may have rebuilt it meanwhile.
     */
    fun api(prefs: AppPrefs): ApiService {
        val base = prefs.baseUrl
        val existing = api
        if (existing != null && boundBase == base) return existing

        synchronized(this) {
            if (api == null || boundBase != base) {
                val httpBuilder = OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(retryInterceptor())
                    .addInterceptor(authInterceptor(prefs))
                    .addInterceptor(ApiSigning.hmacInterceptor())
                    .addInterceptor(HttpLoggingInterceptor().apply {
                        level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BASIC
                                else HttpLoggingInterceptor.Level.NONE
                    })
                // Pins must go on the builder before build(), because the built client cannot be
                // changed.
                applySslPins(httpBuilder, base)
                val okHttp = httpBuilder.build()
                api = Retrofit.Builder()
                    .baseUrl(base)
                    .client(okHttp)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService::class.java)
                boundBase = base
            }
            return api!!
        }
    }

    /**
     * Only https URLs with a parseable host get pins. Each comma entry is trimmed, blanks are
     * dropped and a bare hash gets the prefix, so "abc" becomes "sha256/abc". An exception from
     * build() leaves the builder without a pinner.
     */
    private fun applySslPins(builder: OkHttpClient.Builder, baseUrl: String) {
        if (!baseUrl.startsWith("https://")) return
        // Comma-separated SPKI hashes (OkHttp sha256/... format); empty disables pinning.
        val csv = BuildConfig.SSL_PINS.trim()
        if (csv.isEmpty()) return
        val hostname = try {
            URI(baseUrl).host
        } catch (_: Exception) {
            null
        } ?: return
        val pinner = CertificatePinner.Builder()
        csv.split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .forEach { pinner.add(hostname, if (it.startsWith("sha256/")) it else "sha256/$it") }
        try {
            builder.certificatePinner(pinner.build())
        } catch (_: Exception) {
            /* pinning stays disabled */
        }
    }

    /**
     * Drops the cached service so the next api() call rebuilds it, and rearms the session-expiry
     * guard.
     */
    fun reset() {
        synchronized(this) {
            api = null
            boundBase = null
        }
        sessionExpiredHandling.set(false)
    }

    private fun retryInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()
        val method = request.method.uppercase(Locale.ROOT)
        val path = request.url.encodedPath
        // GET calls, and any call whose path contains one of these fragments, get up to 3
        // attempts; all others get exactly 1.
        val safeToRetry = method == "GET" || path.contains("dashboard") ||
            path.contains("charts") ||
            path.contains("bids") ||
            path.contains("wallet") ||
            path.contains("rates") ||
            path.contains("timings") ||
            path.contains("app_config") ||
            path.contains("app_update")
        val maxAttempts = if (safeToRetry) 3 else 1
        var attempt = 0
        var lastError: IOException? = null
        while (attempt < maxAttempts) {
            attempt++
            try {
                val response = chain.proceed(request)
                if (!safeToRetry) return@Interceptor response
                // Only 500, 502, 503 and 504 are retried; the last attempt's response is returned
                // whatever its code.
                if (response.code !in intArrayOf(500, 502, 503, 504) || attempt >= maxAttempts) {
                    return@Interceptor response
                }
                // The failed response is closed before proceeding again so its connection is
                // released.
                response.close()
                try {
                    // The wait is 350 ms after the first attempt and 800 ms after the second, so
                    // three 503s sleep about 1.15 s before the third response is returned.
                    Thread.sleep(if (attempt == 1) 350L else 800L)
                } catch (_: InterruptedException) {
                    // The response is closed already, so the interruption ends the call as an I/O failure.
                    throw InterruptedIOException()
                }
            } catch (e: IOException) {
                lastError = e
                // IOExceptions are rethrown at once for non-retryable calls or on the final
                // attempt.
                if (!safeToRetry || attempt >= maxAttempts) throw e
                try {
                    Thread.sleep(if (attempt == 1) 350L else 800L)
                } catch (_: InterruptedException) {
                    throw e
                }
            }
        }
        throw lastError ?: IOException("Request failed after $attempt attempts")
    }

    /**
     * Adds fixed client headers, and sends the token both as a Bearer Authorization header and as
     * X-Auth-Token when it is not blank.
     */
    private fun authInterceptor(prefs: AppPrefs): Interceptor = Interceptor { chain ->
        val req = chain.request()
        val path = req.url.encodedPath.lowercase(Locale.ROOT)
        val builder = req.newBuilder()
            .header("Accept", "application/json")
            .header("X-App-Version", BuildConfig.VERSION_NAME)
            .header("X-App-Version-Code", BuildConfig.VERSION_CODE.toString())
            .header("User-Agent", "GalvoBex-Android/${BuildConfig.VERSION_NAME}")

        val token = prefs.token
        if (!token.isNullOrBlank()) {
            builder.header("Authorization", "Bearer $token")
            builder.header("X-Auth-Token", token)
        }
        val response = chain.proceed(builder.build())

        val query = req.url.query ?: ""
        // Login, register, forgot, reset and send_otp calls to auth.php are exempt, so a 401 from
        // them does not log the user out.
        val isPublicAuth = path.contains("auth.php") &&
            (query.contains("action=login") || query.contains("action=register") || query.contains("action=forgot") || query.contains("action=reset") || query.contains("action=send_otp"))
        if (response.code == 401 && prefs.isLoggedIn && !isPublicAuth && isDeadSession(response)) {
            handleSessionExpired(prefs)
        }
        response
    }

    private val sessionExpiredHandling = AtomicBoolean(false)

    /**
     * peekBody reads at most 2048 bytes without consuming the body, so the caller still gets the
     * full response; any read error counts as not dead.
     */
    private fun isDeadSession(response: Response): Boolean {
        return try {
            val peek = response.peekBody(2048).string().lowercase(Locale.ROOT)
            peek.contains("invalid or expired token") ||
                peek.contains("unauthorized. token required") ||
                peek.contains("token required")
        } catch (_: Exception) {
            false
        }
    }

    private fun handleSessionExpired(prefs: AppPrefs) {
        // compareAndSet lets only the first of several concurrent 401s clear the session and
        // navigate.
        if (!sessionExpiredHandling.compareAndSet(false, true)) return
        prefs.clearSession()
        // Not reset(): that would rearm the guard before the rest of the burst arrives; login rearms it.
        synchronized(this) { api = null; boundBase = null }
        // Posted to the main looper because interceptors run on OkHttp worker threads.
        Handler(Looper.getMainLooper()).post {
            try {
                val ctx = GalvoBexApp.instance
                val i = Intent(
                    ctx,
                    SessionExpiredActivity::class.java,
                )
                // NEW_TASK is required when starting from the application context, and CLEAR_TASK
                // removes the screens already open.
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                ctx.startActivity(i)
            } catch (_: Exception) {
                // Releases the guard on failure so a later 401 can try again.
                sessionExpiredHandling.set(false)
            }
        }
    }
}
