// Stand-in: Play Billing's QueryProductDetailsParams (and its Product) under the renamed names its
// caller uses.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps Play Billing's own QueryProductDetailsParams builders, and each call passes straight
 * through to them; the product list handed to setProductList is a new list of the wrapped
 * products.
 */
public final class g_2 {
  /** QueryProductDetailsParams.Product. */
  public static final class b_2 {
    /** Product.Builder. */
    public static final class a_2 {
      private final QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();

      public a_2 b(String productId) {
        builder.setProductId(productId);
        return this;
      }

      public a_2 c(String productType) {
        builder.setProductType(productType);
        return this;
      }

      public b_2 a() {
        return new b_2(builder.build());
      }
    }

    final QueryProductDetailsParams.Product product;

    b_2(QueryProductDetailsParams.Product product) {
      this.product = product;
    }

    public static a_2 a() {
      return new a_2();
    }
  }

  /** QueryProductDetailsParams.Builder. */
  public static final class a_2 {
    private final QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();

    public a_2 b(List<b_2> products) {
      List<QueryProductDetailsParams.Product> list = new ArrayList<>();
      for (b_2 product : products) {
        list.add(product.product);
      }
      builder.setProductList(list);
      return this;
    }

    public g_2 a() {
      return new g_2(builder.build());
    }
  }

  final QueryProductDetailsParams params;

  g_2(QueryProductDetailsParams params) {
    this.params = params;
  }

  public static a_2 a() {
    return new a_2();
  }
}
