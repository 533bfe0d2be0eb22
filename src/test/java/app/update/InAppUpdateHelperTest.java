/*
 * Runs InAppUpdateHelper.checkForUpdate on a Robolectric activity where no app store is present.
 * It checks that no activity is started, that the activity keeps running, and that exactly one
 * error line is logged under the tag "SettingIOS".
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdateHelperTest {
    @Test
    public void updateCheckWithNoStoreEndsWithoutStartingAFlow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new InAppUpdateHelper(activity).checkForUpdate();
        // The update check finishes through callbacks posted to the main thread, which only run
        // when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // No update flow or store page was opened, since nothing was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // The failed update check falls back to a review request, which the absent store also ends.
        assertEquals(1, ShadowLog.getLogsForTag("SettingIOS").size());
        // The single log line is the error message, with its trailing space, from the review
        // request.
        assertEquals("task on error ", ShadowLog.getLogsForTag("SettingIOS").get(0).msg);
    }
}
