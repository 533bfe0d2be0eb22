// Stand-in: Play Billing's QueryPurchaseHistoryParams under the renamed name its caller uses.
package K2;

import com.android.billingclient.api.QueryPurchaseHistoryParams;

public final class h_2 {
  /** QueryPurchaseHistoryParams.Builder. */
  public static final class Builder {
    private final QueryPurchaseHistoryParams.Builder builder = QueryPurchaseHistoryParams.newBuilder();

    public Builder b(String productType) {
      builder.setProductType(productType);
      return this;
    }

    public h_2 a() {
      return new h_2(builder.build());
    }
  }

  public final QueryPurchaseHistoryParams params;

  private h_2(QueryPurchaseHistoryParams params) {
    this.params = params;
  }

  public static Builder a() {
    return new Builder();
  }
}
