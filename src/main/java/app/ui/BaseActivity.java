package app.ui;

import android.os.Bundle;
import android.view.View;

import banner.BannerSize;

import window.backpress.M_2;
import window.backpress.s_2;

import app.view.ViewExtensionsKt;

public abstract class BaseActivity extends core.BaseActivity {

    @Override
    public void setupSystemBars() {
        s_2.a(
                this,
                M_2.e.d(0, 0),
                M_2.e.d(0, 0)
        );
    }

    /**
     * Final, so every subclass uses the same banner size.
     */
    public final BannerSize getBannerSize() {
        return BannerSize.MEDIUM;
    }

    /**
     * Lays the window out edge to edge; a screen that calls it pads its views in applyInsets.
     */
    public void setupWindow() {
        setupSystemBars();
    }

    /**
     * Called with the content view once it is set. Screens drawn edge to edge pad their views here.
     */
    public void applyInsets(View view) {
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyInsets(view);
    }

    public final void initInsets() {
        applyInsets(findViewById(android.R.id.content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs again when the activity is recreated, for example after a configuration
        // change, so the chosen locale is reapplied each time.
        ViewExtensionsKt.applySavedLanguage(this);
    }

}
