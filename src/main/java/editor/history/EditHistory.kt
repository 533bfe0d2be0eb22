package editor.history

import android.util.TypedValue
import android.widget.TextView
import com.qualalin.photos.edit.editor.TextAttribute

/** The text style the text tool last used (size in sp, colour); new and edited texts take it. */
class EditHistory {
    val attributes = HashMap<TextAttribute.Key, Any>()

    fun setSize(size: Float) {
        attributes[TextAttribute.Key.SIZE] = size
    }

    fun setColor(color: Int) {
        attributes[TextAttribute.Key.COLOR] = color
    }

    fun applyTo(textView: TextView) {
        (attributes[TextAttribute.Key.SIZE] as? Float)?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        (attributes[TextAttribute.Key.COLOR] as? Int)?.let { textView.setTextColor(it) }
    }
}
