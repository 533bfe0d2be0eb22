/*
 * Displays the cached forecast: a header with city, temperature, description and today's high/low,
 * an animated background, hourly, daily and detail lists, and a native ad. onCreate binds the
 * views, creates the adapters, registers a local-broadcast receiver, asks for location permission
 * and then renders from the repository cache. Each "WEATHER_UPDATE_ACTION" broadcast, and each
 * granted permission that needs no reload, redraws through refreshWeatherViews. With an empty
 * cache the refresh only starts a load and draws nothing. onDestroy stops the background animation
 * and unregisters the receiver.
 */
package com.android.launcher3.feature.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.FeatureFlags;
import com.android.launcher3.R;
import com.android.launcher3.ads.AdUnitIds;
import com.android.launcher3.feature.weather.adapter.WeatherAdapterDaily;
import com.android.launcher3.feature.weather.adapter.WeatherAdapterDetails;
import com.android.launcher3.feature.weather.adapter.WeatherAdapterHour;
import com.android.launcher3.feature.weather.model.ItemCity;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.feature.weather.view.BackgroundAnim;
import com.android.launcher3.widget.weather.WeatherBitmapRenderer;
import com.android.launcher3.widget.weather.WeatherPermissionListener;

import banner.BannerConfig;
import banner.BannerSize;
import banner.LifecycleBannerListener;

import app.core.AdManager;
import app.core.RemoteConfig;

import kotlin.jvm.internal.Intrinsics;

import app.analytics3.ScreenTracker;

import util.PickerFactory;

public final class WeatherActivityDetail extends androidx.appcompat.app.AppCompatActivity implements ScreenTracker {
    private BackgroundAnim mAnimBg;
    private TextView mCity;
    private WeatherAdapterDaily mDailyAdapter;
    private RecyclerView mDailyList;
    private TextView mDescription;
    private TextView mDetail;
    private RecyclerView mDetailList;
    private WeatherAdapterDetails mDetailsAdapter;
    private WeatherAdapterHour mHourAdapter;
    private RecyclerView mHourList;
    private TextView mRange;
    private TextView mTemp;
    private TextView mTempAndState;
    /**
     * Registered with the local broadcast manager in onCreate; only the update action triggers a
     * redraw, and any other action is ignored.
     */
    private final BroadcastReceiver loadWeatherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            if (Intrinsics.areEqual(intent.getAction(),
                    "WEATHER_UPDATE_ACTION")) {
                WeatherActivityDetail.onWeatherUpdate(WeatherActivityDetail.this);
            }
        }
    };

    /**
     * Shared entry point for the receiver and the permission callback; it only delegates to the
     * private refresh.
     */
    public static final void onWeatherUpdate(WeatherActivityDetail weatherActivityDetail) {
        weatherActivityDetail.refreshWeatherViews();
    }

    /**
     * Reads the repository's cached forecast and pushes it into every view and adapter. Everything
     * runs inside one catch-all try. A missing view (the checkNotNull calls throw) or an empty
     * daily list therefore stops the refresh at that step. Views updated before that point keep
     * their new values, and the rest stay unchanged.
     */
    private final void refreshWeatherViews() {
        try {
            ItemWeather itemWeatherL = WeatherRepository.Companion.obtain(this).getCachedWeather();
            // With nothing cached, a load is requested and the method returns before touching the
            // UI or the ad.
            if (itemWeatherL == null) {
                WeatherRepository.Companion.obtain(this).loadWeather();
                return;
            }

            // The native ad is shown on every successful refresh; its container is tagged with
            // this screen's name from getScreen.
            final LifecycleBannerListener nativeAdManager = AdManager.getInstance().getNativeAds();
            final FrameLayout adsContainer = (FrameLayout) findViewById(R.id.frame_native_ads_home);
            adsContainer.setTag(getScreen());
            nativeAdManager.showWithLifecycle(
                    this,
                     this,
                    adsContainer,
                    new BannerConfig.BannerConfigBuilder()
                            .withLabel(RemoteConfig.getInstance().getBoolean("show_ads_native_weather_details") ?
                                    AdUnitIds.getNativeHomeSettingsAdId() : "")
                            .withStrokeWidth(Color.parseColor("#32a9a9a9"))
                            .withBackgroundColor(-1)
                            .withBorderColor(-1)
                            .withShowShimmer(true)
                            .withSize(BannerSize.MEDIUM)
                       .withTintColor(getColor(R.color.colorContentLight))
                       .withCornerRadius(FeatureFlags.dpToPx(16.0F, getResources().getDisplayMetrics()))
                         .build()
            );
            // The city view is optional in the layout; with no cached city its text is set to
            // null, which clears it.
            if (mCity != null) {
                final
                TextView textView = mCity;
                final ItemCity itemCityV = WeatherRepository.Companion.obtain(this).getCachedCity();
                textView.setText(itemCityV != null ? itemCityV.getName() : null);
            }
            final
            BackgroundAnim backgroundAnim = mAnimBg;
            Intrinsics.checkNotNull(backgroundAnim);
            backgroundAnim.setDataWeather(itemWeatherL);
            final
            String temp = WeatherBitmapRenderer.formatTemperature(this, itemWeatherL.getCurrentWeatherTemp());
            Intrinsics.checkNotNullExpressionValue(temp, "getTemp(...)");
            final
            String weatherDescription = WeatherBitmapRenderer.getWeatherDescription(getApplicationContext(), itemWeatherL.getCurrentWeatherCode());
            Intrinsics.checkNotNullExpressionValue(weatherDescription, "getWeatherDescription(...)");
            // Arguments for R.string.weather_detail, in order: description, current wind speed,
            // and index 0 of the daily max and min lists, which serves as today; an empty daily
            // list throws here.
            Object[] objArr = new Object[4];
            objArr[0] = weatherDescription;
            final
            TextView textView2 = mDetail;
            Intrinsics.checkNotNull(textView2);
            objArr[1] = itemWeatherL.getCurrent().getWindSpeed();
            final
            Object obj = itemWeatherL.getDaily().getTemperature2mMax().get(0);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            objArr[2] = WeatherBitmapRenderer.formatTemperature(this, ((Number) obj).floatValue());
            final
            Object obj2 = itemWeatherL.getDaily().getTemperature2mMin().get(0);
            Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
            objArr[3] = WeatherBitmapRenderer.formatTemperature(this, ((Number) obj2).floatValue());
            textView2.setText(getString(R.string.weather_detail, objArr));
            // Only the temperature number is null-checked; the description, combined label and
            // range views are asserted, so a missing one aborts the rest of the refresh.
            if (mTemp != null) {
                final
                TextView textView3 = mTemp;
                Intrinsics.checkNotNull(textView3);
                textView3.setText(temp);
            }
            final
            TextView textView4 = mDescription;
            Intrinsics.checkNotNull(textView4);
            textView4.setText(weatherDescription);
            final
            TextView textView5 = mTempAndState;
            Intrinsics.checkNotNull(textView5);
            textView5.setText(temp + " | " + weatherDescription);
            final TextView textView6 = mRange;
            Intrinsics.checkNotNull(textView6);
            // Builds the high label, max, a space, the low label and min, with nothing inserted
            // after either label, so any separator must come from the string resources.
            final StringBuilder labelBuilder = new StringBuilder();
            labelBuilder.append(getString(R.string.high));
            final
            Object obj3 = itemWeatherL.getDaily().getTemperature2mMax().get(0);
            Intrinsics.checkNotNullExpressionValue(obj3, "get(...)");
            labelBuilder.append(WeatherBitmapRenderer.formatTemperature(this, ((Number) obj3).floatValue()));
            labelBuilder.append(" ");
            labelBuilder.append(getString(R.string.low));
            final
            Object obj4 = itemWeatherL.getDaily().getTemperature2mMin().get(0);
            Intrinsics.checkNotNullExpressionValue(obj4, "get(...)");
            labelBuilder.append(WeatherBitmapRenderer.formatTemperature(this, ((Number) obj4).floatValue()));
            textView6.setText(labelBuilder.toString());
            // All three adapters receive the same ItemWeather object; they exist because onCreate
            // creates them before the first refresh.
            final
            WeatherAdapterHour weatherAdapterHour = mHourAdapter;
            Intrinsics.checkNotNull(weatherAdapterHour);
            weatherAdapterHour.setWeather(itemWeatherL);
            final
            WeatherAdapterDaily weatherAdapterDaily = mDailyAdapter;
            Intrinsics.checkNotNull(weatherAdapterDaily);
            weatherAdapterDaily.setWeather(itemWeatherL);
            final
            WeatherAdapterDetails weatherAdapterDetails = mDetailsAdapter;
            Intrinsics.checkNotNull(weatherAdapterDetails);
            weatherAdapterDetails.setWeather(itemWeatherL);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Pads the sb view by the combined system-bar and display-cutout insets and rewrites the city
     * label's top margin in two constraint sets. In the R.id.toolbar set the margin is the top
     * inset plus 44 dp, e.g. 80 px + 88 px = 168 px at density 2.0. In the other set it is the
     * bare top inset. Returning CONSUMED stops the insets from reaching the motion layout's
     * children.
     */
    private static final WindowInsetsCompat applyWindowInsets(View view, MotionLayout motionLayout, WeatherActivityDetail weatherActivityDetail, View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Insets insets2 = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        Intrinsics.checkNotNullExpressionValue(insets2, "getInsets(...)");
        view.setPadding(insets2.left, insets2.top, insets2.right, insets2.bottom);
        motionLayout.getConstraintSet(R.id.toolbar).getConstraint(R.id.city).layout.topMargin = insets2.top + PickerFactory.dpToPx(44, weatherActivityDetail);
        motionLayout.getConstraintSet(2131428002).getConstraint(R.id.city).layout.topMargin = insets2.top;
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Requests fine and coarse location through the renderer helper. On grant, it reloads when
     * shouldReload reports true and otherwise redraws from the cache; on denial it does nothing.
     */
    private final void requestLocationPermission() {
        WeatherBitmapRenderer.requestWeatherPermissions(getApplicationContext(), new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, new WeatherPermissionListener() {
            @Override
            public void onDenied() {
            }

            @Override
            public void onGranted() {
                if (WeatherRepository.Companion.obtain(WeatherActivityDetail.this).shouldReload()) {
                    WeatherRepository.Companion.obtain(WeatherActivityDetail.this).loadWeather();
                } else {
                    WeatherActivityDetail.onWeatherUpdate(WeatherActivityDetail.this);
                }
            }
        });
    }

    /**
     * Screen name used both by trackScreen and as the native-ad container tag.
     */
    @Override
    public String getScreen() {
        return "weather_detail";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        SystemBarStyle.Companion systemBarStyles = SystemBarStyle.Companion;
        // Draws behind both system bars with a transparent dark style; applyWindowInsets then
        // supplies the padding by hand.
        EdgeToEdge.enable(this, systemBarStyles.dark(0), systemBarStyles.dark(0));

        setContentView(R.layout.activity_weather_detail);
        trackScreen();

        mAnimBg = (BackgroundAnim) findViewById(R.id.animBg);
        mDetail = (TextView) findViewById(R.id.detailWeather);
        mCity = (TextView) findViewById(R.id.city);
        mTemp = (TextView) findViewById(R.id.tempNumber);
        mDescription = (TextView) findViewById(R.id.status);
        mRange = (TextView) findViewById(R.id.status1);
        mTempAndState = (TextView) findViewById(R.id.tempState);
        RecyclerView hour = (RecyclerView) findViewById(R.id.rvHour);
        mHourList = hour;
        if (hour != null) {
            // Orientation 0 makes the hourly list horizontal; the daily and detail lists use 1,
            // which is vertical.
            hour.setLayoutManager(new LinearLayoutManager(this, 0, false));
        }
        RecyclerView rvDaily = (RecyclerView) findViewById(R.id.rvDay);
        mDailyList = rvDaily;
        if (rvDaily != null) {
            rvDaily.setLayoutManager(new LinearLayoutManager(this, 1, false));
        }
        RecyclerView now = (RecyclerView) findViewById(R.id.rvNow);
        mDetailList = now;
        if (now != null) {
            now.setLayoutManager(new LinearLayoutManager(this, 1, false));
        }
        final MotionLayout motionLayout = (MotionLayout) findViewById(R.id.containerDetail);
        final View sb = findViewById(R.id.sb);
        // The lambda captures sb and motionLayout, so both must be looked up before the listener
        // is installed.
        ViewCompat.setOnApplyWindowInsetsListener((View) motionLayout, (OnApplyWindowInsetsListener) (view, insets) -> applyWindowInsets(sb, motionLayout, this, view, insets));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WEATHER_UPDATE_ACTION");
        // Registered before the first refresh so that updates arriving during the load are caught;
        // it is paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(loadWeatherReceiver, intentFilter);
        // The adapters must exist before refreshWeatherViews runs, because it asserts them
        // non-null.
        mDetailsAdapter = new WeatherAdapterDetails(this);
        mHourAdapter = new WeatherAdapterHour(this, true);
        mDailyAdapter = new WeatherAdapterDaily(this);
        final RecyclerView recyclerView = mHourList;
        if (recyclerView != null) {
            recyclerView.setAdapter(mHourAdapter);
        }
        final RecyclerView recyclerView2 = mDailyList;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(mDailyAdapter);
        }
        final RecyclerView recyclerView3 = mDetailList;
        if (recyclerView3 != null) {
            recyclerView3.setAdapter(mDetailsAdapter);
        }

        // The permission request comes before the first render; its grant callback may cause a
        // second redraw or a reload.
        requestLocationPermission();

        // First render from the cache; with an empty cache this only starts a load.
        refreshWeatherViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animation before releasing it; both steps are null-guarded in case the layout
        // lacked the view.
        final
        BackgroundAnim backgroundAnim = mAnimBg;
        if (backgroundAnim != null) {
            backgroundAnim.stopAnimation();
        }
        final
        BackgroundAnim backgroundAnim1 = mAnimBg;
        if (backgroundAnim1 != null) {
            backgroundAnim1.release();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loadWeatherReceiver);
    }

    /**
     * Supplies the activity itself as the context for ScreenTracker.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
