/*
 * Generic Gson envelope for API replies: status flag, message, a payload of type T, and paging
 * counts (total, page, limit), each nullable.
 */
package com.qualalin.themes.base.model

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("status")
    val status: Boolean? = false,
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("data")
    val data: T? = null,
    @SerializedName("total")
    val total: Int? = 0,
    @SerializedName("page")
    val page: Int? = 0,
    @SerializedName("limit")
    val limit: Int? = 0
)
