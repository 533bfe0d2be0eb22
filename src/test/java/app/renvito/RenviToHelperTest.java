/*
 * Checks that RenviToHelper calls its continuation exactly once in three cases: an ad listener
 * that gets no fill, a loader that never answers and is cut off by the delay, and an empty loader
 * list. The helper is built from a list of loaders and a delay in milliseconds.
 */
package app.renvito;

import static org.junit.Assert.assertEquals;

import app.ads.DefaultAdListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenviToHelperTest {

    /**
     * Calls renviTo with a callback that counts its calls and releases the latch. It waits up to
     * waitMillis for the first call, then sleeps 300 ms more so that a late second call would
     * still be counted. A result of 1 therefore means exactly one continuation.
     */
    private static int awaitNext(RenviToHelper helper, long waitMillis) throws InterruptedException {
        AtomicInteger calls = new AtomicInteger();
        CountDownLatch latch = new CountDownLatch(1);
        helper.renviTo(() -> {
            calls.incrementAndGet();
            latch.countDown();
        });
        latch.await(waitMillis, TimeUnit.MILLISECONDS);
        Thread.sleep(300);
        return calls.get();
    }

    /** A screen waiting on an ad that gets no fill goes on, once. */
    @Test
    public void adWithNoFillLetsTheScreenGoOn() throws InterruptedException {
        // The 60-second delay is far longer than the 5-second wait, so the call has to come from
        // the no-fill path and not from the delay.
        RenviToHelper helper = new RenviToHelper(Collections.singletonList(new DefaultAdListener()), 60_000L);
        assertEquals(1, awaitNext(helper, 5_000L));
    }

    @Test
    public void loaderThatNeverAnswersIsCutOffByTheDelayOnce() throws InterruptedException {
        // This loader never calls next, so only the 200 ms delay can let the screen go on.
        RenviToHelper.Loader silent = next -> { };
        RenviToHelper helper = new RenviToHelper(Arrays.asList(new DefaultAdListener(), silent), 200L);
        assertEquals(1, awaitNext(helper, 5_000L));
    }

    @Test
    public void noLoadersGoOnAtOnce() throws InterruptedException {
        // With no loaders the continuation has to arrive within one second, even though the delay
        // is a minute.
        assertEquals(1, awaitNext(new RenviToHelper(Collections.emptyList(), 60_000L), 1_000L));
    }
}
