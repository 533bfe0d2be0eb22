/*
 * Checks the RemoteConfig singleton. With no remote project set up, every read answers the
 * caller's default, and fetch calls back after exactly 5,000 ms. Local overrides count only while
 * enabled and only when the stored value is of the type being read. A false override beats a true
 * default. tearDown turns overrides off and removes the keys used here, so later tests read
 * defaults.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final RemoteConfig config = RemoteConfig.getInstance();

    @After
    public void tearDown() {
        config.setLocalOverrideEnabled(false);
        config.removeOverride("flag");
        config.removeOverride("count");
    }

    @Test
    public void withoutAFirebaseProjectReadsGiveTheCallersDefaultsAndFetchEndsByTimeout() {
        // Bootstrap runs against the Robolectric application before the reads.
        ConfigBootstrap.init(RuntimeEnvironment.getApplication());
        assertTrue(config.getBoolean("enable_ads_in_main_setting", true));
        assertEquals(42L, config.getLong("interval", 42L));
        assertEquals("d", config.getString("url", "d"));

        AtomicInteger done = new AtomicInteger();
        config.fetch(done::incrementAndGet);
        // 4,999 ms is one short of the 5,000 ms fetch timeout, so the callback must not have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(0, done.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, done.get());
    }

    @Test
    public void localOverridesApplyOnlyWhenEnabledAndOfTheReadType() {
        // These overrides are stored while overrides are still disabled, so the read below ignores
        // them.
        config.setBoolean("flag", true);
        config.setString("count", "7");
        assertFalse(config.getBoolean("flag"));

        config.setLocalOverrideEnabled(true);
        assertTrue(config.getBoolean("flag"));
        // "7" was stored as a string, so a long read does not use it and answers the default 3.
        assertEquals(3L, config.getLong("count", 3L));
        assertEquals("7", config.getString("count", "x"));

        config.setLong("count", 9L);
        assertEquals(9L, config.getLong("count", 3L));
        // setLong replaced the string value under "count", so the string read falls back to "x".
        assertEquals("x", config.getString("count", "x"));
    }

    @Test
    public void aFalseOverrideWinsOverATrueDefault() {
        config.setLocalOverrideEnabled(true);
        config.setBoolean("flag", false);
        // The stored false wins over the caller's true default, so an override is not ignored just
        // because it is false.
        assertFalse(config.getBoolean("flag", true));
    }
}
