package com.qualalin.photos.edit.editor

import android.content.Context
import android.view.MotionEvent
import android.view.View

/** Told of the editor's added, changed, selected and removed items and of text taps. */
interface PhotoEditorListener {
    fun getContext(): Context
    fun onViewAdded(viewType: RepeatModeConverter, index: Int)
    fun onViewChanged(viewType: RepeatModeConverter, index: Int)
    fun onViewSelected(viewType: RepeatModeConverter)
    fun onViewRemoved(viewType: RepeatModeConverter)
    fun onStatusBarRequested()
    fun onTextEdit(rootView: View, text: String, index: Int)
    fun onTouch(event: MotionEvent)
}
