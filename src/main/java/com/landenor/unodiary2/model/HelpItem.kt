/*
 * One help entry, with a title and a URL, either of which may be null.
 */
package com.landenor.unodiary2.model

data class HelpItem(
        val title: String?,
        val url: String?
)
