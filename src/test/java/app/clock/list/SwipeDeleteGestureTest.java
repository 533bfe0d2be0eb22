/*
 * Feeds SwipeDeleteGesture a 300-unit horizontal scroll and then two releases, the second while
 * the delete slide is still running. After two seconds of looper time for the slide to finish, the
 * counting delete callback must have run exactly once.
 */
package app.clock.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeDeleteGestureTest {

    /** Releasing the row again while its delete slide runs confirms the delete only once. */
    @Test
    public void aSecondReleaseDuringTheDeleteSlideDeletesOnce() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        AtomicInteger deletes = new AtomicInteger();
        // Only the fourth lambda is counted; the other lambdas answer false or Unit and do
        // nothing.
        SwipeDeleteGesture gesture = new SwipeDeleteGesture(
                new View(context), new View(context), Collections.singletonList(new View(context)),
                400f, 120f,
                enable -> Unit.INSTANCE,
                () -> false,
                () -> false,
                () -> { deletes.incrementAndGet(); return Unit.INSTANCE; },
                () -> Unit.INSTANCE);
        // A single move event serves as the current event; onScroll receives null as the first
        // event.
        MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, 0f, 0);

        // The scroll distance is passed as 300 on x and 0 on y.
        gesture.onScroll(null, move, 300f, 0f);
        gesture.onRelease();
        gesture.onRelease();
        // Two seconds lets the slide animation run to its end, where the delete is confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, deletes.get());
    }
}
