/*
 * Seeds one hidden app in the icon repository, opens the hidden apps screen from the hub, and
 * checks that the screen asks for authentication before listing anything. The screen starts
 * AuthenticateActivity during its own setup; that intent is kept in authRequest, and each test
 * answers it by feeding a result back through the shadow activity. A passing answer fills the
 * list, whose unhide button removes the row and clears the hidden flag in storage. A failing
 * answer finishes the screen and leaves the list without an adapter.
 */
package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.icon2.IconConfig;
import app.icon2.IconConfigRepository;
import app.launcher.IconBitmapFactory;
import app.launcher.ServiceLocator;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.R;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.qualalin.settings.authenticate.AuthenticateActivity;
import com.qualalin.settings.hiddenapp.HiddenAppActivity;
import com.qualalin.settings.settingios.SettingLauncherActivity;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Hidden apps are listed only after authenticating; tapping one unhides it. */
@RunWith(RobolectricTestRunner.class)
public class HiddenAppsTest {
    private HiddenAppActivity activity;
    /**
     * The authentication intent the screen started during setup; results are delivered against it.
     */
    private Intent authRequest;

    /**
     * Polls up to 1500 times with 10 ms sleeps, idling the main looper each round. It returns
     * without failing on timeout, so the next assertion reports it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void open() throws Exception {
        // what the application registers at start (LauncherApplication is not built yet)
        ServiceLocator.INSTANCE.registerIconPackManager(c -> IconPackManager.getInstance(c));
        ServiceLocator.INSTANCE.registerLauncherAppsCompat(c -> LauncherAppsCompat.getInstance(c));
        // the application registers IconBitmapPool here (themes, not built yet); the rows below carry
        // their own icons, so the list never asks it for one
        ServiceLocator.INSTANCE.registerIconBitmapPool(c -> (IconBitmapFactory) (icon, scale, shrink) -> null);
        // Installs the package in the shadow package manager so the device has the package that
        // the saved entry's launch intent names.
        PackageInfo chess = new PackageInfo();
        chess.packageName = "com.example.chess";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chess);
        Intent launch = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.chess", "com.example.chess.Main"));
        // The final true is the hidden flag, which the unhide test later expects to see cleared.
        IconConfig hidden = new IconConfig(launch, "Chess", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), true);
        // Set by the save callback; waiting on it makes sure the entry is stored before the hub
        // opens.
        AtomicBoolean saved = new AtomicBoolean();
        IconConfigRepository.Companion.getInstance(RuntimeEnvironment.getApplication())
                .saveIconConfigAsync(hidden, config -> saved.set(true));
        waitFor(saved::get);

        SettingLauncherActivity hub = Robolectric.buildActivity(SettingLauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(hub).getNextStartedActivity();
        hub.findViewById(R.id.setting14).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(HiddenAppActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(HiddenAppActivity.class, next).setup().get();
        // HiddenAppActivity asks for authentication during setup, so the started intent is read
        // right away.
        authRequest = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenticateActivity.class.getName(), authRequest.getComponent().getClassName());
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.screenList);
    }

    @Test
    public void authenticatedListShowsTheHiddenAppAndTapUnhidesIt() throws Exception {
        // no screen lock on the device: the prompt counts the user as authenticated
        AuthenticateActivity auth = Robolectric.buildActivity(AuthenticateActivity.class, authRequest).setup().get();
        ShadowLooper.idleMainLooper();
        // Passes the prompt's own result code and data back to the hidden apps screen, as if the
        // user had returned from it.
        shadowOf(activity).receiveResult(authRequest, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertEquals(1, list().getAdapter().getItemCount());
        list().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list().layout(0, 0, 1080, 1920);
        View row = list().getChildAt(0);
        assertEquals("Chess", ((TextView) row.findViewById(R.id.itemText)).getText().toString());

        row.findViewById(R.id.itemExtraImage).performClick();

        // The count drops to zero right after the tap, while the storage write is checked
        // separately by polling.
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headerText).getVisibility());
        IconConfigRepository repository = IconConfigRepository.Companion.getInstance(activity);
        // The wait ends once the single stored entry reports hidden as false. getAllConfigs can be
        // null before the repository loads.
        waitFor(() -> {
            List<IconConfig> all = repository.getAllConfigs();
            return all != null && all.size() == 1 && !all.get(0).hidden;
        });
        assertTrue(!repository.getAllConfigs().get(0).hidden);
    }

    @Test
    public void failedAuthenticationClosesTheScreen() {
        // RESULT_OK with the success extra set to false counts as a failed check: the screen
        // finishes and no adapter is set on the list.
        shadowOf(activity).receiveResult(authRequest, Activity.RESULT_OK, new Intent().putExtra("extra_authenticate_success", false));
        assertTrue(activity.isFinishing());
        assertEquals(null, list().getAdapter());
    }
}
