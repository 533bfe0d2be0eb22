// Stand-in for the AdMob ad SDK (play-services-ads 19.0.1 lacks this API) under the renamed name its callers use: loads no ad, reports no fill.
// The value a paid event reports: a() is its precision, b() its value in micros.
package W4;

public final class i_2 {
  private final int precision;
  private final long valueMicros;

  public i_2(int precision, long valueMicros) {
    this.precision = precision;
    this.valueMicros = valueMicros;
  }

  public int a() {
    return precision;
  }

  public long b() {
    return valueMicros;
  }
}
