package app.clock.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The empty row the clock and alarm lists show under their title while their items load.
 */
public final class SeparatorViewHolder extends RecyclerView.ViewHolder {
    public static final Factory Companion = new Factory();

    public static final class Factory {
        public final SeparatorViewHolder create(ViewGroup parent) {
            return new SeparatorViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(com.android.launcher3.R.layout.item, parent, false));
        }
    }

    public SeparatorViewHolder(View itemView) {
        super(itemView);
    }
}
