/*
 * Describes paging state: totals, current page, page size and flags for neighbouring pages.
 */
package com.qualalin.finder.discovery.model

data class Pagination(
    val total: Int,
    val page: Int,
    val limit: Int,
    val total_pages: Int,
    val has_next_page: Boolean,
    val has_prev_page: Boolean
)
