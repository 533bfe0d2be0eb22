// Stand-in: Play Billing's BillingClientStateListener under the renamed name its caller uses:
// a() is setup finished, b() is service disconnected.
package K2;

import com.android.billingclient.api.d_2;

public interface c_2 {
  void a(d_2 billingResult);

  void b();
}
