/*
 * Hosts the launcher's search page: a search box inside a floating pill panel, a suggestions list
 * shown while no results are active, and a results list shown once a query produces results. Typed
 * text goes through the text watcher into AppSearchListView.setQuery. The list's result callback,
 * setResults, picks the first app hit as the action target, places the inline hint and swaps which
 * overscroll layout is visible. Keyboard insets lift the panel through applyImeOffset, and a
 * keyboard animation callback and setImeInsets share keyboardState and imeHeight. Wallpaper, scrim
 * and device profile callbacks rebuild the blurred background and theme colors, and showing the
 * page triggers ad loading. bindViews, run from onFinishInflate, must fill the view fields before
 * any other method touches them.
 */
package com.android.launcher3.appsearch;

import androidx.core.graphics.ColorUtils;

import overscroll.OverScrollListener;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;

import app.search.holders.SearchViewHolder;

import app.wallpaper5.WallpaperHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BlurExtendedEditText;
import com.android.launcher3.FeatureFlags;
import com.android.launcher3.DragLayer;
import com.android.launcher3.Insettable;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.LoadingLauncherActivity;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.R;
import com.android.launcher3.ads.AdUnitIds;
import com.android.launcher3.ads.NativeAdsUtils;
import com.android.launcher3.allapps.AllAppsContainer;
import com.android.launcher3.appsearch.v2.ui.AppSearchListView;
import com.android.launcher3.appsearch.v2.ui.SuggestContentListView;
import com.android.launcher3.dialog.BasePermissionFloatingDialog;
import com.android.launcher3.AppItem;
import com.android.launcher3.LauncherState;
import com.android.launcher3.StateManager;
import com.android.launcher3.views.GradientView;
import com.android.launcher3.views.ScrimView;

import com.qualalin.finder.utils.SearchHistoryManager;

import app.core.AdManager;

import util.PickerFactory;

import search2.SearchItem;

import java.util.Iterator;
import java.util.List;

import banner.Orientation;

import app.renvito.AttachCallback;

import app.contacts.ContactModel;

import app.analytics3.ScreenTracker;

import app.core.RemoteConfig;

/**
 * Implements several listener interfaces so the launcher, wallpaper helper and scrim view can push
 * changes into this view. The launcher is looked up once in the constructor, and most methods read
 * it for device profile, state and colors.
 */
public class AppSearchContainerView extends FrameLayout implements AllAppsContainer.SearchHost, DeviceProfile.DeviceProfileListener, ScreenTracker, WallpaperHelper.WallpaperListener, Insettable, ScrimView.ScrimListener {

    public View contentView;
    public SuggestContentListView suggestList;
    public OverScrollLayout resultsOverScrollLayout;
    public OverScrollLayout mainOverScrollLayout;
    public BlurExtendedEditText searchEditText;
    public View searchPanel;
    public GradientView topGradient;
    public GradientView bottomGradient;
    /**
     * Last nonzero keyboard height in pixels, recorded by setImeInsets. It starts at 0, and
     * layoutClearButton falls back to 800 while it is still 0.
     */
    private int imeHeight;
    private AppSearchListView appSearchList;
    private TextView actionTextView;
    /**
     * Contact target for the action button and the search key. In this class it is only read by
     * handleAction and cleared by setHintText(null).
     */
    private ContactModel contactResult;
    /**
     * First app hit from the latest results, or null. handleAction launches it, and its title is
     * shown as the inline hint.
     */
    private AppItem activeResult;
    private Launcher launcher;
    /**
     * Last visibility value seen by onVisibilityChanged. It defaults to 0, which equals
     * View.VISIBLE, so a first report of visible does not count as a change.
     */
    private int lastVisibility;
    /**
     * Keyboard animation phase written by the insets animation callback: 1 in onPrepare, 2 in
     * onStart, 3 in onProgress and back to 0 in onEnd. setImeInsets reads it to decide whether it
     * should also redo the panel margins.
     */
    private int keyboardState;
    private AdManager adManager;
    private ImageView searchIcon;
    private ImageView launchButton;
    /**
     * True from the first onSearchShown after the page was hidden until onSearchHidden. It gates
     * the one-time focus request and all keyboard offset handling.
     */
    private boolean searchInitialized;
    /**
     * Cleared on every onSearchShown and set by onSearchHidden once the empty-state refresh has
     * run, so that refresh happens at most once per hide.
     */
    private boolean suggestionsLoaded;

    /**
     * Shared by both lists, and bindViews removes it before adding it again so repeated binding
     * never registers it twice.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            super.onScrollStateChanged(recyclerView, i);
            // State 1 is RecyclerView's dragging state, so the keyboard closes as soon as the user
            // starts to drag a list, not when a programmatic scroll happens.
            if (i == 1) {
                AppSearchContainerView.this.searchEditText.hideKeyboard();
            }
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A second cap of 1000 characters on top of the LengthFilter set in bindViews. The
            // watcher is detached while it deletes, because the delete would otherwise call
            // afterTextChanged again on the same watcher.
            if (editable.length() > 1000) {
                AppSearchContainerView.this.searchEditText.removeTextChangedListener(this);
                editable.delete(1000, editable.length());
                AppSearchContainerView.this.searchEditText.addTextChangedListener(this);
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Jumps the results list to the top on every edit, so a new query never opens scrolled
            // partway down.
            AppSearchContainerView.this.appSearchList.scrollToPosition(0);
            String query = charSequence.toString();
            if (query.isEmpty()) {
                // An empty query hides the hint. setHintText(null) also clears activeResult and
                // contactResult, so the action button has no target.
                AppSearchContainerView.this.setHintText(null);
            } else {
                // For a non-empty query, the hint reuses the previous results' app title until
                // setResults delivers the new first hit for this query.
                AppSearchContainerView.this.setHintText(AppSearchContainerView.this.activeResult != null ? AppSearchContainerView.this.activeResult.title.toString() : null);
            }
            AppSearchContainerView.this.appSearchList.setQuery(query);
        }
    };

    /**
     * Views are not bound yet when the constructor runs; onFinishInflate binds them. The listeners
     * registered here only fire later, once searchEditText exists.
     */
    public AppSearchContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.keyboardState = 0;
        this.imeHeight = 0;
        this.launcher = Launcher.getLauncher(context);
        this.launcher.addDeviceProfileListener(this);
        resetState();
        this.launcher.getStateManager().addStateListener(new StateManager.StateListener() {
            @Override
            public void onStateChangeStart(LauncherState toState) {
            }

            @Override
            public void onStateChangeEnd(LauncherState finalState) {
                // Drops focus from the search box at the end of every launcher state change.
                // Losing focus reaches onFocusStateChanged, which hides the keyboard and resets
                // the panel offset.
                AppSearchContainerView.this.searchEditText.clearFocus();
            }

            @Override
            public void onStateChangeCancel(LauncherState finalState) {
            }
        });
    }

    /**
     * Opens the system app-details screen for this package. The next resume ad is skipped first,
     * and any failure to start the activity is ignored.
     */
    private void openAppSettings() {
        try {
            AdManager.getInstance().getResumeAdsManager().skipNextResumeAd();
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Looks up all child views and wires their listeners. It runs from onFinishInflate and again
     * from onDeviceProfileChanged, so every listener that can pile up is removed before it is
     * added.
     */
    private void bindViews() {
        this.contentView = findViewById(R.id.content);
        this.searchIcon = findViewById(R.id.search_icon);
        this.launchButton = findViewById(R.id.theme_btn);
        this.suggestList = findViewById(R.id.app_suggest_list);
        this.mainOverScrollLayout = findViewById(R.id.search_result_box);
        this.resultsOverScrollLayout = findViewById(R.id.search_list_overscroll);
        this.topGradient = findViewById(R.id.top_gradient);
        this.topGradient.setBlurFilter(this.launcher.getColor(R.color.appBackground));
        this.bottomGradient = findViewById(R.id.bottom_gradient);
        this.bottomGradient.setBlurFilter(this.launcher.getColor(R.color.appBackground));
        this.appSearchList = findViewById(R.id.app_list_search_v2);
        // Results from the search list come back through setResults, which updates activeResult,
        // the hint and which overscroll layout is visible.
        this.appSearchList.setResultListener(searchItems -> AppSearchContainerView.this.setResults(searchItems));
        this.searchEditText = findViewById(R.id.search_edit_text);
        this.searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        this.actionTextView = findViewById(R.id.action_text);
        this.actionTextView.setOnClickListener(view -> AppSearchContainerView.this.handleAction(view));
        this.adManager = AdManager.getInstance();
        attachTextWatcher();
        this.searchPanel = findViewById(R.id.search_panel);
        this.searchPanel.setElevation((float) getResources().getDimensionPixelSize(R.dimen.default_elevation_12));
        this.searchPanel.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (!(outline == null || view == null)) {
                    // Rounds the panel into a pill: the corner radius is half its height, so a 120
                    // px tall panel gets 60 px corners at each end.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((float) view.getHeight()) / 2.0f);
                }
            }
        });
        this.searchEditText.setOnFocusChangeListener((view12, z) -> AppSearchContainerView.this.onEditFocusChanged(view12, z));
        // The blur base color is the all-apps background composited over the app overlay color.
        // This is the fill the blur drawer uses under any wallpaper bitmap.
        this.searchEditText.getBlurDrawer().setBaseColor(ColorUtils.compositeColors(this.launcher.getColor(R.color.allAppsBackgroundColor), this.launcher.getColor(R.color.appBackgroundOverlay)));
        final GestureDetector gestureDetector = new GestureDetector(this.launcher, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap only dismisses the page when the query is empty and the tap lands
                // outside every suggestion row. Returning false leaves taps on rows and taps with
                // text entered to normal handling.
                if (!TextUtils.isEmpty(AppSearchContainerView.this.searchEditText.getText()) || AppSearchContainerView.this.suggestList.findChildViewUnder(e.getX(), e.getY()) != null) {
                    return false;
                }
                AppSearchContainerView.this.searchEditText.clearFocus();
                AppSearchContainerView.this.launcher.getStateManager().goToState(LauncherState.NORMAL);
                return true;
            }
        });
        this.searchEditText.setOnEditorActionListener((v, actionId, event) -> AppSearchContainerView.this.onEditorAction(v, actionId, event));
        // Feeds touches to the gesture detector but returns false, so the suggestion list still
        // scrolls and handles clicks itself.
        this.suggestList.setOnTouchListener((v, e) -> {
            gestureDetector.onTouchEvent(e);
            return false;
        });
        setOnTouchListener((view, e) -> gestureDetector.onTouchEvent(e));
        OverScrollListener overscrollListener = new OverScrollListener() {
            @Override
            public void onOverScrollStarted() {
            }

            @Override
            public void onOverScrollFinished() {
            }

            @Override
            public void onOverScrollTriggered() {
                // Pulling either overscroll layout past its trigger brings the keyboard back. If
                // the box is already focused only the keyboard is shown, because requestFocus
                // would not change focus again.
                if (AppSearchContainerView.this.searchEditText.isFocused()) {
                    AppSearchContainerView.this.searchEditText.showKeyboard();
                } else {
                    AppSearchContainerView.this.searchEditText.requestFocus();
                }
            }

            @Override
            public void onOverScrollCanceled() {
            }
        };
        this.resultsOverScrollLayout.setOnOverScrollListener(overscrollListener);
        this.mainOverScrollLayout.setOnOverScrollListener(overscrollListener);
        this.suggestList.removeOnScrollListener(this.scrollListener);
        this.suggestList.addOnScrollListener(this.scrollListener);
        this.appSearchList.removeOnScrollListener(this.scrollListener);
        this.appSearchList.addOnScrollListener(this.scrollListener);
        // The button starts LoadingLauncherActivity from the launcher.
        this.launchButton.setOnClickListener(view -> AppSearchContainerView.this.openSettingsFromLaunch(view));
    }

    /**
     * Walks up the parent chain recursively. The view counts as shown only if it and every View
     * ancestor have visibility 0 (VISIBLE) and alpha above 0. The walk stops at a parent that is
     * not a View, such as the view root.
     */
    private boolean isShownInHierarchy(View view) {
        return view.getVisibility() == 0 && view.getAlpha() > 0.0f && (!(view.getParent() instanceof View) || view.getParent() == null || this.isShownInHierarchy((View) view.getParent()));
    }

    /**
     * Called with the current result list, or with null when there is no active search. Null shows
     * the main overscroll layout (suggestions) and hides the results layout, and a list does the
     * reverse.
     */
    private void setResults(List searchItems) {
        this.activeResult = null;
        if (searchItems != null) {
            // Takes the first AppResultItem in list order as the action target. For example, with
            // [contact, app A, app B] the target is app A, and a list with no app items leaves it
            // null.
            Iterator it = searchItems.iterator();
            while (true) {
                if (it.hasNext()) {
                    SearchItem item = (SearchItem) it.next();
                    if (item instanceof SearchItem.AppResultItem) {
                        this.activeResult = ((SearchItem.AppResultItem) item).getAppInfo();
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (this.activeResult != null) {
            setHintText(this.activeResult.title.toString());
        } else {
            setHintText(null);
        }
        this.resultsOverScrollLayout.setVisibility(searchItems == null ? View.GONE : View.VISIBLE);
        this.mainOverScrollLayout.setVisibility(searchItems != null ? View.GONE : View.VISIBLE);
        if (searchItems == null) {
            // Back on the suggestions view, the empty-state row is refreshed so its content
            // matches the current ad state.
            updateSuggestionVisibility();
        }
    }

    /**
     * The focus flag goes straight through, so gaining focus shows the keyboard and losing it
     * hides the keyboard.
     */
    private void onEditFocusChanged(View view, boolean z) {
        onFocusStateChanged(z);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only editor action id 3 is handled; every other action keeps the editor's default
        // behavior.
        if (actionId != 3) {
            return false;
        }
        if (handleAction(v)) {
            return true;
        }
        // When there is no app or contact to open, the typed text is removed from the keyword
        // history and false lets the editor continue with its default handling.
        SearchHistoryManager.removeKeyword(v.getText().toString());
        return false;
    }

    private void openSettingsFromLaunch(View view) {
        Intent intent = new Intent(this.launcher, LoadingLauncherActivity.class);
        this.launcher.startActivity(intent);
    }

    private void onAdLoadResult(boolean z) {
        // Loads the native ad whatever the init result flag is.
        loadNativeAd();
    }

    private void requestAd() {
        this.adManager.getSplashAds().init(this.launcher, z -> AppSearchContainerView.this.onAdLoadResult(z));
    }

    private void focusAndShowKeyboard() {
        this.searchEditText.requestFocus();
        this.searchEditText.showKeyboard();
        // Also returns the suggestions to their first row, so the page opens at the top.
        this.suggestList.scrollToPosition(0);
    }

    private void tryLoadAd() {
        // Ads load only when native ads are active for the search page and the launcher is in the
        // foreground. If the splash ad manager has not succeeded yet, it is initialized after 500
        // ms, and its callback then loads the native ad.
        if (NativeAdsUtils.isNativeAdsActive(this.launcher, "search_page") && this.launcher.isForeground()) {
            if (this.adManager.getSplashAds().isSuccess()) {
                loadNativeAd();
            } else {
                postDelayed(() -> AppSearchContainerView.this.requestAd(), 500);
            }
        }
    }

    /**
     * Runs the primary action for the current query. It launches the first app hit, or else opens
     * the contact's detail page, and it returns whether anything was launched. The app path also
     * removes that component from search history.
     */
    private boolean handleAction(View view) {
        if (this.activeResult != null) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(this.activeResult.componentName);
            this.launcher.startActivitySafely(view, intent, null);
            SearchHistoryManager.removeComponent(this.activeResult.componentName);
            return true;
        } else if (this.contactResult == null) {
            return false;
        } else {
            try {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                // The contact's id is appended to the Contacts content URI to form the view
                // target. A failure to start the activity is logged and reported as not handled.
                intent2.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, this.contactResult.getContactId()));
                this.launcher.startActivity(intent2);
                return true;
            } catch (Exception e) {
                Log.e("actionCall", e.toString());
                return false;
            }
        }
    }

    /**
     * Removed before it is added so that rebinding views after a device profile change keeps
     * exactly one watcher on the edit text.
     */
    private void attachTextWatcher() {
        this.searchEditText.removeTextChangedListener(this.textWatcher);
        this.searchEditText.addTextChangedListener(this.textWatcher);
    }

    /**
     * Lifts the panel by the part of the keyboard height that lies above the bottom system inset.
     * With a 900 px keyboard and a 120 px inset, the translation is -780. A keyboard smaller than
     * the inset gives 0, so the panel never moves down.
     */
    private void applyImeOffset(int i, boolean updateBlurBg) {
        int offset = -FeatureFlags.max(i - this.launcher.getDeviceProfile().getInsets().bottom, 0);
        this.searchPanel.setTranslationY((float) offset);
        if (updateBlurBg) {
            // Margins depend on the current translation, so they are only recomputed when the
            // caller asks. During a keyboard animation onProgress asks on every frame.
            layoutClearButton(this.launcher.getDeviceProfile().getInsets());
        }
        // The blur must be realigned after any move so the blurred wallpaper behind the box stays
        // lined up with the screen.
        this.searchEditText.updateBlurPosition();
    }

    private void resetState() {
    }

    /**
     * Dark icons, white text and the dark action background are used when the blur drawer has a
     * wallpaper bitmap. Light-background resources are used when it has none. The launch button
     * tint is the same in both cases.
     */
    private void applyThemeColors() {
        if (this.searchEditText.getBlurDrawer().getBitmap() != null) {
            this.searchEditText.setClearIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.launcher, R.drawable.ic_clear_dark));
            this.searchIcon.setImageResource(R.drawable.ic_search_loop_dark);
            this.searchEditText.setHintTextColor(-1711276033);
            this.searchEditText.setTextColor(-1);
            this.actionTextView.setTextColor(-1);
            this.actionTextView.setBackgroundResource(R.drawable.action_button_dark);
        } else {
            this.searchEditText.setClearIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.launcher, R.drawable.ic_clear_light));
            this.searchIcon.setImageResource(R.drawable.ic_search_loop_light);
            this.searchEditText.setHintTextColor(this.launcher.getColor(R.color.searchEditHintColorForLightBg));
            this.searchEditText.setTextColor(this.launcher.getColor(R.color.appsCategoryTextColor));
            this.actionTextView.setTextColor(this.launcher.getColor(R.color.appsCategoryTextColor));
            this.actionTextView.setBackgroundResource(R.drawable.action_button_light);
        }
        this.launchButton.setColorFilter(this.launcher.getColor(R.color.searchEditHintColorForLightBg));
    }

    /**
     * Narrows the panel's side margins as the panel rises with the keyboard. The grid-centred side
     * space shrinks by a share of 8 dp that grows with the ratio of translation to keyboard
     * height. Each margin is kept at 8 dp or more.
     */
    private void layoutClearButton(Rect insets) {
        DeviceProfile deviceProfile = this.launcher.getDeviceProfile();
        int availablePadding = deviceProfile.columnWidth * FeatureFlags.boundColumns(deviceProfile.gridConfig.numColumns, 4);
        // Half of the width left after the side insets and the grid's column block. For example, a
        // 1080 px screen with no side insets and an 864 px block gives 108 px on each side.
        float centeringOffset = (deviceProfile.widthPx - (insets.left + insets.right) - availablePadding) * 0.5f;
        int leftPadding = PickerFactory.dpToPx(8, this.getContext());
        int leftSpace = (int) (((float) insets.left) + centeringOffset);
        int rightSpace = (int) (((float) insets.right) + centeringOffset);

        // Fall back to a default keyboard height until the real one is known
        if (this.imeHeight == 0) {
            this.imeHeight = 800;
        }
        // Example: with 8 dp equal to 24 px, a panel lifted 400 px on an 800 px keyboard gets
        // 400/800*24 = 12, so each side margin becomes the larger of (side space - 12) and 24.
        int deviceOffset = (int) (Math.abs(this.searchPanel.getTranslationY()) / this.imeHeight * leftPadding);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) this.searchPanel.getLayoutParams();
        mlp.leftMargin = FeatureFlags.max(leftSpace - deviceOffset, leftPadding);
        mlp.rightMargin = FeatureFlags.max(rightSpace - deviceOffset, leftPadding);
        this.searchPanel.setLayoutParams(mlp);
    }

    /**
     * Refreshes the empty-state row of the suggestions list when native search-page ads are
     * enabled and the list has items. That row sits at position 1 when the app suggestion pref is
     * on (the default) and at position 0 otherwise.
     */
    private void updateSuggestionVisibility() {
        if (AdUnitIds.isNativeSearchPageEnabled() && this.suggestList.getAdapter() != null && this.suggestList.getAdapter().getItemCount() != 0) {
            int i = 0;
            if (FeatureFlags.getPrefs(this.launcher).getBoolean("s_app_suggestion", true)) {
                i = 1;
            }
            // This returns null when the row is not laid out, and then nothing is refreshed.
            RecyclerView.ViewHolder holder = this.suggestList.findViewHolderForAdapterPosition(i);
            if (holder instanceof SearchViewHolder.EmptyStateHolder) {
                ((SearchViewHolder.EmptyStateHolder) holder).refresh();
            }
        }
    }

    private void loadNativeAd() {
        // Skipped when remote config hides the search native ad or when the queue-based ad path is
        // enabled. Once the ad attaches successfully for a non-premium user, the empty-state row
        // is refreshed to show it.
        if (!RemoteConfig.getInstance().getBoolean("hide_search_native_ad") && !AdUnitIds.isNativeQueueSearchEnabled()) {
            adManager.getNativeAd("search-page").attachCallback(Orientation.ALL, new AttachCallback() {
                @Override
                public void onAttached(boolean success) {
                    if (success && !AdUnitIds.isPremiumUser()) {
                        AppSearchContainerView.this.updateSuggestionVisibility();
                    }
                }
            });
        }
    }

    /**
     * Reports the search as not cleared while it is in the search state and the suggestions can
     * still scroll down. Otherwise the result is whether the query text is empty.
     */
    public boolean isSearchCleared() {
        if (this.launcher.isInState(LauncherState.SEARCH) && this.suggestList.canScrollVertically(1)) {
            return false;
        }
        return TextUtils.isEmpty(this.searchEditText.getText());
    }

    public boolean isSearchActive() {
        // Active means results are on screen or the search box has focus.
        return this.resultsOverScrollLayout.getVisibility() == View.VISIBLE || this.searchEditText.isFocused();
    }

    public boolean isSearchInitialized() {
        return this.searchInitialized;
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        this.searchEditText.setText("");
        ((ViewGroup.MarginLayoutParams) this.actionTextView.getLayoutParams()).leftMargin = 0;
        this.resultsOverScrollLayout.setVisibility(View.GONE);
        if (this.launcher.isInState(LauncherState.SEARCH)) {
            this.mainOverScrollLayout.setVisibility(View.VISIBLE);
        }
        resetState();
        bindViews();
        this.appSearchList.refreshAdapter();
        this.suggestList.resetAdapter();
        updateBlurBackground(true);
    }

    public void attachToRootView(DragLayer rootView) {
        if (FeatureFlags.IME_ANIMATION_SUPPORTED) {
            // Tracks the keyboard show and hide animation. onProgress moves the panel frame by
            // frame, but only once the search page has been initialized.
            ViewCompat.setWindowInsetsAnimationCallback(this.searchPanel, new WindowInsetsAnimationCompat.Callback(0) {
                @Override
                public void onEnd(WindowInsetsAnimationCompat animation) {
                    super.onEnd(animation);
                    AppSearchContainerView.this.keyboardState = 0;
                }

                @Override
                public void onPrepare(WindowInsetsAnimationCompat animation) {
                    super.onPrepare(animation);
                    AppSearchContainerView.this.keyboardState = 1;
                }

                @Override
                public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> list) {
                    if (!AppSearchContainerView.this.isSearchInitialized()) {
                        return insets;
                    }
                    AppSearchContainerView.this.keyboardState = 3;
                    AppSearchContainerView.this.applyImeOffset(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom, true);
                    return insets;
                }

                @Override
                public WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
                    AppSearchContainerView.this.keyboardState = 2;
                    return super.onStart(animation, bounds);
                }
            });
        }
    }

    /**
     * Reads the "show_setup_search" pref, which defaults to true, into the suggestions list.
     */
    public void setSetupSearch(Context context) {
        this.suggestList.setShowSetupSearch(FeatureFlags.getPrefs(context).getBoolean("show_setup_search", true));
    }

    /**
     * Back handling has two steps: with text entered it only clears the text and focus; with an
     * empty box it drops focus and returns the launcher to the NORMAL state.
     */
    public void clearOrDismiss() {
        if (TextUtils.isEmpty(this.searchEditText.getText())) {
            this.searchEditText.clearFocus();
            this.launcher.getStateManager().goToState(LauncherState.NORMAL);
            return;
        }
        resetSearchText();
    }

    public void handleBackPress() {
        clearOrDismiss();
    }

    /**
     * Runs only in the SEARCH state. It starts ad loading and screen tracking, and on the first
     * show since hiding it posts the focus request so it runs after the current frame's layout.
     */
    public void onSearchShown() {
        if (this.launcher.isInState(LauncherState.SEARCH)) {
            this.suggestionsLoaded = false;
            tryLoadAd();
            trackScreen();
            if (!this.searchInitialized) {
                post(() -> AppSearchContainerView.this.focusAndShowKeyboard());
            }
            this.searchInitialized = true;
            this.topGradient.updateBackground(false);
            this.bottomGradient.updateBackground(false);
            setSetupSearch(getContext());
            // The list is told which of the calendar and contacts permissions are granted (0 means
            // granted) on every show, so changes made in settings take effect.
            this.appSearchList.setCalendarPermission(androidx.core.content.ContextCompat.checkSelfPermission(this.getContext(), "android.permission.READ_CALENDAR") == 0);
            this.appSearchList.setContactsPermission(androidx.core.content.ContextCompat.checkSelfPermission(this.getContext(), "android.permission.READ_CONTACTS") == 0);
        }
    }

    /**
     * An argument of false hides the keyboard and drops the panel back to its base position,
     * redoing its margins. True only shows the keyboard; the panel then follows the inset
     * callbacks.
     */
    public void onFocusStateChanged(boolean focusLost) {
        if (!focusLost) {
            this.searchEditText.hideKeyboard();
            applyImeOffset(0, true);
            return;
        }
        this.searchEditText.showKeyboard();
    }

    /**
     * Clearing the text fires the watcher, which hides the hint. The action button's left margin
     * is reset so a later hint is placed from the start again.
     */
    public void resetSearchText() {
        this.searchEditText.setText("");
        this.searchEditText.clearFocus();
        ((ViewGroup.MarginLayoutParams) this.actionTextView.getLayoutParams()).leftMargin = 0;
    }

    /**
     * Each of the three permission dialogs differs only in tag, icon and strings. Confirming opens
     * the app's details screen, where the permission can be granted.
     */
    public void showCalendarPermissionDialog() {
        BasePermissionFloatingDialog permissionDialog = BasePermissionFloatingDialog.Companion.create(LayoutInflater.from(getContext()));
        permissionDialog.setTag("calendar_permission");
        permissionDialog.bind(R.drawable.ic_permission_calendar, getContext().getString(R.string.allow_search_permission_calendar), getContext().getString(R.string.enable_search_desc_calendar), this.getContext().getString(R.string.permission_open_settings), true, true);
        permissionDialog.setOnActionComplete(new BasePermissionFloatingDialog.ActionCompleteListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                AppSearchContainerView.this.openAppSettings();
            }
        });
        permissionDialog.show();
    }

    public void showContactPermissionDialog() {
        BasePermissionFloatingDialog permissionDialog = BasePermissionFloatingDialog.Companion.create(LayoutInflater.from(getContext()));
        permissionDialog.setTag("contact_permission");
        permissionDialog.bind(R.drawable.ic_permission_contact, getContext().getString(R.string.allow_search_permission_contact), getContext().getString(R.string.enable_search_desc_contact), this.getContext().getString(R.string.permission_open_settings), true, true);
        permissionDialog.setOnActionComplete(new BasePermissionFloatingDialog.ActionCompleteListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                AppSearchContainerView.this.openAppSettings();
            }
        });
        permissionDialog.show();
    }

    public void showGalleryPermissionDialog() {
        BasePermissionFloatingDialog permissionDialog = BasePermissionFloatingDialog.Companion.create(LayoutInflater.from(getContext()));
        permissionDialog.setTag("gallery_permission");
        permissionDialog.bind(R.drawable.ic_permission_gallery, getContext().getString(R.string.allow_search_permission_gallery), this.getContext().getString(R.string.enable_search_desc_gallery), this.getContext().getString(R.string.permission_open_settings), true, true);
        permissionDialog.setOnActionComplete(new BasePermissionFloatingDialog.ActionCompleteListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                AppSearchContainerView.this.openAppSettings();
            }
        });
        permissionDialog.show();
    }

    /**
     * Resets the first-show flag so the next onSearchShown requests focus again, and clears the
     * query. With queue-based ads enabled, the empty-state row is refreshed once per hide.
     */
    public void onSearchHidden() {
        this.searchInitialized = false;
        resetSearchText();
        if (AdUnitIds.isNativeQueueSearchEnabled() && !this.suggestionsLoaded) {
            updateSuggestionVisibility();
            this.suggestionsLoaded = true;
        }
    }

    /**
     * A null hint hides the action button and clears both action targets. Otherwise the button is
     * placed just after the typed text and shown only if it fits.
     */
    public void setHintText(String hint) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.actionTextView.getLayoutParams();
        if (hint == null) {
            this.actionTextView.setVisibility(GONE);
            this.activeResult = null;
            this.contactResult = null;
            return;
        }

        // Example: text 200 px wide, 40 px start padding and a 36 px gap give 276. If the box is
        // 900 px wide and the reserved end space is 42 px, 276 < 858, so the button shows with a
        // 276 px left margin.
        int calculatedWidth = (int) this.searchEditText.getTextWidth() + this.searchEditText.getPaddingStart() + getResources().getDimensionPixelSize(R.dimen.default_elevation_12);
        int maxAllowedWidth = this.searchEditText.getMeasuredWidth() - getResources().getDimensionPixelSize(R.dimen.default_elevation_14);

        if (calculatedWidth < maxAllowedWidth) {
            params.leftMargin = calculatedWidth;
            this.actionTextView.setVisibility(View.VISIBLE);
            this.actionTextView.setText(hint);
        } else {
            this.actionTextView.setVisibility(GONE);
        }
    }

    /**
     * Picks the bitmap behind the search box. Passing true first clears the current bitmap so a
     * new one is taken. The wallpaper helper's blurred bitmap is preferred. When it is absent, the
     * scrim bitmap is used if wallpaper loading is allowed, and the blur is cleared if it is not.
     * Theme colors then follow the result.
     */
    public void updateBlurBackground(boolean animate) {
        BlurExtendedEditText blurExtendedEditText = this.searchEditText;
        if (blurExtendedEditText != null) {
            if (animate) {
                blurExtendedEditText.getBlurDrawer().setBackgroundBitmap(null);
            }
            if (this.launcher.wallpaperHelper.getBlurredBitmap() == null) {
                if (this.searchEditText.getBlurDrawer().getBitmap() == null && com.android.launcher3.Utilities.shouldLoadWallpaperBitmap(this.launcher)) {
                    Bitmap blurredWallpaperBitmap = this.launcher.getScrimView().getScrimBitmap();
                    if (blurredWallpaperBitmap != null) {
                        // The scrim bitmap is scaled to 12% of the screen in each direction. A
                        // 1080x2400 screen gives 129x288, which is small enough for a cheap blur
                        // source.
                        int width = (int) (((float) this.launcher.getDeviceProfile().widthPx) * 0.12f);
                        int height = (int) (((float) this.launcher.getDeviceProfile().heightPx) * 0.12f);
                        this.searchEditText.getBlurDrawer().setBackgroundBitmap(Bitmap.createScaledBitmap(blurredWallpaperBitmap, width, height, false));
                    }
                } else if (!com.android.launcher3.Utilities.shouldLoadWallpaperBitmap(this.launcher)) {
                    this.searchEditText.getBlurDrawer().setBackgroundBitmap(null);
                }
            } else if (this.searchEditText.getBlurDrawer().getBitmap() == null) {
                this.searchEditText.getBlurDrawer().setBackgroundBitmap(this.launcher.wallpaperHelper.getBlurredBitmap());
            }
            applyThemeColors();
        }
    }

    public AppSearchListView getAppSearchListView() {
        return this.appSearchList;
    }

    @Override
    public String getScreen() {
        // Screen name reported for analytics tracking, the same key tryLoadAd uses for native ads.
        return "search_page";
    }

    @Override
    public void onBlurredWallpaperChanged(Bitmap bitmap) {
        if (this.searchEditText != null) {
            // Passes true so the old bitmap is dropped and the new blurred wallpaper replaces it.
            updateBlurBackground(true);
        }
    }

    @Override
    public void onWallpaperChanged(Bitmap bitmap) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered for as long as the view is attached; onDetachedFromWindow removes it. The
        // blur is refreshed because the wallpaper may have changed while the view was detached.
        this.launcher.wallpaperHelper.addListener(this);
        if (this.searchEditText != null) {
            updateBlurBackground(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.launcher.wallpaperHelper.removeListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        this.appSearchList.setFileAccessCallback(() -> {
        });
        setSetupSearch(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch on this container while in the search state, so touches do not
        // reach the views beneath the search page.
        if (this.launcher.isInState(LauncherState.SEARCH)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Ad loading starts only on a real change to visible (0) while in the search state, not on
        // repeated reports of the same value.
        if (this.lastVisibility != visibility) {
            this.lastVisibility = visibility;
            if (visibility == 0 && this.launcher.isInState(LauncherState.SEARCH)) {
                tryLoadAd();
            }
        }
    }

    @Override
    public void onAppsUpdated() {
        try {
            if (this.searchEditText != null && this.searchEditText.getText() != null) {
                // Reruns the current query so the results reflect the updated app list. Any error
                // is logged rather than thrown into the caller.
                this.appSearchList.setQuery(this.searchEditText.getText().toString());
            }
        } catch (Exception e) {
            Log.e("AppSearchContainerView", "onAppsUpdated: ", e);
        }
    }

    /**
     * Ignored until the page is initialized. With animation support, it records the height of a
     * visible keyboard and redoes margins only when no animation is running. Without animation
     * support, it only acts while keyboardState is 0.
     */
    public void setImeInsets(Rect imeInsets) {
        if (isSearchInitialized()) {
            if (FeatureFlags.IME_ANIMATION_SUPPORTED) {
                if (imeInsets.bottom > 0) {
                    this.imeHeight = imeInsets.bottom;
                }
                applyImeOffset(imeInsets.bottom, this.keyboardState == 0);
            } else if (this.keyboardState == 0) {
                applyImeOffset(imeInsets.bottom, true);
            }
        }
    }

    @Override
    public void setInsets(Rect statusBarInsets) {
        int statusBarHeight = this.launcher.getDeviceProfile().statusBarHeight;
        DeviceProfile deviceProfile = this.launcher.getDeviceProfile();
        int requiredPadding = deviceProfile.columnWidth * FeatureFlags.boundColumns(deviceProfile.gridConfig.numColumns, 4);
        int horizontalInsets = statusBarInsets.left + statusBarInsets.right;
        // The same centring as layoutClearButton: half of the leftover width after the side insets
        // and the grid's column block, added to each side inset.
        int leftSpace = (int) (statusBarInsets.left + (deviceProfile.widthPx - horizontalInsets - requiredPadding) * 0.5f);
        int rightSpace = (int) (statusBarInsets.right + (deviceProfile.widthPx - horizontalInsets - requiredPadding) * 0.5f);

        int leftPadding = PickerFactory.dpToPx(8, this.getContext());
        int rightPadding = PickerFactory.dpToPx(48, this.getContext());

        ViewGroup.LayoutParams topGradientParams = this.topGradient.getLayoutParams();
        topGradientParams.height = statusBarHeight;
        // The top gradient covers the status bar and is blurred over its upper two thirds. A 72 px
        // bar gets 48.
        this.topGradient.setBlurParams(statusBarHeight - (statusBarHeight / 3), 0, 0, GradientView.Orientation.BOTTOM);
        this.topGradient.setLayoutParams(topGradientParams);

        ViewGroup.LayoutParams bottomGradientParams = this.bottomGradient.getLayoutParams();
        // The bottom gradient spans the bottom inset plus 8 dp + 48 dp + 48 dp, so it reaches
        // behind the floating panel.
        bottomGradientParams.height = statusBarInsets.bottom + leftPadding + rightPadding + rightPadding;
        this.bottomGradient.setBlurParams(0, 0, 0, GradientView.Orientation.TOP);
        this.bottomGradient.setLayoutParams(bottomGradientParams);

        ViewGroup.MarginLayoutParams suggestListParams = (ViewGroup.MarginLayoutParams) this.suggestList.getLayoutParams();
        // Both lists sit 8 dp further out than the panel's side space. Their top and bottom
        // padding keeps rows clear of the status bar and of the panel, which is 70 dp above the
        // bottom inset.
        int listLeftMargin = leftSpace - leftPadding;
        suggestListParams.leftMargin = listLeftMargin;
        int listRightMargin = rightSpace - leftPadding;
        suggestListParams.rightMargin = listRightMargin;
        this.suggestList.setLayoutParams(suggestListParams);
        this.suggestList.setPadding(0, statusBarHeight, 0, statusBarInsets.bottom + PickerFactory.dpToPx(70, this.getContext()));

        ViewGroup.MarginLayoutParams appSearchListParams = (ViewGroup.MarginLayoutParams) this.appSearchList.getLayoutParams();
        appSearchListParams.leftMargin = listLeftMargin;
        appSearchListParams.rightMargin = listRightMargin;
        this.appSearchList.setLayoutParams(appSearchListParams);
        this.appSearchList.setPadding(0, statusBarHeight, 0, statusBarInsets.bottom + PickerFactory.dpToPx(70, this.getContext()));

        // Uses a fixed 600 px keyboard height for the margin narrowing here, unlike
        // layoutClearButton, which uses imeHeight.
        int offset = (int) ((Math.abs(this.searchPanel.getTranslationY()) / 600.0f) * ((float) leftPadding));
        ViewGroup.MarginLayoutParams searchPanelParams = (ViewGroup.MarginLayoutParams) this.searchPanel.getLayoutParams();
        searchPanelParams.leftMargin = FeatureFlags.max(leftSpace - offset, leftPadding);
        searchPanelParams.rightMargin = FeatureFlags.max(rightSpace - offset, leftPadding);
        searchPanelParams.bottomMargin = statusBarInsets.bottom + leftPadding;
        this.searchPanel.setLayoutParams(searchPanelParams);

        // Passes the same insets on to the child views.
        InsettableFrameLayout.dispatchInsets(this, statusBarInsets);
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        // The blur position depends on the on-screen location, so it is realigned whenever this
        // container moves, but only while the search box is actually visible.
        if (isShownInHierarchy(this.searchEditText)) {
            this.searchEditText.updateBlurPosition();
        }

    }


    @Override
    public void onScrimChanged(Bitmap bitmap, Bitmap bitmap2) {
        // Passes false, which keeps an existing bitmap. A bitmap is only taken when none is set,
        // and the blur is cleared when wallpaper loading is disallowed.
        updateBlurBackground(false);
    }

    /**
     * Null checks allow this call before the views are bound.
     */
    public void hideGradients() {
        GradientView gradientView = this.topGradient;
        if (gradientView != null) {
            gradientView.updateBackground(false);
        }
        GradientView gradientView2 = this.bottomGradient;
        if (gradientView2 != null) {
            gradientView2.updateBackground(false);
        }
    }

}
