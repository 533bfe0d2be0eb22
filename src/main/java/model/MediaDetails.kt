package model

/** What the info sheet shows of one item: size in MB, added time in milliseconds. */
data class MediaDetails(
    val id: Long,
    val name: String?,
    val size: Float,
    val mimeType: String?,
    val added: Long
)
