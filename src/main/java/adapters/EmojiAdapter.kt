/*
 * Builds the 80 code points from U+1F600 to U+1F64F as strings once, and shows them as large
 * centered text cells in an 8-column grid. Each tap passes the tapped emoji string to onClick.
 */
package adapters

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The emoji panel: the emoticon block (U+1F600..U+1F64F) in a grid; a tap hands the emoji on. */
class EmojiAdapter(context: Context, private val onClick: (String) -> Unit) :
    RecyclerView.Adapter<EmojiAdapter.Holder>() {

    /**
     * Each code point lies above U+FFFF, so toChars gives a surrogate pair and every string is two
     * chars long.
     */
    private val emojis = (0x1F600..0x1F64F).map { String(Character.toChars(it)) }
    private val columns = 8
    private val spanContext = context

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        /**
         * A layout manager already set on the list is kept. Otherwise the 8-column grid shows the
         * 80 emoji in 10 rows.
         */
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(spanContext, columns)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        textSize = 28f
        gravity = Gravity.CENTER
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val emoji = emojis[position]
        holder.text.text = emoji
        holder.text.setOnClickListener { onClick(emoji) }
    }

    override fun getItemCount() = emojis.size
}
