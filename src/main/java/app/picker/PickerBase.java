/*
 * Shared base for the pickers. It stores the property getter, property updater and optional
 * fallback getter that subclasses hand in. It also declares the view, visibility, selection and
 * refresh operations they implement, and keeps an Animator slot that subclasses may read and
 * replace.
 */
package app.picker;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import app.group.AnimatableItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class PickerBase {
    private final Function1 propGetter;
    private final Function2 propUpdater;
    private final Function1 fallbackGetter;
    private Animator animator;

    /**
     * propGetter and propUpdater fail the null check when null, while fallbackGetter may be null.
     */
    public PickerBase(Function1 propGetter, Function2 propUpdater, Function1 fallbackGetter) {
        Intrinsics.checkNotNullParameter(propGetter, "propGetter");
        Intrinsics.checkNotNullParameter(propUpdater, "propUpdater");
        this.propGetter = propGetter;
        this.propUpdater = propUpdater;
        this.fallbackGetter = fallbackGetter;
    }

    public abstract View getView();

    /**
     * Returns the view's Context when it implements AnimatableItem, otherwise null; the pickers
     * use it to ignore taps while an animation runs.
     */
    protected final AnimatableItem getActivity() {
        Context context = getView().getContext();
        return context instanceof AnimatableItem ? (AnimatableItem) context : null;
    }

    public final Function1 getFallbackGetter() {
        return fallbackGetter;
    }

    public final Function1 getPropGetter() {
        return propGetter;
    }

    public final Function2 getPropUpdater() {
        return propUpdater;
    }

    protected final Animator getAnimator() {
        return animator;
    }

    protected final void setAnimator(Animator animator) {
        this.animator = animator;
    }

    public abstract boolean setRootVisible(boolean visible, boolean animate);
    public abstract void select(int index);
    public abstract void setOnUpdate(Function1<Integer, Unit> onUpdate);
    public abstract void setContentVisible(boolean visible);
    public abstract void refresh();
}
