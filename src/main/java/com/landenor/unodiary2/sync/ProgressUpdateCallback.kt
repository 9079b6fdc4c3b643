package com.landenor.unodiary2.sync

/**
 * 동기화 진행 상황 통지. Without an amount, the progress moves one step on.
 */
interface ProgressUpdateCallback {
    fun onUpdateProgress(amount: Int = 1)
}
