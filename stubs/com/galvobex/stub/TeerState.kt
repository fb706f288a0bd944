// Stand-in for the Teer backend, for tests and local runs: the state it keeps (users, markets, bids,
// wallet, config) and the formatting and reply helpers its handlers share.
package com.galvobex.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

data class Bank(var holder: String, var account: String, var ifsc: String, var bankName: String)

data class User(
    val userId: String, val mobile: String, var password: String, var name: String,
    var balance: Double, var bank: Bank? = null
)

/** frTime/srTime: the FR and SR draw times; a session takes bets until its time, today. */
data class Market(val id: Int, var name: String, var frTime: LocalTime, var srTime: LocalTime)

data class Subgame(
    val id: Int, var name: String, var slug: String, var rateWin: Double, var openSessionOnly: Boolean = false
)

/** betOn is "open" (FR) or "close" (SR); name, slug and rate are copied from the subgame when placed. */
data class Bid(
    val id: Int, val mobile: String, val gameId: Int, val gameName: String, val subGameId: Int,
    val subGameName: String, val slug: String, val rateWin: Double, val number: String, val amount: Double,
    val betOn: String, val playDate: LocalDate, val placedAt: LocalDateTime,
    val balanceBefore: Double, val balanceAfter: Double,
    var status: String = "pending", var winAmount: Double = 0.0, val source: String = "main"
)

/** amount is positive; balanceAfter - balanceBefore carries the sign. */
data class Tx(
    val id: Int, val mobile: String, val type: String, val description: String, val amount: Double,
    val balanceBefore: Double, val balanceAfter: Double, val at: LocalDateTime, val bid: Bid? = null
)

/** The stand-in never sets paid: it takes no payments. A test may, and the next call credits it once. */
data class DepositOrder(
    val id: Int, val orderId: String, val mobile: String, val amount: Double,
    val createdAt: LocalDateTime, val expiresAt: LocalDateTime,
    var paid: Boolean = false, var credited: Boolean = false
)

data class WithdrawRequest(
    val id: Int, val requestNo: String, val mobile: String, val amount: Double, val bankLabel: String,
    val createdAt: LocalDateTime, var status: String = "pending"
)

data class Notice(val id: Int, var title: String, var message: String, var date: LocalDate)

/** image: a file name under img/; link: a path on the stand-in, an absolute URL, or null. */
data class Banner(val id: Int, var title: String?, var image: String, var link: String?, var details: String = "")

data class AppConfig(
    var maintenance: Boolean = false,
    var maintenanceMessage: String = "We are updating the servers. Please try again shortly.",
    var supportWhatsapp: String = "9876500000",
    var ticker: String = "Results are declared daily after each round. Play responsibly.",
    var upiId: String = "galvobex@upi"
)

data class UpdateInfo(
    var latestVersionCode: Int = 145, var latestVersionName: String = "1.0.45",
    var forceUpdate: Boolean = false, var updateNotes: String = "Bug fixes and faster loading."
)

data class WithdrawSettings(
    var min: Double = 1000.0, var max: Double = 100000.0, var dailyLimit: Int = 2,
    var quickAmounts: MutableList<Int> = mutableListOf(1000, 2000, 5000, 10000),
    var processingTime: String = "Within 24 hours",
    var timing: String = "10:00 AM - 08:00 PM",
    var availability: String = "All days",
    var note: String = "Paid to your saved bank account.",
    var important: String = "Check your bank details before you submit."
)

/** Header names are lower-cased. */
data class LoggedRequest(val method: String, val path: String, val query: String?, val headers: Map<String, String>)

class Req(
    val method: String, val path: String, val query: Map<String, String>, val form: Map<String, String>,
    val body: String, val headers: Map<String, String>, private val fallbackHost: String
) {
    lateinit var user: User
    val host: String get() = headers["host"] ?: fallbackHost
    fun param(name: String): String? = form[name] ?: query[name]
    fun int(name: String): Int? = param(name)?.trim()?.toIntOrNull()
}

class Reply(val code: Int, val type: String, val bytes: ByteArray)

class Route(val public: Boolean, val handle: (Req) -> Reply)

/** Thrown by a handler to answer success false with this message. */
class Refused(message: String) : Exception(message)

fun refuse(message: String): Nothing = throw Refused(message)

internal val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

internal fun json(code: Int, body: Any?) =
    Reply(code, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

internal fun ok(data: Any?, message: String = "OK") =
    json(200, linkedMapOf("success" to true, "message" to message, "data" to data))

internal fun fail(message: String, code: Int = 200) =
    json(code, linkedMapOf("success" to false, "message" to message, "data" to null))

internal fun html(title: String, body: String) = Reply(
    200, "text/html; charset=utf-8",
    ("<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
        "<title>${esc(title)}</title></head><body style=\"font-family:sans-serif;padding:16px\">" +
        "<h2>${esc(title)}</h2>$body</body></html>").toByteArray()
)

internal fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

/** "₹5,000.00" */
fun money(x: Double): String = "₹" + String.format(Locale.US, "%,.2f", x)

/** "500.00", without grouping or symbol. */
internal fun plain(x: Double): String = String.format(Locale.US, "%.2f", x)

/** "₹100" for whole amounts, as limits are written in messages. */
internal fun rupees(x: Double): String =
    if (x % 1.0 == 0.0) "₹" + String.format(Locale.US, "%,.0f", x) else money(x)

private val HM = DateTimeFormatter.ofPattern("hh:mm a", Locale.US)
private val DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)
private val STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US)
internal val CHART_DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US)

internal fun hm(t: LocalTime): String = t.format(HM)
internal fun day(d: LocalDate): String = d.format(DAY)
internal fun stamp(t: LocalDateTime): String = t.format(STAMP)
internal fun dayTime(t: LocalDateTime): String = "${t.format(DAY)}, ${t.format(HM)}"

internal fun sessionLabel(betOn: String) = if (betOn == "close") "SR" else "FR"

internal fun JsonObject.str(key: String): String? =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString

/** One page of a list already in display order, with the paging keys every list answer carries. */
internal class Page<T>(all: List<T>, r: Req) {
    val limit = (r.int("limit") ?: 20).coerceIn(1, 100)
    val offset = (r.int("offset") ?: 0).coerceAtLeast(0)
    val items = all.drop(offset).take(limit)
    val total = all.size
    val hasMore = offset + items.size < total
}
