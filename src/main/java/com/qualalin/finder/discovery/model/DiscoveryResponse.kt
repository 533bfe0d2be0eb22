/*
 * Wraps one page of discovery entries with a status flag and paging details.
 */
package com.qualalin.finder.discovery.model

data class DiscoveryResponse(
    val status: Boolean,
    val data: List<DiscoveryItem>,
    val pagination: Pagination
)
