package app.wallpaper3

import android.graphics.Color
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EmojiPatternRendererTest {
    /** The grid's first column is drawn whole in its cell, not cut off at the bitmap's left edge. */
    @Test
    fun theGridsFirstColumnIsNotClipped() {
        val renderer = EmojiPatternRenderer()
        renderer.setBackgroundColor(Color.WHITE)
        renderer.setEmojis(listOf("O"))
        val bitmap = renderer.renderGrid(1000, 400)
        // Cells are 100 px; the first cell is x 0..99, y 0..99.
        fun inked(fromX: Int, toX: Int) = (fromX until toX).any { x -> (0 until 100).any { y -> bitmap.getPixel(x, y) != Color.WHITE } }
        assertTrue("the first cell is drawn", inked(0, 100))
        assertFalse("no glyph runs over the left edge", inked(0, 1))
    }
}
