/*
 * Declares the photo editor's contract: callers set a FocusController and a list of effects, add
 * overlay items, switch between brush and focal modes, step through undo and redo, and then export
 * or save the composed image. Builder is the way in and yields a PhotoEditorImpl bound to the
 * given view.
 */
package com.qualalin.photos.edit.editor

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import editing.SaveRequest
import editor.focus.FocusController
import editor.history.EditHistory
import java.io.File
import result.SaveResult

/** Edits the photo in a PhotoEditorView: effects, brush, focal blur, texts, emojis, stickers. */
interface PhotoEditor {
    /** An item added over the photo. */
    interface Item {
        /**
         * For brush strokes, PhotoEditorImpl returns the one drawing layer that every stroke
         * shares, not a view of its own.
         */
        fun rootView(): View
    }

    fun setRenderPipeline(pipeline: FocusController)
    fun setFilterEffects(effects: List<EffectConfig>)
    fun setListener(listener: PhotoEditorListener)
    fun currentSelection(): Item?
    fun addText(text: String, history: EditHistory)
    fun editText(rootView: View, text: String, history: EditHistory)
    fun addEmoji(emoji: String)
    fun addImage(image: Bitmap)
    fun setDrawingMode(enabled: Boolean)
    fun enableFocalMode()
    fun applyValue(value: Float)
    fun undo(): Boolean
    fun redo(): Boolean
    fun canUndo(): Boolean
    fun canRedo(): Boolean
    fun reset()
    fun enable(enabled: Boolean)
    fun setPreventOutsideTouch(preventOutsideTouch: Boolean)
    fun exportImage(context: Context): File?
    suspend fun save(path: String, request: SaveRequest): SaveResult

    class Builder(private val context: Context, private val view: PhotoEditorView) {
        fun build(): PhotoEditor = PhotoEditorImpl(context, view)
    }
}
