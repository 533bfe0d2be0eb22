/*
 * Inflates a section title row and sets its text from the given string resource; getTitleView
 * returns the TextView for callers that change it later.
 */
package app.clock.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import resourceids.IdResources;
import resourceids.LayoutResources;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;

    public TitleViewHolder(ViewGroup parent, int titleText) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_title, parent, false));
        View view = itemView.findViewById(IdResources.title);
        titleView = (TextView) view;
        titleView.setText(titleText);
    }

    public final TextView getTitleView() {
        return titleView;
    }
}
