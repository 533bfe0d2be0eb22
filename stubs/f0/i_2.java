// Stand-in: androidx.dynamicanimation's FloatPropertyCompat under the renamed name its caller
// extends; a() and b() are getValue and setValue.
package f0;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public abstract class i_2 extends FloatPropertyCompat<Object> {
  protected i_2(String name) {
    super(name);
  }

  public abstract float a(Object object);

  public abstract void b(Object object, float value);

  @Override
  public final float getValue(Object object) {
    return a(object);
  }

  @Override
  public final void setValue(Object object, float value) {
    b(object, value);
  }
}
