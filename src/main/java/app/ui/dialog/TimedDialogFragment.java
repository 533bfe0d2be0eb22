/*
 * A DialogFragment that shows a title and closes itself after a delay. Both values are read from
 * its arguments bundle, which Factory.create fills in. onStart posts a delayed dismiss on a
 * main-thread Handler, and onDestroyView clears that Handler. onDismiss then runs the optional
 * callback, whether the close came from the timer or from the user cancelling.
 */
package app.ui.dialog;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.StringRes;
import app.settings.launcherprefs.StyleRes;
import app.settings.launcherprefs.ViewIds;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.qualalin.settings.custom.TextCustomFont;

import androidx.core.os.BundleKt;

import kotlin.TuplesKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog that dismisses itself after the delay given in its arguments.
 */
public final class TimedDialogFragment extends DialogFragment {

    /**
     * Static entry point for building instances with the expected argument keys; use
     * factory.create rather than the constructor.
     */
    public static final Factory factory = new Factory(null);

    /**
     * Bound to the main looper so the posted dismiss runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Invoked from onDismiss if set; it stays null unless setCallback is called.
     */
    private Function0 callback;

    /**
     * The 3000 ms default applies only when getArguments() yields null. A bundle without "delay" returns 0
     * from getLong, so the dismiss is posted with no wait.
     */
    private final long getDelayMillis() {
        Long delay;
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            delay = arguments.getLong("delay");
        } else {
            delay = null;
        }

        long result;
        if (delay != null) {
            result = delay;
        } else {
            result = 3000L;
        }

        return result;
    }

    /**
     * Uses the "title" argument when present. With no arguments, or no "title" key, it falls back
     * to the default title string resource.
     */
    private final String getTitleText() {
        String title;
        BaseBundle b;
        lookup:
        {
            b = this.getArguments();
            if (b != null) {
                title = b.getString("title");
                if (title != null) {
                    break lookup;
                }
            }

            title = this.getString(StringRes.timedDialogTitle);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }

        return title;
    }

    /**
     * Uses dismissAllowingStateLoss so the timed dismiss does not fail when it fires after the
     * host has saved its state.
     */
    private static final void dismissFromHandler(TimedDialogFragment fragment) {
        fragment.dismissAllowingStateLoss();
    }

    /**
     * Returns this so it can be chained after factory.create(...).
     */
    public final TimedDialogFragment setCallback(Function0 cb) {
        Intrinsics.checkNotNullParameter(cb, "cb");
        this.callback = cb;
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment's no-title style, paired with the dialog's own theme.
        this.setStyle(1, StyleRes.timedDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(LayoutIds.dialogTimed, group, false);
        ((TextCustomFont) view.findViewById(ViewIds.timedTitle)).setText(this.getTitleText());
        Intrinsics.checkNotNullExpressionValue(view, "apply(...)");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending dismiss posted from onStart(), so none of them runs after this call.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Both -2 values are WRAP_CONTENT, so the window sizes to the inflated layout.
                window.setLayout(-2, -2);
                window.setBackgroundDrawableResource(17170445);
            }
        }
        // A dismiss is posted each time onStart runs, so returning to the started state starts a
        // fresh countdown. Example: create("Saved", 1500) closes about 1500 ms after onStart.
        this.handler.postDelayed(() -> dismissFromHandler(this), this.getDelayMillis());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        Function0 cb = this.callback;
        if (cb != null) {
            cb.invoke();
        }
    }

    /**
     * Holds no state; its only job is create.
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * Public constructor whose marker argument is ignored; the static field passes null.
         */
        public Factory(DefaultConstructorMarker fac) {
            this();
        }

        public final TimedDialogFragment create(CharSequence title, long delayMillis) {
            Intrinsics.checkNotNullParameter(title, "title");
            TimedDialogFragment fragment = new TimedDialogFragment();
            fragment.setArguments(
                    BundleKt.bundleOf(TuplesKt.to("title", title.toString()), TuplesKt.to("delay", delayMillis)));
            // Cancelable, so a back press or outside tap can close it before the timer, and
            // onDismiss still fires the callback.
            fragment.setCancelable(true);
            return fragment;
        }
    }
}
