// Stand-in: the ad revenue tracker registered with AdManager at start; no ad earns here.
package revenue;

public final class RevenueTracker {
}
