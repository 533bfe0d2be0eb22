/*
 * Runs AuthenticateActivity with and without a secure keyguard and checks how it finishes. With no
 * screen lock it returns RESULT_OK and extra_authenticate_success set to true. Once the keyguard
 * reports a secure device, the result extra is false.
 */
package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;

import com.qualalin.settings.authenticate.AuthenticateActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AuthenticateTest {
    @Test
    public void noScreenLockCountsAsAuthenticated() {
        AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class).setup().get();
        // Idles the main looper so anything posted during setup has run before the result is read.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default is false, so only an explicit true extra passes.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("extra_authenticate_success", false));
    }

    @Test
    public void otherErrorsFailAuthentication() {
        // Marks the device as having a screen lock, so the no-lock outcome cannot apply.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        // The default is true, so the extra must be present and false.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("extra_authenticate_success", true));
    }
}
