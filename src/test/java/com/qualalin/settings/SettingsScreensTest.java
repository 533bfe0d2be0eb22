/*
 * Tests three settings screens and, for two of them, checks that the stored choice shows on the
 * home screen. The animation test flips both switches, builds Launcher, sends a user-present
 * broadcast and watches the workspace scale and the options of an app start. The transition tests
 * pick a page transition by label and check which label carries the end check drawable and how far
 * a scrolled page rotates. The tap helper, shared with other test classes, drives views through
 * touch events.
 */
package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.settings.launcherprefs.LauncherPrefs;
import com.android.launcher3.R;
import com.qualalin.settings.animation.AnimationActivity;
import com.qualalin.settings.glass.GlassMorphismSettingActivity;
import com.qualalin.settings.worksapcetransition.WorkspaceTransitionActivity;
import org.junit.Test;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherHomeTestAccess;
import com.android.launcher3.Workspace;
import launcher.SortModeConverter;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Sends a down and, 10 ms later, an up at (1, 1) with the same down time and no meta state, so
     * a view gets a full gesture through its touch handling rather than the shortcut performClick
     * takes.
     */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void animationSwitchesStoreBothToggles() {
        AnimationActivity activity = Robolectric.buildActivity(AnimationActivity.class).setup().get();
        assertEquals("Animation", ((TextView) activity.findViewById(R.id.displayTxt)).getText().toString());

        tap(activity.findViewById(R.id.card_switch_one));
        tap(activity.findViewById(R.id.card_switch_two));

        // unlock_animation starts off, so the first tap turns it on.
        assertTrue(LauncherPrefs.INSTANCE.getPrefs(activity).getBoolean("unlock_animation", false));
        // remote_animation starts on (its default) and the tap turns it off
        assertFalse(LauncherPrefs.INSTANCE.getPrefs(activity).getBoolean("remote_animation", true));

        // the home: the pages zoom in on unlock; an app opens without growing out of its icon
        LauncherHomeTestAccess.installApp("com.example.maps", "Maps");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // A one-element array, since the anonymous listener can only capture effectively final
        // locals.
        float[] startScale = {0f};
        // Records the workspace scale when the unlock animation starts, before it reaches its end
        // value.
        launcher.getWorkspace().animate().setListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                startScale[0] = launcher.getWorkspace().getScaleX();
            }
        });
        // Unlock is signalled by the user-present broadcast; idling the looper runs the animation
        // through.
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_USER_PRESENT));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The pages must start at 1.2 scale and settle at 1.
        assertEquals(1.2f, startScale[0], 0.01f);
        assertEquals(1f, launcher.getWorkspace().getScaleX(), 0.01f);
        LauncherHomeTestAccess.icons(launcher.getWorkspace()).get(0).performClick();
        // With remote animation off, the app is started with null options, so there is no launch
        // transition from the icon.
        assertEquals(null, org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivityForResult().options);
    }

    @Test
    public void glassScreenShowsTitleAndBackCloses() {
        GlassMorphismSettingActivity activity = Robolectric.buildActivity(GlassMorphismSettingActivity.class).setup().get();
        assertEquals("Glass morphism", ((TextView) activity.findViewById(R.id.displayTxt)).getText().toString());

        // bodyImg acts as the back control on this screen.
        activity.findViewById(R.id.bodyImg).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingFlipStoresItAndMovesTheCheck() {
        // LauncherPrefs holds one preferences object for the process, so earlier tests' values are cleared
        LauncherPrefs.INSTANCE.getPrefs(org.robolectric.RuntimeEnvironment.getApplication()).edit().remove("scroll_type").commit();
        WorkspaceTransitionActivity activity = Robolectric.buildActivity(WorkspaceTransitionActivity.class).setup().get();
        TextView def = activity.findViewById(R.id.label_one);
        TextView flip = activity.findViewById(R.id.label_three);
        // nothing stored: the default transition is checked
        assertTrue(def.getCompoundDrawablesRelative()[2] != null);

        flip.performClick();

        // Flip is the third label and is stored as 3.
        assertEquals(3, LauncherPrefs.INSTANCE.getPrefs(activity).getInt("scroll_type", 0));
        // The check mark is the end compound drawable, at index 2 of the relative set; only the
        // chosen label carries it.
        assertTrue(flip.getCompoundDrawablesRelative()[2] != null);
        assertTrue(def.getCompoundDrawablesRelative()[2] == null);

        // the home's page turns about its vertical axis while the pages scroll, half a page off
        Workspace workspace = Robolectric.buildActivity(Launcher.class).setup().get().getWorkspace();
        // Half a page of scroll must turn page 0 by half of ROTATION_ANGLE.
        workspace.scrollTo(workspace.getWidth() / 2, 0);
        assertEquals(SortModeConverter.ROTATION_ANGLE / 2, workspace.getPageAt(0).getRotationY(), 0.01f);
    }

    @Test
    public void unknownStoredTransitionChecksNothing() {
        // 9 matches none of the five labels, so no label may get a check.
        LauncherPrefs.INSTANCE.getPrefs(org.robolectric.RuntimeEnvironment.getApplication()).edit().putInt("scroll_type", 9).commit();
        WorkspaceTransitionActivity activity = Robolectric.buildActivity(WorkspaceTransitionActivity.class).setup().get();
        for (int id : new int[] {R.id.label_one, R.id.label_two, R.id.label_three, R.id.label_four, R.id.label_five}) {
            assertTrue(((TextView) activity.findViewById(id)).getCompoundDrawablesRelative()[2] == null);
        }
    }
}
