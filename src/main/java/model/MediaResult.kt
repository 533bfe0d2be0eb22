package model

/** The outcome of a batch MediaStore change. */
sealed class MediaResult {
    data class Success(val count: Int) : MediaResult()
    data class Failure(val exception: Exception) : MediaResult()
}
