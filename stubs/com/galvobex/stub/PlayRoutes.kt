// Stand-in for the Teer backend, for tests and local runs: sign-in, app config and update, markets,
// bets, bids, charts, notices, casino links, profile and push tokens.
package com.galvobex.stub

import com.google.gson.JsonObject
import com.google.gson.JsonParser

private fun pub(handle: (Req) -> Reply) = Route(true, handle)
internal fun priv(handle: (Req) -> Reply) = Route(false, handle)

internal fun BackendStandIn.playRoutes(): Map<String, Route> = mapOf(
    "POST auth.php?action=login" to pub { r ->
        val u = user(r.param("mobile")?.trim().orEmpty())
        if (u == null || u.password != r.param("password")) refuse("Invalid mobile number or password")
        ok(linkedMapOf("token" to tokenFor(u.mobile), "name" to u.name, "mobile" to u.mobile,
            "formatted_balance" to money(u.balance)), "Login successful")
    },
    "POST auth.php?action=forgot" to pub { r ->
        if (r.param("mobile")?.trim()?.matches(Regex("\\d{10}")) != true) refuse("Enter your 10-digit mobile number")
        ok(mapOf("whatsapp" to config.supportWhatsapp), "Contact support on WhatsApp to reset your password")
    },
    "GET api/app_config.php" to pub {
        ok(linkedMapOf("maintenance" to config.maintenance, "maintenance_message" to config.maintenanceMessage,
            "support" to mapOf("whatsapp" to config.supportWhatsapp)))
    },
    "GET api/app_update.php" to pub { r ->
        val available = update.latestVersionCode > (r.int("version_code") ?: 0)
        ok(linkedMapOf("update_available" to available, "force" to (available && update.forceUpdate),
            "latest_version_code" to update.latestVersionCode, "latest_version_name" to update.latestVersionName,
            "title" to if (available) "Update to ${update.latestVersionName}" else "You have the latest version",
            "notes" to update.updateNotes,
            "apk_url" to "http://${r.host}/downloads/galvobex-${update.latestVersionName}.apk"))
    },
    "GET api/dashboard.php" to priv { r ->
        ok(linkedMapOf("markets" to markets.map { marketJson(it) },
            "banners" to banners.map {
                linkedMapOf("id" to it.id, "title" to it.title, "image_url" to "http://${r.host}/img/${it.image}",
                    "link" to it.link?.let { l -> if (l.startsWith("http")) l else "http://${r.host}/$l" })
            },
            "notice" to config.ticker, "whatsapp_number" to config.supportWhatsapp,
            "formatted_balance" to money(r.user.balance)))
    },
    "GET api/subgames.php" to priv { r ->
        val m = market(r.int("game_id"))
        val fr = isOpen(m, "open")
        val sr = isOpen(m, "close")
        val note = when {
            fr && sr -> null
            sr -> "FR closed. SR open till ${hm(m.srTime)}"
            fr -> "SR closed. FR open till ${hm(m.frTime)}"
            else -> "Market closed for today"
        }
        ok(linkedMapOf("game" to mapOf("id" to m.id, "name" to m.name),
            "subgames" to subgamesOf(m).map {
                linkedMapOf("id" to it.id, "name" to it.name, "slug" to it.slug, "rate_win" to it.rateWin,
                    "open_session_only" to it.openSessionOnly)
            },
            "session" to linkedMapOf("open_enabled" to fr, "close_enabled" to sr,
                "default_bet_on" to if (fr) "open" else "close", "is_market_open" to (fr || sr), "status_note" to note),
            "formatted_balance" to money(r.user.balance)))
    },
    "POST api/play.php?action=place_bets_multiple" to priv { r -> placeBets(r) },
    "GET api/bids.php" to priv { r ->
        val date = r.param("date")?.takeIf { it.isNotBlank() }
            ?.let { runCatching { java.time.LocalDate.parse(it) }.getOrNull() ?: refuse("Invalid date $it") } ?: today()
        val tab = r.param("tab").orEmpty()
        val p = Page(bids.filter { it.mobile == r.user.mobile && it.playDate == date && (tab.isBlank() || it.source == tab) }
            .asReversed(), r)
        ok(linkedMapOf("bids" to p.items.map { bidJson(it) }, "date" to date.toString(), "tab" to tab,
            "total" to p.total, "offset" to p.offset, "limit" to p.limit, "has_more" to p.hasMore,
            "formatted_balance" to money(r.user.balance)))
    },
    "GET api/charts.php" to priv { r ->
        val m = market(r.int("game_id"))
        val rows = (0L until 30L).map { today().minusDays(it) }.map {
            linkedMapOf("date" to it.format(CHART_DAY), "fr" to result(m.id, it, "open"), "sr" to result(m.id, it, "close"))
        }
        ok(linkedMapOf("type" to (r.param("type") ?: "main"), "game_id" to m.id, "game_name" to m.name,
            "columns" to listOf("Date", "FR", "SR"), "rows" to rows, "count" to rows.size))
    },
    "GET api/notices.php" to priv {
        ok(notices.map { linkedMapOf("id" to it.id, "title" to it.title, "message" to it.message, "date_label" to day(it.date)) })
    },
    "GET api/games.php?action=launch" to priv { r ->
        val key = r.param("key")?.trim()?.lowercase().orEmpty()
        if (key !in casinoGames) refuse("Game not available")
        ok(mapOf("url" to "http://${r.host}/games/$key"))
    },
    "GET api/profile.php" to priv { r ->
        val mine = bids.filter { it.mobile == r.user.mobile }
        val spent = mine.sumOf { it.amount }
        val level = 1 + (spent / LEVEL_STEP).toInt()
        val into = spent - (level - 1) * LEVEL_STEP
        ok(linkedMapOf("user_id" to r.user.userId, "name" to r.user.name, "mobile" to r.user.mobile,
            "total_spent" to spent, "total_won" to mine.sumOf { it.winAmount }, "level" to level,
            "level_progress" to (into * 100 / LEVEL_STEP).toInt(), "to_next_level" to LEVEL_STEP - into,
            "formatted_balance" to money(r.user.balance)))
    },
    "POST api/fcm_token.php" to priv { r ->
        val token = r.param("token")?.trim().orEmpty()
        if (token.isEmpty()) refuse("Token required")
        fcmTokens.getOrPut(r.user.mobile) { mutableListOf() }.run { remove(token); add(token) }
        ok(null, "Token saved")
    }
)

private const val LEVEL_STEP = 10000.0

private fun BackendStandIn.market(id: Int?): Market = markets.find { it.id == id } ?: refuse("Market not found")

private fun BackendStandIn.subgamesOf(m: Market): List<Subgame> = subgames[m.id].orEmpty()

private fun BackendStandIn.marketJson(m: Market): Map<String, Any?> {
    val fr = isOpen(m, "open")
    val sr = isOpen(m, "close")
    val frRes = result(m.id, today(), "open")
    val srRes = result(m.id, today(), "close")
    return linkedMapOf(
        "id" to m.id, "name" to m.name,
        "initials" to m.name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() },
        "open_time" to hm(m.frTime), "close_time" to hm(m.srTime), "fr_time" to hm(m.frTime), "sr_time" to hm(m.srTime),
        "fr_result" to frRes, "sr_result" to srRes, "fr_open" to fr, "sr_open" to sr,
        "fr_ending_seconds" to secondsLeft(m, "open"), "sr_ending_seconds" to secondsLeft(m, "close"),
        "date" to today().toString(), "date_formatted" to day(today()),
        "status_text" to when {
            fr -> "FR open till ${hm(m.frTime)}"
            sr -> "SR open till ${hm(m.srTime)}"
            else -> "Closed for today"
        },
        "status_code" to if (fr || sr) "OPEN" else "CLOSED",
        "result_display" to "${frRes ?: "**"}-${srRes ?: "**"}",
        "is_playable" to (fr || sr), "default_bet_on" to if (fr) "open" else "close",
        "session" to when { fr -> "FR"; sr -> "SR"; else -> null }
    )
}

private class Pick(val sub: Subgame, val number: String, val amount: Double, val betOn: String)

/** Checks every selection first, so a refused request changes nothing. */
private fun BackendStandIn.placeBets(r: Req): Reply {
    val m = market(r.int("game_id"))
    val arr = runCatching { JsonParser.parseString(r.param("selections").orEmpty()).asJsonArray }.getOrNull()
        ?: refuse("Invalid selections")
    if (arr.size() == 0) refuse("Select at least one number")
    val picks = arr.map { e ->
        val o = e as? JsonObject ?: refuse("Invalid selections")
        val subId = o.str("sub_game_id")?.toDoubleOrNull()?.toInt() ?: r.int("sub_game_id")
        val sub = subgamesOf(m).find { it.id == subId } ?: refuse("Unknown game type $subId for ${m.name}")
        val number = o.str("number")?.trim().orEmpty()
        val digits = if (sub.slug == "guti") 2 else 1
        if (number.length != digits || !number.all { it in '0'..'9' }) {
            refuse("${sub.name} takes a $digits-digit number, not \"$number\"")
        }
        val amount = o.str("amount")?.toDoubleOrNull() ?: Double.NaN
        if (!amount.isFinite() || amount <= 0) refuse("Enter an amount above 0 for $number (${sub.name})")
        val betOn = o.str("bet_on")?.trim()?.lowercase().orEmpty()
        if (betOn != "open" && betOn != "close") refuse("Choose FR or SR for $number")
        if (sub.openSessionOnly && betOn == "close") refuse("${sub.name} is not offered in SR")
        if (!isOpen(m, betOn)) refuse("${sessionLabel(betOn)} is closed for ${m.name}")
        Pick(sub, number, amount, betOn)
    }
    val u = r.user
    if (picks.sumOf { it.amount } > u.balance + 1e-9) refuse("Insufficient balance. Available ${money(u.balance)}")
    for (p in picks) {
        val before = u.balance
        val bid = Bid(nextId(), u.mobile, m.id, m.name, p.sub.id, p.sub.name, p.sub.slug, p.sub.rateWin, p.number,
            p.amount, p.betOn, today(), now(), before, before - p.amount)
        bids += bid
        post(u, "bet", -p.amount, "Bet ${betText(bid)}", bid)
    }
    return ok(linkedMapOf("balance" to u.balance, "new_balance" to u.balance,
        "formatted_balance" to money(u.balance), "placed" to picks.size), "${picks.size} bet(s) placed")
}

private fun bidJson(b: Bid) = linkedMapOf(
    "id" to b.id, "game_name" to b.gameName, "sub_game_name" to b.subGameName, "number" to b.number,
    "amount" to plain(b.amount), "win_amount" to b.winAmount, "status" to b.status,
    "status_label" to b.status.replaceFirstChar { it.uppercase() },
    "date_label" to day(b.placedAt.toLocalDate()), "time_label" to hm(b.placedAt.toLocalTime()),
    "datetime_label" to dayTime(b.placedAt), "bet_on" to b.betOn, "bid_source" to b.source,
    "balance_before" to b.balanceBefore, "balance_after" to b.balanceAfter,
    "formatted_balance_before" to money(b.balanceBefore), "formatted_balance_after" to money(b.balanceAfter)
)
