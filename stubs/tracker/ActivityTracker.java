// Stand-in: the ad SDK's activity tracker, registered with AdManager at start; it tracks nothing here.
package tracker;

import android.content.Context;

public final class ActivityTracker {
    public ActivityTracker(Context context) {
    }
}
