/*
 * A RecyclerView adapter that binds each Lap's number and formatted time into a row. It keeps the
 * RecyclerView it is attached to, so updateLapTime can write straight into row 0's view between
 * data changes. setLaps and clearLaps replace the whole list and rebind every row.
 */
package app.stopwatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.DurationFormat;
import app.stopwatch.model.Lap;

import com.android.launcher3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stopwatch's lap list, newest lap first; the first row is the running lap, whose time the
 * screen updates on each tick.
 */
public final class ActivityUtils extends RecyclerView.Adapter<ActivityUtils.LapHolder> {
    /**
     * This is the caller's list itself, not a copy, so setLaps and clearLaps also change that
     * list.
     */
    private final ArrayList<Lap> laps;
    private RecyclerView recyclerView;

    public ActivityUtils(ArrayList<Lap> laps) {
        this.laps = laps;
    }

    public void setLaps(List<Lap> newLaps) {
        laps.clear();
        laps.addAll(newLaps);
        notifyDataSetChanged();
    }

    public void clearLaps() {
        laps.clear();
        notifyDataSetChanged();
    }

    /**
     * Only the shown text changes; the Lap in the list keeps its old time. Any rebind of row 0
     * puts that older value back until setLaps supplies new laps.
     */
    public void updateLapTime(long lapTimeMs) {
        TextView first = getFirstLapView();
        if (first != null) {
            first.setText(DurationFormat.formatWithHundredths(lapTimeMs));
        }
    }

    /** The time view of the running (first) lap row, or null while it is not laid out. */
    public TextView getFirstLapView() {
        // Null before the adapter is attached and while the list is empty.
        if (recyclerView == null || laps.isEmpty()) {
            return null;
        }
        // Also null when row 0 has no laid-out holder, for example when it is scrolled off screen.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        return holder instanceof LapHolder ? ((LapHolder) holder).time : null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public LapHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LapHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stopwatch_lap_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LapHolder holder, int position) {
        Lap lap = laps.get(position);
        holder.number.setText(holder.itemView.getContext().getString(R.string.stopwatch_lap_number, lap.getNumber()));
        holder.time.setText(DurationFormat.formatWithHundredths(lap.getLapTime()));
    }

    @Override
    public int getItemCount() {
        return laps.size();
    }

    static final class LapHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView time;

        LapHolder(View view) {
            super(view);
            number = view.findViewById(R.id.lapNumber);
            time = view.findViewById(R.id.lapTime);
        }
    }
}
