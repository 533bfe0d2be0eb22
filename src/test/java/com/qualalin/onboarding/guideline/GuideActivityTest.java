/*
 * Follows StartPageKt.openUsageAccessSettings from a plain host activity. The call starts the
 * system usage-access settings screen and then GuideActivity over it. The test checks the guide's
 * hint text, that a tap on its root closes it, and that a guide started with no intent extras
 * finishes straight away.
 */
package com.qualalin.onboarding.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.onboarding.StartPageKt;

import com.android.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    // Asking for usage access opens the system screen with the guide over it; the guide shows the
    // hint and closes on a tap; without its extra it closes at once.
    @Test
    public void usageAccessOpensSettingsWithTheGuideOverIt() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        StartPageKt.openUsageAccessSettings(host);
        org.robolectric.shadows.ShadowActivity app = Shadows.shadowOf(host);
        Intent guideIntent = app.getNextStartedActivity(); // the latest first
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        // The settings intent was started first, so it comes out second; only its action is
        // checked.
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", app.getNextStartedActivity().getAction());

        // The guide is built from the exact intent the host started, so it gets every extra the
        // call put on it.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        assertFalse(guide.isFinishing());
        assertEquals("Find the app in the list and turn on usage access", ((TextView) guide.findViewById(R.id.secondaryText)).getText().toString());
        ((android.view.ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(guide.isFinishing());

        GuideActivity bare = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(bare.isFinishing());
    }
}
