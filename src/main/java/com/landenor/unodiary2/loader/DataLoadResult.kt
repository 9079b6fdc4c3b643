/*
 * Counts reported by a data load, each starting at zero until the loader sets it.
 */
package com.landenor.unodiary2.loader

data class DataLoadResult (
    // 成功
    var mSuccess: Int = 0,
    // 失敗
    var mFailed: Int = 0,
    // 画像の不整合
    var mImgError: Int = 0
)
