/*
 * Checks that DayListAdapter sets the divider's visibility on every bind. One holder is bound
 * first to the last of three days and then to the first day, as a recycled row would be. The
 * divider must be hidden the first time and visible the second.
 */
package app.alarm.list;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.qualalin.clock.alarm.model.AlarmRepeat;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DayListAdapterTest {

    /** A row recycled from the last day and bound to the first keeps its separator. */
    @Test
    public void aRecycledLastRowShowsItsDividerAgain() {
        // The callback answers null and is never reached, since no row is clicked.
        DayListAdapter adapter = new DayListAdapter((day, position) -> null);
        adapter.submitList(Arrays.asList(
                new AlarmRepeat("Monday", 1, false),
                new AlarmRepeat("Tuesday", 2, true),
                new AlarmRepeat("Wednesday", 3, false)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        DayListAdapter.DayViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        View divider = holder.itemView.findViewById(com.android.launcher3.R.id.divider);

        // Position 2 is the last of three entries, so its divider is made INVISIBLE rather than
        // GONE.
        adapter.onBindViewHolder(holder, 2);
        assertEquals(View.INVISIBLE, divider.getVisibility());
        // Rebinding the same holder to position 0 must restore VISIBLE, not keep the earlier
        // state.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, divider.getVisibility());
    }
}
