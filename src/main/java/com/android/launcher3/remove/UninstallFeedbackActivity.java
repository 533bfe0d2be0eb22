/*
 * Hosts the remove-launcher feedback screen by placing a RemoveLauncherFragment into this
 * activity's fragment container. onCreate first applies StatusBarUtils, then inflates the layout
 * and hides the status bar through the window insets controller before adding the fragment.
 * getScreen reports a fixed screen name for tracking. When the activity is destroyed,
 * HeaderBinding.handleClose is called with the application context.
 */
package com.android.launcher3.remove;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.content.Context;
import android.os.Bundle;

import app.analytics3.ScreenTracker;
import app.feedback.RemoveLauncherFragment;

import com.android.launcher3.R;

import ui.binding2.ConstraintFrameBinding;

import util.HeaderBinding;

import window.backpress.StatusBarUtils;

import app.ui.BaseActivity;

public final class UninstallFeedbackActivity extends BaseActivity implements ScreenTracker {
    private ConstraintFrameBinding binding;

    @Override
    public String getScreen() {
        return "remove_launcher";
    }

    /**
     * Any exception from the fragment transaction is caught and ignored, so onCreate still
     * completes without the fragment.
     */
    private void showFeedbackFragment() {
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new RemoveLauncherFragment()).commit();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setup(this);
        binding = ConstraintFrameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Tìm và khởi tạo WindowInsetsController
        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        insetsController.setSystemBarsBehavior(2);

        insetsController.hide(WindowInsetsCompat.Type.statusBars());

        // Must run after setContentView so that R.id.fragment_container is part of the inflated
        // layout.
        showFeedbackFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the application context rather than this activity, which is being torn down at
        // this point.
        HeaderBinding.handleClose(getApplicationContext());
    }

    @Override
    public Context getContext() {
        return this;
    }
}
