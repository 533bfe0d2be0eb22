/*
 * A settings screen for choosing light, dark or follow-system theme. themeMode holds
 * AppCompatDelegate night-mode values: 1 for light, 2 for dark, -1 for follow-system. onCreate
 * inflates the binding and loads the stored mode from ThemePrefs. initViews then draws the tick
 * icons, the system switch, the title and an optional ad, and setupListeners wires the back
 * button, the two tick images and the switch. Every choice goes through setThemeMode, which saves,
 * applies and redraws only when the value actually changes. Window insets are turned into padding
 * on the root view.
 */
package com.qualalin.settings.appearance;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import app.view.ViewExtensionsKt;
import common.ThemePrefs;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import app.ui.BaseActivity;
import app.ui.binding2.ScrollLayoutBinding;
import app.settings.launcherprefs.AdPlacements;
import app.settings.launcherprefs.IconRes;
import app.settings.launcherprefs.StringRes;
import app.core.AdManager;
import app.core.RemoteConfig;
import policy.AdPolicy;
import banner.BannerConfig;
import banner.BannerSize;

import com.qualalin.settingview.view.OsSwitchView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AppearanceActivity extends BaseActivity {
    /**
     * Defaults to 1 (light) until onCreate replaces it with the stored preference.
     */
    private int themeMode;
    private ScrollLayoutBinding binding;

    public AppearanceActivity() {
        this.themeMode = 1;
    }

    /**
     * Combines system-bar, display-cutout and keyboard insets into padding on the binding root,
     * ignoring which view v received them. Returning CONSUMED keeps child views from applying the
     * same insets again.
     */
    @NonNull
    static private WindowInsetsCompat applyInsetsPadding(AppearanceActivity this$0, @NonNull View v, @NonNull WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.ime());
        Intrinsics.checkNotNullExpressionValue(systemBars, "getInsets(...)");

        ScrollLayoutBinding viewbinding = this$0.binding;
        if (viewbinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewbinding = null;
        }

        viewbinding.getRoot().setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Values equal to the current mode do nothing, which avoids rewriting preferences and
     * reapplying the night mode. The mode is saved before setDefaultNightMode, which can recreate
     * running AppCompat activities; a recreated screen then reads the new value in onCreate.
     */
    private void setThemeMode(int themeMode) {
        if (this.themeMode != themeMode) {
            this.themeMode = themeMode;
            ThemePrefs.setThemeMode(this, themeMode);
            AppCompatDelegate.setDefaultNightMode(themeMode);
            updateThemeIcons(themeMode);
        }
    }

    private void setupListeners() {
        ScrollLayoutBinding scrollLayoutBinding = this.binding;
        if (scrollLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            scrollLayoutBinding = null;
        }
        // The header image acts as a back button and closes the screen.
        scrollLayoutBinding.clickHead.bodyImg.setOnClickListener(v -> onBackClick(AppearanceActivity.this, v));

        ScrollLayoutBinding scrollLayoutBinding2 = this.binding;
        if (scrollLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            scrollLayoutBinding2 = null;
        }

        // Tapping this image selects light mode (1) through selectLightTheme.
        ImageView imageView = scrollLayoutBinding2.ivAmpmDisplay;
        Intrinsics.checkNotNullExpressionValue(imageView, "ivTickLight");
        // the default debounce interval
        ViewExtensionsKt.setDebouncedClickListener(imageView, 1000L, given0 -> {
            selectLightTheme(this, (View) given0);
            return Unit.INSTANCE;
        });

        ScrollLayoutBinding scrollLayoutBinding3 = this.binding;
        if (scrollLayoutBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            scrollLayoutBinding3 = null;
        }

        // Tapping this image selects dark mode (2) through selectDarkTheme.
        ImageView imageView2 = scrollLayoutBinding3.ivEntryCategory;
        Intrinsics.checkNotNullExpressionValue(imageView2, "ivTickDark");
        ViewExtensionsKt.setDebouncedClickListener(imageView2, 1000L, given0 -> {
            selectDarkTheme(this, (View) given0);
            return Unit.INSTANCE;
        });

        ScrollLayoutBinding scrollLayoutBinding4 = this.binding;
        if (scrollLayoutBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            scrollLayoutBinding4 = null;
        }

        // Only the new checked state is used; the OsSwitchView argument is ignored.
        scrollLayoutBinding4.reminderSwitch.setCheckChangeListener((given0, given1) -> {
            selectSystemTheme(this, (OsSwitchView) given0, ((Boolean) given1));
            return Unit.INSTANCE;
        });
    }

    static private void onBackClick(AppearanceActivity this$0, View view) {
        this$0.finish();
    }

    static private Unit selectLightTheme(AppearanceActivity this$0, @NonNull View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.setThemeMode(1);
        return Unit.INSTANCE;
    }

    static private Unit selectDarkTheme(AppearanceActivity this$0, @NonNull View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.setThemeMode(2);
        return Unit.INSTANCE;
    }

    /**
     * When the switch is checked, the mode becomes -1 (follow-system). When it is unchecked, the
     * mode is pinned to whatever the current configuration shows. Example: turning it off while
     * uiMode's night bits equal UI_MODE_NIGHT_YES gives 2, so the screen does not change look when
     * it stops following the system.
     */
    static private Unit selectSystemTheme(AppearanceActivity this$0, @NonNull OsSwitchView view, boolean z1) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        boolean night = (this$0.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        this$0.setThemeMode(z1 ? -1 : (night ? 2 : 1));
        return Unit.INSTANCE;
    }

    private void initViews() {
        updateThemeIcons(this.themeMode);

        ScrollLayoutBinding scrollLayoutBinding = this.binding;
        if (scrollLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            scrollLayoutBinding = null;
        }

        // The switch is checked only for follow-system (-1).
        scrollLayoutBinding.reminderSwitch.setChecked(this.themeMode == -1, false);

        ScrollLayoutBinding scrollLayoutBinding2 = this.binding;
        if (scrollLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            scrollLayoutBinding2 = null;
        }

        scrollLayoutBinding2.clickHead.displayTxt.setText(StringRes.appearanceTitle);

        // An ad is shown only when the user is not ad-free and the remote flag
        // "enable_ads_in_appearance" is true. It is a small native banner placed in
        // entryMonthTitle under the appearanceBanner label.
        if (!AdPolicy.isAdFree() && RemoteConfig.getInstance().getBoolean("enable_ads_in_appearance")) {
            ScrollLayoutBinding scrollLayoutBinding3 = this.binding;
            if (scrollLayoutBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                scrollLayoutBinding3 = null;
            }
            AdManager.getInstance().getNativeAds().showWithLifecycle(this, this, scrollLayoutBinding3.entryMonthTitle, new BannerConfig.BannerConfigBuilder().withLabel(AdPlacements.appearanceBanner).withSize(BannerSize.SMALL).build());
        }
    }

    /**
     * Only modes 1 and 2 mark a tick as selected; with -1 both images show the unselected icon.
     */
    private void updateThemeIcons(int themeMode) {
        ScrollLayoutBinding scrollLayoutBinding = this.binding;
        if (scrollLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            scrollLayoutBinding = null;
        }

        scrollLayoutBinding.ivAmpmDisplay.setImageResource(themeMode == 1 ? IconRes.selected : IconRes.unselected);

        ScrollLayoutBinding scrollLayoutBinding2 = this.binding;
        if (scrollLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            scrollLayoutBinding2 = null;
        }

        scrollLayoutBinding2.ivEntryCategory.setImageResource(themeMode == 2 ? IconRes.selected : IconRes.unselected);
    }

    /**
     * Registers the insets listener on the given view, but applyInsetsPadding always pads the
     * binding root.
     */
    @Override
    public void applyInsets(@NonNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewCompat.setOnApplyWindowInsetsListener(view, (view1, windowInsets) -> applyInsetsPadding(AppearanceActivity.this, view1, windowInsets));
    }

    /**
     * Order matters: binding must exist before initViews and setupListeners read it, and themeMode
     * must be loaded before initViews draws from it. Listeners are attached last, so setting the
     * switch's initial state cannot trigger setThemeMode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScrollLayoutBinding inflate = ScrollLayoutBinding.inflate(getLayoutInflater());

        this.binding = inflate;
                if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }

        setContentView(inflate.getRoot());

        this.themeMode = ThemePrefs.getThemeMode(this);
        initViews();
        setupListeners();
    }
}
