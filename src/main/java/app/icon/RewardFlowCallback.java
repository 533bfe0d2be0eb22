/*
 * Handles events for one shown reward ad. onRewarded only records that the reward was earned.
 * onDismiss then runs onNextAction when it was earned, or shows a not-earned toast. onError may
 * start loading another reward ad and always shows the error reason.
 */
package app.icon;

import app.res2.StringRes;
import app.reward.RewardEventListener;

import android.app.Activity;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

public final class RewardFlowCallback implements RewardEventListener {
    /**
     * Starts false for every ad, because showRewardAd creates a new callback each time; onRewarded
     * has to arrive before onDismiss for the action to run.
     */
    private boolean rewarded;

    final Function0 onNextAction;
    final Activity activity;
    final RewardHelper helper;

    RewardFlowCallback(Function0 onNextAction, Activity activity, RewardHelper helper) {
        this.onNextAction = onNextAction;
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onError(String reason) {
        // Another ad is preloaded only when the reward icon applies, the reward limit has not been
        // reached, and AppLaunchState reports not available.
        if (IconPackExtensionsKt.shouldShowRewardIcon(this.activity) && !IconPackExtensionsKt.hasReachedRewardLimit(this.activity) && !AppLaunchState.INSTANCE.isAvailable()) {
            this.helper.loadRewardAd(this.activity);
        }


        Toast.makeText(this.activity, reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewarded() {
        this.rewarded = true;

    }


    @Override
    public void onDismiss() {
        if (this.rewarded) {
            this.onNextAction.invoke();
        } else {
            Toast.makeText(this.activity, this.activity.getString(StringRes.rewardNotEarned), Toast.LENGTH_SHORT).show();
        }
    }
}
