/*
 * Drives the deposit flow as a user would and checks both the screens and what the backend
 * recorded. Screen work that waits on the network is polled with waitUntil, because replies arrive
 * after the click returns. Backend data is read or changed inside synchronized(backend), which is
 * the lock that asked also takes. The three tests cover a paid order from Home through to the
 * credited balance, the refusal of a bad amount both in the app and on the server, and an expired
 * order whose page asks before it closes.
 */
package com.galvobex.app.wallet

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.galvobex.app.R
import com.galvobex.app.ui.wallet.DepositActivity
import com.galvobex.app.ui.wallet.PaymentWebViewActivity
import com.galvobex.stub.DepositOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class DepositTest : WalletScreen() {

    @Test
    fun paidOrderClosesThePageAndCreditsTheWallet() {
        val dep = fromHome(R.id.btnAddMoney, DepositActivity::class.java)
        // The starting balance of ₹5,000.00 has to load first, so that the later ₹5,500.00 shows
        // the credit and not the first load.
        waitUntil("balance") { dep.text(R.id.tvBalance) == "₹5,000.00" }
        dep.type(R.id.etAmount, "500")
        dep.click(R.id.btnPay)
        // peekNextStartedActivity leaves the intent queued, so the nextScreen call below can still
        // take it.
        waitUntil("payment page") { shadowOf(app).peekNextStartedActivity() != null }
        val req = nextScreen(PaymentWebViewActivity::class.java)
        // Robolectric records started activities but does not create them, so the payment screen
        // is launched by hand with the captured intent.
        val pay = launch(PaymentWebViewActivity::class.java, req)
        // single() also fails if the Pay click created more or fewer than one order.
        val order = backend.depositOrders.single()
        assertEquals("Order: ${order.orderId} · ₹500.00", pay.text(R.id.tvHeaderSubtitle))
        val wv = pay.findViewById<WebView>(R.id.wvPayment)
        val url = "${prefs.baseUrl}pay/${order.orderId}"
        assertEquals(url, shadowOf(wv).lastLoadedUrl)
        // A UPI link goes to a payment app, never into the WebView.
        assertTrue(shadowOf(wv).webViewClient.shouldOverrideUrlLoading(wv, "upi://pay?pa=galvobex@upi&am=500.00"))
        // The intercepted UPI link leaves the last loaded URL at the pay page.
        assertEquals(url, shadowOf(wv).lastLoadedUrl)

        val success = pay.findViewById<View>(R.id.panelSuccess)
        // At least three status checks with no success panel show that the screen keeps polling
        // while the order is unpaid.
        waitUntil("polls of the unpaid order") { asked("check_status") >= 3 }
        assertFalse(success.isVisible)
        // Once the order is marked paid under the lock, a later poll finds it paid and the wallet
        // is credited.
        synchronized(backend) { order.paid = true }
        waitUntil("success panel") { success.isVisible }
        waitUntil("page closed") { pay.isFinishing }
        val result = shadowOf(pay).resultIntent
        assertEquals(RESULT_OK, shadowOf(pay).resultCode)
        assertEquals(order.orderId, result.getStringExtra("order_id"))
        assertEquals(500.0, result.getDoubleExtra("amount", 0.0), 0.0)
        // 5000 + 500 = 5500.
        assertEquals(5500.0, me.balance, 0.0)
        val tx = backend.transactions.single()
        assertEquals(listOf("deposit", 500.0), listOf(tx.type, tx.balanceAfter - tx.balanceBefore))

        // The result is handed back by hand because Robolectric does not deliver it to
        // DepositActivity.
        shadowOf(dep).receiveResult(req, RESULT_OK, result)
        assertEquals("Deposit of ₹500 credited", lastToast())
        waitUntil("new balance") { dep.text(R.id.tvBalance) == "₹5,500.00" }
    }

    @Test
    fun blankZeroAndBelowServerMinimumAreRefused() {
        val dep = launch(DepositActivity::class.java)
        // Blank and "0" are refused before any request is sent.
        for (a in listOf("", "0")) {
            dep.type(R.id.etAmount, a)
            dep.click(R.id.btnPay)
            assertEquals("Enter a valid amount", lastToast())
        }
        dep.type(R.id.etAmount, "50")
        dep.click(R.id.btnPay)
        // 50 passes the app's own check, and the server refuses it with its ₹100 minimum.
        waitUntil("refusal") { lastToast() == "Minimum deposit is ₹100" }
        // One create request means only the 50 reached the server.
        assertEquals(1, asked("action=create"))
        assertTrue(backend.depositOrders.isEmpty())
        assertTrue(dep.findViewById<View>(R.id.btnPay).isEnabled)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun expiredOrderIsNeverApprovedAndClosingAsksFirst() {
        // Both of the order's times are the backend's now, so the order is already past due when
        // the screen first checks it.
        val o = DepositOrder(1, "DP1", MOBILE, 500.0, backend.now(), backend.now())
        backend.depositOrders += o
        val pay = launch(PaymentWebViewActivity::class.java,
            PaymentWebViewActivity.createIntent(app, o.orderId, "${prefs.baseUrl}pay/DP1", 500.0, ""))
        waitUntil("expiry noticed") { lastToast() == "Payment session expired or cancelled" }
        assertFalse(pay.findViewById<View>(R.id.panelSuccess).isVisible)
        // Closing asks first, and the negative button leaves with RESULT_CANCELED.
        pay.click(R.id.btnClose)
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(message(d).startsWith("If you have already paid"))
        d.getButton(BUTTON_NEGATIVE).performClick()
        waitUntil("page closed") { pay.isFinishing }
        assertEquals(RESULT_CANCELED, shadowOf(pay).resultCode)
    }
}
