/*
 * Shows a bottom sheet over a blurred backdrop where the user picks a wallpaper tint from a swatch
 * grid and sets its opacity with a seek bar. onCreateView inflates the blur layout. onViewCreated
 * wires the views and observes the shared wallpaper config; each update records the current
 * wallpaper type and pushes its stored color and alpha into the seek bar and preview card. User
 * changes flow the other way: a swatch tap restyles the views and saves the color, and releasing
 * the seek bar saves the alpha. Each save is routed by wallpaper type and the screen value to one
 * of two view models built from the host activity.
 */
package app.wallpaper.ui;

import app.wallpaper3.WallpaperData;
import app.wallpaper3.WallpaperGenerator;

import androidx.core.graphics.ColorUtils;

import app.viewmodel.HomeWallpaperViewModel;
import app.viewmodel.WallpaperViewModel;

import app.dialog.ContentBottomSheet;
import app.ui.AppUtils;
import app.ui.binding2.BlurGridBinding;
import app.settings.launcherprefs.AttrRes;
import app.settings.launcherprefs.DimenRes;
import app.settings.launcherprefs.ViewIds;
import wallpaper.ui.adapter.ColorSwatchAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.qualalin.common.wallpaper.model.WallpaperType;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class WallpaperColorFragment extends ContentBottomSheet {

    /**
     * Called from onViewCreated each time the view is created, before the grid and seek bar get
     * their listeners.
     */
    public interface Callback {
        void onViewReady();
    }

    /**
     * Chooses where COLOR wallpaper changes are saved: 1 writes to the shared view model, and any
     * other value writes to the settings view model.
     */
    private final int screen;
    /**
     * Built on first use from requireActivity, so it must not be read before the fragment is
     * attached.
     */
    private final Lazy sharedViewModel = LazyKt.lazy(() -> createSharedViewModel(this));
    private BlurGridBinding viewBinding;
    private GridView gridView;
    private SeekBar seekBar;
    private CardView colorSelectorButton;
    private Callback callback;
    /**
     * Null until the first config update arrives; until then saveColor and saveProgress return
     * without saving.
     */
    private WallpaperType wallpaperType;
    private final Lazy settingsViewModel = LazyKt.lazy(() -> createSettingsViewModel(this));

    public WallpaperColorFragment(int screen) {
        this.screen = screen;
    }

    @Override
    public View onCreateView(

            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        viewBinding = BlurGridBinding.inflate(inflater, container, false);

        // Composites the blur tint attribute color over the fixed color 0x33000000 to get the blur
        // color.
        viewBinding.getRoot().setBlurColor(ColorUtils.compositeColors(requireContext().getColor(AttrRes.blur_tint), 0x33000000));

        return viewBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference so the holder is not kept past the fragment's life.
        callback = null;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setBlurTarget(View view) {
        // Does nothing until onCreateView has created the binding.
        if (viewBinding != null) {
            viewBinding.getRoot().captureBlur(view);
        }
    }

    @Override
    public void onViewCreated(

            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(ViewIds.gridCardFirst)
                .setOnClickListener(v -> dismiss());

        // Runs before the views below are looked up and wired, so the callback sees them without
        // listeners.
        if (callback != null) {
            callback.onViewReady();
        }

        gridView = view.findViewById(ViewIds.gridView);

        seekBar = view.findViewById(ViewIds.gridSeekBar);
        colorSelectorButton = view.findViewById(ViewIds.gridCardSecond);

        // All grid, observer and seek bar wiring depends on getActivity() being non-null. Otherwise the
        // views keep no listeners.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            gridView.setAdapter(new ColorSwatchAdapter(activity));

            gridView.setOnItemClickListener((parent, itemView, position, id) -> {
                // The cast throws ClassCastException if the palette entry at the tapped position
                // is not a String.
                String selectedColor = (String) WallpaperGenerator.Companion.getPalette().get(position);

                int colorInt;
                try {
                    colorInt = Color.parseColor(selectedColor);
                } catch (Exception e) {
                    // The fallback color affects only the view styling; saveColor still receives
                    // the original string.
                    colorInt = Color.parseColor("#079ecb");
                }
                applyColorTheme(requireContext(), colorInt);
                saveColor(selectedColor);

            });

            // Observed with the view's lifecycle owner, matching the lifetime of the views that
            // observeData updates.
            getSharedViewModel()
                    .getWallpaperConfig()

                    .observe(getViewLifecycleOwner(), data -> observeData((WallpaperData) data));

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Saves only when the finger lifts, so drags and the setProgress calls made by
                // syncColorState write nothing.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (seekBar == null) {
                        return;
                    }

                    saveProgress(seekBar.getProgress());
                }
            });

            colorSelectorButton
                    .setOnClickListener(v -> {

                    });
        }
    }

    private void observeData(WallpaperData data) {
        // Stored before the switch so later saves know which view-model call to make; for types
        // other than COLOR and EMOJI nothing is synced, and saves for that type do nothing.
        wallpaperType = data.getType();

        switch (data.getType()) {
            case COLOR:
            case EMOJI: {
                syncColorState(data.getColor(), data.getAlpha());
                break;
            }
            default:
        }
    }

    private void syncColorState(String colorStr, int alpha) {
        int colorInt;

        try {
            // A parse failure uses the same fixed fallback color as a swatch tap.
            colorInt = Color.parseColor(colorStr);
        } catch (Exception e) {
            colorInt = Color.parseColor("#079ecb");
        }

        //set progress
        if (alpha != seekBar.getProgress()) {
            // Progress is set only when it differs; this change does not trigger a save, because
            // saving happens only in onStopTrackingTouch.
            seekBar.setProgress(alpha);
        }

        Context context = getContext();
        // The fragment may be detached when an update arrives; then the styling is skipped,
        // although the seek bar progress was already set.
        if (context != null) {
            applyColorTheme(context, colorInt);
        }
    }

    private void saveColor(String color) {
        WallpaperType currentType = wallpaperType;

        if (currentType == null) {
            return;
        }

        // EMOJI always writes to the shared view model with the fixed value 0xb1; COLOR uses
        // screen to choose between the two view models.
        switch (currentType) {
            case EMOJI: {
                getSharedViewModel()
                        .updateEmojiColor(color, 0xb1);
                break;
            }
            case COLOR: {
                if (screen == 1) {
                    getSharedViewModel()
                            .applyColorWallpaper(color, 0xb1, 0);

                } else {
                    getSettingsViewModel()
                            .setSolidColor(color.toString());

                }
                break;
            }
            default:
        }
    }

    private void saveProgress(int value) {
        WallpaperType currentType = wallpaperType;

        if (currentType == null) {
            return;
        }

        // Uses the same routing as saveColor: COLOR follows screen, and EMOJI always goes to the
        // shared view model.
        switch (currentType) {
            case COLOR: {
                if (screen == 1) {
                    getSharedViewModel()
                            .updateColorAlpha(value);

                } else {
                    getSettingsViewModel()
                            .applyAlpha(value);

                }
                break;
            }
            case EMOJI: {
                getSharedViewModel()
                        .updateEmojiAlpha(value);
                break;
            }
            default:
        }
    }

    private HomeWallpaperViewModel getSettingsViewModel() {
        // Lazy holds an untyped value, hence the cast.
        return (HomeWallpaperViewModel) settingsViewModel.getValue();
    }

    private WallpaperViewModel getSharedViewModel() {
        return (WallpaperViewModel) sharedViewModel.getValue();
    }

    private void applyColorTheme(Context context, int colorInt) {
        // Three dimension resources, read in pixels, set the thumb size, the thumb stroke width
        // and the track's corner radius.
        int thumbRadius = context
                .getResources()
                .getDimensionPixelSize(DimenRes.seekbar_thumb_size);
        int thumbStroke = context
                .getResources()
                .getDimensionPixelSize(DimenRes.seekbar_thumb_stroke);
        float radius = context
                .getResources()
                .getDimensionPixelSize(DimenRes.seekbar_corner_radius);

        AbsSeekBar absSeekBar = (AbsSeekBar) seekBar;

        // A new oval thumb with a fixed fill and a white stroke is built on every call.
        GradientDrawable thumbDrawable = new GradientDrawable();

        thumbDrawable.setShape(GradientDrawable.OVAL);
        thumbDrawable.setColor(Color.parseColor("#1AFFFFFF"));
        thumbDrawable.setStroke(thumbStroke, 0xFFFFFFFF);
        thumbDrawable.setSize(thumbRadius, thumbRadius);

        absSeekBar.setThumb(thumbDrawable);

        // The track gradient runs left to right from this derived start color, produced by
        // AppUtils.combineFlags from the chosen color, to the chosen color itself.
        final int bgColorInt = AppUtils.combineFlags(colorInt, 20);

        // Gradient colors for the progress track
        int[] colors = new int[]{
                bgColorInt,
                colorInt
        };

        // Get the current progress drawable (if any)
        Drawable currentProgressDrawable = seekBar.getProgressDrawable();

        // Create a new GradientDrawable or modify the existing one
        GradientDrawable progressDrawable;

        // An existing GradientDrawable is changed in place; a drawable of any other type is
        // replaced by a new one.
        if (currentProgressDrawable instanceof GradientDrawable) {
            progressDrawable = (GradientDrawable) currentProgressDrawable;
        } else {
            // If somehow the existing drawable is not a GradientDrawable, create a new one
            progressDrawable = new GradientDrawable();
        }

        progressDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setCornerRadius(radius);
        progressDrawable.setColors(colors);

        // Set the modified drawable as the progress drawable
        seekBar.setProgressDrawable(progressDrawable);

        seekBar.invalidate(); // Redraw the SeekBar with new properties

        // The preview card shows the chosen color without the gradient.
        colorSelectorButton.setCardBackgroundColor(colorInt);
    }

    private static WallpaperViewModel createSharedViewModel(WallpaperColorFragment fragment) {
        WallpaperViewModel.Companion companion = WallpaperViewModel.Companion;
        // requireActivity throws IllegalStateException if the fragment is not attached; the
        // activity is the owner passed to create3.
        FragmentActivity ownerActivity = fragment.requireActivity();

        return companion.create3(ownerActivity);
    }

    private static HomeWallpaperViewModel createSettingsViewModel(WallpaperColorFragment fragment) {
        HomeWallpaperViewModel.Factory companion = HomeWallpaperViewModel.Factory;
        FragmentActivity ownerActivity = fragment.requireActivity();

        return companion.get(ownerActivity);
    }
}
