/*
 * Last step of the start flow. When a page is chosen on the purchase screen, it closes itself and
 * opens the Launcher, passing the chosen position as KEY_START_TYPE.
 */
package com.android.launcher3.ads;

import android.content.Intent;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherConstants;
import com.qualalin.adapter.billing.PurchaseActivity;

public final class LauncherStartPaymentActivity extends PurchaseActivity {
    @Override
    public void onPageSelected(int pos) {
        finish();
        Intent intent = new Intent(this, Launcher.class);
        intent.putExtra(LauncherConstants.KEY_START_TYPE, pos);
        intent.addFlags(268468224);
        startActivity(intent);
    }
}
