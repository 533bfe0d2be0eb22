/*
 * Shows a full-screen list of languages passed in the launching intent, highlights a likely choice
 * among the rows on screen, and saves the language the user confirms. onCreate inflates the
 * binding, then initViews wires the adapter, the continue buttons and a posted preselection, and
 * then loadBanner shows an ad; both read the binding, so it must be set first. A remote-config
 * flag, read once per instance, decides which of the two continue buttons is visible and whether a
 * collapsible or native banner is used. Continue stores the selection, then either finishes or
 * starts a forwarded intent.
 */
package com.qualalin.onboarding.language;

import onboarding.OnboardingHelper;

import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.ui.BaseActivity;

import app.ui.appearance.SelectableListAdapter;

import ads.banner.BannerAds;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics3.ScreenTracker;
import app.core.AdManager;
import app.core.RemoteConfig;
import app.ui.binding3.RecyclerScreenBinding;

import com.qualalin.base.startpage.language.LanguageItem;
import language.LanguageManager;

import banner.BannerController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import res.Strings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LauncherLanguageActivity extends BaseActivity implements ScreenTracker {
    public static final Companion Companion = new Companion(null);
    private SelectableListAdapter adapter;
    private ObjectAnimator animator;
    private RecyclerScreenBinding binding;
    /**
     * Read once when the activity is constructed. True shows btnContinue and the collapsible
     * banner, and false shows btnContinue2 and the native banner; language taps only affect the
     * native banner.
     */
    private final boolean collapsibleBannerEnabled = RemoteConfig.getInstance().getBoolean("language_collapsible_banner");
    /**
     * False only when the intent carries extra_language_settings set to true; in that case the
     * saved language is preselected.
     */
    private boolean  isOnboardingFlow;
    /**
     * Set once the native banner has been rendered; after that, every language tap detaches the
     * banner instead of rendering it again.
     */
    private boolean bannerShown;

    /**
     * Pads the target by the combined system-bar and display-cutout insets, and returns CONSUMED
     * so the insets are not dispatched further down the view tree.
     */
    private static final WindowInsetsCompat applyInsetsPadding(View target, View unusedView, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(unusedView, "<unused var>");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        Intrinsics.checkNotNullExpressionValue(bars, "getInsets(...)");
        target.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Two items count as the same when their codes are equal; two null items, or items whose codes
     * are both null, also match.
     */
    private static final boolean isSameLanguage(LanguageItem first, LanguageItem second) {
        return Intrinsics.areEqual(first != null ? first.getCode() : null, second != null ? second.getCode() : null);
    }

    /**
     * Shows the language name from the item's locale, rendered in the current default display
     * locale.
     */
    private static final Unit bindLanguageName(LanguageItem item, TextView textView) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(textView, "textView");
        textView.setText(item.getLocale().getDisplayLanguage());
        return Unit.INSTANCE;
    }

    /**
     * Picks, in order: the device-language row if it is on screen, else a visible English row,
     * else the row midway between the first and last visible positions, else the first item. The
     * result is highlighted through the adapter, not selected, and the continue buttons'
     * visibility is applied again.
     */
    private static final void preselectCurrentLanguage(LauncherLanguageActivity launcherLanguageActivity) {
        LinearLayoutManager linearLayoutManager;
        RecyclerScreenBinding recyclerScreenBinding = launcherLanguageActivity.binding;
        if(recyclerScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerScreenBinding = null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerScreenBinding.list.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager) {
             linearLayoutManager = (LinearLayoutManager)layoutManager;
        }
        else {
            // Visible positions can only be read from a LinearLayoutManager; with any other layout
            // manager nothing is highlighted.
            return;
        }

        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        String language = Locale.getDefault().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
        // Lowercased with Locale.ROOT so the result does not depend on locale-specific case rules;
        // item codes are then compared to it exactly.
        String currentCode = language.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(currentCode, "toLowerCase(...)");
        SelectableListAdapter adapter2 = launcherLanguageActivity.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            adapter2 = null;
        }
        RecyclerScreenBinding recyclerScreenBinding1 = launcherLanguageActivity.binding;
        if (recyclerScreenBinding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerScreenBinding1 = null;
        }
        View continueButton = recyclerScreenBinding1.btnContinue;
        Intrinsics.checkNotNullExpressionValue(continueButton, "btnContinue");
        // Same button visibility rule as in initViews: the flag shows exactly one of the two
        // continue buttons.
        continueButton.setVisibility(launcherLanguageActivity.collapsibleBannerEnabled ? View.VISIBLE : View.GONE);
        RecyclerScreenBinding  recyclerScreenBinding2 = launcherLanguageActivity.binding;
        if (recyclerScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerScreenBinding2 = null;
        }
        continueButton = recyclerScreenBinding2.btnContinue2;
        Intrinsics.checkNotNullExpressionValue(continueButton, "btnContinue2");
        continueButton.setVisibility(!launcherLanguageActivity.collapsibleBannerEnabled ? View.VISIBLE : View.GONE);
        SelectableListAdapter adapter3 = launcherLanguageActivity.adapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            adapter3 = null;
        }
        List items = adapter3.getItems();
        // Keep only the rows that are currently on screen
        Collection visibleItems = new ArrayList();
        int index = 0;
        for(Object element : items) {
            // Guards against the int counter wrapping negative past Integer.MAX_VALUE.
            if(index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if(first <= index && index <= last) {
                visibleItems.add(element);
            }

            ++index;
        }

        // Among the visible rows, prefer the device language, then English
        Comparator comparator = new LanguageComparator(currentCode);
        // Sorting puts the device language first and English second, so when both are visible the
        // loop below takes the device language.
        List sortedItems = CollectionsKt.sortedWith(visibleItems, comparator);
        Iterator iterator = sortedItems.iterator();
        Object match = null;
        while(iterator.hasNext()) {
            Object candidate = iterator.next();
            LanguageItem candidateItem = (LanguageItem)candidate;
            if(Intrinsics.areEqual(candidateItem.getCode(), currentCode) || Intrinsics.areEqual(candidateItem.getCode(), "en")) {
                match = candidate;
                break;
            }
        }

        LanguageItem matchedItem = (LanguageItem)match;
        // Fallback when neither is visible: the middle visible row, e.g. first 4 and last 10 give
        // position 7. With nothing laid out, both positions are -1, (-2)/2 is -1, getOrNull
        // returns null, and the first item is used instead; an empty list leaves null.
        LanguageItem selectedItem = matchedItem != null ? matchedItem : (LanguageItem)CollectionsKt.getOrNull(items, (first + last) / 2);
        if(selectedItem == null) {
            selectedItem = (LanguageItem)CollectionsKt.firstOrNull(items);
        }

        adapter2.setHighlightedItem(selectedItem);
    }

    /**
     * Both continue buttons lead to the same finishing path, and only one of them is visible at a
     * time.
     */
    private static final void onContinueClick(LauncherLanguageActivity activity, View it) {
        activity.finishLanguageSelection();
    }

    private static final void onContinueSecondaryClick(LauncherLanguageActivity activity, View it) {
        activity.finishLanguageSelection();
    }

    /**
     * Logs the click, then refuses to leave without a selection and shows a short toast instead.
     */
    private final void finishLanguageSelection() {
        logEvent("click", "done");
        SelectableListAdapter adapter = this.adapter;
        if(adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            adapter = null;
        }

        if(adapter.getSelectedItem() == null) {
            Toast.makeText(this, Strings.NO_SELECTION, Toast.LENGTH_SHORT).show();
            return;
        }

        adapter = this.adapter;
        if(adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            adapter = null;
        }

        LanguageItem selectedLanguage = (LanguageItem)adapter.getSelectedItem();
        if(selectedLanguage != null) {
            // The choice is stored before the activity finishes or forwards.
            LanguageManager.saveLanguage(this, selectedLanguage);

        }

        // A caller can forward a follow-up screen through this extra. finish() is called before
        // startActivity, so this screen closes and the next one opens in its place; without the
        // extra the activity just finishes.
        Intent nextIntent = getIntent().getParcelableExtra("language_next_intent_extra");
        if (nextIntent != null) {
            finish();
            startActivity(nextIntent);
            return;
        }
        finish();
    }

    /**
     * Called once from onCreate after initViews; both banner paths render into binding.frame.
     */
    private final void loadBanner() {
        if (collapsibleBannerEnabled) {
            showCollapsibleBanner();
        } else {
            loadNativeBanner(false);
        }

    }
    private void showCollapsibleBanner() {
        BannerAds banner2  = AdManager.getInstance().getAdsConfigFallback();
        RecyclerScreenBinding binding1 = binding;
        if(binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }

        banner2.showBannerWithPlacement( this , binding1.frame,"start-language","bottom" );

    }

    /**
     * When detach is false, renders the banner into the frame using the frame ad state from the
     * onboarding config and records that it was shown. When detach is true, detaches it from the
     * frame.
     */
    private final void loadNativeBanner(boolean detach) {
        AdManager adManager = AdManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(adManager, "getInstance(...)");
        BannerController banner = OnboardingHelper.bannerController(adManager);

        if (detach) {
            RecyclerScreenBinding binding1 = binding;
            if(binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding1 = null;
            }

            banner.detach(binding1.frame);
        } else {
            RecyclerScreenBinding binding1 = binding;
            if(binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding1 = null;
            }

            banner.renderEmpty(binding1.frame, OnboardingHelper.config(this).getFrameAdState());
            bannerShown = true;
        }

    }

    private final void initViews() {
        // The settings path passes extra_language_settings as true; a missing extra counts as the
        // onboarding flow.
        isOnboardingFlow = !getIntent().getBooleanExtra("extra_language_settings", false);
        RecyclerScreenBinding recyclerScreenBinding = binding;
        if (recyclerScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerScreenBinding = null;
        }

        View btnContinue = recyclerScreenBinding.btnContinue;
        Intrinsics.checkNotNullExpressionValue(btnContinue, "btnContinue");
        btnContinue.setVisibility(this.collapsibleBannerEnabled ? View.VISIBLE : View.GONE);

        recyclerScreenBinding = binding;
        if (recyclerScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerScreenBinding = null;
        }
        View btnContinue2 = recyclerScreenBinding.btnContinue2;
        Intrinsics.checkNotNullExpressionValue(btnContinue2, "btnContinue2");
        btnContinue2.setVisibility(!collapsibleBannerEnabled ? View.VISIBLE : View.GONE);

        recyclerScreenBinding = binding;
        if (recyclerScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerScreenBinding = null;
        }

        recyclerScreenBinding.list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets three callbacks: a tap handler, a sameness test by language code, and a
        // row binder that shows the locale's display name.
        adapter = new SelectableListAdapter(item -> {
        onLanguageSelected(this,(LanguageItem)item);
        return Unit.INSTANCE;
    }, (first, second) -> {
        return isSameLanguage((LanguageItem)first, (LanguageItem)second);
    },(item1, textView) -> {
        return LauncherLanguageActivity.bindLanguageName((LanguageItem)item1, (TextView)textView);
    });
        RecyclerScreenBinding binding1 = binding;
        if(binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }

        RecyclerView languageList = binding1.list;
        SelectableListAdapter currentAdapter = adapter;
        if(currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            currentAdapter = null;
        }

        languageList.setAdapter(currentAdapter);
        binding1 = binding;
        if(binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }

        // Posted so it runs after the rest of this setup, including setItems below, has finished
        // on the main thread. This gives the list a chance to lay out rows before visible
        // positions are read.
        binding1.list.post(() -> {
            preselectCurrentLanguage(this);
        });
        currentAdapter = adapter;
        if(currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            currentAdapter = null;
        }

        // A missing list extra leaves the screen with no rows rather than failing.
        List languages = getIntent().getParcelableArrayListExtra("language_list_extra");
        if(languages == null) {
            languages = (List)CollectionsKt.emptyList();
        }

        currentAdapter.setItems(languages);
        if (!isOnboardingFlow) {
            // Outside onboarding, the saved language is passed to selectItem so the current choice
            // starts out marked.
            LanguageItem lastItem = LanguageManager.findLanguage(this, true);
            currentAdapter = adapter;
            if (currentAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                currentAdapter = null;
            }
            currentAdapter.selectItem(lastItem, false);
        }

        binding1 = binding;
        if(binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }

        binding1.btnContinue.setOnClickListener(view -> {
            onContinueClick(this , view);
        });
        binding1 = binding;
        if(binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }

        binding1.btnContinue2.setOnClickListener((view) -> {
            onContinueSecondaryClick(this, view);
        });
    }

    /**
     * Selection callback from the adapter. With the collapsible banner it does nothing. Otherwise
     * loadBanner has already rendered the native banner in onCreate, so bannerShown is true and
     * each tap detaches it.
     */
    private static final Unit onLanguageSelected(LauncherLanguageActivity activity, LanguageItem it) {
        Intrinsics.checkNotNullParameter(it, "it");

        boolean colapseEnabled = activity.collapsibleBannerEnabled;
        if(!colapseEnabled) {
            activity.loadNativeBanner(activity.bannerShown);
        }

        return Unit.INSTANCE;
    }

    @Override
    public  void applyInsets(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(this.getWindow(), this.getWindow().getDecorView());
        Intrinsics.checkNotNullExpressionValue(controller, "getInsetsController(...)");
        // 2 is BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE: hidden bars reappear temporarily on a swipe
        // from the screen edge.
        controller.setSystemBarsBehavior(2);
        controller.hide(WindowInsetsCompat.Type.systemBars());
        RecyclerScreenBinding binding1 = binding;
        if(binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }

        // Insets delivered to the content view are applied as padding to the view passed into this
        // method.
        ViewCompat.setOnApplyWindowInsetsListener(binding1.content, (view1, insets) -> applyInsetsPadding( view, view1,insets));
    }

    @Override
    public String getScreen() {
        // Screen name reported through ScreenTracker.
        return "language_screen";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window setup and language application happen before inflation. binding has to be
        // assigned before initViews and loadBanner, which throw if it is still unset.
        OnboardingHelper.init(this);
        setupWindow();
        LanguageManager.applyLanguage(this);
        binding = RecyclerScreenBinding.inflate(getLayoutInflater());

        RecyclerScreenBinding binding1 = binding;
        if(binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }

        setContentView(binding1.overlay);
        initViews();
        loadBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the collapsible banner from the frame and attaches the banner controller to it.
        // Any failure, including an unset binding, is logged rather than thrown during destroy.
        try {
            BannerAds fallbackBanner = AdManager.getInstance().getAdsConfigFallback();
            RecyclerScreenBinding binding1 = binding;
            if(binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding1 = null;
            }

            fallbackBanner.clearAds(binding1.frame);
            AdManager adManager = AdManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(adManager, "getInstance(...)");
            BannerController bannerController = OnboardingHelper.bannerController(adManager);
            RecyclerScreenBinding  binding2 = binding;
            if(binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding2 = null;
            }

            bannerController.attach(binding2.frame);
        } catch(Exception exception) {
            Log.e("LanguageActivity", "onDestroy clear collapse banner: ", exception);
        }

        // Cancels any running animation and drops the reference along with the activity.
        ObjectAnimator runningAnimator = this.animator;
        if(runningAnimator != null) {
            runningAnimator.cancel();
        }

        this.animator = null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
