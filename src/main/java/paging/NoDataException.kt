package paging

/** A load that succeeded but brought no items. */
class NoDataException(message: String? = null) : Exception(message)
