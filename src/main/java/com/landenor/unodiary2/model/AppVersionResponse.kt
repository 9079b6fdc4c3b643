/*
 * Gson fills these nullable fields from a version-check JSON payload, so any key missing from the
 * JSON leaves its property null.
 */
package com.landenor.unodiary2.model

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
        @SerializedName("version")
        val latestVersion: String?,
        @SerializedName("minimum_usable_version")
        val minUsableVersion: String?,
        @SerializedName("update_message")
        val updateMessage: String?,
        @SerializedName("show_new_feature")
        val showNewFeature: Boolean?,
        @SerializedName("new_feature")
        val newFeatureMessage: String?
)
