/*
 * Coordinates rewarded ads through one shared helper. loadRewardAd starts a load and sets
 * rewardRequested. showRewardOrSkip then either runs the action at once (ads disabled), shows the
 * ad directly, or waits behind a loading dialog until the load finishes or a timeout fires.
 * pendingAction is the hook the load listener invokes on completion. It is a no-op by default,
 * becomes a retry while a caller waits, and becomes a no-op again once the retry or the timeout
 * has taken over.
 */
package app.icon;

import policy.AdPolicy;
import app.bottomsheet.LoadingDialog;
import app.core.AdManager;
import app.core.RemoteConfig;
import app.res2.StringRes;
import app.reward.RewardAdManager;
import app.reward.RewardListener;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class RewardHelper {
    public static final Companion Companion = new Companion();
    private static final String TAG = "RewardHelper";
    /**
     * Stays null until the first getInstance(screen) call creates it, so getInstance() can return
     * null before then.
     */
    private static RewardHelper instance;
    public static RewardHelper getInstance() {
        return instance;
    }

    /** The helper keyed to a screen: the shared instance, now reporting under that screen name. */
    public static RewardHelper getInstance(String screen) {
        return Companion.forScreen(screen);
    }

    private String screen = "";
    private LoadingDialog dialog;
    private final Lazy adManager = LazyKt.lazy(() -> {
            AdManager adManagerInstance = AdManager.getInstance();
            return adManagerInstance.getRewardManager();
        });


    private  Function0 pendingAction = RewardHelper::defaultAction;
    private boolean rewardRequested;


    private final RewardAdManager getAdManager() {
        Object value = adManager.getValue();

        return (RewardAdManager) value;
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void loadRewardAd(Activity activity) {

        if (AdPolicy.INSTANCE.isDisabled()) {
            return;
        }

        // Set before loading so that a showRewardOrSkip call during the load waits instead of
        // showing at once; both listener callbacks clear it.
        this.rewardRequested = true;
        this.getAdManager().setScreen(screen);
        this.getAdManager().loadAd(activity, new RewardListener() {

            @Override
            public void onError(String reason) {
                rewardRequested = false;
                hideDialog();
                Log.e(TAG, "onError: " + reason);
                // If showRewardOrSkip is waiting, this ends the wait through the show flow.
                pendingAction.invoke();
            }

            @Override
            public void onRewarded() {
                rewardRequested = false;
                hideDialog();
                // When a caller is waiting, this runs retryRewardAd, which shows the loaded ad
                // through showRewardAd.
                pendingAction.invoke();
            }
        });
    }

    public final void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final void showRewardOrSkip(Activity activity, Function0 onNextAction) {
        if (AdPolicy.INSTANCE.isDisabled()) {
            onNextAction.invoke();
            return;
        }

        if (rewardRequested) {
            // Any earlier dialog is dismissed before its reference is replaced; otherwise it would
            // stay on screen with no field pointing to it.
            hideDialog();
            String string = activity.getString(StringRes.rewardLoading);

            dialog = new LoadingDialog(activity, string);
            dialog.show();
            Handler handler = new Handler(Looper.getMainLooper());
            // A load that completes first runs this retry; a timeout that fires first replaces it
            // with dismissAction, so a later completion does nothing.
            pendingAction = () -> retryRewardAd(handler, this, activity, onNextAction);
            // The delay comes from remote config key icon_pack_reward_time_out, defaulting to
            // 15000 ms, and the callback runs on the main thread.
            handler.postDelayed(() -> {
                onRewardTimeout(this, activity);
            }, RemoteConfig.getInstance().getLong("icon_pack_reward_time_out", 15000L));
        } else {
            showRewardAd(activity, onNextAction);
        }
    }

    private final void showRewardAd(Activity activity, Function0 onNextAction) {

        this.getAdManager().setScreen(screen);
        getAdManager().showAd(activity, new RewardFlowCallback(onNextAction, activity, this));
    }



    public static final class Companion {
        private Companion() {
        }

        /**
         * Every call overwrites the shared instance's screen, so the most recent caller's screen
         * name applies to all later loads and shows.
         */
        public RewardHelper forScreen(String screen) {
            if (getInstance() == null)   {
                setInstance(new RewardHelper());
            }
            setScreen(RewardHelper.getInstance(),screen);
            return getInstance();
        }


    }


    private static final Unit defaultAction() {
        return Unit.INSTANCE;
    }

    private static final Unit retryRewardAd(Handler handler, RewardHelper helper, Activity activity, Function0 onNextAction) {
        // A new Handler is created on each waiting call, so this clears only that call's pending
        // timeout.
        handler.removeCallbacksAndMessages(null);
        // Switching to a no-op keeps a second load completion from showing the ad again.
        helper.pendingAction = RewardHelper::ignoreAction;
        helper.showRewardAd(activity, onNextAction);
        return Unit.INSTANCE;
    }

    private static final Unit ignoreAction() {
        return Unit.INSTANCE;
    }

    /**
     * After a timeout the action is not run; the user sees only the timeout toast and the dialog
     * closes.
     */
    private static final void onRewardTimeout(RewardHelper helper, Activity activity) {
        helper.pendingAction = RewardHelper::dismissAction;
        helper.hideDialog();
        Toast.makeText(activity, activity.getString(StringRes.rewardTimeout), Toast.LENGTH_SHORT).show();
    }

    private static final Unit dismissAction() {
        return Unit.INSTANCE;
    }

    public static void setInstance(RewardHelper instance) {
        RewardHelper.instance = instance;
    }
    public static void setScreen(RewardHelper instance,String screen) {
        instance.screen = screen;
    }
}
