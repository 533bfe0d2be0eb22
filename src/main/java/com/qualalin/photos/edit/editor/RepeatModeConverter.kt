package com.qualalin.photos.edit.editor

/** The kind of item the editor adds over the photo, as reported to PhotoEditorListener. */
enum class RepeatModeConverter { BRUSH_DRAWING, TEXT, IMAGE, EMOJI }
