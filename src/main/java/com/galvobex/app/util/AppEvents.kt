/*
 * Process-wide signals that one part of the app sends and screens listen to: results or markets
 * changed (push), wallet changed (push, payments), notices changed (push) and bids changed (a bet
 * placed). Each keeps only the latest unhandled signal, so tryEmit never fails from any thread.
 */
package com.galvobex.app.util

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object AppEvents {

    private fun signal() = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val _marketsChanged = signal()
    private val _walletChanged = signal()
    private val _noticeChanged = signal()
    private val _bidsChanged = signal()

    val marketsChanged: SharedFlow<Unit> = _marketsChanged
    val walletChanged: SharedFlow<Unit> = _walletChanged
    val noticeChanged: SharedFlow<Unit> = _noticeChanged
    val bidsChanged: SharedFlow<Unit> = _bidsChanged

    fun notifyMarketsChanged() { _marketsChanged.tryEmit(Unit) }
    fun notifyWalletChanged() { _walletChanged.tryEmit(Unit) }
    fun notifyNoticeChanged() { _noticeChanged.tryEmit(Unit) }
    fun notifyBidsChanged() { _bidsChanged.tryEmit(Unit) }
}
