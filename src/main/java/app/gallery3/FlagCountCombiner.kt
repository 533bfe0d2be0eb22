/*
 * Pairs a flag with a count in the Boolean-then-Int order that SelectionUiUpdater's state
 * parameter takes.
 */
package app.gallery3

private suspend fun FlagCountCombiner(
    flag: Boolean,
    count: Int
): Pair<Boolean, Int> = flag to count
