/*
 * Exercises the withdrawal and bank details screens. It checks the app's own minimum, a
 * confirmation that names the saved bank account, a server refusal, the daily request limit, and
 * editing the bank details. Dialogs are taken as the latest one shown, and server replies are
 * awaited with waitUntil.
 */
package com.galvobex.app.wallet

import android.content.DialogInterface.BUTTON_POSITIVE
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.galvobex.app.R
import com.galvobex.app.ui.account.BankDetailsActivity
import com.galvobex.app.ui.wallet.WithdrawActivity
import com.galvobex.stub.Bank
import com.galvobex.stub.WithdrawRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class WithdrawTest : WalletScreen() {

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun AlertDialog.ok() = getButton(BUTTON_POSITIVE).performClick()

    private fun WithdrawActivity.loaded() = apply {
        // The limits come from the server, and the amount checks below rely on them having loaded.
        waitUntil("limits") { text(R.id.tvMinMax) == "Min: ₹1000   Max: ₹100000" }
    }

    @Test
    fun confirmedWithdrawalIsRecordedAndDebited() {
        val w = fromHome(R.id.btnWithdraw, WithdrawActivity::class.java).loaded()
        // 999 is one below the ₹1000 minimum, so it is refused without a dialog.
        w.type(R.id.etAmount, "999")
        w.click(R.id.btnSubmit)
        assertTrue(lastToast()!!.startsWith("Minimum withdrawal"))

        w.type(R.id.etAmount, "1500")
        w.click(R.id.btnSubmit)
        val confirm = dialog()
        assertTrue(message(confirm).startsWith("Withdraw ₹1500 to:\n\nDemo Player\nA/C: 123456789012"))
        confirm.ok()
        waitUntil("success dialog") { dialog() !== confirm }
        assertTrue(message(dialog()).startsWith("Withdrawal request submitted"))
        assertEquals(1500.0, backend.withdrawRequests.single().amount, 0.0)
        // 5000 - 1500 = 3500.
        assertEquals(3500.0, me.balance, 0.0)
        dialog().ok()
        waitUntil("screen closed") { w.isFinishing }
    }

    @Test
    fun serverRefusalIsShownAndDailyLimitDisablesSubmit() {
        val w = launch(WithdrawActivity::class.java).loaded()
        // 6000 is within the ₹100000 maximum, so the app lets it through and the server refuses it
        // because the balance is 5000.
        w.type(R.id.etAmount, "6000")
        w.click(R.id.btnSubmit)
        dialog().ok()
        waitUntil("refusal") { message(dialog()) == "Insufficient balance. Available ₹5,000.00" }
        assertTrue(w.findViewById<Button>(R.id.btnSubmit).isEnabled)
        assertTrue(backend.withdrawRequests.isEmpty())

        // Two requests made today give the "(2/2)" label.
        repeat(2) { backend.withdrawRequests += WithdrawRequest(it, "WD$it", MOBILE, 1000.0, "SBI", backend.now()) }
        val btn = launch(WithdrawActivity::class.java).findViewById<Button>(R.id.btnSubmit)
        waitUntil("daily limit") { btn.text == "Daily Limit Reached (2/2)" }
        assertFalse(btn.isEnabled)
    }

    @Test
    fun bankDetailsAreEditedFromWithdrawAndShownAgain() {
        launch(WithdrawActivity::class.java).click(R.id.tvManageBank)
        val bank = follow(BankDetailsActivity::class.java)
        waitUntil("saved details") { bank.text(R.id.etIfsc) == "SBIN0000123" }
        assertEquals(listOf("Demo Player", "123456789012", "State Bank of India"),
            listOf(R.id.etHolder, R.id.etAccount, R.id.etBankName).map { bank.text(it) })
        // A name made only of spaces counts as missing.
        bank.type(R.id.etBankName, " ")
        bank.click(R.id.btnSave)
        assertEquals("All bank details are required", lastToast())

        bank.type(R.id.etBankName, "HDFC Bank")
        // The IFSC is typed in lower case and is expected back as HDFC0001234.
        bank.type(R.id.etIfsc, "hdfc0001234")
        bank.click(R.id.btnSave)
        waitUntil("saved") { bank.isFinishing }
        assertEquals(Bank("Demo Player", "123456789012", "HDFC0001234", "HDFC Bank"), me.bank)
        // A fresh screen reloads the details from the server, which shows they were saved there.
        val again = launch(BankDetailsActivity::class.java)
        waitUntil("reopened") { again.text(R.id.etBankName) == "HDFC Bank" }
        assertEquals("HDFC0001234", again.text(R.id.etIfsc))
    }
}
