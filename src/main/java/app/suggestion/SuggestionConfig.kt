package app.suggestion

/**
 * Weights of the suggestion score when system usage time is known; they add up to 1, with the
 * same recency, count, hour and presence weights as the fallback used without usage time.
 */
data class SuggestionConfig(
    val timeWeight: Double = 0.20,
    val recencyWeight: Double = 0.30,
    val countWeight: Double = 0.25,
    val hourWeight: Double = 0.20,
    val presenceWeight: Double = 0.05,
)
