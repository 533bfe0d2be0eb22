/*
 * Ad contract joining the RenviTo unit, status, loader, callback and action interfaces, adding
 * loadAd and showAd, which take an activity and a NextActionListener to continue.
 */
package app.ads;

import android.app.Activity;

import app.renvito.RenviToAction;
import app.renvito.RenviToCallback;
import app.renvito.RenviToHelper;
import app.renvito.RenviToStatus;
import app.renvito.RenviToUnit;
import app.renvito.NextActionListener;

public interface AdListener extends RenviToUnit, RenviToStatus, RenviToHelper.Loader, RenviToCallback, RenviToAction {
    void showAd(Activity activity, NextActionListener nextActionListener);

    void loadAd(Activity activity, NextActionListener nextActionListener);
}
