/*
 * Checks that ContentBottomSheet.show still attaches the sheet under its tag when the host
 * activity has already saved its state and stopped.
 */
package app.dialog;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContentBottomSheetTest {

    /** A sheet shown after the host saved its state is still added instead of crashing. */
    @Test
    public void showingAfterTheHostSavedItsStateDoesNotCrash() {
        ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        // Pausing, saving state and stopping leaves the fragment manager in its saved-state
        // condition, where a plain commit throws IllegalStateException.
        controller.pause().saveInstanceState(new android.os.Bundle()).stop();
        FragmentActivity activity = controller.get();

        new ContentBottomSheet().show(activity.getSupportFragmentManager(), "sheet");
        // Runs the queued transaction now, so the lookup by tag below sees the sheet.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("sheet"));
    }
}
