package app.ui;

import android.os.Bundle;
import android.view.View;

import banner.BannerSize;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;

import app.view.ViewExtensionsKt;

public abstract class BaseActivity extends core.BaseActivity {

    @Override
    public void setupSystemBars() {
        EdgeToEdge.enable(
                this,
                SystemBarStyle.light(0, 0),
                SystemBarStyle.light(0, 0)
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
