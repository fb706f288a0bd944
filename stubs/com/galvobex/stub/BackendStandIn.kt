// Stand-in for the Teer backend, for tests and local runs: an in-memory HTTP server on 127.0.0.1 that
// answers the app's ApiService paths from its state and the clock (no real sign-in, payments or games).
package com.galvobex.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Locale
import javax.imageio.ImageIO

/**
 * Tests in the same JVM read and change the public state directly; do it inside synchronized(standIn)
 * while the server runs, as every request is handled under that lock.
 */
class BackendStandIn(port: Int = 0, clock: Clock = Clock.systemDefaultZone()) {
    @Volatile var clock: Clock = clock
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val port: Int get() = server.address.port

    val users = mutableListOf(
        User("GX1001", "9876543210", "1234", "Demo Player", 5000.0,
            Bank("Demo Player", "123456789012", "SBIN0000123", "State Bank of India"))
    )
    /** token -> mobile */
    val tokens = mutableMapOf<String, String>()
    val markets = mutableListOf(
        Market(1, "Shillong Teer", LocalTime.of(15, 45), LocalTime.of(16, 45)),
        Market(2, "Khanapara Teer", LocalTime.of(16, 0), LocalTime.of(17, 0)),
        Market(3, "Juwai Teer", LocalTime.of(9, 30), LocalTime.of(11, 30)),
        Market(4, "Morning Teer", LocalTime.of(8, 30), LocalTime.of(9, 30))
    )
    /** market id -> its bet types; each market has its own copies. */
    val subgames: MutableMap<Int, MutableList<Subgame>> = markets.associate {
        it.id to mutableListOf(
            Subgame(101, "Play Guti", "guti", 1000.0),
            Subgame(102, "Housing", "house", 100.0),
            Subgame(103, "Ending", "ending", 100.0)
        )
    }.toMutableMap()
    val bids = mutableListOf<Bid>()
    val transactions = mutableListOf<Tx>()
    val depositOrders = mutableListOf<DepositOrder>()
    val withdrawRequests = mutableListOf<WithdrawRequest>()
    /** mobile -> FCM tokens uploaded, oldest first */
    val fcmTokens = mutableMapOf<String, MutableList<String>>()
    val notices = mutableListOf(
        Notice(1, "Welcome", "Welcome to GalvoBex. FR and SR results are shown on each market card.", today()),
        Notice(2, "Withdrawals", "Withdrawals are paid to your saved bank account within 24 hours.", today().minusDays(1))
    )
    val banners = mutableListOf(
        Banner(1, "Welcome offer", "banner-1.png", "page/banner-1", "Play any market today and track your bids in Bids."),
        Banner(2, "Daily results", "banner-2.png", "page/banner-2", "Charts show the last 30 days of FR and SR results.")
    )
    /** casino key -> title of its page */
    val casinoGames = mutableMapOf("aviator" to "Aviator", "roulette" to "Roulette")
    val config = AppConfig()
    val update = UpdateInfo()
    val withdraw = WithdrawSettings()
    var minDeposit = 100.0
    var depositMinutes = 15L
    val requests = mutableListOf<LoggedRequest>()

    private val images = mapOf("banner-1.png" to png(0x063F45, 0x0E7C86), "banner-2.png" to png(0x7C2D12, 0xF59E0B))
    private var seq = 0
    private val random = SecureRandom()
    private val routes = playRoutes() + walletRoutes()

    init {
        server.createContext("/") { handle(it) }
    }

    fun start() = server.start()
    fun stop() = server.stop(0)

    fun now(): LocalDateTime = LocalDateTime.now(clock)
    fun today(): LocalDate = now().toLocalDate()
    fun user(mobile: String): User? = users.find { it.mobile == mobile }

    /** Issues a valid session token without a password. */
    @Synchronized fun tokenFor(mobile: String): String {
        require(user(mobile) != null) { "No user $mobile" }
        return ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
            .also { tokens[it] = mobile }
    }

    /** A session ("open" = FR, "close" = SR) takes bets until its time today. */
    fun isOpen(m: Market, betOn: String): Boolean = now().toLocalTime() < timeOf(m, betOn)

    fun secondsLeft(m: Market, betOn: String): Long =
        if (isOpen(m, betOn)) Duration.between(now().toLocalTime(), timeOf(m, betOn)).seconds else 0L

    /** "00".."99" once the session's time on that date has passed (clock), else null; fixed per day. */
    fun result(marketId: Int, date: LocalDate, betOn: String): String? {
        val m = markets.find { it.id == marketId } ?: return null
        if (now() < date.atTime(timeOf(m, betOn))) return null
        return String.format(Locale.US, "%02d", java.util.Random("$marketId|$date|$betOn".hashCode().toLong()).nextInt(100))
    }

    /** The bytes served as the update APK of latestVersionName. */
    fun apkBytes(): ByteArray =
        ByteArray(4096).also { java.util.Random(update.latestVersionName.hashCode().toLong()).nextBytes(it) }

    internal fun nextId() = ++seq
    internal fun timeOf(m: Market, betOn: String) = if (betOn == "close") m.srTime else m.frTime

    /** Applies a balance change and records it in the ledger. */
    internal fun post(u: User, type: String, delta: Double, description: String, bid: Bid? = null): Tx {
        val before = u.balance
        u.balance = before + delta
        return Tx(nextId(), u.mobile, type, description, Math.abs(delta), before, u.balance, now(), bid)
            .also { transactions += it }
    }

    /** Settles bids whose result is out and credits orders a test marked paid; runs before each private call. */
    internal fun settle() {
        for (b in bids.filter { it.status == "pending" }) {
            val res = result(b.gameId, b.playDate, b.betOn) ?: continue
            val drawn = when (b.slug) { "guti" -> res; "house" -> res.take(1); else -> res.takeLast(1) }
            if (b.number != drawn) { b.status = "lost"; continue }
            b.status = "won"
            b.winAmount = b.amount * b.rateWin / 10
            user(b.mobile)?.let { post(it, "win", b.winAmount, "Won ${betText(b)}", b) }
        }
        for (o in depositOrders.filter { it.paid && !it.credited }) {
            val u = user(o.mobile) ?: continue
            o.credited = true
            post(u, "deposit", o.amount, "Deposit ${o.orderId}")
        }
    }

    internal fun betText(b: Bid) = "${b.gameName} ${sessionLabel(b.betOn)} ${b.number} (${b.subGameName})"

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val req = read(ex)
            synchronized(this) {
                requests += LoggedRequest(req.method, req.path, ex.requestURI.rawQuery, req.headers)
                dispatch(req)
            }
        } catch (e: Exception) {
            fail("Server error: ${e.message}", 500)
        }
        ex.responseHeaders.set("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.code, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.use { it.write(reply.bytes) }
    }

    private fun read(ex: HttpExchange): Req {
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
        val body = ex.requestBody.use { it.readBytes() }.toString(Charsets.UTF_8)
        val form = if (headers["content-type"].orEmpty().contains("x-www-form-urlencoded")) decode(body) else emptyMap()
        return Req(ex.requestMethod.uppercase(), ex.requestURI.path.removePrefix("/"), decode(ex.requestURI.rawQuery),
            form, body, headers, "127.0.0.1:$port")
    }

    private fun decode(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val kv = it.split('=', limit = 2)
        URLDecoder.decode(kv[0], Charsets.UTF_8) to URLDecoder.decode(kv.getOrElse(1) { "" }, Charsets.UTF_8)
    }

    private fun dispatch(r: Req): Reply {
        if (r.method == "GET") servePage(r)?.let { return it }
        val route = routes["${r.method} ${r.path}?action=${r.query["action"]}"] ?: routes["${r.method} ${r.path}"]
            ?: return fail("Not found: ${r.method} ${r.path}", 404)
        if (!route.public) {
            val token = r.headers["authorization"]?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }
                ?: r.headers["x-auth-token"]
            r.user = tokens[token]?.let { user(it) } ?: return fail("Invalid or expired token", 401)
            settle()
        }
        return try { route.handle(r) } catch (e: Refused) { fail(e.message ?: "Refused") }
    }

    /** Pages the app opens in a WebView or downloads without the API headers. */
    private fun servePage(r: Req): Reply? {
        val dir = r.path.substringBefore('/')
        val name = r.path.substringAfter('/', "")
        return when (dir) {
            "img" -> images[name]?.let { Reply(200, "image/png", it) }
            "page" -> banners.find { it.link == r.path }?.let { html(it.title ?: "Offer", "<p>${esc(it.details)}</p>") }
            "games" -> casinoGames[name]?.let { html(it, "<p>${esc(it)} opens here.</p>") }
            "pay" -> depositOrders.find { it.orderId == name }?.let { payPage(it) }
            "downloads" -> if (name == "galvobex-${update.latestVersionName}.apk")
                Reply(200, "application/vnd.android.package-archive", apkBytes()) else null
            else -> null
        }
    }

    private fun payPage(o: DepositOrder): Reply {
        val amount = plain(o.amount)
        val upi = "upi://pay?pa=${config.upiId}&pn=GalvoBex&am=$amount&tn=${o.orderId}&cu=INR"
        val state = when { o.paid -> "Paid"; now() >= o.expiresAt -> "Expired"; else -> "Waiting for payment" }
        return html("Pay ${money(o.amount)}", "<p>Order ${esc(o.orderId)}: $state</p>" +
            "<p><a href=\"${esc(upi)}\">Pay with a UPI app</a></p>" +
            "<p>This test server takes no payments; the order stays unpaid.</p>")
    }

    private fun png(bg: Int, band: Int): ByteArray {
        val img = BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 640) for (y in 0 until 240) img.setRGB(x, y, if (y in 170..209) band else bg)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }
}

fun main(args: Array<String>) {
    val standIn = BackendStandIn(args.getOrNull(0)?.toIntOrNull() ?: 8080)
    standIn.start()
    val u = standIn.users.first()
    println("Backend stand-in at http://localhost:${standIn.port}/")
    println("Login: mobile ${u.mobile}, password ${u.password}")
}
