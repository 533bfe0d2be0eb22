package actions;

import android.content.Context;

import app.config.StoreUtils;

import com.qualalin.cross.models.BannerItem;

/**
 * Handles a click on a promoted app that is not installed: opens its store page, then runs the
 * optional follow-up.
 */
public class BannerActionHandler {
    private final Context context;

    public BannerActionHandler(Context context) {
        this.context = context;
    }

    public void handle(BannerItem item, Runnable onHandled) {
        StoreUtils.openAppOrStore(context, item.packageName);
        if (onHandled != null) {
            onHandled.run();
        }
    }
}
