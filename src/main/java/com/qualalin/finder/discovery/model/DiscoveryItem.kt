/*
 * Carries one discovery entry: identity, language, type, title, media links, time and tags.
 */
package com.qualalin.finder.discovery.model

data class DiscoveryItem(
    val id: Int,
    val language: String,
    val type: String,
    val title: String,
    val thumbnail: String,
    val url: String,
    val time: Long,
    val tags: String
)
