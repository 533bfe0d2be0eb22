/*
 * Lets the user pick a photo from an album list and return it to the caller, optionally cropped
 * first. onCreate loads photos when the read permission is held, places AlbumFragment in the
 * container and observes the shared PhotoSelectViewModel: choosing an album pushes PhotoFragment,
 * and choosing a photo calls onUriSelected. Without a crop target, the photo URI goes straight
 * back in the result. With one, UCrop runs, and onActivityResult returns the crop target URI along
 * with the original selection.
 */
package com.android.launcher3.feature.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import banner.BannerConfig;

import ui.binding2.ItemCustomFontBinding;

import com.android.launcher3.FeatureFlags;
import com.android.launcher3.R;
import com.android.launcher3.ads.AdUnitIds;
import com.android.launcher3.feature.photo.fragment.AlbumFragment;
import com.android.launcher3.feature.photo.fragment.PhotoFragment;
import com.yalantis.ucrop.UCrop;

import app.core.AdManager;
import app.core.RemoteConfig;

import app.gallery4.GallerySearchManager;

import app.ui.BaseActivity;

public class ChoosePhotoActivity extends BaseActivity {
    /**
     * Extras read from the launching intent: the crop target URI string and the two aspect ratio
     * parts. EXTRA_ORIGINAL_URI serves as both the result extra for the uncropped URI and the
     * saved-state key.
     */
    public static final String EXTRA_CROP_ASPECT_RATIO_X = "extra_crop_aspect_ratio_x";
    public static final String EXTRA_CROP_ASPECT_RATIO_Y = "extra_crop_aspect_ratio_y";
    public static final String EXTRA_CROP_TARGET = "extra_crop_target";
    public static final String EXTRA_ORIGINAL_URI = "extra_original_uri";
    private ItemCustomFontBinding mBinding;
    private FragmentManager mFragmentManager;
    private PhotoSelectViewModel mViewModel;
    /**
     * URI of the photo chosen for cropping. It is set before UCrop starts, cleared when an
     * activity result arrives, and saved in the instance state in between.
     */
    private String mOriginalSelectedUri = null;
    /**
     * Registered in a field initializer because androidx requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    private final ActivityResultLauncher mRequestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> ChoosePhotoActivity.handlePermissionResult(this, (Boolean) granted));
    /**
     * Feeds the container's current width into the view model on every layout change. The listener
     * is added in onCreate and removed in onDestroy.
     */
    private View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            ChoosePhotoActivity.getViewModel(ChoosePhotoActivity.this).setContentWidth(ChoosePhotoActivity.getBinding(ChoosePhotoActivity.this).container.getWidth());
        }
    };

    public static void handlePermissionResult(ChoosePhotoActivity choosePhotoActivity, Boolean granted) {
        choosePhotoActivity.onPermissionResult(granted);
    }

    static ItemCustomFontBinding getBinding(ChoosePhotoActivity choosePhotoActivity) {
        return choosePhotoActivity.mBinding;
    }

    static PhotoSelectViewModel getViewModel(ChoosePhotoActivity choosePhotoActivity) {
        return choosePhotoActivity.mViewModel;
    }

    private void onPermissionResult(Boolean granted) {
        this.mViewModel.loadPhotos();
    }

    /**
     * Both the title and the icon call onBackPressed, which pops PhotoFragment off the back stack
     * while an album is open.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    @Override
    public void applyInsets(View view) {
        // Pads the root by the system bar and display cutout insets so content stays clear of
        // them. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(this.mBinding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View root, WindowInsetsCompat windowInsets) {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ChoosePhotoActivity.this.mBinding.getRoot().setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 69 with -1 (RESULT_OK) ends the crop. The result carries the caller's
        // extras, the uncropped URI, and, as data, the crop target URI the caller supplied, where
        // UCrop wrote the output.
        if (requestCode == 69 && resultCode == -1) {
            Uri croppedUri = Uri.parse(getIntent().getStringExtra(EXTRA_CROP_TARGET));
            Intent result = new Intent();
            result.putExtras(getIntent());
            result.putExtra(EXTRA_ORIGINAL_URI, this.mOriginalSelectedUri);
            result.setData(croppedUri);
            setResult(-1, result);
            finish();
        }
        // Cleared for every result, including a cancelled crop, so the next selection starts
        // fresh.
        this.mOriginalSelectedUri = null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mBinding = ItemCustomFontBinding.inflate(getLayoutInflater());
        setContentView(this.mBinding.getRoot());
        // Restores the pending selection if the activity is re-created while UCrop is open, so the
        // crop result can still report it.
        if (bundle != null) {
            this.mOriginalSelectedUri = bundle.getString(EXTRA_ORIGINAL_URI, null);
        }
        this.mViewModel = (PhotoSelectViewModel) new ViewModelProvider(this, PhotoSelectViewModel.Companion.getFactory()).get(PhotoSelectViewModel.class);
        this.mBinding.title.setOnClickListener(view -> ChoosePhotoActivity.this.onBackClick(view));
        this.mBinding.icon.setOnClickListener(view -> ChoosePhotoActivity.this.onCloseClick(view));
        // Android 13 and later use READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE.
        String permission = FeatureFlags.IS_ANDROID_13_OR_ABOVE ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        // 0 is PERMISSION_GRANTED: photos load at once and the gallery sync restarts. Otherwise
        // the launcher asks, and onPermissionResult starts the load after the dialog answers.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == 0) {
            this.mViewModel.loadPhotos();
            GallerySearchManager.INSTANCE.restartSync(getApplicationContext());
        } else {
            this.mRequestPermissionLauncher.launch(permission);
        }
        this.mFragmentManager = getSupportFragmentManager();
        // Native ad in the panel, tied to this activity's lifecycle. One remote flag chooses
        // between the native ad unit id and an empty label, and another sets the clickable option.
        AdManager.getInstance().getNativeAds().showWithLifecycle(this, this, this.mBinding.panel, new BannerConfig.BannerConfigBuilder().withLabel(RemoteConfig.getInstance().getBoolean("show_ads_native_album_page") ? AdUnitIds.getNativeHomeSettingsAdId() : "").withClickable(RemoteConfig.getInstance().getBoolean("show_stroke_native_album_page")).withSize(getBannerSize()).build());
        // AlbumFragment is the base screen and is not put on the back stack, so back from it
        // leaves the activity.
        this.mFragmentManager.beginTransaction().replace(this.mBinding.container.getId(), new AlbumFragment()).commit();
        this.mBinding.container.addOnLayoutChangeListener(this.mLayoutChangeListener);
        // These LiveData observers are bound to this activity's lifecycle and stop when it is
        // destroyed, so they need no manual removal.
        this.mViewModel.getSelectedAlbum().observe(this, album -> ChoosePhotoActivity.this.showAlbumTitle((String) album));
        this.mViewModel.getSelectedPhoto().observe(this, photo -> ChoosePhotoActivity.this.onUriSelected((Uri) photo));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mBinding.container.removeOnLayoutChangeListener(this.mLayoutChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the sync on each return to the foreground, but only while the permission is
        // held.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, FeatureFlags.IS_ANDROID_13_OR_ABOVE ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            GallerySearchManager.INSTANCE.restartSync(getApplicationContext());
            Log.d("PhotoSelectActivity", "onResume: ");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString(EXTRA_ORIGINAL_URI, this.mOriginalSelectedUri);
    }

    /**
     * A non-null album, where empty means all photos, opens its grid: the subtitle is set, the
     * close icon is shown and PhotoFragment is pushed onto the back stack with slide animations.
     * Null restores the top-level titles and hides the icon (8 is GONE).
     */
    public void showAlbumTitle(String album) {
        if (album != null) {
            this.mBinding.title.setText(R.string.gallery_title);
            this.mBinding.icon.setVisibility(0);
            this.mBinding.subtitle.setText(TextUtils.isEmpty(album) ? getString(R.string.all_photos) : album);
            this.mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.first, R.anim.second).replace(this.mBinding.container.getId(), new PhotoFragment()).addToBackStack(null).commit();
            return;
        }
        this.mBinding.title.setText(R.string.app_title);
        this.mBinding.icon.setVisibility(8);
        this.mBinding.subtitle.setText(getString(R.string.gallery_title));
    }

    public void onUriSelected(Uri uri) {
        if (uri == null) {
            return;
        }
        // Clearing the selection first keeps the observer from handling the same photo again when
        // it re-subscribes after re-creation, since LiveData replays its last value.
        this.mViewModel.setSelectedPhoto(null);
        this.mOriginalSelectedUri = uri.toString();
        // Only this app's own requests may name the crop output; another app's (through the gallery
        // splash) is ignored and the chosen photo comes back uncropped.
        String stringExtra = getPackageName().equals(getCallingPackage()) ? getIntent().getStringExtra(EXTRA_CROP_TARGET) : null;
        if (stringExtra != null) {
            float floatExtra = getIntent().getFloatExtra(EXTRA_CROP_ASPECT_RATIO_X, 0.0F);
            float floatExtra2 = getIntent().getFloatExtra(EXTRA_CROP_ASPECT_RATIO_Y, 0.0F);
            Uri cropTarget = Uri.parse(stringExtra);
            UCrop uCrop = UCrop.of(uri, cropTarget);
            // Both ratio parts must be positive to fix the aspect. A missing extra reads as 0.0,
            // so, for example, 16 and 0 leaves the crop free.
            if (floatExtra > 0.0F && floatExtra2 > 0.0F) {
                uCrop.withAspectRatio(floatExtra, floatExtra2).start(this);
                return;
            } else {
                uCrop.start(this);
                return;
            }
        }
        // Without a crop, the result returns the caller's extras with the chosen URI as data.
        Intent intent = new Intent();
        intent.putExtras(getIntent());
        intent.setData(uri);
        setResult(-1, intent);
        finish();
        this.mOriginalSelectedUri = null;
    }
}
