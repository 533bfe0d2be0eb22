/*
 * Defines what a banner loader must support: loading for an orientation, a fallback controller,
 * attaching to and detaching from a FrameLayout, pause, resume and destroy, and hiding or
 * rendering an empty slot from a BannerConfig. The run and loadAll defaults route a generic run
 * request to loadWithOrientation with ALL.
 */
package banner;

import android.widget.FrameLayout;

import app.renvito.Lifecycle;
import app.renvito.RenviToHelper;
import app.renvito.NextActionListener;

public interface BannerController extends RenviToHelper.Loader, Lifecycle {

    void loadWithOrientation(Orientation Orientation, NextActionListener nextActionListener);

    @Override
    default void run(NextActionListener nextActionListener) {
        loadAll(nextActionListener);
    }

    default void loadAll(NextActionListener nextActionListener) {
        loadWithOrientation(Orientation.ALL, nextActionListener);
    }

    void setFallback(BannerController fallback);

    void renderEmpty(FrameLayout layout, BannerConfig ads);

    void onResume();

    boolean isShown(FrameLayout layout);

    void attach(FrameLayout layout);


    void detach(FrameLayout layout);

    boolean isLoading();

    void destroy();

    void pause();


    void hideWithConfig(FrameLayout layout, BannerConfig config);

}
