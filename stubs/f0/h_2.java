// Stand-in: androidx.dynamicanimation's DynamicAnimation under the renamed name its caller uses:
// o() and p() set the start value and velocity, r() starts and d() cancels.
package f0;

import androidx.dynamicanimation.animation.SpringAnimation;

public class h_2 {
  final SpringAnimation animation;

  h_2(SpringAnimation animation) {
    this.animation = animation;
  }

  public void d() {
    animation.cancel();
  }

  public h_2 o(float startValue) {
    animation.setStartValue(startValue);
    return this;
  }

  public h_2 p(float startVelocity) {
    animation.setStartVelocity(startVelocity);
    return this;
  }

  public void r() {
    animation.start();
  }
}
