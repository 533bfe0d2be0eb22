// Stand-in for the AdMob ad SDK (play-services-ads 19.0.1 lacks this API) under the renamed name its callers use: loads no ad, reports no fill.
// Hears a banner's or native loader's events: k() a failed load, o() an impression, p() a load.
package W4;

public abstract class d_2 {
  public void k(n_2 error) {}

  public void o() {}

  public void onAdClicked() {}

  public void p() {}
}
