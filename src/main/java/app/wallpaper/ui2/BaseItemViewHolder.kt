package app.wallpaper.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qualalin.themes.base.model.BaseItem

/** A row of the store's paged lists; told when it is shown, hidden and recycled. */
abstract class BaseItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: BaseItem)

    open fun onStart() {}

    open fun onStop() {}

    open fun onRecycled() {}

    open fun onDetach() {}

    open fun onDestroyed() {}
}
