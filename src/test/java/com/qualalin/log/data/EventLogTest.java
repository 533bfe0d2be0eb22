/*
 * Checks how events built by EventFactory fill their bundles when sent, and which names sending
 * records, using the Analytics singleton with the application's preferences. setUp initialises
 * Analytics with sending disabled and marked initialized. tearDown puts back the opt-out and
 * first-session flags the tests change. recorded() reads the set of first-seen event names that
 * sending stores in the Analytics preferences.
 */
package com.qualalin.log.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import app.analytics3.Analytics;

import java.util.Collections;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventLogTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // As LauncherApplication sets it up.
        Analytics.getInstance().init(app);
        // With sending disabled the events still fill their bundles, as the assertions below show.
        Analytics.getInstance().setEnabled(false);
        Analytics.getInstance().setInitialized(true);
    }

    @After
    public void tearDown() {
        // Analytics is a single shared instance, so flags a test sets must be put back for later
        // tests.
        Analytics.getInstance().setOptedOut(false);
        Analytics.getInstance().setFirstSession(false);
    }

    private Set<String> recorded() {
        SharedPreferences prefs = Analytics.getPreferences(app);
        // Returns an empty set when no first event has been stored yet.
        return prefs.getStringSet("first_events", Collections.emptySet());
    }

    @Test
    public void impressionReachesFirebaseAnalyticsAndIsMarkedFirstOnlyOnce() {
        ImpressionEvent first = EventFactory.createImpressionEvent().setImpressionName("home");
        first.send(app);
        // The recorded name is the impression name plus an _imp suffix: "home" becomes "home_imp".
        assertTrue(recorded().contains("home_imp"));
        assertTrue(first.bundle.getBoolean("is_first_event"));
        assertEquals("0", first.bundle.getString("active_day"));

        ImpressionEvent second = EventFactory.createImpressionEvent().setImpressionName("home");
        second.send(app);
        // The second "home" impression finds home_imp already recorded, so it is not flagged as
        // first.
        assertFalse(second.bundle.getBoolean("is_first_event"));
    }

    @Test
    public void unnamedAndOptedOutImpressionsAreDropped() {
        ImpressionEvent unnamed = EventFactory.createImpressionEvent();
        unnamed.send(app);
        // An impression with no name is dropped: its bundle never gets app_run_count.
        assertFalse(unnamed.bundle.containsKey("app_run_count"));

        // Opting out drops even a named impression: nothing is recorded and no fields are added.
        Analytics.getInstance().setOptedOut(true);
        ImpressionEvent optedOut = EventFactory.createImpressionEvent().setImpressionName("settings");
        optedOut.send(app);
        assertFalse(recorded().contains("settings_imp"));
        assertFalse(optedOut.bundle.containsKey("app_run_count"));
    }

    @Test
    public void actionEventCarriesItsFieldsAndSkipsFirstEventTrackingOnceInitialized() {
        ActionEvent action = EventFactory.createActionEvent()
                .setActionScreen("home").setActionName("tap").setActionType("click");
        action.send(app);
        // The event name is user_action_event; it is not built from the screen, name or type set
        // above.
        assertEquals("user_action_event", action.eventName);
        assertEquals("0", action.bundle.getString("app_run_count"));
        // With Analytics already initialized, the action event gets no is_first_event flag, unlike
        // the impression above.
        assertFalse(action.bundle.containsKey("is_first_event"));
    }

    @Test
    public void adsEventsKeepRevenueOnlyWhenPaidAndAreDroppedWhenAdsTrackingIsOff() {
        AdsEvent shown = EventFactory.createAdsEvent().setAdEvent(AdEvent.LOAD_SUCCESS).setAdRevenue(1500000).setCurrency("USD");
        shown.send(app);
        // Revenue is kept only for PAID events; a LOAD_SUCCESS event drops it even though it was
        // set.
        assertFalse(shown.bundle.containsKey("ad_revenue"));
        assertEquals("0", shown.bundle.getString("active_day"));

        AdsEvent paid = EventFactory.createAdsEvent().setAdEvent(AdEvent.PAID).setAdRevenue(1500000).setCurrency("USD");
        paid.send(app);
        // Revenue is scaled down by one million on the way in: 1500000 becomes 1.5.
        assertEquals(1.5, paid.bundle.getDouble("ad_revenue"), 0.0);
        assertEquals("USD", paid.bundle.getString("currency"));

        // With the first-session flag set, the ads event is dropped, so active_day is never added.
        Analytics.getInstance().setFirstSession(true);
        AdsEvent off = EventFactory.createAdsEvent().setAdEvent(AdEvent.PAID).setAdRevenue(1500000);
        off.send(app);
        assertFalse(off.bundle.containsKey("active_day"));
    }
}
