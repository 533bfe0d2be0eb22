// Stand-in: Play Billing's PurchaseHistoryResponseListener under the renamed name its caller uses.
package K2;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.d_2;
import java.util.List;

public interface e_2 {
  void a(d_2 billingResult, List<PurchaseHistoryRecord> records);
}
