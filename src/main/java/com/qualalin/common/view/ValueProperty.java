package com.qualalin.common.view;

import f0.i_2;

/**
 * Routes the animated "value" through setValue, so spring frames also redraw, buzz and report
 * onValueChange. Other targets fail the cast.
 */
public final class ValueProperty extends i_2 {
    ValueProperty() {
        super("value");
    }

    @Override
    public float a(Object view) {
        return getValue((FocalSeekbarView) view);
    }

    @Override
    public void b(Object view, float value) {
        setValue((FocalSeekbarView) view, value);
    }

    public float getValue(FocalSeekbarView v) {
        return v.getValue();
    }

    public void setValue(FocalSeekbarView v, float value) {
        v.setValue(value);
    }
}
