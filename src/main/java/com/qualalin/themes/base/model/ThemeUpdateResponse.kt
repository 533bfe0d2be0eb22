/*
 * Gson model for a theme update reply; success is read from a string status that equals either
 * "success" or "true".
 */
package com.qualalin.themes.base.model

import com.google.gson.annotations.SerializedName

data class ThemeUpdateResponse(
    @SerializedName("status")
    val status: String?,
    @SerializedName("message")
    val message: String? = null
) {
    val isSuccess: Boolean get() = status == "success" || status == "true"
}
