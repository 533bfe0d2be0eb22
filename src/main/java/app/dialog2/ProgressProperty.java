/*
 * Adapts BaseAdDialog's progress to android.util.Property so that an ObjectAnimator can read and
 * write it. A null dialog reads as 0 and is never written, and a null value writes 0. Targets of
 * other types fail the cast.
 */
package app.dialog2;

import android.util.Property;

public final class ProgressProperty extends Property {
    ProgressProperty(Class type) {
        super(type, "progress");
    }

    public Integer getValue(BaseAdDialog o) {
        return o != null ? Integer.valueOf(o.getProgress()) : 0;
    }

    public void setValue(BaseAdDialog o, Integer value) {
        if (o != null) {
            o.setProgress(value != null ? value.intValue() : 0);
        }
    }

    @Override
    public Object get(Object object) {
        return getValue((app.dialog2.BaseAdDialog) object);
    }

    @Override
    public void set(Object object, Object value) {
        setValue((app.dialog2.BaseAdDialog) object, (Integer) value);
    }
}
