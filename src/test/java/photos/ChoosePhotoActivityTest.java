/*
 * Drives ChoosePhotoActivity under Robolectric against a fake media store in a temporary folder.
 * Each test adds photos to a "Camera" album, opens the picker with an intent, and lets choose()
 * tap the first album and then its first photo; the activity's result is checked after that. A
 * crop target given by the app's own package sends the photo through UCropActivity and returns the
 * cropped file, with the original uri as an extra. A crop target from another package is ignored.
 * Without the media read permission, the album page shows a prompt whose button opens the app's
 * settings.
 */
package photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.android.launcher3.R;
import com.android.launcher3.feature.photo.ChoosePhotoActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChoosePhotoActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private FakeMediaStore media;

    @Before
    public void setUp() {
        // Each test gets a new store built over its own temporary folder, so rows from earlier
        // tests do not carry over.
        media = FakeMediaStore.install(tmp.getRoot());
        // the photo repository is a process-wide singleton: drop the one (and its albums) an earlier test made
        org.robolectric.util.ReflectionHelpers.setStaticField(com.android.launcher3.feature.photo.PhotoRepository.class, "instance", null);
        // WorkManager can be initialized only once per process. The executor runs each job on the
        // calling thread, so queued work finishes without a background pool.
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setExecutor(Runnable::run).build());
        // The permission is granted by default; the permission test denies it again after this
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Points the given intent at ChoosePhotoActivity and takes the activity through setup, from
     * create to visible.
     */
    private ActivityController<ChoosePhotoActivity> pick(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), ChoosePhotoActivity.class);
        return Robolectric.buildActivity(ChoosePhotoActivity.class, intent).setup();
    }

    /**
     * Ten rounds of draining the main looper, with short sleeps between them, give background
     * loads time to post their results.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens the first album and taps its first photo. */
    private Uri choose(ChoosePhotoActivity activity) throws Exception {
        RecyclerView albums = activity.findViewById(R.id.list);
        DeleteServiceTest.await(() -> albums.getAdapter() != null && albums.getAdapter().getItemCount() > 0);
        // Measuring and laying out the list makes its layout manager create rows, so
        // findViewByPosition can return the first album.
        albums.measure(1080, 1920);
        albums.layout(0, 0, 1080, 1920);
        View album = albums.getLayoutManager().findViewByPosition(0);
        assertEquals("Camera", ((TextView) album.findViewById(R.id.album_name)).getText().toString());
        album.performClick();
        settle();
        // Opening the album puts the photo fragment first in the fragment manager; its own list
        // holds the album's photos.
        RecyclerView photos = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
        assertEquals("PhotoFragment", activity.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
        // Both added photos must be listed before the first cell is tapped.
        DeleteServiceTest.await(() -> photos.getAdapter().getItemCount() == 2);
        photos.measure(1080, 1920);
        photos.layout(0, 0, 1080, 1920);
        photos.getLayoutManager().findViewByPosition(0).performClick();
        settle();
        // The tests expect the tapped first cell to come back as media id 2.
        return Uri.parse("content://media/external/images/media/2");
    }

    // An app asks for an image; the chosen photo's uri comes back.
    @Test
    public void returnsTheChosenPhoto() throws Exception {
        media.addImage("a.png", "Camera", 1_700_000_000L);
        media.addImage("b.png", "Camera", 1_700_000_100L);
        ChoosePhotoActivity activity = pick(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")).get();
        Uri expected = choose(activity);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(expected, shadow.getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }

    // With a crop target, the chosen photo goes through the crop screen; the crop comes back.
    @Test
    public void cropsTheChosenPhotoWhenAsked() throws Exception {
        media.addImage("a.png", "Camera", 1_700_000_000L);
        media.addImage("b.png", "Camera", 1_700_000_100L);
        File target = new File(tmp.getRoot(), "crop.png");
        // The file exists but is empty, so a non-zero length later shows that the crop was written
        // into it.
        target.createNewFile();
        Intent request = new Intent(Intent.ACTION_PICK)
                .putExtra(ChoosePhotoActivity.EXTRA_CROP_TARGET, Uri.fromFile(target).toString())
                .putExtra(ChoosePhotoActivity.EXTRA_CROP_ASPECT_RATIO_X, 1f)
                .putExtra(ChoosePhotoActivity.EXTRA_CROP_ASPECT_RATIO_Y, 1f);
        ChoosePhotoActivity activity = pick(request).get();
        // The crop target is honoured for the app's own package; the next test gives another
        // package and gets no crop.
        shadowOf(activity).setCallingPackage(activity.getPackageName());
        Uri chosen = choose(activity);

        // Instead of returning at once, the picker starts the crop screen for a result.
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        crop.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(target.length() > 0);

        // Robolectric does not pass the crop result back on its own, so it is handed to the picker
        // here.
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Uri.fromFile(target), result.getData());
        // The original photo's uri rides along as an extra next to the cropped file.
        assertEquals(chosen.toString(), result.getStringExtra(ChoosePhotoActivity.EXTRA_ORIGINAL_URI));
    }

    // A crop target from another app is not used: the chosen photo comes back uncropped.
    @Test
    public void anotherAppsCropTargetIsNotUsed() throws Exception {
        media.addImage("a.png", "Camera", 1_700_000_000L);
        media.addImage("b.png", "Camera", 1_700_000_100L);
        File target = new File(tmp.getRoot(), "crop.png");
        ChoosePhotoActivity activity = pick(new Intent(Intent.ACTION_PICK)
                .putExtra(ChoosePhotoActivity.EXTRA_CROP_TARGET, Uri.fromFile(target).toString())).get();
        // This is any package other than the app's own. The test never creates the crop target, so
        // its absence afterwards shows that nothing was written.
        shadowOf(activity).setCallingPackage("com.example.other");
        Uri chosen = choose(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(chosen, shadowOf(activity).getResultIntent().getData());
        assertTrue(!target.exists());
    }

    // Without media access the album page asks for it; its button opens the app's settings.
    @Test
    public void withoutAccessItAsksForIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        media.addImage("a.png", "Camera", 1_700_000_000L);
        ChoosePhotoActivity activity = pick(new Intent(Intent.ACTION_GET_CONTENT)).get();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_permission_text).getVisibility());
        // With the permission denied, the empty-album text stays hidden while the permission text
        // shows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.emtpy_text).getVisibility());
        View allow = activity.findViewById(R.id.accept_permission_button);
        assertEquals(View.VISIBLE, allow.getVisibility());
        allow.performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
