// Stand-in: androidx.interpolator's FastOutSlowInInterpolator under the renamed name its caller
// uses.
package l0;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class b_2 extends FastOutSlowInInterpolator {}
