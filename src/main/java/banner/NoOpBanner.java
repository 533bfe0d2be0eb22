/*
 * A BannerController that shows nothing. Loading, attach, pause, resume and destroy do nothing,
 * and isShown and isLoading report false. renderEmpty, detach and hideWithConfig clear the layout
 * and set it GONE.
 */
package banner;

import android.view.View;
import android.widget.FrameLayout;

import app.renvito.NextActionListener;

public class NoOpBanner implements BannerController {

    @Override
    public void loadWithOrientation(Orientation orientation, NextActionListener nextActionListener) {

    }

    @Override
    public void setFallback(BannerController fallback) {

    }

    @Override
    public void renderEmpty(FrameLayout layout, BannerConfig config) {
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isShown(FrameLayout layout) {
        return false;
    }

    @Override
    public void attach(FrameLayout layout) {

    }

    @Override
    public void detach(FrameLayout layout) {
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void hideWithConfig(FrameLayout layout, BannerConfig config) {
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
    }
}
