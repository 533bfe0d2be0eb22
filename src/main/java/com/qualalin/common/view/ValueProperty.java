/*
 * Lets SpringAnimation read and write a FocalSeekbarView's value under the property name "value".
 * The Object overloads cast to FocalSeekbarView, so any other target throws ClassCastException,
 * and the package-private constructor limits creation to this package.
 */
package com.qualalin.common.view;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public final class ValueProperty extends FloatPropertyCompat<Object> {
    ValueProperty() {
        super("value");
    }

    @Override
    public float getValue(Object view) {
        return getValue((FocalSeekbarView) view);
    }

    @Override
    public void setValue(Object view, float value) {
        setValue((FocalSeekbarView) view, value);
    }

    public float getValue(FocalSeekbarView v) {
        return v.getValue();
    }

    public void setValue(FocalSeekbarView v, float value) {
        v.setValue(value);
    }
}
