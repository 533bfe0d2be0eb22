// Stand-in: Play Billing's BillingResult under the renamed name its caller uses.
package com.android.billingclient.api;

public final class d_2 {
  private final BillingResult result;

  public d_2(BillingResult result) {
    this.result = result;
  }

  /** The response code (0 is OK). */
  public int b() {
    return result.getResponseCode();
  }
}
