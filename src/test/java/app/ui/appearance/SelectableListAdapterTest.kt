package app.ui.appearance

import kotlin.Unit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectableListAdapterTest {
    // Selecting an item that is not in the list, without the first-row fallback, moves the
    // selection off the checked row instead of crashing.
    @Test
    fun selectingAnItemMissingFromTheListDoesNotCrash() {
        val checked = mutableListOf<Any?>()
        val adapter = SelectableListAdapter({ checked.add(it); Unit }, { a, b -> a == b }, { _, _ -> Unit })
        adapter.setItems(listOf("en", "fr"))
        adapter.selectItem("en", false)
        adapter.selectItem("de", false)
        assertEquals(listOf("en", "de"), checked)
        assertEquals("de", adapter.selectedItem)
    }
}
