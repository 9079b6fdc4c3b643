/*
 * Gson reads the list of help entries from the JSON key list_help_item.
 */
package com.landenor.unodiary2.model

import com.google.gson.annotations.SerializedName

data class HelpListResponse(
        @SerializedName("list_help_item")
        val listHelpItem: List<HelpItem>?
)
