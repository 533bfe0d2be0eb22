package app.core;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigReadyTest {

    // The splash waits for the config: a listener added before the first fetch is over is told once
    // when it is (here the fetch gives up after 5 s); one added later is told at once.
    @Test
    public void readyListenersAreToldOnceWhenTheFirstFetchIsOver() throws Exception {
        java.lang.reflect.Constructor<RemoteConfig> ctor = RemoteConfig.class.getDeclaredConstructor();
        ctor.setAccessible(true);
        RemoteConfig config = ctor.newInstance();
        AtomicInteger early = new AtomicInteger();
        AtomicInteger fetched = new AtomicInteger();
        config.addReadyListener(early::incrementAndGet);

        config.fetch(fetched::incrementAndGet);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(0, early.get());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, early.get());
        assertEquals(1, fetched.get());

        AtomicInteger late = new AtomicInteger();
        config.addReadyListener(late::incrementAndGet);
        assertEquals(1, late.get());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, early.get());
    }
}
