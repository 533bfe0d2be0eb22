package result

/** The outcome of writing one file. */
sealed class SaveResult {
    object Success : SaveResult()
    data class Failure(val error: Exception) : SaveResult()
}
