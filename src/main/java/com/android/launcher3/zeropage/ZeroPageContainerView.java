/*
 * Hosts the zero page, a four-column RecyclerView of widget items that the user can rearrange,
 * add, remove and configure, together with an edit mode, a long-press popup and native-ad
 * refreshes. Saved items are read from ZeroPagePreferences on a background thread and handed to
 * ZeroPageModel on the main thread. Every add, move or removal then writes the whole list back.
 * Edit mode is entered by a long press on empty space, by onPageChanged or through the widget
 * sheet. It is left by a tap on empty space, the done panel or Back, and while it is on, drags are
 * started here and ZeroPageTouchCallback reports the moves. Scroll progress and horizontal
 * translation are passed to registered ScrollListeners, and ads are loaded when the page becomes
 * visible or finishes scrolling up.
 */
package com.android.launcher3.zeropage;

import zeropage.ZeroPageListener;
import zeropage.ZeroPagePreferences;

import app.renvito.AttachCallback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventLabel;
import app.core.AdManager;
import app.core.RemoteConfig;
import app.init.Initializer;
import app.analytics3.ScreenTracker;

import banner.BannerListener;
import banner.Orientation;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.AnimationFactory;
import com.android.launcher3.AppInfo;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.R;
import com.android.launcher3.ResizableProviderInfo;
import com.android.launcher3.TouchController;
import com.android.launcher3.Utilities;
import com.android.launcher3.ads.AdUnitIds;
import com.android.launcher3.ads.NativeAdsUtils;
import com.android.launcher3.popup.PopupContainer;
import com.android.launcher3.popup.PopupContainerWithArrow;
import com.android.launcher3.views.GlassFrameLayout;
import com.android.launcher3.views.GradientView;
import com.android.launcher3.views.LayoutUtils;
import com.android.launcher3.views.PageContainerView;
import com.android.launcher3.widget.custom.CustomProviderInfo;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.zeropage.sheet.ZeroPageFullSheet;

import policy.AdPolicy;
import snapshot.ViewSnapshot;
import zeropagemodel.ZeroPageItem;
import zeropagemodel.ZeroPageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ZeroPageContainerView extends PageContainerView
        implements TouchController,
        ZeroPageListener,
        ZeroPageTouchCallback.TouchCallbackListener,
        DeviceProfile.DeviceProfileListener,
        ScreenTracker {

    /**
     * Field initializers run after the superclass constructor, so getContext() is already set
     * here. Vertical scrolling is refused while isPopupActive is true, which keeps the list still
     * under a widget's popup and its snapshot overlay.
     */
    private final GridLayoutManager gridLayoutManager =
            new GridLayoutManager(getContext(), 4) {

                @Override
                public boolean canScrollVertically() {
                    return !isPopupActive;
                }
            };

    public final ZeroPageAdapter adapter;

    /**
     * Recomputed in setInsets from the device profile and used for the list's left and right
     * padding.
     */
    public int sidePadding;
    /**
     * True from opening the widget sheet until the sheet calls clearSheetOpen. While it is true,
     * taps on empty space do nothing and isBusy reports true.
     */
    private boolean isWidgetSheetOpen = false;
    /**
     * Set when a long-press popup starts and cleared in finishPopupAnim, or at once when no popup
     * could be shown. While it is set, vertical scrolling is frozen.
     */
    private boolean isPopupActive = false;
    private final ZeroPageModel zeroPageModel;
    public GradientView gradientView;
    /**
     * Last visibility seen by onVisibilityChanged. It starts at 0, which is the value of VISIBLE,
     * so a first VISIBLE report is not counted as a change.
     */
    private int currentVisibility;
    /**
     * True until the background load hands its items to the model; long clicks are refused until
     * then.
     */
    private boolean isLoadingWidgets;
    private final ZeroPagePreferences widgetModel;
    /**
     * The panel fade currently running, kept so that showPanels and hidePanels can cancel each
     * other.
     */
    private AnimatorSet panelAnimator;
    /**
     * Makes reset refresh the first item only once per scroll-up; onScrollUpEnd clears it again.
     */
    private boolean hasCheckedFirstItem;
    public GlassFrameLayout editPanel;
    public GlassFrameLayout addWidgetPanel;
    public RecyclerView recyclerView;
    private final Launcher launcher;
    private Rect insets = new Rect();
    private ItemTouchHelper itemTouchHelper;
    /**
     * Opt-in gate set by enableArrangeAnimation. Until it is set, setEnableArrangeAnim does
     * nothing and the list keeps no item animator.
     */
    private boolean arrangeAnimEnabled = false;
    /**
     * Only the delayed enabling of the arrange animation is posted here, so clearing all callbacks
     * in reset and onScrollUpEnd cancels just that task.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reused buffer for getLocationInWindow in startPopupAnim.
     */
    private final int[] windowLocation = new int[2];
    private long pendingDelayMillis = 0;
    /**
     * Id of the item whose configure activity was started last. onWidgetConfigured falls back to
     * it when the result carries no item_id.
     */
    private Object pendingConfigureId;
    private final ArrayList<ScrollListener> scrollListeners = new ArrayList<>();

    public ZeroPageContainerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZeroPageContainerView(
            Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        widgetModel = new ZeroPagePreferences(context);
        launcher = Launcher.getLauncher(context);
        launcher.addOnDeviceProfileChangeListener(this);
        adapter = new ZeroPageAdapter(launcher, this);
        zeroPageModel = new ZeroPageModel(adapter);
        // The flag is set before the thread starts, so a long click cannot slip in before loading
        // begins.
        isLoadingWidgets = true;
        // Reads the saved items off the main thread; loadWidgets posts the result back onto the
        // view.
        new Thread(this::loadWidgets).start();
        gridLayoutManager.setSpanCount(4);
        // Span sizes come from each item's provider info; see WidgetSpanSizeLookup.
        gridLayoutManager.setSpanSizeLookup(new WidgetSpanSizeLookup());
        setScrollableViewId(R.id.zero_page_rv);
    }

    /**
     * Scales the snapshot overlay and the real view together by the same factor, over the strong
     * pop-out duration. startPopupAnim passes true and finishPopupAnim passes false with the same
     * scale, pairing the pop-out with its return. The callback runs both on end and on cancel, so
     * the overlay cleanup still happens if the set is cancelled.
     */
    private void animateScale(
            ImageView popupPreviewImageView,
            View view,
            float scale,
            boolean isAnimateToSecondScale,
            Runnable callback) {
        AnimatorSet set = AnimationFactory.createAnimatorSet();
        set.play(Utilities.createAnimator(popupPreviewImageView, SCALE_Y, 1.0F, scale, isAnimateToSecondScale));
        set.play(Utilities.createAnimator(popupPreviewImageView, SCALE_X, 1.0F, scale, isAnimateToSecondScale));
        set.play(Utilities.createAnimator(view, SCALE_Y, 1.0F, scale, isAnimateToSecondScale));
        set.play(Utilities.createAnimator(view, SCALE_X, 1.0F, scale, isAnimateToSecondScale));
        set.setDuration(
                (long) launcher.getResources().getInteger(R.integer.config_strongPopOutDuration));
        if (callback != null) {
            set.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            callback.run();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            callback.run();
                        }
                    });
        }
        set.start();
    }

    /**
     * Reattaches the search view of the holder at adapter position 0. This happens only when ads
     * are not disabled and that holder is a SearchViewHolder; any other first row is left alone.
     */
    private void refreshFirstItem() {
        if (!AdPolicy.INSTANCE.isDisabled()
                && recyclerView.findViewHolderForAdapterPosition(0) instanceof ZeroPageAdapter.SearchViewHolder) {
            Optional.ofNullable(
                            (ZeroPageAdapter.SearchViewHolder)
                                    recyclerView.findViewHolderForAdapterPosition(0))
                    .ifPresent(ZeroPageAdapter.SearchViewHolder::attachSearchView);
        }
    }

    /**
     * Runs only when the native queue for the zero page is off. The native ad is attached with the
     * media type chosen by remote config. On success item 0 is rebound; on failure
     * refreshFirstItem reattaches the search view instead. Premium users get neither.
     */
    private void loadAds() {
        if (!AdUnitIds.isNativeQueueZeroPageEnabled()) {
            // Get native ad from AdManager
            BannerListener nativeAds = AdManager.getInstance().getNativeAd("zero-page");
            nativeAds.attachCallback(getConfigNativeMediaType(), new AttachCallback() {
                @Override
                public void onAttached(boolean isSuccess) {
                    if (!AdUnitIds.isPremiumUser()) {
                        if (isSuccess) {
                            adapter.notifyItemChanged(0);
                        } else {
                            refreshFirstItem();
                        }
                    }
                }
            });
        }
    }

    /**
     * Passes a progress value to every listener in registration order. It is called from the
     * scroll and drag callbacks, and again with a delay after adds and removals.
     */
    public void notifyScroll(float scroll) {
        for (ScrollListener listener : scrollListeners) {
            listener.onScroll(scroll);
        }
    }

    /**
     * Called only from setTranslationX, and only while the page is visible.
     */
    public void notifyTranslation(float translation) {
        for (ScrollListener listener : scrollListeners) {
            listener.onTranslate(translation);
        }
    }

    /**
     * Swaps in the same adapter while removing the existing views, then clears the recycled pool.
     * Together these force every row to be created again, so sizes from the new profile apply to
     * all holders. This needs recyclerView, which is set in onFinishInflate.
     */
    @Override
    public void onDeviceProfileChanged(DeviceProfile profile) {
        recyclerView.swapAdapter(recyclerView.getAdapter(), true);
        recyclerView.getRecycledViewPool().clear();
    }

    public void enableArrangeAnimation() {
        arrangeAnimEnabled = true;
    }

    public boolean isBusy() {
        return isPopupActive || isWidgetSheetOpen;
    }

    public boolean isEditMode() {
        return adapter.isEditing();
    }

    // region Widget & Popup listeners

    public void addScrollListener(ScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeScrollListener(ScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void onWidgetRemoved(int pos) {
        logEvent("view", EventLabel.removed("widget_" + zeroPageModel.getItem(pos).type));
        ZeroPageItem item = zeroPageModel.getItem(pos);
        zeroPageModel.removeItem(pos);
        // After 500 ms the listeners get the current progress again, so they see the progress once
        // the list has shrunk.
        postDelayed(this::onDeleteDelayed, 500);
        widgetModel.saveWidgetItems(zeroPageModel.getItems());
        if (item != null) {
            CustomProviderInfo infoClock = item.info;
            if (infoClock != null) {
                int layoutId = infoClock.typeId;
                // Photo widgets keep their cropped image in a file
                if (layoutId == 10
                        || layoutId == 11
                        || layoutId == 12) {
                    String path =
                            Utilities.getPrefs(launcher)
                                    .getString(
                                            "photo_widget_" + item.id, null);
                    if (path != null) {
                        // The file is deleted off the main thread, and any failure is only logged.
                        new Thread(
                                        () -> {
                                            try {
                                                File config =
                                                        new File(
                                                                path.replace(
                                                                        "file://",
                                                                        ""));
                                                Log.d(
                                                        "ZeroPageContainerView",
                                                        "Delete config of zero page item "
                                                                + item.id
                                                                + " success is "
                                                                + config.delete());
                                            } catch (Exception e) {
                                                Log.e(
                                                        "ZeroPageContainerView",
                                                        "onDelete: ",
                                                        e);
                                            }
                                        })
                                .start();
                    }
                }
                // Runs for every removed item that has provider info, whatever its type, so the
                // photo, original-photo and clock keys are dropped even if none were stored.
                Utilities.getPrefs(launcher)
                        .edit()
                        .remove("photo_widget_" + item.id)
                        .remove("original_photo_widget_" + item.id)
                        .remove("clock_widget_data_" + item.id)
                        .apply();
            }
        }
    }

    // Called while an item is dragged over another position
    @Override
    public void onItemMoved(int from, int to) {
        // The order is moved and saved at every step of a drag, so an interrupted drag keeps the
        // order reached so far.
        zeroPageModel.moveItem(from, to);
        widgetModel.saveWidgetItems(zeroPageModel.getItems());
    }

    /**
     * Acts only in the ZERO_PAGE state. It re-arms the first-item check for the next reset, loads
     * ads if allowed, refreshes the gradient and enables the item animator after 1 s. Any enable
     * still pending is cancelled first, so only one is ever queued.
     */
    public void onScrollUpEnd() {
        if (launcher.isInState(LauncherState.ZERO_PAGE)) {
            Log.d("ZeroPageContainerView", "onScrollUpEnd: ");
            hasCheckedFirstItem = false;
            onPageShown();
            loadAdsIfNeeded();
            gradientView.updateBackground(false);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(this::enableArrangeAnim, 1000);
        }
    }

    /**
     * Has an effect only after enableArrangeAnimation. Passing false removes the item animator, so
     * later changes jump into place without animating.
     */
    public void setEnableArrangeAnim(boolean isEnabled) {
        if (!arrangeAnimEnabled) return;
        recyclerView.setItemAnimator(isEnabled ? new DefaultItemAnimator() : null);
    }

    @Override
    public void setInsets(Rect insets) {
        this.insets = insets;
        DeviceProfile dp = launcher.getDeviceProfile();

        // Centres a row of four cells minus two cell margins, then subtracts one more cell margin.
        // For example, with widthPx 1080, cellWidthPx 250 and a margin of 16: (1080 - (1000 - 32))
        // / 2 - 16 = 40.
        sidePadding = (dp.widthPx - (dp.cellWidthPx * 4 - dp.getCellMargin() * 2)) / 2 - dp.getCellMargin();
        // The top padding is the larger of the profile's top padding and the sum of the search bar
        // height, the content offset and the navigation text height.
        int padding =
                Math.max(
                        dp.topPaddingPx,
                        launcher.getResources().getDimensionPixelSize(R.dimen.qsb_widget_height)
                                + dp.contentOffset.y
                                + launcher.getResources()
                                        .getDimensionPixelSize(R.dimen.zero_page_navigation_text_height));
        launcher.getTopBar().updateLayout();
        recyclerView.setPadding(sidePadding, padding, sidePadding, recyclerView.getPaddingBottom());
        // The gradient is half the height of that padding plus the top offset and the top inset.
        LayoutUtils.setSize(gradientView, -1, (padding + dp.getTopOffset() + insets.top) / 2);
        gradientView.setBlurParams(insets.top, 0, 0, GradientView.Orientation.BOTTOM);

        // The add panel is inset from the start edge and the edit panel from the end edge by the
        // same amount, and both are sized to the profile's panel size.
        MarginLayoutParams addPanelLayout =
                (MarginLayoutParams) addWidgetPanel.getLayoutParams();
        addPanelLayout.setMarginStart(sidePadding + dp.getCellMargin());
        addPanelLayout.width = dp.getPanelSize().x;
        addPanelLayout.height = dp.getPanelSize().y;
        MarginLayoutParams editPanelLayout =
                (MarginLayoutParams) editPanel.getLayoutParams();
        editPanelLayout.setMarginEnd(sidePadding + dp.getCellMargin());
        editPanelLayout.width = dp.getPanelSize().x;
        editPanelLayout.height = dp.getPanelSize().y;
        // The container itself gets no margins or padding; the insets go to the children through
        // dispatchInsets instead.
        MarginLayoutParams parentLayout = (MarginLayoutParams) getLayoutParams();
        parentLayout.rightMargin = 0;
        parentLayout.leftMargin = 0;
        setPadding(0, 0, 0, 0);
        setLayoutParams(parentLayout);

        InsettableFrameLayout.dispatchInsets(this, insets);
    }

    /**
     * Shows the long-press popup for a widget and lifts the widget with a snapshot overlay. The
     * flag is set before showForView so scrolling freezes at once, and it is cleared again if no
     * popup appears. The snapshot sits in the drag layer at the view's window position minus the
     * left and top insets, and it grows by the outline size. For example, a 400 px wide snapshot
     * with a 20 px outline scales by 420/400 = 1.05. Closing the popup runs finishPopupAnim.
     */
    public void startPopupAnim(View view) {
        isPopupActive = true;
        PopupContainer container = PopupContainerWithArrow.showForView(view);
        if (container != null) {
            view.clearFocus();
            view.setPressed(false);
            Resources res = launcher.getResources();
            ViewGroup targetLayout = launcher.getDragLayer();
            Bitmap widgetPreview = ViewSnapshot.capture(view);
            ImageView popupPreviewImageView = new ImageView(launcher);
            popupPreviewImageView.setLayoutParams(
                    new FrameLayout.LayoutParams(widgetPreview.getWidth(), widgetPreview.getHeight()));
            popupPreviewImageView.setImageBitmap(widgetPreview);
            view.getLocationInWindow(windowLocation);
            targetLayout.addView(popupPreviewImageView);

            int cellPadding = res.getDimensionPixelSize(R.dimen.blur_size_medium_outline);
            float scale = 1.0F * (widgetPreview.getWidth() + cellPadding) / widgetPreview.getWidth();
            float toInitialScaleX = windowLocation[0] - insets.left;
            float toInitialScaleY = windowLocation[1] - insets.top;
            popupPreviewImageView.setX(toInitialScaleX);
            popupPreviewImageView.setY(toInitialScaleY);
            animateScale(popupPreviewImageView, view, scale, true, null);

            container.onCloseCallback =
                    () -> finishPopupAnim(popupPreviewImageView, view, scale, widgetPreview);
        } else {
            isPopupActive = false;
        }
    }

    /**
     * Needs native ads to be active for zero_page and the launcher to be in the foreground. If the
     * splash-ad initializer has already succeeded, ads load now. Otherwise, after 500 ms the
     * initializer is run, and loadAds(boolean) loads ads whatever result it reports.
     */
    private void loadAdsIfNeeded() {
        if (!NativeAdsUtils.isNativeAdsActive(launcher, "zero_page")
                || !launcher.isForeground()) {
            return;
        }
        Initializer initializer = AdManager.getInstance().getSplashAds();
        if (initializer.isSuccess()) {
            loadAds();
            return;
        }
        postDelayed(
                () -> scheduleAdLoad(initializer),
                500);
    }

    /**
     * Cancelling first matters: cancelling a running hide fires its end listener, which sets both
     * panels GONE. So both panels are set VISIBLE only after the cancel.
     */
    private void showPanels() {
        if (panelAnimator != null && panelAnimator.isRunning()) {
            panelAnimator.cancel();
        }
        addWidgetPanel.setVisibility(VISIBLE);
        editPanel.setVisibility(VISIBLE);
        AnimatorSet animator = AnimationFactory.createAnimatorSet();
        animator.setDuration(100);
        // Both panels fade in over 100 ms; hidePanels plays the same 0-to-1 alpha animators with
        // false.
        animator.play(Utilities.createAnimator(addWidgetPanel, AnimationFactory.VIEW_ALPHA, 0f, 1f, true));
        animator.play(Utilities.createAnimator(editPanel, AnimationFactory.VIEW_ALPHA, 0f, 1f, true));
        panelAnimator = animator;
        panelAnimator.start();
    }

    /**
     * Guarded so that repeated triggers do not log again or restart the panel fade. The list is
     * scrolled to the top before the panels appear.
     */
    private void enterEditMode() {
        if (!adapter.isEditing()) {
            recyclerView.smoothScrollToPosition(0);
            logEvent("open", "edit");
            adapter.setEditing(true);
            showPanels();
            launcher.onEditModeStarted();
        }
    }

    private void exitEditMode() {
        if (adapter.isEditing()) {
            hidePanels();
            adapter.setEditing(false);
            launcher.onEditModeFinished();
        }
    }

    /**
     * The panels stay laid out during the 100 ms fade and are set GONE only when it ends. This
     * also happens when a later showPanels cancels the fade, which is why showPanels sets them
     * VISIBLE after cancelling.
     */
    private void hidePanels() {
        if (panelAnimator != null && panelAnimator.isRunning()) {
            panelAnimator.cancel();
        }
        AnimatorSet animatorSet = AnimationFactory.createAnimatorSet();
        animatorSet.setDuration(100);
        animatorSet.play(Utilities.createAnimator(addWidgetPanel, AnimationFactory.VIEW_ALPHA, 0f, 1f, false));
        animatorSet.play(Utilities.createAnimator(editPanel, AnimationFactory.VIEW_ALPHA, 0f, 1f, false));
        animatorSet.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        addWidgetPanel.setVisibility(GONE);
                        editPanel.setVisibility(GONE);
                    }
                });
        panelAnimator = animatorSet;
        panelAnimator.start();
    }

    /**
     * With the remote flag off, only landscape media is allowed; with the flag on, all
     * orientations are.
     */
    private Orientation getConfigNativeMediaType() {
        if (!RemoteConfig.getInstance()
                .getBoolean("disable_native_media_zero_page")) {
            return Orientation.LANDSCAPE;
        }
        return Orientation.ALL;
    }

    /**
     * Sends the current progress again; it is posted 500 ms after an add.
     */
    private void refreshScrollState() {
        notifyScroll(currentProgress);
    }

    /**
     * Binds the child views and wires up the list. recyclerView, the panels and gradientView are
     * null until this runs, so setInsets and the other methods that use them depend on it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editPanel = findViewById(R.id.zero_page_edit_panel);
        editPanel.getBlurDrawer().getNordeTecDrawer()
                .setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.blur_size_large_outline));
        addWidgetPanel = findViewById(R.id.zero_page_add_panel);
        addWidgetPanel
                .getBlurDrawer().getNordeTecDrawer()
                .setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.blur_size_large_outline));

        TextView add = addWidgetPanel.findViewById(R.id.add_panel_text);
        TextView done = editPanel.findViewById(R.id.edit_panel_text);
        // Panel label colours follow the launcher's dark theme as it is at inflate time.
        if (launcher.isDarkTheme()) {
            add.setTextColor(launcher.getColor(R.color.all_set_text_color));
            done.setTextColor(launcher.getColor(R.color.all_set_text_color));
        } else {
            add.setTextColor(launcher.getColor(R.color.z_default_color));
            done.setTextColor(launcher.getColor(R.color.z_default_color));
        }

        recyclerView = findViewById(R.id.zero_page_rv);
        gradientView = findViewById(R.id.offscreen_gradient);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setEdgeEffectFactory(createEdgeEffectFactory());
        // There is no item animator until setEnableArrangeAnim(true) runs after a scroll-up.
        recyclerView.setItemAnimator(null);
        // A tap on empty space goes to onPageScrolled, which leaves edit mode or the page. A long
        // press on empty space vibrates and enters edit mode through isInteractive. Gestures over
        // a child fall through to the default handling.
        GestureDetector gestureDetector =
                new GestureDetector(
                        launcher,
                        new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onSingleTapUp(MotionEvent e) {
                                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                                if (view == null) {
                                    onPageScrolled();
                                    return true;
                                }
                                return super.onSingleTapUp(e);
                            }

                            @Override
                            public void onLongPress(MotionEvent e) {
                                super.onLongPress(e);
                                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                                if (view == null) {
                                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                                    isInteractive();
                                }
                            }
                        });
        // Returning false lets the RecyclerView keep handling every event; the detector only
        // observes them.
        recyclerView.setOnTouchListener(
                (v, event) -> {
                    gestureDetector.onTouchEvent(event);
                    return false;
                });
        // Long-press drag is off in the callback, so drags start only through startDrag in
        // onChildViewRecycled.
        final ZeroPageTouchCallback callback = new ZeroPageTouchCallback(this);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        editPanel.setOnClickListener(this::onDoneClicked);
        addWidgetPanel.setOnClickListener(this::onAddWidgetClicked);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In edit mode, Back is consumed to leave edit mode instead of reaching the launcher.
        if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK && isEditMode()) {
            exitEditMode();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void onDoneClicked(View view) {
        logEvent("click", "done");
        exitEditMode();
    }

    private void clearSheetOpen() {
        isWidgetSheetOpen = false;
    }

    /**
     * Does nothing if the widget sheet is already on top. Edit mode is left and the sheet flag is
     * set before showing the sheet, so taps on empty space are ignored while it is up. The sheet
     * receives onWidgetAdded for a chosen widget, plus enterEditMode and clearSheetOpen as its
     * other two callbacks.
     */
    private void onAddWidgetClicked(View view) {
        if (AbstractFloatingView.getTopOpenView(launcher) instanceof ZeroPageFullSheet) return;
        logEvent("click", "done");
        exitEditMode();
        isWidgetSheetOpen = true;
        ZeroPageFullSheet.show(
                launcher,
                true,
                widgetItem -> onWidgetAdded((CustomProviderInfo) widgetItem),
                this::enterEditMode,
                this::clearSheetOpen);
    }

    private void enableArrangeAnim() {
        setEnableArrangeAnim(true);
    }

    private void removeOverlay(ImageView view) {
        launcher.getDragLayer().removeView(view);
    }

    /**
     * isPopupActive is cleared at once, so scrolling resumes while the shrink plays. The overlay
     * is removed and the bitmap recycled only after the animation ends or is cancelled, because
     * the overlay displays the bitmap until then.
     */
    private void finishPopupAnim(
            ImageView popupAnimView, View view, float scaleFactor, Bitmap bitmap) {
        animateScale(popupAnimView, view, scaleFactor, false, () -> {
            removeOverlay(popupAnimView);
            bitmap.recycle();
        });
        isPopupActive = false;
    }

    /**
     * Adapts loadAds to the initializer's callback; the reported result is ignored.
     */
    private void loadAds(boolean isSuccess) {
        loadAds();
    }

    private void scheduleAdLoad(Initializer initializer) {
        initializer.init(getContext(), this::loadAds);
    }

    /**
     * Runs on the main thread through post, and clears the loading flag so long clicks are
     * accepted.
     */
    private void onWidgetsLoaded(List list) {
        zeroPageModel.setItems(list);
        isLoadingWidgets = false;
    }

    /**
     * Runs on the background thread started by the constructor. If the launcher is no longer
     * alive, the loaded items are dropped.
     */
    private void loadWidgets() {
        List list = widgetModel.getWidgetItems();
        if (launcher.isAlive()) {
            ZeroPageContainerView post = this;
            post.post(() -> onWidgetsLoaded(list));
        }
    }

    private void onDeleteDelayed() {
        notifyScroll(currentProgress);
    }

    // End region

    @Override
    protected void onVisibilityChanged(
            @NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Acts only on a real change; becoming visible while in ZERO_PAGE triggers an ad load.
        if (currentVisibility != visibility) {
            currentVisibility = visibility;
            if (visibility == VISIBLE && launcher.isInState(LauncherState.ZERO_PAGE)) {
                loadAdsIfNeeded();
            }
        }
    }

    // Tap on an empty area: leave edit mode or leave the zero page
    @Override
    public void onPageScrolled() {
        // While the widget sheet is open, a tap on empty space does nothing.
        if (isWidgetSheetOpen) return;
        if (isEditMode()) {
            exitEditMode();
        } else {
            launcher.getStateManager().goToState(LauncherState.NORMAL);
        }
    }

    // region Scroll callbacks

    @Override
    public void onScrollProgress(float progress) {
        // Scroll and drag progress both reach the listeners after the base class has handled them.
        super.onScrollProgress(progress);
        notifyScroll(progress);
    }

    @Override
    public void onDragProgress(float progress) {
        super.onDragProgress(progress);
        notifyScroll(progress);
    }

    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
        // Translation reaches the listeners only while this page is visible.
        if (currentVisibility == VISIBLE) {
            notifyTranslation(translationX);
        }
    }

    // endregion Scroll callbacks

    @Override
    public String getScreen() {
        return "zero_page";
    }

    @Override
    public boolean onLongClick(View v) {
        // Refused in edit mode and until the widgets have loaded; returning true consumes the long
        // click.
        if (isEditMode() || isLoadingWidgets) return false;
        logEvent("long_click", "widget");
        startPopupAnim(v);
        return true;
    }

    /**
     * ZeroPageTouchCallback grants no swipe directions, so nothing is handled here.
     */
    @Override
    public void onItemSwiped(int pos) {}

    @Override
    public void onItemClick(View view) {
        logEvent("open", EventLabel.opened("delete"));
        // Only views tagged with AppInfo are deleted; for any other tap only the event is logged.
        if (view.getTag() instanceof AppInfo) {
            Utilities.deleteItem(launcher, (AppInfo) view.getTag(), false);
        }
    }

    @Override
    public boolean isInteractive() {
        // Returns true only when this call switched edit mode on.
        if (!isEditMode()) {
            enterEditMode();
            return true;
        }
        return false;
    }

    @Override
    public void onPageChanged() {
        enterEditMode();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // ZeroPageTouchCallback calls this on every child draw frame, not only when a view is
        // recycled. For a row with more than one child whose first child is a CustomWidgetView,
        // that widget is told it is dragged each time.
        ViewGroup view = (ViewGroup) holder.itemView;
        if (view.getChildCount() > 1) {
            View viewChild = view.getChildAt(0);
            if (viewChild instanceof CustomWidgetView) {
                CustomWidgetView customWidgetView = (CustomWidgetView) viewChild;
                customWidgetView.onDragged();
            }
        }
    }

    @Override
    public void onChildViewRecycled(RecyclerView.ViewHolder holder) {
        // The only place where a drag starts, since the touch callback disables long-press drags;
        // outside edit mode nothing happens.
        if (isEditMode()) {
            if (itemTouchHelper != null) {
                itemTouchHelper.startDrag(holder);
            }
        }
    }

    /**
     * Returns the page to its resting state. It cancels the pending arrange-animation enable,
     * removes the item animator, jumps to the top and leaves edit mode. With the native queue on,
     * the first item is refreshed once, until onScrollUpEnd re-arms the check.
     */
    public void reset() {
        Log.d("ZeroPageContainerView", "reset: ");
        mainHandler.removeCallbacksAndMessages(null);
        setEnableArrangeAnim(false);
        recyclerView.scrollToPosition(0);
        exitEditMode();
        if (AdUnitIds.isNativeQueueZeroPageEnabled() && !hasCheckedFirstItem) {
            refreshFirstItem();
            hasCheckedFirstItem = true;
        }
    }

    // region Add & Edit widget callbacks

    // Called from zero page widget sheet
    public void onWidgetAdded(CustomProviderInfo info) {
        // Adds the item at the position the model returns, aligns that position to the start of
        // the list, sends the scroll progress again after 500 ms, and saves. If the widget needs
        // and supports configuration and names a configure component, that activity starts with
        // request code 2000, the item id and the position. onWidgetConfigured later keeps or
        // removes the item.
        logEvent("view", EventLabel.added("widget_" + info.typeId));
        ZeroPageItem item = new ZeroPageItem(launcher, info.typeId);
        int pos = zeroPageModel.addItem(item);
        gridLayoutManager.scrollToPositionWithOffset(pos, 0);
        postDelayed(this::refreshScrollState, 500);
        widgetModel.saveWidgetItems(zeroPageModel.getItems());
        if (info.needsConfigure && info.isConfigurable) {
            if (info.configure != null) {
                Intent intent = new Intent();
                intent.setComponent(info.configure);
                intent.putExtra("item_id", item.id);
                intent.putExtra("item_position", pos);
                int layoutId = info.typeId;
                // Photo widgets get a target file and aspect ratio for cropping
                if (layoutId == 10
                        || layoutId == 11
                        || layoutId == 12) {
                    File file =
                            new File(
                                    launcher.getFilesDir(),
                                    "zero_page_photo_widget_" + item.id + ".jpg");
                    String filepath = "file://" + file.getAbsolutePath();
                    intent.putExtra("extra_crop_target", filepath);
                    // Type 11 takes this branch and crops 2:1; types 10 and 12 take the other
                    // branch and crop square.
                    if (layoutId != 10
                            && layoutId != 12) {
                        intent.putExtra("extra_crop_aspect_ratio_x", 2f);
                        intent.putExtra("extra_crop_aspect_ratio_y", 1f);
                    } else {
                        intent.putExtra("extra_crop_aspect_ratio_x", 1f);
                        intent.putExtra("extra_crop_aspect_ratio_y", 1f);
                    }
                }
                // Recorded before launching, so onWidgetConfigured can still find the item if the
                // result has no item_id.
                pendingConfigureId = item.id;
                launcher.startActivityForResult(intent, 2000);
            }
        }
    }

    /**
     * The configure step's result (request 2000) for the item named by item_id: a picked photo is
     * shown (the step saved it under the item's id); a cancelled step takes the item away again.
     */
    public void onWidgetConfigured(int resultCode, Intent data) {
        // A result with no data or no item_id falls back to the item launched last. If no item in
        // the list matches, nothing happens.
        Object id = data == null ? null : data.getStringExtra("item_id");
        if (id == null) id = pendingConfigureId;
        List<ZeroPageItem> items = zeroPageModel.getItems();
        for (int pos = 0; pos < items.size(); pos++) {
            if (id == null || !id.equals(items.get(pos).id)) continue;
            // Any result other than RESULT_OK, including a cancel, removes the item and its stored
            // file and prefs through onWidgetRemoved.
            if (resultCode == Activity.RESULT_OK) adapter.notifyItemChanged(pos);
            else onWidgetRemoved(pos);
            return;
        }
    }

    // endregion Add & Edit widget callbacks

    public static interface ScrollListener {
        /**
         * Receives progress from notifyScroll.
         */
        void onScroll(float progress);

        /**
         * Receives the page's horizontal translation, only while the page is visible.
         */
        void onTranslate(float translation);
    }

    /**
     * Sizes rows on the four-span grid. An item without provider info fills the whole row (4
     * spans); otherwise the item takes its spanX, so two items with spanX 2 share a row.
     */
    private class WidgetSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            ResizableProviderInfo info = zeroPageModel.getItem(position).info;
            if (info == null) return 4;
            return info.spanX;
        }
    }
}
