/*
 * Collects animators and keyed interpolators. build() then plays every collected animator together
 * in one set and runs the queued end actions once that set finishes without a cancel.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.util.SparseArray;
import android.view.animation.Interpolator;

import com.android.launcher3.AnimationFactory;

import java.util.ArrayList;
import java.util.List;

public class AnimatorBuilder {

    protected final ArrayList animators = new ArrayList<>();
    private final SparseArray interpolators = new SparseArray<>();
    /**
     * build's listener runs these actions in list order and then clears the list, so a later end
     * of the same set runs nothing.
     */
    private List endActions = new ArrayList<>();

    public AnimatorSet build() {
        AnimatorSet animatorSet = AnimationFactory.createAnimatorSet();

        animatorSet.playTogether(animators);

        if (!endActions.isEmpty()) {
            animatorSet.addListener(new CancelAwareListener() {
                @Override
                public void onEnd(Animator animation) {
                    for (Runnable action : (List<Runnable>) endActions) {
                        action.run();
                    }
                    endActions.clear();
                }
            });
        }
        return animatorSet;
    }

    public void ignore(Object whatever) {
    }

    /**
     * Returns the interpolator stored under key, or defaultValue when none was set; a later
     * setInterpolator with the same key replaces the earlier one.
     */
    public Interpolator getInterpolator(int key, Interpolator defaultValue) {
        return (Interpolator) interpolators.get(key, defaultValue);
    }

    public void addAnimator(Animator a) {
        animators.add(a);
    }

    public void setInterpolator(int key, Interpolator interpolator) {
        this.interpolators.put(key, interpolator);
    }

}
