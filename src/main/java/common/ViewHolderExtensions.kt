package common

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** The context of the view holder's item view. */
val RecyclerView.ViewHolder.viewHolderContext: Context
    get() = itemView.context
