// Stand-in: Play Billing's ProductDetails (and its offer and price parts) under the renamed names
// its caller uses.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives read access to a ProductDetails' prices and offers, wrapping each library offer, phase
 * list and phase in a new object on every call; a() and d() return null when the product has no
 * one-time or subscription offers.
 */
public final class f_2 {
  /** One-time purchase offer. */
  public static final class a_2 {
    private final ProductDetails.OneTimePurchaseOfferDetails details;

    a_2(ProductDetails.OneTimePurchaseOfferDetails details) {
      this.details = details;
    }

    public String a() {
      return details.getFormattedPrice();
    }
  }

  /** One pricing phase. */
  public static final class c_2 {
    private final ProductDetails.PricingPhase phase;

    c_2(ProductDetails.PricingPhase phase) {
      this.phase = phase;
    }

    public String a() {
      return phase.getFormattedPrice();
    }
  }

  /** The pricing phases of an offer. */
  public static final class d_2 {
    private final ProductDetails.PricingPhases phases;

    d_2(ProductDetails.PricingPhases phases) {
      this.phases = phases;
    }

    public List<c_2> a() {
      List<c_2> list = new ArrayList<>();
      for (ProductDetails.PricingPhase phase : phases.getPricingPhaseList()) {
        list.add(new c_2(phase));
      }
      return list;
    }
  }

  /** A subscription offer. */
  public static final class e_2 {
    private final ProductDetails.SubscriptionOfferDetails offer;

    e_2(ProductDetails.SubscriptionOfferDetails offer) {
      this.offer = offer;
    }

    public String a() {
      return offer.getBasePlanId();
    }

    public String b() {
      return offer.getOfferToken();
    }

    public d_2 c() {
      return new d_2(offer.getPricingPhases());
    }
  }

  final ProductDetails details;

  f_2(ProductDetails details) {
    this.details = details;
  }

  public a_2 a() {
    ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
    return offer == null ? null : new a_2(offer);
  }

  public String b() {
    return details.getProductId();
  }

  public List<e_2> d() {
    List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
    if (offers == null) {
      return null;
    }
    List<e_2> list = new ArrayList<>();
    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
      list.add(new e_2(offer));
    }
    return list;
  }
}
