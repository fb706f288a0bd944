/*
 * The one wallet balance every screen shows. Screens, bet results and pushes publish into it, and
 * header TextViews follow it. Plain numbers are shown as rupees with grouping ("₹1,250.00");
 * server-formatted text is shown as sent. current() gives the number back without sign or grouping.
 */
package com.galvobex.app.util

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galvobex.app.GalvoBexApp
import com.galvobex.app.data.api.RetrofitClient
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object WalletBalance {

    private val _balance = MutableStateFlow(format(0.0))
    val balance: StateFlow<String> = _balance

    fun publish(text: String) {
        val plain = text.trim()
        _balance.value = plain.toDoubleOrNull()?.let { format(it) } ?: plain
    }

    /** Reads the balance keys a bet result carries; a number (Gson gives Double) is formatted by publish. */
    fun publishFromMap(data: Map<String, Any?>?) {
        val value = data?.let { it["formatted_balance"] ?: it["new_balance"] ?: it["balance"] } ?: return
        publish(value.toString())
    }

    /** "₹1,250.50" gives "1250.50", so callers can toDoubleOrNull it. */
    fun current(): String = _balance.value.filter { it.isDigit() || it == '.' || it == '-' }

    /** Keeps the view on the latest balance while the owner is started. */
    fun observe(activity: LifecycleOwner, textView: TextView) {
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                _balance.collect { textView.text = it }
            }
        }
    }

    fun bind(textView: TextView) {
        textView.text = _balance.value
    }

    /** Asks the server for the balance; failures keep the last one shown. */
    suspend fun refreshFromApi() {
        try {
            val res = RetrofitClient.api(GalvoBexApp.instance.prefs).walletBalance()
            val data = res.body()?.takeIf { res.isSuccessful && it.success }?.data ?: return
            publish(data.formattedBalance ?: format(data.balance))
        } catch (_: Exception) {
        }
    }

    private fun format(amount: Double): String = "₹" + String.format(Locale.US, "%,.2f", amount)
}
