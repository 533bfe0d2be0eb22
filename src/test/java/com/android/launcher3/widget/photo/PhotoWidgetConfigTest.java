/*
 * Runs `PhotoWidgetConfigActivity` alone for three outcomes of its photo pick: a readable image, a
 * cancelled pick and a file that does not exist. Each test builds the activity with a widget id
 * extra and takes the chooser request it starts for a result. It feeds a result back through the
 * shadow and waits for the activity to finish. It then checks the result code, the preference
 * keyed by that widget id and, on success, the update broadcast.
 */
package com.android.launcher3.widget.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.android.launcher3.FeatureFlags;
import com.android.launcher3.feature.photo.ChoosePhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Configuring a photo widget stores the picked photo for that widget and updates it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWidgetConfigTest {
    /**
     * Each test gets a fresh instance, so this is the application of the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 200 rounds of looper idling plus a 25 ms sleep, about 5 s. It does not assert at
     * the end; callers check the outcome themselves.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void thePickedPhotoIsSavedForTheWidgetAndTheWidgetIsUpdated() throws Exception {
        // A real 40×30 PNG is written so the picked uri decodes; the stored width is checked
        // against 40 later.
        File picked = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream os = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Widget id 7 also names the preference key `photo_widget_7` and must come back in the
        // update broadcast.
        Intent start = new Intent(app, PhotoWidgetConfigActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        PhotoWidgetConfigActivity activity = Robolectric.buildActivity(PhotoWidgetConfigActivity.class, start).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The activity starts the chooser for a result during setup, before any result is fed in.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(ChoosePhotoActivity.class.getName(), chooser.intent.getComponent().getClassName());

        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String saved7 = FeatureFlags.getPrefs(app).getString("photo_widget_7", null);
        // The stored value is a uri string; decoding its path proves an image was saved, not just
        // a reference.
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(saved7).getPath());
        assertEquals(40, saved.getWidth());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the most recent broadcast is checked, on the assumption that the update is sent
        // last.
        Intent update = sent.get(sent.size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(7, update.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void aCancelledPickLeavesNothingStored() throws Exception {
        PhotoWidgetConfigActivity activity = Robolectric.buildActivity(PhotoWidgetConfigActivity.class,
                new Intent(app, PhotoWidgetConfigActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 8)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // A cancel with no data intent should still finish the activity.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals(null, FeatureFlags.getPrefs(app).getString("photo_widget_8", null));
    }

    @Test
    public void anUnreadablePhotoCancelsTheConfiguration() throws Exception {
        PhotoWidgetConfigActivity activity = Robolectric.buildActivity(PhotoWidgetConfigActivity.class,
                new Intent(app, PhotoWidgetConfigActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 9)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The file is never created, so an OK result points at an unreadable uri and must end as
        // cancelled.
        File missing = new File(app.getCacheDir(), "missing.png");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(missing)));
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals(null, FeatureFlags.getPrefs(app).getString("photo_widget_9", null));
    }
}
