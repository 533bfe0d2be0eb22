/*
 * Gallery splash screen. After an optional interstitial ad, it routes the incoming intent by
 * action to the matching photo screen and then closes. initAds passes the continuation true after
 * the ad callback, or false when the remote flag is off. startTargetActivity reuses the launching
 * intent, so its data and extras reach the chosen screen.
 */
package com.android.launcher3.feature.gallery;

import android.content.Intent;
import android.os.Bundle;

import com.android.launcher3.SplashBaseActivity;
import com.android.launcher3.feature.photo.ChoosePhotoActivity;
import com.qualalin.log.data.EventFactory;
import com.qualalin.photos.details.PhotoDetailsActivity;
import com.qualalin.photos.edit.EditPhotoActivity;
import com.qualalin.photos.list.GalleryActivity;
import com.qualalin.settings.wallpaper.WallpaperSettingsActivity;

import app.core.AdManager;
import app.core.RemoteConfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingGalleryActivity extends SplashBaseActivity {

    private static final void proceed(Function1 nextAction) {
        nextAction.invoke(true);
    }

    @Override
    public void initAds(Function1 nextAction) {
        Intrinsics.checkNotNullParameter(nextAction, "nextAction");
        // The flag is read on each call. With it off, no interstitial is prepared and the
        // continuation runs at once.
        if (RemoteConfig.getInstance().getBoolean("enable_gallery_inter_splash")) {
            AdManager.getInstance().getShowInterstitial().prepare("splash_gallery");
            AdManager.getInstance().getShowInterstitial().show(this, "gallery", () -> {
                proceed(nextAction);
            });
        } else {
            nextAction.invoke(false);
        }
    }

    @Override
    public void startTargetActivity() {
        Intent intent = getIntent();
        String action = getIntent().getAction();
        Class cls;
        // Pick the screen that handles the incoming action, the gallery otherwise
        if (action != null) {
            // Each hash case is confirmed with equals. An action that shares a hash but fails
            // equals falls through the later cases, whose equals checks all fail, and lands on the
            // gallery default. EDIT opens the editor, PICK and GET_CONTENT open the chooser, VIEW
            // opens the details screen, and SET_WALLPAPER and ATTACH_DATA open wallpaper settings.
            switch (action.hashCode()) {
                case -1173683121:
                    if (action.equals("android.intent.action.EDIT")) {
                        cls = EditPhotoActivity.class;
                        break;
                    }
                case -1173350810:
                    if (action.equals("android.intent.action.PICK")) {
                        cls = ChoosePhotoActivity.class;
                        break;
                    }
                case -1173171990:
                    if (action.equals("android.intent.action.VIEW")) {
                        cls = PhotoDetailsActivity.class;
                        break;
                    }
                case -570909077:
                    if (action.equals("android.intent.action.GET_CONTENT")) {
                        cls = ChoosePhotoActivity.class;
                        break;
                    }
                case -526840448:
                    if (action.equals("android.intent.action.SET_WALLPAPER")) {
                        cls = WallpaperSettingsActivity.class;
                        break;
                    }
                case 2038242175:
                    if (action.equals("android.intent.action.ATTACH_DATA")) {
                        cls = WallpaperSettingsActivity.class;
                        break;
                    }
                default:
                    cls = GalleryActivity.class;
                    break;
            }
        } else {
            cls = GalleryActivity.class;
        }
        // A pick hands its result on to the app that asked (in the asking app's task); the other
        // screens start in a task of their own.
        int flags = cls == ChoosePhotoActivity.class ? Intent.FLAG_ACTIVITY_FORWARD_RESULT : 268468224;
        try {
            intent.setClass(this, cls);
            intent.addFlags(flags);
            startActivity(intent);
        } catch (Exception e) {
            // Fall back to a fresh intent without the original extras
            Intent intent1 = new Intent(this, cls);
            intent1.addFlags(flags);
            startActivity(intent1);
        }
        // The splash finishes on both paths. With the forward-result flag, the pending result
        // target has already moved to ChoosePhotoActivity, so finishing here does not lose the
        // pick.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Logs the gallery_splash impression on every creation, including re-creation after a
        // configuration change.
        EventFactory.createImpressionEvent().setImpressionName("gallery_splash").send(this);
    }
}
