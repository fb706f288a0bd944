/*
 * Edits the user's bank account details. On creation it fetches any saved details from the API and
 * fills the four fields, and Save posts them back. Both calls run on the activity's lifecycle
 * scope, so they are cancelled when the screen is destroyed. Only a successful HTTP response whose
 * body also reports success counts, and a successful save closes the screen.
 */
package com.galvobex.app.ui.account

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.data.model.BankModel
import com.galvobex.app.databinding.ActivityBankDetailsBinding
import kotlinx.coroutines.launch

class BankDetailsActivity : AppCompatActivity() {
    private lateinit var b: ActivityBankDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityBankDetailsBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.btnBack.setOnClickListener { finish() }
        b.btnSave.setOnClickListener { save() }
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            try {
                // Every failure of this fetch is swallowed, so a network error also leaves the
                // fields empty.
                val res = RetrofitClient.api(GalvoBexApp.instance.prefs).bankDetails()
                val d = res.body()?.data
                // No saved account leaves the fields empty for a first entry.
                if (res.isSuccessful && res.body()?.success == true && d != null) {
                    b.etHolder.setText(d.holder)
                    b.etAccount.setText(d.account)
                    b.etIfsc.setText(d.ifsc)
                    b.etBankName.setText(d.bankName)
                }
            } catch (_: Exception) { }
        }
    }

    private fun save() {
        val holder = b.etHolder.text.toString().trim()
        val account = b.etAccount.text.toString().trim()
        // The IFSC is uppercased before the check and the request, so "abcd0123" is saved as
        // "ABCD0123".
        val ifsc = b.etIfsc.text.toString().trim().uppercase()
        val bankName = b.etBankName.text.toString().trim()
        // Fields are trimmed first, so a field holding only spaces counts as empty and blocks the
        // save.
        if (listOf(holder, account, ifsc, bankName).any { it.isEmpty() }) {
            Toast.makeText(this, "All bank details are required", Toast.LENGTH_SHORT).show()
            return
        }
        // Blocks repeat taps while the request runs. The finally block re-enables it after
        // success, a refusal or an exception alike.
        b.btnSave.isEnabled = false
        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(GalvoBexApp.instance.prefs)
                    .saveBankDetails(BankModel(holder, account, ifsc, bankName))
                if (res.isSuccessful && res.body()?.success == true) {
                    Toast.makeText(this@BankDetailsActivity, "Bank details saved", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    // Shows the server's message when the body carries one, otherwise a generic
                    // text, and keeps the screen open for another try.
                    Toast.makeText(this@BankDetailsActivity, res.body()?.message ?: "Could not save bank details", Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                Toast.makeText(this@BankDetailsActivity, "Network error", Toast.LENGTH_SHORT).show()
            } finally {
                b.btnSave.isEnabled = true
            }
        }
    }
}
