/*
 * Holds the immutable settings a banner slot is drawn with: size, colors, dimensions, flags,
 * visibility mode and label. The nested builder starts every setting at a default and lets chained
 * with-calls replace them. build() then passes them all to the constructor at once. Int dimensions
 * use -1 for "not set", and the Integer colors use null for the same. The listeners in this
 * package read height and visibility to decide whether an empty slot keeps its space.
 */
package banner;

import android.graphics.Color;

/**
 * All fields are public and final, so a config can't change once built; to vary one setting, build
 * a new config.
 */
public class BannerConfig {
    public final BannerSize size;
    public final int backgroundColor;
    public final int borderColor;
    public final int strokeWidth;
    /**
     * Nullable, unlike the int colors: null, the builder's default, means no tint was given.
     */
    public final Integer tintColor;
    public final int shadowColor;
    /**
     * A height in pixels, or -1 when unset; it is applied to the layout only when it isn't -1 and
     * visibility is INVISIBLE.
     */
    public final int height;
    public final int textSize;
    public final boolean showShimmer;
    public final boolean fullWidth;
    public final boolean rounded;
    public final boolean animated;
    public final int cornerRadius;
    /**
     * Chooses how the slot behaves when nothing is shown; DefaultBannerListener.showInLayout shows
     * how INVISIBLE differs from the rest.
     */
    public final Visibility visibility;
    public final String label;
    public final boolean clickable;
    public final boolean hasBorder;
    public final int overlayColor;
    /**
     * startColor and endColor stay null unless set through the builder.
     */
    public final Integer startColor;
    public final Integer endColor;
    public final int minHeight;
    public final int gravity;
    public final int elevation;
    public final boolean dark;
    public final Integer dividerColor;

    /**
     * The parameter order differs from the field order (shadowColor comes before strokeWidth, and
     * gravity follows clickable), so callers must pass arguments by position exactly as build()
     * does. Many parameters are same-typed ints or booleans, so a swap still compiles.
     */
    public BannerConfig(BannerSize size, int backgroundColor, int borderColor, int shadowColor, int strokeWidth, Integer tintColor, int height, boolean showShimmer, int cornerRadius, Visibility visibility, String label, boolean clickable, int gravity, int overlayColor, int minHeight, boolean hasBorder,boolean fullWidth, Integer startColor, Integer endColor, int textSize, boolean rounded, boolean animated, int elevation, boolean dark, Integer dividerColor) {
        this.size = size;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.shadowColor = shadowColor;
        this.strokeWidth = strokeWidth;
        this.tintColor = tintColor;
        this.height = height;
        this.showShimmer = showShimmer;
        this.cornerRadius = cornerRadius;
        this.visibility = visibility;
        this.label = label;
        this.clickable = clickable;
        this.overlayColor = overlayColor;
        this.minHeight = minHeight;
        this.gravity = gravity;
        this.hasBorder = hasBorder;
        this.fullWidth = fullWidth;
        this.startColor = startColor;
        this.endColor = endColor;
        this.textSize = textSize;
        this.rounded = rounded;
        this.animated = animated;
        this.elevation = elevation;
        this.dark = dark;
        this.dividerColor = dividerColor;
    }

    /**
     * Each with-method sets one value and returns this, so calls chain. build() can be called more
     * than once, and each call captures the values held at that moment in a new config.
     */
    public static class BannerConfigBuilder {
        /**
         * These are the defaults for settings that are never given: SMALL size, black background,
         * gray border, GONE visibility, no tint, gradient or divider color, and -1 for each unset
         * dimension.
         */
        private BannerSize size = BannerSize.SMALL;
        private int backgroundColor = Color.BLACK;
        private int borderColor = Color.GRAY;
        /**
         * Color.parseColor reads an ARGB hex string and throws IllegalArgumentException on a
         * malformed one; because this is a field initializer, that would make creating the builder
         * fail.
         */
        private int shadowColor = Color.parseColor("#16000000");
        public int strokeWidth = -1;
        private int height = -1;
        private boolean showShimmer = false;
        private int cornerRadius = -1;
        private Integer tintColor = null;
        private Visibility visibility = Visibility.GONE;
        private String label;
        private boolean clickable = false;
        private int gravity = 0;
        private int overlayColor = Color.parseColor("#5C3C3C43");
        private int minHeight = -1;
        private boolean hasBorder = false;
        private boolean fullWidth = false;
        public Integer startColor = null;
        public Integer endColor = null;
        private int textSize = -1;
        private boolean rounded = false;
        private boolean animated = false;
        private int elevation = -1;
        private boolean dark = false;
        private Integer dividerColor = null;

        /**
         * Later with-calls on the same builder don't alter a config that was already built, since
         * every value passed is a primitive, enum, String or Integer.
         */
        public BannerConfig build() {
            return new BannerConfig(size, backgroundColor, borderColor, shadowColor, strokeWidth, tintColor, height, showShimmer, cornerRadius, visibility, label, clickable, gravity, overlayColor, minHeight, hasBorder, fullWidth, startColor, endColor, textSize, rounded, animated, elevation, dark, dividerColor);
        }

        /**
         * Null is accepted and means no start color, the same as the default.
         */
        public BannerConfigBuilder withStartColor(Integer startColor){
            this.startColor = startColor;
            return this;
        }

        public BannerConfigBuilder withEndColor(Integer endColor){
            this.endColor = endColor;
            return this;
        }

        /**
         * Pass -1 to go back to unset. With INVISIBLE visibility, a value of 120 keeps a hidden
         * slot 120 px tall, while -1 lets it fall into the GONE branch.
         */
        public BannerConfigBuilder withHeight(int height) {
            this.height = height;
            return this;
        }

        public BannerConfigBuilder withAnimated(boolean animated){
            this.animated = animated;
            return this;
        }

        public BannerConfigBuilder withStrokeWidth(int strokeWidth){
            this.strokeWidth = strokeWidth;
            return this;
        }

        public BannerConfigBuilder withCornerRadius(int cornerRadius){
            this.cornerRadius = cornerRadius;
            return this;
        }

        public BannerConfigBuilder withFullWidth(boolean fullWidth){
            this.fullWidth = fullWidth;
            return this;
        }

        public BannerConfigBuilder withRounded(boolean rounded ) {
            this.rounded = rounded;
            return  this;
        }

        public BannerConfigBuilder withShowShimmer(boolean showShimmer) {
            this.showShimmer = showShimmer;
            return this;
        }

        /**
         * A null value is stored as given; the listeners compare it with INVISIBLE using ==, so
         * null takes the GONE branch.
         */
        public BannerConfigBuilder withVisibility(Visibility visibility) {
            this.visibility = visibility;
            return this;
        }

        public BannerConfigBuilder withDividerColor(Integer dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }


        public BannerConfigBuilder withTextSize(int textSize){
            this.textSize = textSize;
            return this;
        }

        /**
         * The label stays null when this is never called.
         */
        public BannerConfigBuilder withLabel(String label) {
            this.label = label;
            return this;
        }

        public BannerConfigBuilder withBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public BannerConfigBuilder withTintColor(Integer tintColor){
            this.tintColor = tintColor;
            return this;
        }

        public BannerConfigBuilder withShadowColor(int shadowColor){
            this.shadowColor = shadowColor;
            return this;
        }

        public BannerConfigBuilder withClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public BannerConfigBuilder withOverlayColor(int overlayColor) {
            this.overlayColor = overlayColor;
            return this;
        }

        public BannerConfigBuilder withMargin(int margin){
            this.gravity = margin;
            return this;
        }

        public BannerConfigBuilder withBorderColor(int borderColor){
            this.borderColor = borderColor;
            return this;
        }

        /**
         * Null replaces the SMALL default and is passed through unchecked.
         */
        public BannerConfigBuilder withSize(BannerSize size) {
            this.size = size;
            return this;
        }
    }

}
