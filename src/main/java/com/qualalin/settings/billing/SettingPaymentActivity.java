/*
 * Extends PurchaseActivity so that its onPageSelected override finishes the activity for every
 * position.
 */
package com.qualalin.settings.billing;

import com.qualalin.adapter.billing.PurchaseActivity;

public final class SettingPaymentActivity extends PurchaseActivity {
   @Override
   public void onPageSelected(int position) {
      finish();
   }
}
