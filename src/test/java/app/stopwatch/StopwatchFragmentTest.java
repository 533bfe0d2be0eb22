/*
 * Clicks through the stopwatch screen hosted in a FragmentActivity, pressing Start, Lap, Stop and
 * Reset in turn. After each step it checks which buttons are visible, how many rows the lap list
 * shows and what the time text reads. The fragment drives the shared StopwatchController, which
 * tearDown resets so later tests start stopped.
 */
package app.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopwatchFragmentTest {
    @After
    public void tearDown() {
        StopwatchController.INSTANCE.reset();
    }

    /**
     * Sleeps 120 ms so the controller can tick, then runs the posted main-thread tasks so the view
     * updates appear before the asserts.
     */
    private static void settle() throws InterruptedException {
        Thread.sleep(120);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // On the stopwatch tab: Start, Lap, Stop, Reset.
    @Test
    public void startLapStopReset() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new StopwatchFragment()).commitNow();
        View root = activity.findViewById(android.R.id.content);
        RecyclerView laps = root.findViewById(R.id.lapList);

        root.findViewById(R.id.btnStart).performClick();
        settle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnStop).getVisibility());
        // The running stopwatch shows one row already, its current lap, before any Lap press.
        assertEquals(1, laps.getAdapter().getItemCount());

        root.findViewById(R.id.btnLap).performClick();
        settle();
        root.findViewById(R.id.btnStop).performClick();
        settle();
        // One Lap press plus Stop leaves two rows: the closed lap and the last one.
        assertEquals(2, laps.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnReset).getVisibility());
        // Once stopped, Reset replaces Lap in the controls.
        assertEquals(View.GONE, root.findViewById(R.id.btnLap).getVisibility());

        root.findViewById(R.id.btnReset).performClick();
        settle();
        assertEquals(0, laps.getAdapter().getItemCount());
        // After reset the time reads exactly what DurationFormat gives for zero, so the check
        // holds whatever that format looks like.
        assertEquals(app.prefs.DurationFormat.formatWithHundredths(0),
                ((TextView) root.findViewById(R.id.timeText)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnStart).getVisibility());
    }
}
