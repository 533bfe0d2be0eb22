/*
 * Holds what is needed to read a blur layout's XML attributes: pass blurLayout to
 * obtainStyledAttributes, then read the resulting TypedArray at the other constants.
 */
package core;

import com.android.launcher3.R;

/** Attributes of the blur layout and the indices into them, read from R. */
public final class BlurAttrs {
    /**
     * The indices below point only into a TypedArray obtained with this array; used with any other
     * styleable, they read unrelated attributes.
     */
    public static final int[] blurLayout = R.styleable.OneShotBlurConstraintLayout;
    public static final int blurColor = R.styleable.OneShotBlurConstraintLayout_blurColor;
    public static final int blurRadius = R.styleable.OneShotBlurConstraintLayout_blurRadius;
    public static final int cornerRadius = R.styleable.OneShotBlurConstraintLayout_cornerRadius;
    public static final int cornerRadiusTopLeft = R.styleable.OneShotBlurConstraintLayout_cornerRadiusTopLeft;
    public static final int cornerRadiusTopRight = R.styleable.OneShotBlurConstraintLayout_cornerRadiusTopRight;
    public static final int cornerRadiusBottomRight = R.styleable.OneShotBlurConstraintLayout_cornerRadiusBottomRight;
    public static final int cornerRadiusBottomLeft = R.styleable.OneShotBlurConstraintLayout_cornerRadiusBottomLeft;
}
