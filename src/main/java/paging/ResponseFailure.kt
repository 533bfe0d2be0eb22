package paging

/** A load whose response was missing or reported failure. */
object ResponseFailure : Exception("Response failed")
