// Stand-in: androidx.dynamicanimation's SpringAnimation under the renamed name its caller uses;
// x() sets its spring.
package f0;

import androidx.dynamicanimation.animation.SpringAnimation;

public final class l_2 extends h_2 {
  public l_2(Object object, i_2 property, float finalPosition) {
    super(new SpringAnimation(object, property, finalPosition));
  }

  public h_2 x(m_2 spring) {
    animation.setSpring(spring.force);
    return this;
  }
}
