/*
 * Checks the shared Retrofit client against either the backend from StandInTest or a MockWebServer
 * whose answers each test scripts through useMock. The tests cover retries on 503, the auth
 * headers, and how a 401 ends the session: once for a burst of failing calls, and not at all for a
 * failed login.
 */
package com.galvobex.app.net

import android.os.Looper
import android.view.View
import com.galvobex.app.R
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.testing.StandInTest
import com.galvobex.app.ui.auth.LoginActivity
import com.galvobex.app.ui.auth.SessionExpiredActivity
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RetrofitClientTest : StandInTest() {

    private val mock = MockWebServer()
    /**
     * A getter, so each use calls RetrofitClient.api(prefs) again rather than keeping one instance
     * in the test.
     */
    private val api get() = RetrofitClient.api(prefs)

    @After
    fun stopMock() = mock.shutdown()

    private fun useMock() {
        mock.start()
        prefs.baseUrl = "http://localhost:${mock.port}/"
    }

    @Test
    fun getIsRetriedOn503UpToThreeAttemptsButPostIsNot() {
        useMock()
        // Four 503s are queued. The GET takes three of them, in three attempts that end by
        // returning the 503. The POST takes the fourth in a single attempt, so the counts read 3
        // and then 4.
        repeat(4) { mock.enqueue(MockResponse().setResponseCode(503)) }
        runBlocking {
            assertEquals(503, api.appConfig().code())
            assertEquals(3, mock.requestCount)
            assertEquals(503, api.login(MOBILE, PASSWORD).code())
        }
        assertEquals(4, mock.requestCount)
    }

    @Test
    fun tokenIsSentAndDeadTokenEndsSessionThroughExpiryScreen() {
        val token = logIn()
        runBlocking { assertTrue(api.profile().body()!!.success) }
        val headers = backend.requests.last().headers
        assertEquals("Bearer $token", headers["authorization"])
        assertEquals(token, headers["x-auth-token"])

        // A token the backend never issued makes the profile call fail, and that failure must
        // clear the stored session.
        prefs.token = "never-issued"
        runBlocking { api.profile() }
        assertFalse(prefs.isLoggedIn)
        // Runs the main looper so the posted start of the expiry screen has happened before
        // nextScreen looks for it.
        shadowOf(Looper.getMainLooper()).idle()
        launch(SessionExpiredActivity::class.java, nextScreen(SessionExpiredActivity::class.java)).findViewById<View>(R.id.btnLogin).performClick()
        nextScreen(LoginActivity::class.java)
    }

    @Test
    fun loginUnauthorizedKeepsSessionWhileConcurrentDeadTokensExpireItOnce() {
        logIn()
        useMock()
        val dead = """{"success":false,"message":"Invalid or expired token"}"""
        mock.dispatcher = object : Dispatcher() {
            // The profile answer is read only after the notices one has ended the session.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(401).setBody(dead).apply {
                if (request.path!!.contains("profile")) setBodyDelay(1, SECONDS) else setHeadersDelay(300, MILLISECONDS)
            }
        }
        // The login gets the same token-expired 401 as the other calls. The checks below still
        // find the session kept and no screen started.
        runBlocking { assertEquals(401, api.login(MOBILE, "0000").code()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.isLoggedIn)
        assertNull(shadowOf(app).nextStartedActivity)

        // Both calls fail with 401 at about the same time. The session ends, and the null that
        // follows shows only one expiry screen was started.
        runBlocking { listOf(async { api.profile() }, async { api.notices() }).awaitAll() }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prefs.isLoggedIn)
        nextScreen(SessionExpiredActivity::class.java)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
