// Stand-in: Play Billing's PurchasesUpdatedListener under the renamed name its caller uses.
package K2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;
import java.util.List;

public interface g_2 {
  void a(d_2 billingResult, List<Purchase> purchases);
}
