/*
 * Request signing: each request carries X-Timestamp and X-Signature, an HMAC-SHA256 over method,
 * path with query, timestamp and body, keyed with BuildConfig.API_HMAC_SECRET. A secret of
 * "disabled" (or blank) sends requests unsigned.
 */
package com.galvobex.app.security

import com.galvobex.app.BuildConfig
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okio.Buffer

object ApiSigning {

    private const val ALGORITHM = "HmacSHA256"

    fun hmacInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()
        val secret = BuildConfig.API_HMAC_SECRET
        if (secret.isBlank() || secret == "disabled") return@Interceptor chain.proceed(request)

        val timestamp = (System.currentTimeMillis() / 1000L).toString()
        val body = Buffer().also { request.body?.writeTo(it) }.readUtf8()
        val payload = listOf(request.method, request.url.encodedPath + (request.url.encodedQuery?.let { "?$it" } ?: ""),
            timestamp, body).joinToString("\n")
        val mac = Mac.getInstance(ALGORITHM).apply { init(SecretKeySpec(secret.toByteArray(), ALGORITHM)) }
        val signature = mac.doFinal(payload.toByteArray()).joinToString("") { "%02x".format(it) }
        chain.proceed(
            request.newBuilder()
                .header("X-Timestamp", timestamp)
                .header("X-Signature", signature)
                .build()
        )
    }
}
