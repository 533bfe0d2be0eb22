// Stand-in: Play Billing's BillingClient under the renamed name its caller uses; each call hands on
// to the served BillingClient (which, with no store here, reports billing unavailable).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a BillingClient: b_2 gathers the purchase listener and pending-purchase setting before a()
 * builds the client, and each callback turns the library's BillingResult into a new d_2 before
 * calling the caller's listener.
 */
public final class a_2 {
  /** Called with the product details a query found. */
  public interface c_2 {
    void a(d_2 billingResult, List<f_2> productDetails);
  }

  /** BillingClient.Builder. */
  public static final class b_2 {
    private final BillingClient.Builder builder;

    b_2(BillingClient.Builder builder) {
      this.builder = builder;
    }

    public b_2 d(K2.g_2 listener) {
      builder.setListener((result, purchases) -> listener.a(new d_2(result), purchases));
      return this;
    }

    public b_2 b() {
      builder.enablePendingPurchases();
      return this;
    }

    public a_2 a() {
      return new a_2(builder.build());
    }
  }

  private final BillingClient client;

  private a_2(BillingClient client) {
    this.client = client;
  }

  public static b_2 d(Context context) {
    return new b_2(BillingClient.newBuilder(context));
  }

  public void a(K2.a_2 params, K2.b_2 listener) {
    client.acknowledgePurchase(params.params, result -> listener.a(new d_2(result)));
  }

  public void b() {
    client.endConnection();
  }

  public d_2 c(Activity activity, com.android.billingclient.api.c_2 params) {
    return new d_2(client.launchBillingFlow(activity, params.params));
  }

  public void e(g_2 params, c_2 listener) {
    client.queryProductDetailsAsync(params.params, (result, details) -> {
      List<f_2> wrapped = new ArrayList<>();
      for (ProductDetails detail : details) {
        wrapped.add(new f_2(detail));
      }
      listener.a(new d_2(result), wrapped);
    });
  }

  public void f(K2.h_2 params, K2.e_2 listener) {
    client.queryPurchaseHistoryAsync(params.params, (result, records) -> listener.a(new d_2(result), records));
  }

  public void g(K2.i_2 params, K2.f_2 listener) {
    client.queryPurchasesAsync(params.params, (result, purchases) -> listener.a(new d_2(result), purchases));
  }

  public void h(K2.c_2 listener) {
    client.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult result) {
        listener.a(new d_2(result));
      }

      @Override
      public void onBillingServiceDisconnected() {
        listener.b();
      }
    });
  }
}
