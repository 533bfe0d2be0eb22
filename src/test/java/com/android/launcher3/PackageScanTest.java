/*
 * Tests the scan screen shown when an app is installed. A PACKAGE_ADDED broadcast makes the
 * running Launcher start ScannerActivity with the action "action_package_added" and also adds the
 * app's home icon. The scanner shows the app label and hides Open until about six simulated
 * seconds have passed; then Open appears and the done label changes. The check icon opens the
 * system's details page for the app, and Open on a package with no launcher activity finishes the
 * scanner.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.scaning.ScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class PackageScanTest {

    @Test
    public void anInstalledAppIsScannedThenOffersOpenAndAppInfo() {
        // The Launcher is built before the install, so the app reaches it through the broadcast
        // rather than the first load.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherHomeTest.installApp("com.example.game", "Game");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        // Running the main looper delivers the broadcast so its receiver can act.
        ShadowLooper.idleMainLooper();

        Intent scan = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("action_package_added", scan.getAction());
        // The new app is on the home screen as well.
        assertEquals(1, LauncherHomeTest.icons(launcher.getWorkspace()).size());

        // The scanner is started with the intent the launcher produced, so it receives the same
        // action and extras.
        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class, scan).setup();
        ScannerActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.title_3);
        View open = activity.findViewById(R.id.label_primary);
        TextView done = activity.findViewById(R.id.label_tertiary);
        assertEquals("Game", title.getText().toString());
        assertEquals(View.GONE, open.getVisibility());

        // Six simulated seconds let the scan finish before the finished state is checked.
        ShadowLooper.idleMainLooper(6000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, open.getVisibility());
        assertEquals(activity.getString(R.string.move_on), done.getText().toString());

        // The check icon opens the application details settings for this package's URI.
        activity.findViewById(R.id.check_icon).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.game", info.getDataString());
    }

    @Test
    public void openOnAnAppWithoutLauncherActivityClosesTheScanner() {
        Robolectric.buildActivity(Launcher.class).setup();
        PackageInfo service = new PackageInfo();
        service.packageName = "com.example.service";
        // This package has no activities, so it has nothing to open.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(service);
        // The intent is built by hand with the action and package extra the scanner reads,
        // skipping the broadcast path.
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class)
                .setAction("action_package_added").putExtra("extra_package_added", "com.example.service");
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        ShadowLooper.idleMainLooper(6000, java.util.concurrent.TimeUnit.MILLISECONDS);

        activity.findViewById(R.id.label_primary).performClick();
        // Open on an app with no launcher activity finishes the scanner.
        assertTrue(activity.isFinishing());
    }
}
