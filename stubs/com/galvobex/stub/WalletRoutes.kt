// Stand-in for the Teer backend, for tests and local runs: wallet balance and ledger, deposit orders
// (never paid by the stand-in itself), withdraw requests and the saved bank account.
package com.galvobex.stub

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration

internal fun BackendStandIn.walletRoutes(): Map<String, Route> = mapOf(
    "GET api/wallet.php?action=balance" to priv { r ->
        ok(linkedMapOf("balance" to r.user.balance, "formatted_balance" to money(r.user.balance)))
    },
    "GET api/wallet.php?action=transactions" to priv { r ->
        val p = Page(transactions.filter { it.mobile == r.user.mobile }.asReversed(), r)
        ok(linkedMapOf("transactions" to p.items.map { txJson(it) }, "total" to p.total, "has_more" to p.hasMore))
    },
    "GET api/wallet.php?action=deposit_history" to priv { r ->
        history(r, depositOrders.filter { it.mobile == r.user.mobile }.asReversed().map {
            linkedMapOf("id" to it.id, "request_no" to it.orderId, "transaction_number" to if (it.paid) it.orderId else null,
                "description" to "Deposit via UPI", "amount" to it.amount, "status" to depositStatus(it),
                "date_label" to dayTime(it.createdAt), "created_at" to stamp(it.createdAt))
        })
    },
    "GET api/wallet.php?action=withdraw_history" to priv { r ->
        history(r, withdrawRequests.filter { it.mobile == r.user.mobile }.asReversed().map {
            linkedMapOf("id" to it.id, "request_no" to it.requestNo, "transaction_number" to null,
                "description" to "Withdrawal to ${it.bankLabel}", "amount" to it.amount, "status" to it.status,
                "date_label" to dayTime(it.createdAt), "created_at" to stamp(it.createdAt))
        })
    },
    "POST api/deposit.php?action=create" to priv { r ->
        val amount = r.param("amount")?.trim()?.toDoubleOrNull()
        if (amount == null || !amount.isFinite() || amount < minDeposit) refuse("Minimum deposit is ${rupees(minDeposit)}")
        val id = nextId()
        val o = DepositOrder(id, "DP${100000 + id}", r.user.mobile, amount, now(), now().plusMinutes(depositMinutes))
        depositOrders += o
        ok(linkedMapOf("order_id" to o.orderId, "payment_url" to "http://${r.host}/pay/${o.orderId}",
            "amount" to o.amount, "formatted_amount" to plain(o.amount)), "Order created")
    },
    "GET api/deposit.php?action=check_status" to priv { r ->
        val o = depositOrders.find { it.orderId == r.param("order_id") && it.mobile == r.user.mobile }
            ?: refuse("Order not found")
        ok(linkedMapOf("order_id" to o.orderId, "status" to depositStatus(o), "is_paid" to o.paid,
            "is_expired" to (!o.paid && now() >= o.expiresAt),
            "remaining_seconds" to if (o.paid) 0 else Duration.between(now(), o.expiresAt).seconds.coerceAtLeast(0),
            "amount" to o.amount, "balance" to r.user.balance, "formatted_balance" to money(r.user.balance)))
    },
    "GET api/withdraw.php?action=meta" to priv { r ->
        val count = withdrawsToday(r.user)
        val w = withdraw
        ok(linkedMapOf("min_withdraw" to w.min, "max_withdraw" to w.max, "formatted_balance" to money(r.user.balance),
            "banks" to listOfNotNull(r.user.bank).map { bankJson(it) }, "processing_time" to w.processingTime,
            "timing" to w.timing, "availability" to w.availability, "note" to w.note, "important" to w.important,
            "quick_amounts" to w.quickAmounts, "daily_limit" to w.dailyLimit, "today_requests_count" to count,
            "remaining_today" to (w.dailyLimit - count).coerceAtLeast(0)))
    },
    "POST api/withdraw.php?action=request" to priv { r -> requestWithdraw(r) },
    "GET api/bank.php" to priv { r -> ok(r.user.bank?.let { bankJson(it) }) },
    "POST api/bank.php" to priv { r ->
        val o = runCatching { JsonParser.parseString(r.body).asJsonObject }.getOrNull() ?: JsonObject()
        val f = listOf("holder", "account", "ifsc", "bank_name").map { o.str(it)?.trim().orEmpty() }
        if (f.any { it.isEmpty() }) refuse("All bank fields are required")
        val bank = Bank(f[0], f[1], f[2].uppercase(), f[3])
        r.user.bank = bank
        ok(bankJson(bank), "Bank details saved")
    }
)

private fun BackendStandIn.depositStatus(o: DepositOrder) =
    when { o.paid -> "success"; now() >= o.expiresAt -> "expired"; else -> "pending" }

private fun BackendStandIn.withdrawsToday(u: User) =
    withdrawRequests.count { it.mobile == u.mobile && it.createdAt.toLocalDate() == today() }

private fun history(r: Req, all: List<Map<String, Any?>>): Reply {
    val p = Page(all, r)
    return ok(linkedMapOf("items" to p.items, "total" to p.total, "offset" to p.offset, "limit" to p.limit,
        "has_more" to p.hasMore))
}

private fun bankJson(b: Bank) =
    linkedMapOf("holder" to b.holder, "account" to b.account, "ifsc" to b.ifsc, "bank_name" to b.bankName)

private fun BackendStandIn.requestWithdraw(r: Req): Reply {
    val u = r.user
    val amount = runCatching { JsonParser.parseString(r.body).asJsonObject.str("amount")?.toDouble() }.getOrNull()
    val bank = u.bank
    val why = when {
        amount == null || !amount.isFinite() -> "Enter a valid amount"
        amount < withdraw.min -> "Minimum withdrawal is ${rupees(withdraw.min)}"
        amount > withdraw.max -> "Maximum withdrawal is ${rupees(withdraw.max)}"
        amount > u.balance -> "Insufficient balance. Available ${money(u.balance)}"
        bank == null -> "Add your bank details first"
        withdrawsToday(u) >= withdraw.dailyLimit -> "Daily limit reached: ${withdraw.dailyLimit} withdrawals per day"
        else -> null
    }
    if (why != null || amount == null || bank == null) {
        return json(200, linkedMapOf("ok" to false, "msg" to why, "request_no" to null))
    }
    val id = nextId()
    val req = WithdrawRequest(id, "WD${100000 + id}", u.mobile, amount, "${bank.bankName} ****${bank.account.takeLast(4)}", now())
    withdrawRequests += req
    post(u, "withdraw", -amount, "Withdrawal ${req.requestNo}")
    return json(200, linkedMapOf("ok" to true, "msg" to "Withdrawal request ${req.requestNo} submitted",
        "request_no" to req.requestNo))
}

private fun txJson(t: Tx) = linkedMapOf(
    "id" to t.id, "type" to t.type, "description" to t.description, "amount" to t.amount,
    "balance_before" to t.balanceBefore, "balance_after" to t.balanceAfter,
    "formatted_previous_balance" to money(t.balanceBefore), "formatted_current_balance" to money(t.balanceAfter),
    "game_name" to t.bid?.gameName, "sub_game_name" to t.bid?.subGameName,
    "market_round" to t.bid?.let { sessionLabel(it.betOn) }, "bid_play" to t.bid?.number,
    "created_at" to stamp(t.at), "formatted_date" to dayTime(t.at)
)
