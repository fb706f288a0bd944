/*
 * Process-wide signals that one part of the app sends and screens listen to: results or markets
 * changed (push), wallet changed (push, payments), notices changed (push) and bids changed (a bet
 * placed). Each keeps only the latest unhandled signal until its one listener takes it, even while
 * that listener is stopped, so trySend never fails from any thread.
 */
package com.galvobex.app.util

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

object AppEvents {

    private fun signal() = Channel<Unit>(Channel.CONFLATED)

    private val _marketsChanged = signal()
    private val _walletChanged = signal()
    private val _noticeChanged = signal()
    private val _bidsChanged = signal()

    val marketsChanged: Flow<Unit> = _marketsChanged.receiveAsFlow()
    val walletChanged: Flow<Unit> = _walletChanged.receiveAsFlow()
    val noticeChanged: Flow<Unit> = _noticeChanged.receiveAsFlow()
    val bidsChanged: Flow<Unit> = _bidsChanged.receiveAsFlow()

    fun notifyMarketsChanged() { _marketsChanged.trySend(Unit) }
    fun notifyWalletChanged() { _walletChanged.trySend(Unit) }
    fun notifyNoticeChanged() { _noticeChanged.trySend(Unit) }
    fun notifyBidsChanged() { _bidsChanged.trySend(Unit) }
}
