// Stand-in: Play Billing's QueryPurchasesParams under the renamed name its caller uses.
package K2;

import com.android.billingclient.api.QueryPurchasesParams;

public final class i_2 {
  /** QueryPurchasesParams.Builder. */
  public static final class Builder {
    private final QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();

    public Builder b(String productType) {
      builder.setProductType(productType);
      return this;
    }

    public i_2 a() {
      return new i_2(builder.build());
    }
  }

  public final QueryPurchasesParams params;

  private i_2(QueryPurchasesParams params) {
    this.params = params;
  }

  public static Builder a() {
    return new Builder();
  }
}
