/*
 * A title and URL pair for one help entry.
 */
package com.landenor.unodiary2.help

data class HelpItem
(
    var title: String,
	var url: String
)
