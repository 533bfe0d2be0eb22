/*
 * Builds the weather settings screen. It has a header whose image finishes the activity, a
 * Celsius/Fahrenheit pair stored through the repository, and an auto-refresh row that shows the
 * stored interval and opens AppItem. A small banner ad is shown when the policy allows it. The
 * repository comes from a ServiceLocator factory in onCreateView, which must run before
 * onViewCreated reads the stored unit.
 */
package app.weather;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics3.ScreenTracker;
import app.core.AdManager;
import app.core.RemoteConfig;
import app.launcher.ServiceLocator;
import app.launcher.SyncState;
import app.settings.launcherprefs.AdPlacements;
import res.PurchaseState;
import app.settings.launcherprefs.StringRes;
import app.settings.launcherprefs.ViewIds;
import app.ui.binding2.SettingsBodyBinding;

import banner.BannerConfig;
import banner.BannerSize;
import banner.LifecycleBannerListener;

import policy.AdPolicy;

public final class WeatherConfigFragment extends Fragment implements ScreenTracker {

    /**
     * The click handlers store Celsius as true through setEnabled and read it back with isEnabled.
     */
    private SyncState repository;

    private SettingsBodyBinding binding;

    private void setupHeader() {
        binding.body.displayTxt.setText(getString(StringRes.weatherSettingsTitle));
        binding.body.bodyImg.setOnClickListener(v -> onBackClicked(this, v));
    }

    /**
     * Finishes the whole activity instead of popping the fragment back stack.
     */
    private static void onBackClicked(WeatherConfigFragment fragment, View v) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The stored millisecond value must equal one of five exact values, for example 10800000 for
     * three hours. Any other value, 0 included, shows the default label.
     */
    private void updateIntervalLabel() {
        long ts = repository.getTimestamp();

        if (ts == 3600000L) {
            binding.item.secondLine.setText(getString(StringRes.everyHour));
        } else if (ts == 10800000L) {
            binding.item.secondLine.setText(getString(StringRes.every3Hours));
        } else if (ts == 21600000L) {
            binding.item.secondLine.setText(getString(StringRes.every6Hours));
        } else if (ts == 32400000L) {
            binding.item.secondLine.setText(getString(StringRes.every9Hours));
        } else if (ts == 43200000L) {
            binding.item.secondLine.setText(getString(StringRes.every12Hours));
        } else {
            binding.item.secondLine.setText(getString(StringRes.defaultInterval));
        }
    }

    /**
     * The two checkable views are always set opposite, so exactly one unit appears selected.
     */
    private void updateUnitSelection(boolean isCelsius) {
        binding.item.demo.setChecked(isCelsius);
        binding.item.primary.setChecked(!isCelsius);
    }

    private void setUnitClickListeners() {
        binding.item.demo.setOnClickListener(v -> onCelsiusClicked(this, v));
        binding.item.primary.setOnClickListener(v -> onFahrenheitClicked(this, v));
    }

    private static void onCelsiusClicked(WeatherConfigFragment fragment, View v) {
        fragment.logEvent("select", "degree_c");

        // The choice is stored before the views are updated, so the unit shown always matches what
        // was saved.
        fragment.repository.setEnabled(true);

        fragment.updateUnitSelection(true);
    }

    private static void onFahrenheitClicked(WeatherConfigFragment fragment, View v) {
        fragment.logEvent("select", "degree_f");

        fragment.repository.setEnabled(false);

        fragment.updateUnitSelection(false);
    }

    private void setupRefreshButton() {
        // The label is read only here. When AppItem is popped off the back stack, this fragment's
        // view is rebuilt, and onViewCreated refreshes the label.
        updateIntervalLabel();

        binding.item.off.setOnClickListener(v -> onAutoRefreshClicked(this, v));
    }

    /**
     * AppItem replaces the content of ViewIds.frame and goes on the back stack, so Back returns
     * here. commitAllowingStateLoss still commits after the state is saved, and any exception is
     * swallowed, so a failed click just does nothing.
     */
    private static void onAutoRefreshClicked(WeatherConfigFragment fragment, View v) {
        fragment.logEvent("open", "auto_refresh");

        try {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                PurchaseState.enterAnim,
                                PurchaseState.exitAnim,
                                PurchaseState.popEnterAnim,
                                PurchaseState.popExitAnim
                        )
                        .replace(ViewIds.frame, new AppItem())
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        } catch (Exception ignored) {
            // Intentionally ignored
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The service locator returns a factory function that builds the repository from a
        // Context.
        kotlin.jvm.functions.Function1 f = ServiceLocator.INSTANCE.getWeatherRepository();

        Context context = requireContext();

        // Must be set before onViewCreated, which reads the stored unit from it.
        repository = (SyncState) f.invoke(context);

        binding = SettingsBodyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public String getScreen() {
        return "weather_config";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupHeader();

        updateUnitSelection(repository.isEnabled());

        setUnitClickListeners();
        setupRefreshButton();

        // Both conditions are checked each time the view is created, so a change to the remote
        // flag or the ad policy takes effect on the next visit.
        if (!AdPolicy.INSTANCE.isDisabled() &&
                RemoteConfig.getInstance().getBoolean("enable_ads_in_weather")) {

            LifecycleBannerListener listener = AdManager.getInstance().getNativeAds();

            // The banner is tied to this fragment's lifecycle and shown at guidelineEnd with the
            // weather placement label and the small size.
            listener.showWithLifecycle(
                    this,
                    this,
                    binding.item.guidelineEnd,
                    new BannerConfig.BannerConfigBuilder()
                            .withLabel(AdPlacements.weatherAd)
                            .withSize(BannerSize.SMALL)
                            .build()
            );
        }
    }
}
