/*
 * Records one search-history entry, such as a keyword or a flattened component name, with its
 * creation time. Equality and hashing use only the type and the value, so recording the same entry
 * later still compares equal.
 */
package com.qualalin.finder.utils

import android.content.ComponentName

data class HistoryItem(
    val type: HistoryType,
    val valueHistory: String,
    val timestamp: Long = System.currentTimeMillis()
) {
    fun isComponent() = type == HistoryType.COMPONENT
    fun isKeyword() = type == HistoryType.KEYWORD
    fun isUnknown() = type == HistoryType.UNKNOWN

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is HistoryItem -> false
        else -> other.type == type && other.valueHistory == valueHistory
    }

    // Must agree with equals, which ignores the timestamp
    override fun hashCode() = type.hashCode() * 31 + valueHistory.hashCode()

    /**
     * Keyword and unknown entries give null, and unflattenFromString also gives null when the
     * value is not a valid package/class pair.
     */
    fun toComponentName() = if (type == HistoryType.COMPONENT) ComponentName.unflattenFromString(valueHistory) else null
}
