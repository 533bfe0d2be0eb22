/*
 * Runs the whole launcher under Robolectric to check the world clock widget on the zero page. A
 * right swipe opens the page, and `find` walks the view tree to reach the
 * `FourClocksSmallWidgetView`. Each dial's hour-hand rotation is then compared with the offset
 * between a time zone and the default zone. Waits on asynchronous state go through `waitFor`,
 * which moves the paused main looper on. The test follows the edit path through
 * `TimeZonePickerActivity` and its city search sheet, then the plain tap that starts
 * `LoadingClockActivity`.
 */
package com.android.launcher3.widget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherHomeTestAccess;
import com.android.launcher3.R;
import com.android.launcher3.feature.clock.ClockRepository;
import com.android.launcher3.feature.clock.LoadingClockActivity;
import com.android.launcher3.widget.clock.setting.TimeZonePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.cityselect.CitySelectFragment;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {

    @Before
    public void setUp() throws Exception {
        // The clock's dials tick on frames without end; frames only run as the clock moves on.
        ShadowChoreographer.setPaused(true);
        // The repository is process-wide; each test's application gets its own.
        java.lang.reflect.Field instance = ClockRepository.class.getDeclaredField("_instance");
        // A static field is written with a null target object, and `setAccessible` lets the write
        // through even when the field is not public.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Polls up to 200 rounds. Each round sleeps 10 ms of real time for other threads, then
     * advances the paused main looper by 20 ms so that posted messages and frames run. The final
     * assert turns a timeout (about 2 s real, 4 s looper time) into a failure instead of a silent
     * return.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search that returns the first matching view. It returns null while no widget is
     * attached yet, which the `waitFor` callers treat as not ready.
     */
    private static FourClocksSmallWidgetView find(View view) {
        if (view instanceof FourClocksSmallWidgetView) return (FourClocksSmallWidgetView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FourClocksSmallWidgetView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The angle between the hour hands of dial i and dial 0, in whole degrees from 0 to 359. */
    private static int hourAngleFromLocal(ClockWidgetView widget, int i) {
        float diff = widget.getHourImages().get(i).getRotation() - widget.getHourImages().get(0).getRotation();
        // Java's `%` keeps the dividend's sign, hence the add-360-and-mod-again. Example: hands at
        // 15° and 330° give -315, which becomes 45. A rounded 360 wraps back to 0.
        return Math.round(((diff % 360) + 360) % 360) % 360;
    }

    /**
     * The expected angle is the zone's offset minus the default zone's, in hours, times 30° per
     * hour on a 12-hour dial. Both offsets are read at the same instant. For example, 7 hours
     * behind gives -210, normalised to 150.
     */
    private static int hourAngleOf(String zone) {
        long now = System.currentTimeMillis();
        float hours = (TimeZone.getTimeZone(zone).getOffset(now) - TimeZone.getDefault().getOffset(now)) / 3600000f;
        return Math.round(((hours * 30 % 360) + 360) % 360) % 360;
    }

    /**
     * The zero page's world clock shows each city's time on its dial; while the page is
     * edited, a tap on the second dial opens TimeZonePickerActivity for it, and picking Tokyo moves
     * that dial to Tokyo's time and redraws its label; out of edit mode a tap on the widget opens
     * the clock (LoadingClockActivity).
     */
    @Test
    public void worldClockShowsThePickedCitysTimeAndATapOpensTheClock() {
        LauncherHomeTestAccess.installApp("com.example.maps", "Maps");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The swipe below is sized from the drag layer, so the test waits for its first layout.
        waitFor(() -> launcher.getDragLayer().getWidth() > 0);
        ViewGroup layer = launcher.getDragLayer();
        long t = SystemClock.uptimeMillis();
        float y = layer.getHeight() / 2f;
        // The swipe goes from 10% to 90% of the width at mid height, in ten moves 8% and 30 ms
        // apart.
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, layer.getWidth() * 0.1f, y, 0));
        for (int i = 1; i <= 10; i++) {
            layer.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30L, MotionEvent.ACTION_MOVE,
                    layer.getWidth() * (0.1f + 0.08f * i), y, 0));
        }
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, layer.getWidth() * 0.9f, y, 0));
        waitFor(() -> find(launcher.getZeroPageContainer()) != null);
        FourClocksSmallWidgetView widget = find(launcher.getZeroPageContainer());
        // The widget key is only readable once the widget info has been bound.
        waitFor(() -> widget.getWidgetInfo() != null);
        String widgetKey = widget.getWidgetInfo().widgetId;
        assertNotNull(widgetKey);
        // The second dial starts on Paris.
        waitFor(() -> hourAngleFromLocal(widget, 1) == hourAngleOf("Europe/Paris"));

        ImageView label = widget.findViewById(R.id.city_preview_2);
        waitFor(() -> label.getDrawable() != null);
        // The drawable is kept by reference so that a new label can be detected later.
        Drawable parisLabel = label.getDrawable();

        // The return value is ignored; the test then waits until the widget reports edit mode.
        launcher.getZeroPageContainer().isInteractive();
        waitFor(widget::isEditing);
        ((View) widget.getHourImages().get(1).getParent()).performClick();
        // The tap went to the parent of the second dial's hour hand. The started intent carries
        // the widget key and the zero-based dial position 1.
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        assertEquals(TimeZonePickerActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(widgetKey, edit.getStringExtra("appWidgetId"));
        assertEquals(1, edit.getIntExtra("extra_clock_pos", -1));
        // Robolectric records started activities without running them, so the picker is built from
        // that intent by hand.
        TimeZonePickerActivity picker = Robolectric.buildActivity(TimeZonePickerActivity.class, edit).setup().get();
        waitFor(() -> picker.getSupportFragmentManager().findFragmentByTag("CityBottomSheetDialogFragment") != null);
        CitySelectFragment sheet = (CitySelectFragment) picker.getSupportFragmentManager()
                .findFragmentByTag("CityBottomSheetDialogFragment");
        RecyclerView cities = sheet.requireView().findViewById(R.id.recyclerView);
        ((EditText) sheet.requireView().findViewById(R.id.edtSearch)).setText("Tokyo");
        // Typing the search text filters the sheet's list down to a single city row.
        waitFor(() -> cities.getChildCount() == 1);
        cities.getChildAt(0).performClick();
        // The picker finishing shows that the city choice was taken.
        waitFor(picker::isFinishing);

        waitFor(() -> hourAngleFromLocal(widget, 1) == hourAngleOf("Asia/Tokyo"));
        // The third dial still reads New York, which shows that only the edited dial moved.
        assertEquals(hourAngleOf("America/New_York"), hourAngleFromLocal(widget, 2));
        // This is a reference comparison: a redrawn label is a different drawable object.
        waitFor(() -> label.getDrawable() != parisLabel);

        // Leaving edit mode changes a tap from opening the picker to opening the clock.
        launcher.getZeroPageContainer().reset();
        waitFor(() -> !widget.isEditing());
        widget.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoadingClockActivity.class.getName(), started.getComponent().getClassName());
    }
}
