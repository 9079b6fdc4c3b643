/*
 * Holds three counters for a data load, each starting at zero.
 */
package com.landenor.unodiary2.loader

data class DataLoaderResult
(
    var mSuccess: Int = 0,
    var mFailed: Int = 0,
    var mImgError: Int = 0
)
