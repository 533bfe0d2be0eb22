// Stand-in: androidx.dynamicanimation's SpringForce under the renamed name its caller uses; d() and
// f() set the damping ratio and the stiffness.
package f0;

import androidx.dynamicanimation.animation.SpringForce;

public final class m_2 {
  final SpringForce force;

  public m_2(float finalPosition) {
    this.force = new SpringForce(finalPosition);
  }

  public m_2 d(float dampingRatio) {
    force.setDampingRatio(dampingRatio);
    return this;
  }

  public m_2 f(float stiffness) {
    force.setStiffness(stiffness);
    return this;
  }
}
