/*
 * Inflates a text action row, sets its title from a string resource, and shows the divider only
 * when showDivider is true.
 */
package app.clock.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import resourceids.IdResources;
import resourceids.LayoutResources;

public final class TextActionViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final View divider;
    private final boolean showDivider;

    public TextActionViewHolder(ViewGroup parent, int textRes, boolean showDivider) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_text_action, parent, false));
        this.showDivider = showDivider;
        View titleView = itemView.findViewById(IdResources.title);
        // The title view is cast to TextView, so the layout's title id must be a TextView or
        // construction throws.
        this.titleView = (TextView) titleView;
        View divider = itemView.findViewById(IdResources.divider);
        this.divider = divider;
        this.titleView.setText(textRes);
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        this.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }
}
