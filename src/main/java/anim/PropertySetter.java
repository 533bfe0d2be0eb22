package anim;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import app.anim.AnimatorBuilder;

/**
 * Sets view properties for a launcher state: at once (NO_ANIM) or as animators added to a
 * state animation.
 */
public class PropertySetter {
    public static final PropertySetter NO_ANIM = new PropertySetter();

    public void setViewAlpha(View view, float alpha, Interpolator interpolator) {
        view.setAlpha(alpha);
    }

    /** Adds each change to the builder's animation. */
    public static class AnimatedPropertySetter extends PropertySetter {
        private final AnimatorBuilder builder;

        public AnimatedPropertySetter(AnimatorBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void setViewAlpha(View view, float alpha, Interpolator interpolator) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, alpha);
            anim.setInterpolator(interpolator);
            builder.addAnimator(anim);
        }
    }
}
