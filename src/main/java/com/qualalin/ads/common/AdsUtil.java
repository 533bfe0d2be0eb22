/*
 * Holds ad-related helpers: a remote flag read, a network connectivity check, and dialog dismissal
 * tied to an activity's lifecycle. dismissDialogWithLifecycle registers an observer whose
 * onDestroy calls dismissSafely and then unregisters itself.
 */
package com.qualalin.ads.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.SoftReference;
import java.util.Optional;

import app.core.RemoteConfig;

public abstract class AdsUtil {
    public static boolean isInterstitialDisabledAfterSplash() {
        return RemoteConfig.getInstance().getBoolean("disable_inter_one_time_after_splash");
    }

    public static boolean isNetworkConnected(Context context) {
        // The service lookup goes through the application context; a null active network counts as
        // disconnected.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void dismissDialogWithLifecycle(Activity activity, Dialog dialog) {
        // Only an AppCompatActivity gets an observer; for any other activity nothing is registered
        // and the dialog stays the caller's to dismiss.
        if (activity instanceof AppCompatActivity appCompatActivity) {
            Lifecycle lifecycle = appCompatActivity.getLifecycle();
            // Soft references keep the observer from strongly holding the dialog and lifecycle; if
            // either has been cleared, the matching step in onDestroy is skipped.
            SoftReference<Dialog> dialogRef = new SoftReference<>(dialog);
            SoftReference<Lifecycle> lifecycleRef = new SoftReference<>(lifecycle);
            lifecycle.addObserver(new DefaultLifecycleObserver() {

                private void removeObserver(Lifecycle targetLifecycle) {
                    targetLifecycle.removeObserver(this);
                }

                @Override
                public void onDestroy(LifecycleOwner owner) {
                    Log.d("AdsUtil", "onDestroy: " + dialogRef.get() + " " + lifecycleRef.get());
                    Optional.ofNullable(dialogRef.get()).ifPresent(AdsUtil::dismissSafely);
                    dialogRef.clear();
                    // Removing the observer after dismissal leaves nothing registered on the
                    // destroyed lifecycle.
                    Optional.ofNullable(lifecycleRef.get()).ifPresent(this::removeObserver);
                    lifecycleRef.clear();
                }
            });
        }
    }

    public static void dismissSafely(Dialog dialog) {
        try {
            // Null or hidden dialogs are skipped, and exceptions from dismiss are logged rather
            // than thrown.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            Log.e("AdsUtil", "safeDismissDialog: ", e);
        }
    }
}
