/*
 * Loads and shows a single app-open ad, then hands control back through a NextActionListener. The
 * ad is loaded by trying a list of ad unit ids in order until one succeeds. showAd starts a load
 * through fetchAd and loadAds and races it against a delayed fallback. loadAdAt walks the id list,
 * and on success onAdReady stores the ad in loadedAd. showAdIfAvailable covers the screen with a
 * FullScreenDialog, shows the stored ad, and relies on the content callbacks to clear loadedAd and
 * showing. init must run first, because loads and events use the context it stores.
 */
package ads.appopen;

import adsdk.AdFailure;
import adsdk.ActivityUtils;
import adsdk.AdLoadFailure;
import adsdk.FrameAdState;
import adsdk.AdResponseInfo;

import app.renvito.NextActionListener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualalin.ads.common.AdConfigListsKt;
import com.qualalin.ads.common.AdRevenueLogger;
import com.qualalin.ads.common.AdsUtil;
import com.qualalin.ads.common.AppOpenLoadCallback;
import com.qualalin.ads.common.FullScreenContentCallback;
import com.qualalin.ads.common.FullScreenDialog;
import com.qualalin.log.data.EventFactory;

import app.core.AdManager;
import app.core.RemoteConfig;

import ads.extension.ReferenceHolder;

import app.ads.AdListener;

import openad.OpenAd;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppOpenAdsManagerImpl implements AdListener {
	/**
	 * Id of the ad unit being loaded; loadAdAt overwrites it for each id it tries, and reportEvent
	 * tags every event with it.
	 */
	protected String currentAdId;
	/**
	 * Remote config key handed to getConfigListWithFlag in loadAds to pick the id list.
	 */
	protected String configKey;
	/**
	 * Ad ready to show; onAdReady sets it, and it goes back to null once the ad has shown, failed
	 * to show or been dismissed.
	 */
	private OpenAd loadedAd = null;
	/**
	 * True from just before show until the dismiss or show-failure callback; while it is true,
	 * showAdIfAvailable only runs the listener.
	 */
	private boolean showing = false;
	// Lần cuối cùng quảng cáo được hiển thị
	private long lastShownTime;
	private String adKey = "";
	private Context context;
	private String scene;
	private boolean preloadEnabled = false;

	private boolean isOpenIntervalElapsed() {
		long timeIntervalAppOpen = RemoteConfig.getInstance().getLong("time_interval_app_open", 30 * 1000L);
		// lastShownTime starts at 0, so the first check passes; with the default 30000 ms, a load
		// 20000 ms after a show is skipped, and Math.abs makes a clock set back by at least the
		// interval count as elapsed.
		return Math.abs(System.currentTimeMillis() - lastShownTime) >= timeIntervalAppOpen;
	}

	@Override
	public boolean isShowing() {
		return showing;
	}

	@Override
	public void showAd(Activity activity, NextActionListener nextActionListener) {
		Log.d("OpenAdsManagerImpl", "loadAndShowOpenAds: ");
		SoftReference<Activity> activityRef = new SoftReference<>(activity);
		Handler handler = new Handler();

		// Shared by the timeout and the load callback so that whichever runs first continues and
		// the other does nothing.
		AtomicBoolean isShownAds = new AtomicBoolean(false);

		// Defaults to 15000 ms; if no ad has arrived by then, the listener runs without an ad.
		long timeIntervalAppOpen = RemoteConfig.getInstance().getLong("splash_delay_time_interval", 15 * 1000L);

		// Continue without the ad if loading takes longer than the splash delay.
		handler.postDelayed(() -> {
			if (!isShownAds.get()) {
				isShownAds.set(true);
				nextActionListener.onNextAction();
			}
		}, timeIntervalAppOpen);

		// If the timeout has already fired, a late load still stores the ad through onAdReady, but
		// it is not shown here.
		fetchAd(() -> {
					if (!isShownAds.get()) {
						isShownAds.set(true);
						// Drops the pending fallback so the listener is not run a second time
						// after the ad.
						handler.removeCallbacksAndMessages(null);
						Log.d("OpenAdsManagerImpl", "loadAndShowOpenAds: " + activityRef.get());
						showAdIfAvailable(activityRef, nextActionListener);
					}
				}
		);
	}

	@Override
	public void fetchAd(NextActionListener nextActionListener) {
		// Uses the context stored by init rather than an activity, so init must come first.
		loadAds(context, nextActionListener);
	}

	@Override
	public void setScene(String type) {
		this.scene = type;
	}

	public boolean isAdAvailable() {
		return loadedAd != null;
	}

	@Override
	public void loadAd(Activity activity, NextActionListener nextActionListener) {
		Log.d("OpenAdsManagerImpl", "showOpenAds: " + nextActionListener);
		// Shows whatever ad is already held and never loads one; if none is held, the listener
		// runs at once.
		showAdIfAvailable(new SoftReference<>(activity), nextActionListener);
	}

	/**
	 * Set the AdID
	 *
	 * @param context App context
	 * @param adId    App OpenAd ID
	 */
	@Override
	public void init(Context context, String adId) {
		this.context = context;
		this.adKey = adId;
		this.currentAdId = adId;
	}

	/**
	 * Tạo và tải quảng cáo mở ứng dụng.
	 */
	public void loadAds(Context context, NextActionListener nextActionListener) {
		Log.d("OpenAdsManagerImpl", "load ads ");
		// An ad already held is reused, so no second load starts.
		if (isAdAvailable()) {
			nextActionListener.onNextAction();
			return;
		}

		// Within the interval after a show, the caller proceeds without an ad and nothing is
		// loaded.
		if (!isOpenIntervalElapsed()) {
			Log.d("OpenAdsManagerImpl", "The app open ad smaller time open interval.");
			nextActionListener.onNextAction();
			return;
		}

		// The id list comes from remote config under configKey, with adKey passed as a one-element
		// list and preloadEnabled as the flag.
		List<String> lists = AdConfigListsKt.getConfigListWithFlag(RemoteConfig.getInstance(), configKey, SingletonLists.asList(this.adKey), preloadEnabled);
		// A successful load ends in onAdReady, which stores the ad before running the listener, so
		// showAd's callback then finds it through isAdAvailable.
		loadAdAt(0, lists, context, new AppOpenLoadCallback(ad -> onAdReady(nextActionListener, (OpenAd) ad),
				nextActionListener::onNextAction));
	}

	public void setConfigKey(String configKey) {
		this.configKey = configKey;
	}

	public void setPreloadEnabled(boolean preloadEnabled) {
		this.preloadEnabled = preloadEnabled;
	}

	private void onAdReady(NextActionListener nextActionListener, OpenAd appOpenAd) {
		this.loadedAd = appOpenAd;
		nextActionListener.onNextAction();
	}

	/**
	 * Hiển thị quảng cáo nếu có sẵn.
	 *
	 * @param activityRef Hoạt động để hiển thị quảng cáo.
	 */
	public void showAdIfAvailable(SoftReference<Activity> activityRef, NextActionListener nextActionListener) {
		if (activityRef.get() == null) {
			// Each early exit still runs the listener, so the caller's flow continues whether or
			// not an ad is shown.
			Optional.ofNullable(nextActionListener).ifPresent(NextActionListener::onNextAction);
			return;
		}

		Activity activity = activityRef.get();

		Context applicationContext = activity.getApplicationContext();

		if (showing) {
			Log.d("OpenAdsManagerImpl", "The app open ad is already showing.");
			Optional.ofNullable(nextActionListener).ifPresent(NextActionListener::onNextAction);
			return;
		}

		// Nếu quảng cáo chưa có sẵn.
		if (!isAdAvailable()) {
			Log.d("OpenAdsManagerImpl", "The app open ad is not ready yet.");
			Optional.ofNullable(nextActionListener).ifPresent(NextActionListener::onNextAction);
			return;
		}

		Log.d("OpenAdsManagerImpl", "Will show ad. " + nextActionListener);

		// The dialog covers the activity while the ad opens; every content callback dismisses it
		// through dialogRef.
		final FullScreenDialog dialog = showAdDialog(activity);
		final SoftReference<FullScreenDialog> dialogRef = new SoftReference<>(dialog);

		// Captured so the callbacks act on this ad even after onAdShowed has cleared loadedAd.
		final OpenAd ad = loadedAd;
		ad.setContentCallback(new FullScreenContentCallback(() -> onAdDismissed(ad, nextActionListener, dialogRef),
				noUseAdError -> onAdFailedToShow(ad, nextActionListener, dialogRef, (AdFailure) noUseAdError), () -> onAdShowed(dialogRef),
				() -> {
				}));
		// Set before show so that a second call made while the ad opens returns early;
		// lastShownTime starts the interval checked by isOpenIntervalElapsed.
		showing = true;
		lastShownTime = System.currentTimeMillis();
		// Local copy of the ad unit id for revenue logging; it shadows the field.
		final String currentAdId = loadedAd.getAdUnitId();
		// Failures while wiring revenue logging are ignored, so the ad is still shown.
		try {
			final String name = AdRevenueLogger.getAdapterNameFromAppOpen(loadedAd);
			AdResponseInfo value = loadedAd.getResponseInfo();
			loadedAd.setPaidEventListener(adValue -> reportAdImpression(value, applicationContext, currentAdId, name, adValue));
		} catch (Exception ignore) {
		}
		loadedAd.show(activity);
		// The activity is not kept once show has been called.
		activityRef.clear();
	}

	private FullScreenDialog showAdDialog(Activity activity) {
		FullScreenDialog dialog = new FullScreenDialog(activity);
		try {
			dialog.show();
			AdsUtil.dismissDialogWithLifecycle(activity, dialog);
		} catch (Exception e) {
			Log.e("OpenAdsManagerImpl", "showAdDialog: e " + e);
		}
		return dialog;
	}

	private void reportAdImpression(AdResponseInfo adValue, Context context, String currentAdId, String name, ActivityUtils adValueGMA) {
		// Revenue is logged with the placement "app_open" and the scene field as it is when the
		// paid event fires.
		AdRevenueLogger.noOpAdCallback(adValueGMA, adValue);
		AdRevenueLogger.logPaidAdEvent(context, adValueGMA.getValue(),
				adValueGMA.getCurrency(), currentAdId, name, "app_open", scene);
	}

	private void onAdDismissed(OpenAd loadAd, NextActionListener nextActionListener, SoftReference<FullScreenDialog> dialogRef) {
		// Clearing the callback, loadedAd and showing lets the next loadAds fetch a new ad and the
		// next showAdIfAvailable proceed.
		loadAd.setContentCallback(null);
		loadedAd = null;
		showing = false;
		Log.d("OpenAdsManagerImpl", "onAdDismissedFullScreenContent. " + nextActionListener);
		// When this util flag is set, the next interstitial is suppressed once after this ad.
		if (AdsUtil.isInterstitialDisabledAfterSplash()) {
			AdManager.getInstance().getLoadInterstitial().disableShowInterOneTime();
		}
		Optional.ofNullable(nextActionListener).ifPresent(NextActionListener::onNextAction);
		dismissDialog(dialogRef.get());
		dialogRef.clear();
	}

	private void onAdFailedToShow(OpenAd loadAd, NextActionListener nextActionListener, SoftReference<FullScreenDialog> dialogRef, AdFailure noUseAdError) {
		loadAd.setContentCallback(null);
		loadedAd = null;
		showing = false;
		Log.d("OpenAdsManagerImpl", "onAdFailedToShowFullScreenContent: ");
		Optional.ofNullable(nextActionListener).ifPresent(NextActionListener::onNextAction);
		reportEvent("ad_show_failed");
		dismissDialog(dialogRef.get());
		dialogRef.clear();
	}

	private void onAdShowed(SoftReference<FullScreenDialog> dialogRef) {
		Log.d("OpenAdsManagerImpl", "onAdShowedFullScreenContent.");
		reportEvent("ad_show");
		// loadedAd is cleared as soon as the ad shows, but showing stays true until the dismiss or
		// failure callback.
		loadedAd = null;
		dismissDialog(dialogRef.get());
		dialogRef.clear();
	}

	private void dismissDialog(FullScreenDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				Log.e("OpenAdsManagerImpl", "dismissAdDialog: e " + e);
			}
		}
	}

	/**
	 * Runs the Runnable in the holder, which tries the next id, then clears the holder; the
	 * ofNullable check means a holder with no value runs nothing.
	 */
	private void onAdFailedToLoad(int i, ReferenceHolder atomicReference) {
		Log.d("OpenAdsManagerImpl", "onAdFailedToLoad. index: " + i);
		reportEvent("ad_load_failed");
		Optional.ofNullable((Runnable) atomicReference.getValue()).ifPresent(Runnable::run);
		atomicReference.clear();
	}

	/**
	 * Hands the ad to the AppOpenLoadCallback held for this attempt (from loadAds, that leads to
	 * onAdReady), then clears the holder.
	 */
	private void onAdLoaded(int i, ReferenceHolder atomicReference, OpenAd appOpenAd) {
		reportEvent("ad_load_success");
		Log.d("OpenAdsManagerImpl", "onAdLoaded. index: " + i);
		Optional.ofNullable((AppOpenLoadCallback) atomicReference.getValue()).ifPresent(lis -> lis.handleAdLoaded(appOpenAd));
		atomicReference.clear();
	}

	private void loadNextAd(int i, List<String> adUnitIds, Context context, AppOpenLoadCallback listener) {
		// Example: with ids [a, b], a failure at index 0 loads b, and a failure at index 1 reaches
		// index 2 and ends the chain.
		loadAdAt(i + 1, adUnitIds, context, listener);
	}

	// Tries the ad unit ids in order; a failed load moves on to the next one.
	private void loadAdAt(int i, List<String> lists, Context activity, AppOpenLoadCallback nextActionListener) {
		// When the ids run out, or the list is empty, the load fails with a placeholder AdLoadFailure.
		if (i >= lists.size()) {
			nextActionListener.onAdFailedToLoad(new AdLoadFailure(0, "", "", null, null));
			return;
		}
		// Updated before the event so that ad_start_load and every later event carry this id.
		currentAdId = lists.get(i);
		reportEvent("ad_start_load");
		// Each attempt gets its own holders, so callbacks for one id act only on that attempt's
		// next step and listener.
		ReferenceHolder loadNextAdRef = new ReferenceHolder((Runnable) () -> this.loadNextAd(i, lists, activity, nextActionListener));
		ReferenceHolder callbackRef = new ReferenceHolder(nextActionListener);
		FrameAdState adRequest = new FrameAdState.Builder().build();
		// A fresh default request is built for every attempt.
		OpenAd.load(activity, currentAdId, adRequest, new AppOpenLoadCallback(ad1 -> onAdLoaded(i, callbackRef, (OpenAd) ad1), () -> onAdFailedToLoad(i, loadNextAdRef)));
	}

	private void reportEvent(String name) {
		// Events are tagged with the scene set by setScene and the id last tried.
		EventFactory.createAdsEvent()
				.setAdPlace(scene)
				.setAdEvent(name)
				.setAdUnitId(currentAdId.isEmpty() ? "" : currentAdId)
				.setAdType("openAd")
				.send(context);
	}
}
