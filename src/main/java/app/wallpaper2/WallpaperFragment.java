/*
 * Runs a lock-screen wallpaper editor screen. It inflates and binds the layout, shows a paged
 * preview of wallpapers with a live clock and date over it, and lets the user pick colors, emoji
 * or a photo before confirming or cancelling. State flows one way from the wallpaper view model:
 * its LiveData values drive the pager, option buttons, type label and enabled state, while page
 * swipes and button clicks call back into the view model. The updating flag breaks the loop
 * between the two. The view model exists only after onViewCreated has run observeViewModel, so
 * most handlers depend on that order. Ads come in through a banner in the ad container and a
 * lazily fetched interstitial.
 */
package app.wallpaper2;

import app.wallpaper.ui.WallpaperColorFragment;

import emojipicker.EmojiPickerFragment;

import app.wallpaper3.WallpaperData;
import app.wallpaper3.WallpaperState;

import adapter.WallpaperAdapter;

import app.viewmodel.StatusViewModel;
import app.viewmodel.WallpaperViewModel;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

import app.settings.launcherprefs.DimenRes;
import res.FrameAdState;
import app.settings.launcherprefs.IconRes;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.StringRes;
import app.settings.launcherprefs.ViewIds;
import app.settings.launcherprefs.EventValues;

import app.analytics3.ScreenTracker;

import app.core.AdManager;

import app.ui.AppUtils;

import ads.banner.BannerAds;

import app.util.ClassLookup;

import androidx.core.content.ContextCompat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.qualalin.common.wallpaper.model.LockScreenItem;
import com.qualalin.common.wallpaper.model.WallpaperType;
import com.qualalin.settings.custom.GradientBorderDrawable;
import com.qualalin.settings.custom.TextCustomFont;
import com.qualalin.settings.wallpaper.view.ClockTextView;
import com.qualalin.settings.wallpaper.view.PagerIndicatorView;

import app.interstitial.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import kotlin.Function;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * The getScreen name "wallpaper" is used both to tag the banner container and to preload the
 * interstitial.
 */
public final class WallpaperFragment extends Fragment implements ScreenTracker {
    private TextCustomFont dateView;
    private TextCustomFont emptyWidgetView;
    private LinearLayout widgetContainer;
    private ClockTextView clockView;
    private FrameLayout adContainer;
    /**
     * Set once the user starts a drag on the pager; together with firstLoad it tells a user swipe
     * apart from pages selected before any touch.
     */
    private boolean dragging;
    private TextView typeTextView;
    private WallpaperColorFragment colorDialog;
    private EmojiPickerFragment emojiDialog;
    private View cancelButton;
    private ViewPager2 wallpaperPager;
    private WallpaperAdapter wallpaperAdapter;
    private WallpaperConfirmFragment confirmDialog;
    /**
     * True until the first page selected after a user drag; while true, the type label shows the
     * first-load text instead of the per-position label.
     */
    private boolean firstLoad = true;
    private WallpaperViewModel wallpaperViewModel;
    private TextView confirmButton;
    private ImageView chooseImage;
    private ImageView lockIcon;
    private PagerIndicatorView indicator;
    /**
     * True only while onWallpaperStateChanged pushes view model data into the views, so page
     * changes it causes are not sent back to the view model.
     */
    private boolean updating;
    /**
     * Time of the last accepted confirm click in milliseconds, used to drop repeated taps within
     * one second.
     */
    private long lastClickTime;
    private ImageView optionBtn;
    private StatusViewModel statusViewModel;

    /**
     * Holds the interstitial helper, fetched from AdManager on first use rather than at
     * construction.
     */
    private final Lazy serviceHelper;
    /**
     * Registered in the instance initializer; its results arrive in handlePhotoPicked through
     * PhotoPickCallback.
     */
    private final ActivityResultLauncher photoPicker;

    private InterstitialAd getServiceHelper() {
        Object value = serviceHelper.getValue();
        return (InterstitialAd) value;
    }

    /**
     * Read by ConfirmDialogListener; returns the dialog created by the latest confirm click, or
     * null if confirm has not been clicked in this fragment.
     */
    WallpaperConfirmFragment getConfirmDialog() {
        return confirmDialog;
    }

    /**
     * Only a result code of -1 (Activity.RESULT_OK) carrying an intent with a data Uri is passed
     * on; a cancelled pick or a result without a Uri is ignored.
     */
    private void handlePhotoPicked(ActivityResult result) {
        if (result.getResultCode() == -1 && result.getData() != null) {
            Uri uri = result.getData().getData();
            if (uri != null) {
                wallpaperViewModel.loadImageFromUri(uri);
            }
        }
    }

    /**
     * Creates both view models and subscribes to five LiveData streams with the view lifecycle
     * owner, so observers stop when the view is destroyed and a recreated view subscribes afresh.
     * It must run before anything touches wallpaperViewModel; with no activity it returns and
     * leaves the view models unset.
     */
    private void observeViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        wallpaperViewModel = WallpaperViewModel.Companion.create3(activity);
        statusViewModel = new ViewModelProvider(this).get(StatusViewModel.class);

        wallpaperViewModel.getWallpaperConfig().observe(getViewLifecycleOwner(), new FunctionObserver(data -> onWallpaperStateChanged((WallpaperData) data)));
        wallpaperViewModel.getSelectedType().observe(getViewLifecycleOwner(), new FunctionObserver(type -> onWallpaperTypeChanged((WallpaperType) type)));
        wallpaperViewModel.getCurrentItem().observe(getViewLifecycleOwner(), new FunctionObserver(item -> onLockScreenItemChanged((LockScreenItem) item)));
        wallpaperViewModel.getUiState().observe(getViewLifecycleOwner(), new FunctionObserver(state -> onLoadStateChanged(activity, (WallpaperState) state)));
        wallpaperViewModel.getLoading().observe(getViewLifecycleOwner(), new FunctionObserver(loading -> onLoadingChanged((Boolean) loading)));
    }

    /**
     * Looks up every view, styles the two buttons, wires the pager and clicks, and picks the
     * confirm label from the launch arguments. The emoji and color dialogs are created once here
     * and reused on every later open.
     */
    private void bindViews(View view) {
        emojiDialog = new EmojiPickerFragment();
        colorDialog = new WallpaperColorFragment(1);
        wallpaperPager = view.findViewById(ViewIds.wallpaper_pager);
        lockIcon = view.findViewById(ViewIds.lock_icon);
        dateView = view.findViewById(ViewIds.date_view);
        clockView = view.findViewById(ViewIds.clock_view);
        widgetContainer = view.findViewById(ViewIds.widget_container);
        emptyWidgetView = view.findViewById(ViewIds.empty_widget_view);
        confirmButton = view.findViewById(ViewIds.confirm_button);
        cancelButton = view.findViewById(ViewIds.cancel_button);
        chooseImage = view.findViewById(ViewIds.choose_image);
        optionBtn = view.findViewById(ViewIds.option_btn);
        indicator = view.findViewById(ViewIds.indicator);
        typeTextView = view.findViewById(ViewIds.type_text_view);
        adContainer = view.findViewById(ViewIds.ad_container);

        // Both buttons get a bordered background built with the same 28 and 1 sizes, differing
        // only in the fill color resource.
        confirmButton.setBackground(
                new GradientBorderDrawable(
                        requireContext(),
                        28f,
                        1f,
                        ContextCompat.getColor(requireContext(), FrameAdState.confirm_background)
                )
        );

        cancelButton.setBackground(
                new GradientBorderDrawable(
                        requireContext(),
                        28f,
                        1f,
                        ContextCompat.getColor(requireContext(), FrameAdState.cancel_background)
                )
        );

        setupPager();

        // The root view is captured so the confirm dialog can blur it later.
        confirmButton.setOnClickListener(v -> onConfirmClicked(view, v));

        cancelButton.setOnClickListener(this::onCancelClicked);

        optionBtn.setOnClickListener(this::onOptionClicked);

        lockIcon.setVisibility(View.VISIBLE);

        // When opened for preview, confirm applies at once (see onConfirmClicked), so the button
        // shows a different label.
        if (isFromPreview()) {
            confirmButton.setText(StringRes.confirm_preview_label);
        } else {
            confirmButton.setText(StringRes.confirm_label);
        }
    }

    /**
     * A fresh adapter is attached and both touch flags are reset each time the pager is set up.
     */
    private void setupPager() {
        wallpaperAdapter = new WallpaperAdapter();

        wallpaperPager.setAdapter(wallpaperAdapter);

        firstLoad = true;
        dragging = false;

        wallpaperPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int v) {
                super.onPageScrollStateChanged(v);
                // State 1 is ViewPager2.SCROLL_STATE_DRAGGING; once set, the flag stays true for
                // the rest of this view's life.
                if (v == 1) {
                    dragging = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selections caused by updateWallpapers calling setCurrentItem happen while
                // updating is true and are dropped, so the view model does not receive back the
                // position it just sent.
                if (updating) return;

                // The first page reached after the user has dragged ends the first-load state, so
                // later labels are shown per position.
                if (dragging)
                    firstLoad = false;
                wallpaperViewModel.selectItem(position);
            }
        });
    }

    /**
     * Shows the controls for the wallpaper type. Emoji shows both the emoji chooser and a circle
     * of the given color; image shows the photo chooser and hides the circle; color shows only the
     * circle. The circle and tint need a context and are skipped when the fragment is detached. A
     * type with no case here leaves the views unchanged.
     */
    private void updateOptionViews(WallpaperType type, int color) {
        switch (type) {
            case EMOJI -> {
                chooseImage.setImageResource(IconRes.ic_emoji);
                if (getContext() != null) {
                    chooseImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), FrameAdState.icon_tint)));
                    optionBtn.setImageDrawable(createCircleDrawable(getContext(), color));
                }
                chooseImage.setOnClickListener(this::onEmojiChooseClicked);
                chooseImage.setVisibility(View.VISIBLE);
                optionBtn.setVisibility(View.VISIBLE);
            }
            case IMAGE -> {
                chooseImage.setImageResource(IconRes.ic_image);
                if (getContext() != null) {
                    chooseImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), FrameAdState.icon_tint)));
                }
                chooseImage.setOnClickListener(this::onImageChooseClicked);
                chooseImage.setVisibility(View.VISIBLE);
                optionBtn.setVisibility(View.INVISIBLE);
            }
            case COLOR -> {
                if (getContext() != null) {
                    optionBtn.setImageDrawable(createCircleDrawable(getContext(), color));
                }
                chooseImage.setVisibility(View.INVISIBLE);
                optionBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateWallpapers(List bitmaps, int currentIndex) {
        // ViewPager2 keeps its RecyclerView as its first child, which is needed here to post the
        // refresh and change the overscroll mode.
        View child = wallpaperPager.getChildAt(0);
        RecyclerView recyclerView = (child instanceof RecyclerView) ? (RecyclerView) child : null;

        wallpaperAdapter.setItems(bitmaps);

        if (recyclerView != null) {
            // The adapter refresh is posted to run after the current layout pass rather than
            // straight away; it is skipped when no RecyclerView child is found.
            recyclerView.post(() -> {
                wallpaperAdapter.notifyDataSetChanged();
            });
        }


        int size = bitmaps.size();
        // With a single bitmap there is nothing to page to, so the indicator is hidden and the
        // edge glow turned off. With three bitmaps and currentIndex 2, the indicator is set to 3
        // items with position 2 selected, and the pager jumps there without animation if it sits
        // elsewhere. An empty list takes the second branch with a count of 0.
        if (size == 1) {
            indicator.setVisibility(View.INVISIBLE);
            if (recyclerView != null) {
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        } else {
            indicator.setVisibility(View.VISIBLE);
            indicator.setItemCount(size);
            indicator.setSelectedPosition(currentIndex);
            if (wallpaperPager.getCurrentItem() != currentIndex) {
                wallpaperPager.setCurrentItem(currentIndex, false);
            }

            if (recyclerView != null) {
                recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }
        }
    }

    /**
     * Formats the current local time as 24-hour hours and minutes, so 9:05 pm shows as 21:05.
     */
    private void updateClock() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        clockView.setText(format.format(calendar.getTime()));
    }

    /**
     * formatDate selects the pattern through AppUtils.getDateFormat; callers pass the current
     * item's format, or 0 when there is no item.
     */
    private void updateDate(int formatDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());

        dateView.setText(AppUtils.getDateFormat(formatDate).format(calendar.getTime()));
    }

    /**
     * Maps type and page position to a label resource, with 0 meaning none: color covers positions
     * 0 to 2 and emoji 0 to 4. For example, color at position 3 or any image type leaves label 0
     * and hides the text. Emoji at 1 shows its label, or the first-load text if the user has not
     * yet dragged the pager.
     */
    private void updateTypeLabel(WallpaperType type, int position) {
        int label = 0;
        switch (type) {
            case COLOR -> {
                switch (position) {
                    case 0 -> label = StringRes.color_label_0;
                    case 1 -> label = StringRes.color_label_1;
                    case 2 -> label = StringRes.color_label_2;
                }
            }
            case EMOJI -> {
                switch (position) {
                    case 0 -> label = StringRes.emoji_label_0;
                    case 1 -> label = StringRes.emoji_label_1;
                    case 2 -> label = StringRes.emoji_label_2;
                    case 3 -> label = StringRes.emoji_label_3;
                    case 4 -> label = StringRes.emoji_label_4;
                }
            }
        }

        if (label != 0) {
            typeTextView.setText(firstLoad ? StringRes.first_load_label : label);
            typeTextView.setVisibility(View.VISIBLE);
        } else {
            typeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Listens for minute ticks, time, time zone and date changes, and connectivity changes; the
     * time tick broadcast is delivered only to receivers registered at runtime like this one. It
     * is paired with the unregister in onDestroyView.
     */
    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        if (getContext() != null) {
            // With both extra arguments null, senders need no permission and delivery runs on the
            // main thread.
            getContext().registerReceiver(timeReceiver, filter, null, null);
        }
    }

    /**
     * Every broadcast, whatever its action, redraws both the clock and the date, using the current
     * item's date format or 0 when there is no item.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateClock();
            updateDate(wallpaperViewModel.getCurrentItem().getValue() != null ?
                    ((LockScreenItem) wallpaperViewModel
                            .getCurrentItem()
                            .getValue())
                            .getFormatDate() :
                    0);
        }
    };

    /**
     * Builds the swatch shown on the option button: an oval filled with the given color, outlined
     * in the icon tint color at the circle_stroke_width dimension in pixels.
     */
    private Drawable createCircleDrawable(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setStroke(
                context.getResources().getDimensionPixelSize(DimenRes.circle_stroke_width),
                ContextCompat.getColor(context, FrameAdState.icon_tint));
        return drawable;
    }

    /**
     * Reads the launch argument that switches confirm and its label into preview mode; it is false
     * when there are no arguments or no such key.
     */
    private boolean isFromPreview() {
        BaseBundle arg = getArguments();
        return arg != null && arg.getBoolean("extra_from_preview", false);
    }

    /**
     * Remove tú khỏi layout clocks
     */
    private void clearWidget(LockScreenItem item) {
        widgetContainer.removeAllViews();

        emptyWidgetView.setVisibility(View.GONE);
    }

    /**
     * The chooser activity is resolved by class name at runtime. Any failure to find or start it
     * shows a short toast instead, and a successful pick returns through photoPicker to
     * handlePhotoPicked.
     */
    private void openPhotoPicker() {
        try {
            Class<?> cls = ClassLookup.find("com.android.launcher3.feature.photo.ChoosePhotoActivity");
            photoPicker.launch(new Intent(getContext(), cls));
        } catch (Exception e) {
            Toast.makeText(getContext(), "Activity not found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the shared color dialog and then sets its callback, so once the dialog's view is ready
     * it blurs this fragment's root view; with no activity nothing is shown.
     */
    private void showColorDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        AppUtils.showDialogSafely(colorDialog, activity.getSupportFragmentManager(), "color_dialog");
        colorDialog.setCallback(new WallpaperColorFragment.Callback() {
            @Override
            public void onViewReady() {
                colorDialog.setBlurTarget(requireView());
            }
        });
    }

    /**
     * Same flow as showColorDialog, for the shared emoji dialog.
     */
    private void showEmojiDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        AppUtils.showDialogSafely(emojiDialog, activity.getSupportFragmentManager(), "emoji_dialog");
        emojiDialog.setListener(new EmojiPickerFragment.Callback() {
            @Override
            public void onViewReady() {
                emojiDialog.setBlurView(requireView());
            }
        });
    }

    /**
     * Pads only the content container by the system bar and display cutout insets and returns
     * CONSUMED, so child views do not apply the same insets again.
     */
    private WindowInsetsCompat applyInsets(View root, WindowInsetsCompat insets) {
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        View content = root.findViewById(ViewIds.content_container);
        content.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_wallpaper, container, false);

        InterstitialAd helper = getServiceHelper();
        // The interstitial's ad listener is cleared before anything else, so no listener from an
        // earlier use stays attached.
        helper.setAdListener(null);

        bindViews(view);

        ViewCompat.setOnApplyWindowInsetsListener(view, this::applyInsets);

        // The banner is shown only when the layout has an ad container and an activity is
        // attached; the container is tagged with this screen's name first.
        FrameLayout adContainer = this.adContainer;
        if (adContainer != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                BannerAds bannerAds = AdManager.getInstance().getMainAdsConfig();
                adContainer.setTag(getScreen());
                bannerAds.showBanner(activity, adContainer);
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // observeViewModel must come first because it assigns wallpaperViewModel, which updateDate
        // uses just below. The clock and date are drawn once before the receiver keeps them
        // current.
        observeViewModel();
        updateClock();
        updateDate(wallpaperViewModel.getCurrentItem().getValue() != null ?
                ((LockScreenItem) wallpaperViewModel
                        .getCurrentItem()
                        .getValue())
                        .getFormatDate() :
                0);
        registerTimeReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exceptions are swallowed so teardown still completes, for example when
        // unregisterReceiver throws because the receiver was never registered; such a failure also
        // skips destroying the banner.
        try {
            if (getContext() != null) {
                getContext().unregisterReceiver(timeReceiver);
            }

            FrameLayout adContainer = this.adContainer;
            if (adContainer != null) {
                BannerAds bannerAds = AdManager.getInstance().getMainAdsConfig();
                bannerAds.destroyBanner(adContainer);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getScreen() {
        return "wallpaper";
    }

    @Override
    public void onResume() {
        super.onResume();
        InterstitialAd loadInterstitial = AdManager.getInstance().getLoadInterstitial();
        // Asks for an interstitial to be preloaded for this screen on every resume.
        loadInterstitial.preload(getScreen());
    }

    /**
     * Accepts at most one click per second: with lastClickTime 5000, a click at 5800 is ignored
     * and one at 6100 is taken. A time earlier than lastClickTime, as after a clock change, is
     * also taken. Preview mode applies the current item directly; otherwise a new confirm dialog
     * is shown each time.
     */
    private final void onConfirmClicked(View root, View v) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > 1000 || time < lastClickTime) {
            lastClickTime = time;
            logEvent("click", "done");
            if (isFromPreview()) {
                wallpaperViewModel.applyCurrentItem();
            } else {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    confirmDialog = new WallpaperConfirmFragment();
                    FragmentManager manager = activity.getSupportFragmentManager();
                    AppUtils.showDialogSafely(confirmDialog, manager, "confirm_dialog");
                    // The listener is set after the dialog is shown, and ConfirmDialogListener
                    // reads the dialog back through getConfirmDialog when it reports ready.
                    confirmDialog.setListener(new ConfirmDialogListener(this, root));
                }
            }
        }
    }

    /**
     * In setting-preview mode, an item with a non-zero lock id or a current path finishes the
     * whole activity. Every other case, including a missing item (id 0) with no path, just
     * navigates back.
     */
    private final void onCancelClicked(View v) {
        logEvent("click", "cancel");
        LockScreenItem item = (LockScreenItem) wallpaperViewModel.getCurrentItem().getValue();
        long id = item != null ? item.getLockId() : 0;
        if (wallpaperViewModel.isSettingPreview()) {
            if (id != 0 || wallpaperViewModel.getCurrentPath() != null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            } else {
                AppUtils.navigateBack(this);
            }
        } else {
            AppUtils.navigateBack(this);
        }
    }

    private final void onOptionClicked(View v) {
        logEvent("click", EventValues.of("color"));
        showColorDialog();
    }

    private final void onImageChooseClicked(View v) {
        logEvent("open", "select_photo");
        openPhotoPicker();
    }

    private final void onEmojiChooseClicked(View v) {
        logEvent("open", EventValues.of("emoji"));
        showEmojiDialog();
    }

    /**
     * Handles a one-off request to open a picker. After the dialog is shown, the selected type is
     * cleared so that the value, which LiveData redelivers to new observers, does not reopen it.
     * Other types do nothing.
     */
    private final Unit onWallpaperTypeChanged(WallpaperType type) {
        if (type == WallpaperType.EMOJI) {
            showEmojiDialog();
            wallpaperViewModel.clearSelectedType();
        } else if (type == WallpaperType.COLOR) {
            showColorDialog();
            wallpaperViewModel.clearSelectedType();
        }
        return Unit.INSTANCE;
    }

    /**
     * A null item is ignored; otherwise the date is redrawn in the item's format and the widget
     * container is emptied.
     */
    private final Unit onLockScreenItemChanged(LockScreenItem item) {
        if (item != null) {
            updateDate(item.getFormatDate());
            clearWidget(item);
        }
        return Unit.INSTANCE;
    }

    /**
     * Acts only once the state reports the wallpaper applied. Setting-preview mode closes the
     * activity. Otherwise an interstitial is shown first when the state asks for one and the
     * screen leaves after it; if not, the screen leaves directly.
     */
    private final Unit onLoadStateChanged(FragmentActivity activity, WallpaperState state) {
        if (state.isApplied()) {
            if (wallpaperViewModel.isSettingPreview()) {
                activity.finish();
                return Unit.INSTANCE;
            } else {
                if (state.shouldShowAd()) {
                    getServiceHelper().show(getActivity(), () -> refreshAndDismiss());
                } else {
                    AppUtils.navigateBack(this);
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Called from the interstitial's completion callback in onLoadStateChanged; the UI state is
     * reset before navigating back.
     */
    private final void refreshAndDismiss() {
        wallpaperViewModel.resetUiState();
        AppUtils.navigateBack(this);
    }

    /**
     * Disables the confirm, cancel and chooser controls, plus the clock, date and widget areas,
     * while loading is true, and enables them again when it turns false; the option button is left
     * as it is.
     */
    private final Unit onLoadingChanged(Boolean loading) {
        boolean enabled = !loading;
        confirmButton.setEnabled(enabled);
        dateView.setEnabled(enabled);
        clockView.setEnabled(enabled);
        widgetContainer.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
        chooseImage.setEnabled(enabled);
        return Unit.INSTANCE;
    }

    /**
     * Applies one wallpaper snapshot. The updating flag spans all three updates so onPageSelected
     * ignores any page change updateWallpapers triggers. The type label is set last, after the
     * pager position is settled.
     */
    private final Unit onWallpaperStateChanged(WallpaperData data) {
        updating = true;

        updateOptionViews(data.getType(), data.getTintedColor());

        updateWallpapers(data.getBitmaps(), data.getPosition());

        updateTypeLabel(data.getType(), data.getPosition());

        updating = false;

        return Unit.INSTANCE;
    }

    /**
     * Static factory used by the lazy initializer; it makes the same AdManager call that onResume
     * uses.
     */
    private static final InterstitialAd createServiceHelper() {
        return AdManager.getInstance().getLoadInterstitial();
    }

    /**
     * Adapts the activity result callback to handlePhotoPicked in Kotlin function-reference form;
     * equals and hashCode go through that reference, so two such callbacks for the same fragment
     * compare equal.
     */
    private final class PhotoPickCallback implements ActivityResultCallback, FunctionAdapter {
        @Override
        public void onActivityResult(Object p0) {
            handleResult((ActivityResult) p0);
        }

        @Override
        public final Function getFunctionDelegate() {
            return new FunctionReferenceImpl(1, WallpaperFragment.this, WallpaperFragment.class, "handlePhotoPicked",
                    "handlePhotoPicked(Landroidx/activity/result/ActivityResult;)V", 0);
        }

        public final void handleResult(ActivityResult result) {
            handlePhotoPicked(result);
        }

        @Override
        public final boolean equals(Object other) {
            if (other instanceof ActivityResultCallback && other instanceof FunctionAdapter) {
                return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return getFunctionDelegate().hashCode();
        }
    }

    {
        // Runs at construction, which meets the rule that registerForActivityResult is called
        // before the fragment is created. The interstitial helper is only wrapped in a lazy here
        // and is fetched on first access.
        ActivityResultLauncher photoPickCallback = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PhotoPickCallback());
        this.photoPicker = photoPickCallback;
        this.serviceHelper = LazyKt.lazy(() -> WallpaperFragment.createServiceHelper());
    }
}
