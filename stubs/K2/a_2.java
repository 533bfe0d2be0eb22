// Stand-in: Play Billing's AcknowledgePurchaseParams under the renamed name its caller uses.
package K2;

import com.android.billingclient.api.AcknowledgePurchaseParams;

public final class a_2 {
  /** AcknowledgePurchaseParams.Builder. */
  public static final class Builder {
    private final AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();

    public Builder b(String purchaseToken) {
      builder.setPurchaseToken(purchaseToken);
      return this;
    }

    public a_2 a() {
      return new a_2(builder.build());
    }
  }

  public final AcknowledgePurchaseParams params;

  private a_2(AcknowledgePurchaseParams params) {
    this.params = params;
  }

  public static Builder b() {
    return new Builder();
  }
}
