package com.galvobex.app.ui.wallet

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import com.galvobex.app.databinding.ActivityDepositBinding
import com.galvobex.app.util.WalletBalance
import java.util.Locale
import kotlinx.coroutines.launch

class DepositActivity : AppCompatActivity() {
    private lateinit var b: ActivityDepositBinding
    /** The amount of the order in flight, for results that carry no amount extra. */
    private var typedAmount = 0.0

    // The payment page returns RESULT_OK only once the server has marked the order paid.
    private val payLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
        if (r.resultCode != RESULT_OK) return@registerForActivityResult
        val amt = r.data?.getDoubleExtra("amount", typedAmount) ?: typedAmount
        lifecycleScope.launch { WalletBalance.refreshFromApi() }
        val shown = if (amt % 1.0 == 0.0) amt.toInt().toString() else String.format(Locale.US, "%.2f", amt)
        Toast.makeText(this, "Deposit of ₹$shown credited", Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityDepositBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.btnBack.setOnClickListener { finish() }
        WalletBalance.observe(this, b.tvBalance)
        b.btnPay.setOnClickListener { pay() }
        b.tvDepositHistory.setOnClickListener { openHistory("deposit") }
        b.tvAllTx.setOnClickListener { openHistory("tx") }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { WalletBalance.refreshFromApi() }
    }

    private fun openHistory(type: String) {
        startActivity(Intent(this, HistoryActivity::class.java).putExtra(HistoryActivity.EXTRA_TYPE, type))
    }

    private fun pay() {
        val amount = b.etAmount.text.toString().trim().toDoubleOrNull() ?: 0.0
        if (amount <= 0.0) {
            Toast.makeText(this, "Enter a valid amount", Toast.LENGTH_SHORT).show()
            return
        }
        // Disabled so repeated taps cannot create several orders.
        b.btnPay.isEnabled = false
        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(GalvoBexApp.instance.prefs).createDeposit(amount)
                val data = res.body()?.data
                if (res.isSuccessful && res.body()?.success == true && data != null &&
                    !data.orderId.isNullOrBlank() && !data.paymentUrl.isNullOrBlank()) {
                    typedAmount = amount
                    payLauncher.launch(PaymentWebViewActivity.createIntent(this@DepositActivity,
                        data.orderId, data.paymentUrl, data.amount, data.formattedAmount ?: ""))
                } else {
                    Toast.makeText(this@DepositActivity, res.body()?.message ?: "Deposit failed", Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                Toast.makeText(this@DepositActivity, "Network error", Toast.LENGTH_SHORT).show()
            } finally {
                b.btnPay.isEnabled = true
            }
        }
    }
}
