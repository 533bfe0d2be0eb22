/*
 * Checks for an app update through the Play Core update library. If no update is started, it asks
 * for an in-app review instead. checkForUpdate creates the update manager and requests update info
 * asynchronously. On success, handleUpdateInfo stores the info and either starts the update flow
 * or falls back to requestReviewInfo; a failed check also falls back. The review path first
 * requests review info and, if that succeeds, launches the review flow with the same activity. The
 * updateManager and appUpdateInfo fields set along this path are what startUpdateFlow needs.
 */
package app.update;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import kotlin.Unit;

import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class InAppUpdateHelper {
    private final Activity activity;
    private AppUpdateManager updateManager;
    private AppUpdateInfo appUpdateInfo;
    private ReviewManager reviewManager;

    public InAppUpdateHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Example: with availability 2, type 1 not allowed, staleness 3 days and type 0 allowed, 3 >=
     * getUpdateType() (2) starts the update flow. With staleness 1 or null, it requests a review.
     */
    private static Unit handleUpdateInfo(InAppUpdateHelper inAppUpdateHelper, AppUpdateInfo appUpdateInfo) {
        Intrinsics.checkNotNullParameter(appUpdateInfo, "appUpdateInfo");
        if (appUpdateInfo.updateAvailability() == 2) {
            inAppUpdateHelper.appUpdateInfo = appUpdateInfo;
            // Staleness may be null, and then only the type-1 check can start an update.
            Integer type = appUpdateInfo.clientVersionStalenessDays();
            if (appUpdateInfo.isUpdateTypeAllowed(1) ||
                    (type != null && type >= UpdateConstants.getUpdateType() && appUpdateInfo.isUpdateTypeAllowed(0))) {
                inAppUpdateHelper.startUpdateFlow();
            } else {
                inAppUpdateHelper.requestReviewInfo();
            }
        } else {
            inAppUpdateHelper.requestReviewInfo();
        }
        return Unit.INSTANCE;
    }

    /**
     * Hands the task result to the Kotlin function built in checkForUpdate.
     */
    private static void passResult(Function1 callback, Object result) {
        callback.invoke(result);
    }

    /**
     * A failed update check still leads to the review request.
     */
    private static void onUpdateCheckFailed(InAppUpdateHelper inAppUpdateHelper, Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        inAppUpdateHelper.requestReviewInfo();
    }

    /**
     * Runs only after requestReviewInfo has set reviewManager and obtained review info. The
     * outcome is only logged.
     */
    private void requestReview(ReviewInfo reviewInfo) {
        if (reviewManager != null) {
            Task flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            Intrinsics.checkNotNullExpressionValue(flow, "launchReviewFlow(...)");
            Function1 onSuccess = given -> onReviewSuccess((Void) given);
            flow.addOnSuccessListener(result -> passReviewResult(onSuccess, result));
            flow.addOnFailureListener(InAppUpdateHelper::onReviewFailed);
        }
    }

    private static Unit onReviewSuccess(final Void unused) {
        Log.d("SettingIOS", "task on success ");
        return Unit.INSTANCE;
    }

    private static void passReviewResult(Function1 callback, Object result) {
        callback.invoke(result);
    }

    private static void onReviewFailed(Exception e) {
        Log.e("SettingIOS", "task on error ", e);
    }

    /**
     * A new review manager is created on each call and replaces any earlier one.
     */
    private void requestReviewInfo() {
        reviewManager = ReviewManagerFactory.create(activity);
        if (reviewManager != null) {
            Task task = reviewManager.requestReviewFlow();
            if (task != null) {
                // The complete listener ignores unsuccessful tasks; those are logged by the
                // failure listener instead.
                task.addOnCompleteListener(reviewTask -> onReviewInfoReceived(InAppUpdateHelper.this, reviewTask));
                task.addOnFailureListener(InAppUpdateHelper::onReviewInfoFailed);
            }
        }
    }

    private static void onReviewInfoReceived(InAppUpdateHelper inAppUpdateHelper, Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            ReviewInfo result = (ReviewInfo) task.getResult();
            if (result != null) {
                inAppUpdateHelper.requestReview(result);
            }
        }
    }

    private static void onReviewInfoFailed(Exception e) {
        Log.e("SettingIOS", "task on error ", e);
    }

    /**
     * Needs both fields set by checkForUpdate and handleUpdateInfo, or it does nothing. The type
     * passed matches the check that led here: 1 when allowed, else 0. The result goes to the
     * activity's onActivityResult under getRequestCode(). A send failure is printed, with no
     * review fallback.
     */
    private void startUpdateFlow() {
        try {
            if (updateManager != null && appUpdateInfo != null) {
                updateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        activity,
                        AppUpdateOptions.newBuilder(
                                appUpdateInfo.isUpdateTypeAllowed(1) ? 1 : 0
                        ).build(),
                        UpdateConstants.getRequestCode());
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Entry point. Each call creates a new manager and starts a new asynchronous check.
     */
    public final void checkForUpdate() {
        updateManager = AppUpdateManagerFactory.create(activity);
        if (updateManager != null) {
            Task appUpdateInfo = updateManager.getAppUpdateInfo();
            if (appUpdateInfo != null) {
                Function1 onUpdateInfo = given -> handleUpdateInfo(this, (AppUpdateInfo) given);
                appUpdateInfo.addOnSuccessListener((result) -> passResult(onUpdateInfo, result));
                appUpdateInfo.addOnFailureListener((e) -> onUpdateCheckFailed(this, e));
            }
        }
    }
}
