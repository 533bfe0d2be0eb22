/*
 * Checks two timeout helpers on the Robolectric main looper. The local TimeoutHelper calls its
 * continuation exactly at the deadline, and a later complete() adds no call. An early complete()
 * calls it once, and the pending deadline then adds nothing. For the common TimeoutHelper,
 * tryComplete answers false once the timeout has fired and true before it.
 */
package ads.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash and screens wait for an ad at most so long, and go on exactly once. */
@RunWith(RobolectricTestRunner.class)
public class AdTimeoutTest {

    @Test
    public void timeoutGoesOnOnceWhenTheAdNeverAnswers() {
        AtomicInteger next = new AtomicInteger();
        TimeoutHelper helper = new TimeoutHelper(5_000L, next::incrementAndGet);
        helper.start();
        // 4,999 ms is one short of the 5,000 ms timeout, so nothing may have run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_999));
        assertEquals(0, next.get());
        // The last millisecond reaches the deadline, so the timeout calls the continuation here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // complete() after the timeout has fired must not call the continuation again.
        helper.complete();
        assertEquals(1, next.get());
    }

    @Test
    public void answerBeforeTheTimeoutGoesOnOnce() {
        AtomicInteger next = new AtomicInteger();
        TimeoutHelper helper = new TimeoutHelper(5_000L, next::incrementAndGet);
        helper.start();
        helper.complete();
        // Ten seconds is twice the timeout, so a deadline that was not cancelled would have fired
        // by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_000));
        assertEquals(1, next.get());
    }

    @Test
    public void lateAnswerIsRefusedAfterTheTimeout() {
        AtomicInteger next = new AtomicInteger();
        com.qualalin.ads.common.TimeoutHelper helper = new com.qualalin.ads.common.TimeoutHelper(3_000L, next::incrementAndGet);
        helper.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_000));
        // false tells the late caller that it lost to the timeout; the timeout itself made the
        // single call.
        assertFalse(helper.tryComplete());
        assertEquals(1, next.get());

        com.qualalin.ads.common.TimeoutHelper early = new com.qualalin.ads.common.TimeoutHelper(3_000L, next::incrementAndGet);
        early.start();
        // The counter is shared with the first helper and stays at 1 below, so neither this
        // successful tryComplete nor the later deadline runs this helper's continuation.
        assertTrue(early.tryComplete());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_000));
        assertEquals(1, next.get());
    }
}
