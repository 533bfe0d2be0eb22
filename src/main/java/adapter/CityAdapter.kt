/*
 * Renders a flat list of ClockListItem entries as letter headers and city rows, inflating each
 * from its own layout. The view type is chosen from the item class, and a tapped city row hands
 * its WorldClock to onCityClick. Diffing treats two cities with the same time zone id as the same
 * row.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.clock.ClockListItem
import com.android.launcher3.R
import com.qualalin.clock.world_clock.model.WorldClock

/**
 * The city picker list: section headers (first letters) and city rows; a tap on a city hands it to
 * onCityClick.
 */
class CityAdapter(private val onCityClick: (WorldClock) -> Unit) :
    ListAdapter<ClockListItem, RecyclerView.ViewHolder>(DIFF) {

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is ClockListItem.HeaderItem) TYPE_HEADER else TYPE_CITY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 0 gets the header layout, and every other type gets the city layout.
        val layout = if (viewType == TYPE_HEADER) R.layout.city_header else R.layout.city_item
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the two item kinds shown here are bound, and their views are looked up by id on
        // every bind.
        when (val item = getItem(position)) {
            is ClockListItem.HeaderItem ->
                holder.itemView.findViewById<TextView>(R.id.cityHeaderTitle).text = item.title
            is ClockListItem.WorldClockItem -> {
                val clock = item.worldClock
                holder.itemView.findViewById<TextView>(R.id.cityName).text = clock.name
                holder.itemView.findViewById<TextView>(R.id.cityCountry).text = clock.country
                // The listener is set again on each bind, so a recycled row reports the city it
                // now shows.
                holder.itemView.setOnClickListener { onCityClick(clock) }
            }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CITY = 1

        val DIFF = object : DiffUtil.ItemCallback<ClockListItem>() {
            // Cities match on timezoneId, so a city whose other fields change is updated in place.
            // Any other pair, such as two headers or a header and a city, matches only when the
            // two are equal.
            override fun areItemsTheSame(oldItem: ClockListItem, newItem: ClockListItem): Boolean =
                when {
                    oldItem is ClockListItem.WorldClockItem && newItem is ClockListItem.WorldClockItem ->
                        oldItem.worldClock.timezoneId == newItem.worldClock.timezoneId
                    else -> oldItem == newItem
                }

            override fun areContentsTheSame(oldItem: ClockListItem, newItem: ClockListItem): Boolean =
                oldItem == newItem
        }
    }
}
