package ads.appopen;

import adsdk.AdFailure;
import adsdk.FrameAdState;
import adsdk.AdResponseInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.qualalin.ads.common.AdRevenueLogger;
import com.qualalin.ads.common.AdsUtil;
import com.qualalin.ads.common.AppOpenLoadCallback;
import com.qualalin.ads.common.FullScreenContentCallback;
import com.qualalin.ads.common.FullScreenDialog;
import com.qualalin.log.data.EventFactory;

import app.core.AdManager;
import app.core.RemoteConfig;

import app.ads.ActivityLifecycleListener;

import openad.OpenAd;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * This shows an app-open ad when the app returns to the foreground. Ads are preloaded on each
 * activity resume.
 */
public class ResumeAdsManagerImpl implements ActivityLifecycleListener {
	private final List<String> adUnitIds = new ArrayList<>();
	private final Set<String> excludedActivities = new HashSet<>();
	private Activity activity;
	private OpenAd loadedAd = null;
	private boolean loading = false;
	private boolean showing = false;
	private boolean skipNextResume;
	private long loadedTime = 0;
	private long lastShownTime = 0;
	private Context context;

	@Override
	public boolean isShowing() {
		return showing;
	}

	@Override
	public void onAppForeground() {
		// skipNextResumeAd sets this flag, so the foreground event that follows only clears it and
		// shows nothing.
		if (skipNextResume) {
			skipNextResume = false;
			return;
		}
		// No ad is shown without a tracked activity, while another ad is loaded, or before the
		// process reaches STARTED.
		if (
				activity == null
						|| AdManager.getInstance().isAnyAdLoaded()
						|| skipNextResume
						|| !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			return;
		}
		// Exclusion matches the fully qualified class name exactly.
		for (String activityName : excludedActivities) {
			if (activity.getClass().getName().equals(activityName)) {
				return;
			}
		}
		showAdIfAvailable(activity);
	}

	@Override
	public void onAppBackground() {
		// Going to the background alone does not skip the next resume ad.
	}

	@Override
	public void skipNextResumeAd() {
		skipNextResume = true;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// Excluded activities never become the tracked activity.
		for (String activityName : excludedActivities) {
			if (activity.getClass().getName().equals(activityName)) {
				return;
			}
		}
		this.activity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		for (String activityName : excludedActivities) {
			if (activity.getClass().getName().equals(activityName)) {
				return;
			}
		}
		this.activity = activity;
		// Each resume starts from the first unit. loadAd returns early while a fresh ad exists or
		// a load is running.
		loadAd(context, 0);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// A cleared activity makes onAppForeground show nothing.
		this.activity = null;
	}

	@Override
	public void onActivityPaused(Activity activity) {
		this.activity = null;
	}

	/**
	 * Kiểm tra xem khoảng thời gian giữa hai lần hiển thị quảng cáo mở ứng dụng có vượt qua khoảng thời gian đã đặt hay không.
	 *
	 * @return Trả về true hoặc false tùy thuộc vào việc khoảng thời gian mở đã trôi qua hay chưa
	 */
	private boolean isOpenIntervalElapsed() {
		// The default is 30 * 1000 = 30 000 ms between showings.
		long timeIntervalAppOpen = RemoteConfig.getInstance().getLong("time_interval_app_open", 30 * 1000L);
		return Math.abs(System.currentTimeMillis() - lastShownTime) >= timeIntervalAppOpen;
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
		// init replaces the whole list with this single id.
		adUnitIds.clear();
		this.adUnitIds.add(adId);
	}

	public void setExcludedActivities(Set<String> activities) {
		excludedActivities.clear();
		excludedActivities.addAll(activities);
	}

	/**
	 * Tạo và tải quảng cáo mở ứng dụng.
	 */
	public void loadAd(Context context, int x) {
		// Không tải quảng cáo nếu có quảng cáo đã được tải hoặc đang tải.
		if (x >= adUnitIds.size() || isAdAvailable() || loading) {
			return;
		}
		// The flag is set before the request, so overlapping calls return early until a callback
		// clears it.
		loading = true;
		FrameAdState.Builder frameAdStateBuilder = new FrameAdState.Builder();
		// Tải quảng cáo.
		FrameAdState request = frameAdStateBuilder.build();
		reportEvent("ad_start_load");
		OpenAd.load(
				context,
				adUnitIds.get(x),
				request,
				new AppOpenLoadCallback(
						ad -> onAdLoaded((OpenAd) ad),
						() -> onAdFailedToLoad(context, x)));
	}

	private void reportEvent(String name) {
		EventFactory.createAdsEvent()
				.setAdPlace("resume")
				.setAdEvent(name)
				.setAdUnitId(adUnitIds.isEmpty() ? "" : adUnitIds.get(0))
				.setAdType("openAd")
				.send(context);
	}

	private void onAdLoaded(OpenAd ad) {
		loadedAd = ad;
		loading = false;
		loadedTime = System.currentTimeMillis();
		Log.d("ResumeAdsManagerImpl", "onAdLoaded.");
		reportEvent("ad_load_success");
	}

	private void onAdFailedToLoad(Context context, int x) {
		loading = false;
		Log.d("ResumeAdsManagerImpl", "onAdFailedToLoad: ");
		reportEvent("ad_load_failed");
		// A failure moves on to the next unit. The size check in loadAd ends the chain.
		loadAd(context, x + 1);
	}

	/**
	 * Kiểm tra xem quảng cáo đã được tải trong một khoảng thời gian nhất định hay chưa.
	 *
	 * @param numHours Số giờ tối đa từ khi tải quảng cáo.
	 * @return Trả về true nếu quảng cáo đã được tải trong {@code numHours} giờ; nếu không, trả về false.
	 */
	private boolean isLoadedAdFresh(long numHours) {
		long dateDifference = System.currentTimeMillis() - loadedTime;
		// For example, isAdAvailable passes 4, so an ad older than 4 * 3 600 000 = 14 400 000 ms
		// counts as unavailable.
		long numMilliSecondsPerHour = 3600000;
		return (dateDifference < (numMilliSecondsPerHour * numHours));
	}

	public boolean isAdAvailable() {
		return loadedAd != null && isLoadedAdFresh(4);
	}

	/**
	 * Hiển thị quảng cáo nếu có sẵn.
	 */
	public void showAdIfAvailable(Activity activity) {
		Context applicationContext = activity.getApplicationContext();

		if (showing) {
			Log.d("ResumeAdsManagerImpl", "The app open ad is already showing.");
			return;
		}

		// A missing or stale ad starts a load from the first unit and skips this showing.
		if (!isAdAvailable()) {
			Log.d("ResumeAdsManagerImpl", "The app open ad is not ready yet.");
			loadAd(applicationContext, 0);
			return;
		}

		// The interval is checked after availability, so a fresh ad is kept for a later
		// foreground.
		if (!isOpenIntervalElapsed()) {
			Log.d("ResumeAdsManagerImpl", "The app open ad smaller time open interval.");
			return;
		}

		Log.d("ResumeAdsManagerImpl", "Will show ad.");

		Dialog dialog;
		try {
			dialog = new FullScreenDialog(activity);
			// The dialog is not cancelable, so the back key cannot remove the cover. If the dialog
			// fails, the ad still shows.
			dialog.setCancelable(false);
			dialog.show();
			AdsUtil.dismissDialogWithLifecycle(activity, dialog);
		} catch (Exception e) {
			Log.e("ResumeAdsManagerImpl", "showAdIfAvailable: ", e);
			dialog = null;
		}
		// Thu thập tham chiếu mềm để sử dụng sau.
		SoftReference<Activity> activityRef = new SoftReference<>(activity);
		SoftReference<Dialog> dialogRef = new SoftReference<>(dialog);

		loadedAd.setContentCallback(
				new FullScreenContentCallback(
						/* onAdDismissedFullScreenContent= */ () -> onAdDismissed(applicationContext, dialogRef),
						/* onAdFailedToShowFullScreenContent= */ adError -> onAdFailedToShow(dialogRef, (AdFailure) adError),
						/* onAdShowedFullScreenContent= */ () -> onAdShowed(dialogRef),
						() -> {
						}));
		showing = true;
		lastShownTime = System.currentTimeMillis();
		final String currentAdId = loadedAd.getAdUnitId();
		try {
			final String name = AdRevenueLogger.getAdapterNameFromAppOpen(loadedAd);
			AdResponseInfo value = loadedAd.getResponseInfo();
			loadedAd.setPaidEventListener(adInfo -> {
				AdRevenueLogger.noOpAdCallback(adInfo, value);
				AdRevenueLogger.logPaidAdEvent(applicationContext, adInfo.getValue(),
						adInfo.getCurrency(), currentAdId, name, "app_open", "resume");
			});
		} catch (Exception e) {
		}
		final Handler handler = new Handler();
		// The ad shows after 200 ms, and only if the activity has not been collected by then.
		handler.postDelayed(() -> presentAdOnActivity(activityRef), 200);
	}

	private void presentAdOnActivity(SoftReference<Activity> activityRef) {
		Optional.ofNullable(activityRef.get())
				.ifPresent(activity -> presentAd(activityRef, activity));
	}

	private void presentAd(SoftReference<Activity> activityRef, Activity activity) {
		loadedAd.show(activity);
		activityRef.clear();
	}

	private void onAdDismissed(Context applicationContext, SoftReference<Dialog> dialogRef) {
		loadedAd = null;
		showing = false;
		Log.d("ResumeAdsManagerImpl", "onAdDismissedFullScreenContent.");
		// Chuẩn bị tải quảng cáo khác.
		loadAd(applicationContext, 0);
		AdsUtil.dismissSafely(dialogRef.get());
		dialogRef.clear();
	}

	private void onAdFailedToShow(SoftReference<Dialog> dialogRef, AdFailure adError) {
		// A failure because the app was not in the foreground keeps the ad for a later try. Any
		// other error drops it.
		if (!adError.getMessage().contains("app is not in foreground")) {
			loadedAd = null;
		}
		showing = false;
		Log.d("ResumeAdsManagerImpl", "onAdFailedToShowFullScreenContent: "
						+ adError.getMessage());
		reportEvent("ad_show_failed");
		AdsUtil.dismissSafely(dialogRef.get());
		dialogRef.clear();
	}

	private void onAdShowed(SoftReference<Dialog> dialogRef) {
		Log.d("ResumeAdsManagerImpl", "onAdShowedFullScreenContent.");
		// showing stays true until the ad is dismissed or fails to show.
		loadedAd = null;
		AdsUtil.dismissSafely(dialogRef.get());
		dialogRef.clear();
		reportEvent("ad_show");
	}
}
