/*
 * Goes end to end through changing one app's icon. A fake app is installed for home and for
 * LauncherApps, and a fake media store holds one picture. The test opens the settings hub, the app
 * list, the app's editor, the photo chooser and the crop screen itself, builds each started intent
 * into the next activity and passes results back by hand. It then waits for IconConfigRepository
 * to hold the icon and for the centre of home's first workspace icon to turn red. Reset and the
 * icon-pack warning are checked the same way.
 */
package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.changeicon.ChangeIconFragment;
import app.icon2.IconConfig;
import app.icon2.IconConfigRepository;
import app.launcher.ServiceLocator;
import com.android.launcher3.AppPreferences;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherHomeTestAccess;
import com.android.launcher3.R;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.feature.photo.ChoosePhotoActivity;
import com.qualalin.settings.changed_app_icon.ChangedAppIconActivity;
import com.qualalin.settings.settingios.SettingLauncherActivity;
import com.yalantis.ucrop.UCropActivity;
import com.qualalin.themes.icon_studio.activity.IconPackActivity;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import photos.FakeMediaStore;

/** One app's icon changed from the settings with a picked picture; home shows the new icon. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAppIconTest {
    /**
     * Package and main activity of the app whose icon is changed; the same names are used for home
     * and for LauncherApps.
     */
    private static final String PKG = "com.example.chrome";
    private static final ComponentName CHROME = new ComponentName(PKG, PKG + ".MainActivity");

    /**
     * Holds the fake media store's files; JUnit deletes the folder after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private FakeMediaStore media;

    /**
     * Idles the main looper in 10 ms steps until done holds or 300 rounds (about 3 s) pass, then
     * idles once more. It does not fail on timeout; the caller's own assertion reports it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void layout(View view) {
        // Exact width and a height of at most 1920, so lists lay out their rows and
        // findViewByPosition and getChildAt can find them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 1920);
    }

    private static LauncherActivityInfo chromeApp() {
        ActivityInfo info = new ActivityInfo();
        info.packageName = PKG;
        info.name = CHROME.getClassName();
        info.nonLocalizedLabel = "Chrome";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        // No incremental-install state; the activity belongs to the current user.
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(info, (IncrementalStatesInfo) null, Process.myUserHandle());
        // The constructor is called through reflection with the application context and the
        // internal record built above.
        return ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(android.content.Context.class, RuntimeEnvironment.getApplication()),
                ClassParameter.from(LauncherActivityInfoInternal.class, internal));
    }

    private static int homeIconCentre(Launcher home) {
        // Reads the first workspace icon; the tests take it to be the installed app's.
        BubbleTextView icon = LauncherHomeTestAccess.icons(home.getWorkspace()).get(0);
        Bitmap bitmap = ((BitmapDrawable) icon.getIcon()).getBitmap();
        // Samples the centre pixel; for example, a 192 by 192 bitmap is read at (96, 96).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean isRed(int color) {
        // Strongly red only: red above 200, green and blue below 60. For example, (255, 0, 0)
        // passes, and (200, 30, 30) fails because red is not above 200.
        return Color.red(color) > 200 && Color.green(color) < 60 && Color.blue(color) < 60;
    }

    @Before
    public void setUp() throws Exception {
        // what the application registers at start (as in ChangeAppNameTest)
        ServiceLocator.INSTANCE.registerAppPreferences(c -> AppPreferences.getInstance(c));
        ServiceLocator.INSTANCE.registerIconPackManager(c -> IconPackManager.getInstance(c));
        ServiceLocator.INSTANCE.registerLauncherAppsCompat(c -> LauncherAppsCompat.getInstance(c));
        // the icon store outlives a test in this process
        IconConfigRepository.Companion.getInstance(RuntimeEnvironment.getApplication()).removePackage(PKG);
        LauncherHomeTestAccess.installApp(PKG, "Chrome");
        // Registers the app with the shadow LauncherApps as well, so lists built from it include
        // the app.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), chromeApp());
        media = FakeMediaStore.install(tmp.getRoot());
        // One picture in one album; the chooser steps below expect exactly one photo.
        media.addImage("red.png", "Camera", 1_700_000_000L);
        // WorkManager can be initialised only once per process, hence the check; the direct
        // executor runs queued work on the calling thread.
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setExecutor(Runnable::run).build());
        // Grants image access up front, so the chooser can read the fake store without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Settings row "Change app icon" -> the app list. */
    private ChangedAppIconActivity openList() throws Exception {
        SettingLauncherActivity hub = Robolectric.buildActivity(SettingLauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Drops the intent the hub starts on open, so the next one read comes from the row tap.
        shadowOf(hub).getNextStartedActivity();
        // setting18 is the change-icon row.
        hub.findViewById(R.id.setting18).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ChangedAppIconActivity.class.getName(), next.getComponent().getClassName());
        ChangedAppIconActivity activity = Robolectric.buildActivity(ChangedAppIconActivity.class, next).setup().get();
        RecyclerView list = activity.findViewById(R.id.itemList);
        // The list fills later; it is ready once its adapter holds exactly the one installed app.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return activity;
    }

    /** The app list, then the app's editor. */
    private ChangedAppIconActivity openEditor() throws Exception {
        ChangedAppIconActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.itemList);
        layout(list);
        // The single row opens the app's editor fragment in fragment_container.
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment editor(ChangedAppIconActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps "Choose a picture", picks the album's photo and crops it. */
    private void pickPicture(ChangedAppIconActivity activity) throws Exception {
        // cardTitle is the editor's picture card; tapping it starts the chooser for a result.
        editor(activity).requireView().findViewById(R.id.cardTitle).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChoosePhotoActivity.class.getName(), pick.getComponent().getClassName());
        ChoosePhotoActivity chooser = Robolectric.buildActivity(ChoosePhotoActivity.class, pick).setup().get();
        RecyclerView albums = chooser.findViewById(R.id.list);
        // Waits for the album list to fill from the fake media store.
        waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getItemCount() > 0);
        layout(albums);
        // Opens the first album; the photo list then loads, so the looper is idled for ten 20 ms
        // rounds before it is looked up.
        albums.getLayoutManager().findViewByPosition(0).performClick();
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // After the album tap, the chooser's first fragment holds the photo list.
        RecyclerView photos = chooser.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.list);
        // Waits until the list holds exactly the one picture added in setUp.
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
        layout(photos);
        photos.getLayoutManager().findViewByPosition(0).performClick();
        ShadowLooper.idleMainLooper();
        // Picking a photo sets RESULT_OK on the chooser; the result is then handed to the editor's
        // activity by hand, because these activities were built separately.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        ShadowLooper.idleMainLooper();

        // That result makes the activity start the crop screen for a result.
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        // button1 confirms the crop; the crop screen's result code and intent are passed back as
        // they are.
        crop.findViewById(android.R.id.button1).performClick();
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void pickedPictureBecomesTheAppsIconOnHome() throws Exception {
        Launcher home = Robolectric.buildActivity(Launcher.class).setup().get();
        // Before any change, the home icon is the app's own and not red.
        assertFalse(isRed(homeIconCentre(home)));

        ChangedAppIconActivity activity = openEditor();
        // The editor shown for the app is a ChangeIconFragment.
        assertTrue(editor(activity) instanceof ChangeIconFragment);
        pickPicture(activity);

        IconConfigRepository repository = IconConfigRepository.Companion.getInstance(activity);
        // The stored config and the home icon update later, so all three conditions are waited for
        // together.
        waitFor(() -> {
            IconConfig config = repository.getIconConfig(CHROME);
            return config != null && config.icon != null && isRed(homeIconCentre(home));
        });
        assertNotNull(repository.getIconConfig(CHROME).icon);
        assertTrue(isRed(homeIconCentre(home)));
        // the editor's preview shows the new icon too
        BitmapDrawable preview = (BitmapDrawable) ((android.widget.ImageView) editor(activity).requireView().findViewById(R.id.cardIcon)).getDrawable();
        // Same centre-pixel check, on the preview's bitmap.
        assertTrue(isRed(preview.getBitmap().getPixel(preview.getBitmap().getWidth() / 2, preview.getBitmap().getHeight() / 2)));
    }

    /** "Reset icon" clears the stored picture (the app's record stays) and home draws the app's own icon again. */
    @Test
    public void resetGivesTheAppItsOwnIconBack() throws Exception {
        Launcher home = Robolectric.buildActivity(Launcher.class).setup().get();
        ChangedAppIconActivity activity = openEditor();
        pickPicture(activity);
        IconConfigRepository repository = IconConfigRepository.Companion.getInstance(activity);
        // The icon must be red first, so the reset below has something to undo.
        waitFor(() -> isRed(homeIconCentre(home)));

        // cardFooterText is the reset action.
        editor(activity).requireView().findViewById(R.id.cardFooterText).performClick();
        // Runs main-looper tasks due within the next 3 seconds, covering delayed work after the
        // tap.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(() -> !isRed(homeIconCentre(home)));
        assertFalse(isRed(homeIconCentre(home)));
        IconConfig config = repository.getIconConfig(CHROME);
        assertNotNull(config);
        assertNull(config.icon);
    }

    /** With an icon pack applied a warning shows; tapping it opens the icon packs. Without one it is hidden. */
    @Test
    public void iconPackWarningOpensTheIconPacks() throws Exception {
        ChangedAppIconActivity plain = openList();
        // No pack stored yet, so the warning is GONE.
        assertEquals(View.GONE, plain.findViewById(R.id.contentText).getVisibility());

        // commit() writes at once, before the second list is opened; with 3 stored under this key,
        // the warning shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("icon-pack", 0).edit()
                .putInt("reference_default_icon_id", 3).commit();
        ChangedAppIconActivity activity = openList();
        View warning = activity.findViewById(R.id.contentText);
        assertEquals(View.VISIBLE, warning.getVisibility());
        warning.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IconPackActivity.class.getName(), next.getComponent().getClassName());
        // The icon-pack screen is told it was opened from settings.
        assertTrue(next.getBooleanExtra("extra_from_settings", false));
    }
}
