/*
 * Pairs an optional id, -1 by default, with an optional image string.
 */
package com.qualalin.themes.theme_pack.data.model

data class ThumbPreview(
    val id: Int? = -1,
    val image: String? = null
)
