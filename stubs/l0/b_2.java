// Stand-in: androidx.interpolator's FastOutSlowInInterpolator (the Material standard easing) under
// the renamed name its caller uses.
package l0;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class b_2 extends FastOutSlowInInterpolator {
}
