package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The envelope every backend answer comes in. A missing success key reads as false, so a body the
 * server did not mean as success is never taken for one.
 */
data class ApiResponse<T>(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: T? = null
)
