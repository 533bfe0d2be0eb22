// Stand-in: Play Billing's AcknowledgePurchaseResponseListener under the renamed name its caller uses.
package K2;

import com.android.billingclient.api.d_2;

public interface b_2 {
  void a(d_2 billingResult);
}
