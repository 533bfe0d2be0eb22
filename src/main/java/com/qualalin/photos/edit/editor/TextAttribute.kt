package com.qualalin.photos.edit.editor

/** Keys of the text style kept in EditHistory.attributes. */
class TextAttribute {
    enum class Key { SIZE, COLOR }
}
