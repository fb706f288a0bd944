/*
 * What a login answers with: the session token, the user's name and mobile, and a formatted
 * balance.
 */
package com.galvobex.app.data.model

import com.google.gson.annotations.SerializedName

data class LoginPayload(
    @SerializedName("token") val token: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("formatted_balance") val formattedBalance: String? = null
)
