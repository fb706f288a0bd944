package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The update check for the installed version code. force means the prompt cannot be snoozed.
 */
data class AppUpdatePayload(
    @SerializedName("update_available") val updateAvailable: Boolean = false,
    @SerializedName("force") val force: Boolean = false,
    @SerializedName("latest_version_code") val latestVersionCode: Int = 0,
    @SerializedName("latest_version_name") val latestVersionName: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("notes") val notes: String? = null,
    @SerializedName("apk_url") val apkUrl: String? = null
)
