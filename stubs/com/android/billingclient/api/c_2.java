// Stand-in: Play Billing's BillingFlowParams (and its ProductDetailsParams) under the renamed names
// its caller uses.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds BillingFlowParams in two steps: each b_2 is built from a product's details and offer
 * token, then a_2 collects their list into a c_2, which a_2.c passes to launchBillingFlow.
 */
public final class c_2 {
  /** BillingFlowParams.ProductDetailsParams. */
  public static final class b_2 {
    /** ProductDetailsParams.Builder. */
    public static final class a_2 {
      private final BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();

      public a_2 b(String offerToken) {
        builder.setOfferToken(offerToken);
        return this;
      }

      public a_2 c(f_2 productDetails) {
        builder.setProductDetails(productDetails.details);
        return this;
      }

      public b_2 a() {
        return new b_2(builder.build());
      }
    }

    final BillingFlowParams.ProductDetailsParams params;

    b_2(BillingFlowParams.ProductDetailsParams params) {
      this.params = params;
    }

    public static a_2 a() {
      return new a_2();
    }
  }

  /** BillingFlowParams.Builder. */
  public static final class a_2 {
    private final BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();

    public a_2 b(List<b_2> productDetailsParams) {
      List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
      for (b_2 params : productDetailsParams) {
        list.add(params.params);
      }
      builder.setProductDetailsParamsList(list);
      return this;
    }

    public c_2 a() {
      return new c_2(builder.build());
    }
  }

  final BillingFlowParams params;

  c_2(BillingFlowParams params) {
    this.params = params;
  }

  public static a_2 a() {
    return new a_2();
  }
}
