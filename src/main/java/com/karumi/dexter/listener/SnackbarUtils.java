/*
 * Builds a k_2 around a freshly inflated SnackbarContentLayout and queues it by hand instead of
 * calling a show method. Starting from the given view it climbs to a host ViewGroup and inflates
 * one of two content layouts, picked from the theme attributes in k_2.C. It fills in the message
 * and the optional action and registers the caller's callback. It then derives the duration from k
 * and the accessibility state in A and B. Holding manager.z, it updates the current record in
 * manager.B or the next one in manager.C, and may then call manager.l.
 */
package com.karumi.dexter.listener;

import D1.e_2;

import P4.f_2;
import P4.k_2;
import P4.m_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import c1.h_2;

import com.google.android.material.snackbar.SnackbarContentLayout;

public class SnackbarUtils {

    public static void show(
            View view,
            String msg,
            int duration,
            String actionMsg,
            View.OnClickListener callback,
            f_2 mExtendedCallback) {
        k_2 mSnackbar;
        ViewGroup mTargetParent;

        View mCandidateParent = view;
        mTargetParent = null;

        // Walk up the tree until we find a suitable parent
        final int[] snackbarDefAttrs = k_2.C;

        // A CoordinatorLayout, or the FrameLayout whose id is android.R.id.content, ends the
        // search at once. Any other FrameLayout is only remembered and is replaced by each
        // FrameLayout met further up. For example, a view in FrameLayout A inside
        // CoordinatorLayout C gives C, while a view in FrameLayout A inside FrameLayout B, with no
        // stop met, gives B.
        do {
            if (mCandidateParent instanceof CoordinatorLayout) {
                mTargetParent = (ViewGroup) mCandidateParent;
                break;
            } else if (mCandidateParent instanceof FrameLayout) {
                if (mCandidateParent.getId() == android.R.id.content) {
                    mTargetParent = (ViewGroup) mCandidateParent;
                    break;
                } else {
                    mTargetParent = (ViewGroup) mCandidateParent;
                }
            }
            if (mCandidateParent != null) {
                final ViewParent parent = mCandidateParent.getParent();
                // The climb ends when the parent is not a View, as at the window root, so a
                // detached view is the only one checked.
                mCandidateParent = (parent instanceof View) ? (View) parent : null;
            }
        } while (mCandidateParent != null);

        // If we reach here then we don't have a valid target
        if (mTargetParent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. " +
                    "Please provide a valid view.");
        }

        final Context context = mTargetParent.getContext();

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Both resource ids are read from the current theme in the order of k_2.C, with -1 when an
        // attribute is not set; the TypedArray is recycled as soon as they are read.
        final TypedArray a = context.obtainStyledAttributes(snackbarDefAttrs);
        final int snackbarLayoutResId = a.getResourceId(0, -1);
        final int snackbarActionLayout = a.getResourceId(1, -1);
        a.recycle();

        // The first layout is used only when both attributes resolve; if either is missing, the
        // second layout is used.
        final int layoutId = snackbarLayoutResId != -1 && snackbarActionLayout != -1
                ? 2131558558
                : 2131558457;

        // attachToRoot is false, so the parent only supplies layout parameters and the view is not
        // added to it here.
        final SnackbarContentLayout mView = (SnackbarContentLayout)
                inflater.inflate(layoutId, mTargetParent, false);

        // Setup the Snackbar
        mSnackbar = new k_2(context, mTargetParent, mView, mView);

        // The message and action views are taken from the first child of mSnackbar.i, so the
        // content view passed to the constructor is expected in that slot.
        final SnackbarContentLayout container =
                (SnackbarContentLayout) mSnackbar.i.getChildAt(0);

        final TextView messageTextView = container.getMessageView();

        messageTextView.setText(msg);

        mSnackbar.k = duration;

        // The action view keeps its inflated state unless both text and listener are given. With
        // empty text it is hidden and its listener cleared. B records whether an action is shown
        // and later feeds the timeout.
        if (actionMsg != null && callback != null) {
            final Button actionView = container.getActionView();

            if (!TextUtils.isEmpty(actionMsg)) {
                mSnackbar.B = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(actionMsg);
                actionView.setOnClickListener(new e_2(mSnackbar, 1, callback));
            } else {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                mSnackbar.B = false;
            }
        }

        // The caller's callback, if any, is told when the snackbar is shown and dismissed.
        mSnackbar.addCallback(mExtendedCallback);

        final h_2 manager = h_2.f();

        // -2 keeps the Snackbar on screen until it is dismissed
        final int currentDuration = mSnackbar.k;
        final int durationToUse;
        if (currentDuration == -2) {
            durationToUse = -2;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q, the AccessibilityManager in A returns the recommended timeout
                // for this duration. The request declares text and icons, and controls only when B
                // is set.
                durationToUse = mSnackbar.A
                        .getRecommendedTimeoutMillis(
                                currentDuration,
                                (mSnackbar.B
                                        ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0)
                                        | AccessibilityManager.FLAG_CONTENT_ICONS
                                        | AccessibilityManager.FLAG_CONTENT_TEXT);
            } else {
                final AccessibilityManager accessibilityManager =
                        mSnackbar.A;

                // Before Q, a shown action together with touch exploration forces -2, so the
                // snackbar stays until dismissed; every other case keeps k.
                durationToUse = mSnackbar.B
                        && accessibilityManager.isTouchExplorationEnabled()
                        ? -2 : currentDuration;
            }
        }

        // t is the token that manager records are matched against, both through manager.h and by
        // identity with a record's a reference.
        final P4.e_2 contentCallback = mSnackbar.t;

        synchronized (manager.z) {
            if (manager.h(contentCallback)) {
                // The callback is already the current one. We'll just update the duration
                final m_2 current = (m_2) manager.B;
                current.b = durationToUse;

                // Re-schedule the timeout of the Snackbar currently being shown
                ((Handler) manager.A).removeCallbacksAndMessages(current);

                manager.k((m_2) manager.B);
                return;
            } else {
                final m_2 next = (m_2) manager.C;
                // A queued record that already holds this token only gets the new duration, so
                // showing the same snackbar twice does not queue it twice.
                if (next != null && contentCallback != null && next.a.get() == contentCallback) {
                    ((m_2) manager.C).b = durationToUse;
                } else {
                    // Else, we need to create a new record and queue it
                    manager.C = new m_2(durationToUse, contentCallback);
                }

                final m_2 current = (m_2) manager.B;
                if (current != null
                        && manager.c(current, 4)) {
                    // If we currently have a Snackbar, try and cancel it and wait in line
                    return;
                } else {
                    // Clear out the current snackbar
                    manager.B = null;
                    // Otherwise, just show it now
                    manager.l();
                }
            }
        }
    }

}
