/*
 * Immutable color state holding alpha, hue, saturation and value as floats, plus a mode tag. It
 * supports copying with selected fields replaced and equality by value. toColor always reads the
 * four floats as HSV plus alpha and never consults mode.
 */
package colorpicker;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class ColorPickerData {
    private final float alpha;
    private final float hue;
    private final float saturation;
    private final float value;
    private final ColorPickerMode mode;

    public ColorPickerData(float alpha, float hue, float saturation, float value, ColorPickerMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.alpha = alpha;
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
        this.mode = mode;
    }

    /**
     * The bitmask picks which fields keep data's values. Bit 1 is alpha, 2 is hue, 4 is
     * saturation, 8 is value and 16 is mode. For example, i = 6 keeps data's hue and saturation
     * and takes alpha, value and mode from the arguments.
     */
    public static ColorPickerData copy(ColorPickerData data, float alpha, float hue, float saturation, float value, ColorPickerMode mode, int i, Object obj) {
        return data.copy((i & 1) != 0 ? data.alpha : alpha,
                (i & 2) != 0 ? data.hue : hue,
                (i & 4) != 0 ? data.saturation : saturation,
                (i & 8) != 0 ? data.value : value,
                (i & 16) != 0 ? data.mode : mode);
    }

    public final ColorPickerData copy(float alpha, float hue, float saturation, float value, ColorPickerMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        return new ColorPickerData(alpha, hue, saturation, value, mode);
    }

    public final float getAlpha() {
        return this.alpha;
    }

    public final int toColor() {
        // Alpha is scaled by 255, truncated and clamped. For example, 0.5 becomes 127 and 1.2
        // becomes 306, which clamps to 255.
        return Color.HSVToColor(RangesKt.coerceIn((int) (this.alpha * (float) 255), 0, 255), new float[]{this.hue, this.saturation, this.value});
    }

    public final float getHue() {
        return this.hue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColorPickerData)) {
            return false;
        }
        ColorPickerData colorPickerData = (ColorPickerData) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which stays
        // consistent with Float.hashCode.
        if (Float.compare(this.alpha, colorPickerData.alpha) != 0) {
            return false;
        }
        if (Float.compare(this.hue, colorPickerData.hue) != 0) {
            return false;
        }
        if (Float.compare(this.saturation, colorPickerData.saturation) != 0) {
            return false;
        }
        if (Float.compare(this.value, colorPickerData.value) != 0) {
            return false;
        }
        return this.mode == colorPickerData.mode;
    }

    public final float getSaturation() {
        return this.saturation;
    }

    public final float getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return (((((((Float.hashCode(this.alpha) * 31) + Float.hashCode(this.hue)) * 31) + Float.hashCode(this.saturation)) * 31) + Float.hashCode(this.value)) * 31) + this.mode.hashCode();
    }

    @Override
    public String toString() {
        return "ColorPickerData(alpha=" + this.alpha + ", hue=" + this.hue + ", saturation=" + this.saturation + ", value=" + this.value + ", mode=" + this.mode + ')';
    }

    public ColorPickerData(float f, float f2, float f3, float f4, ColorPickerMode colorPickerMode, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit substitutes a default value. The defaults are alpha 1, hue 0, saturation 1,
        // value 1 and mode HSV. With i = 31 every argument is ignored.
        this((i & 1) != 0 ? 1.0f : f, (i & 2) != 0 ? 0.0f : f2, (i & 4) != 0 ? 1.0f : f3, (i & 8) != 0 ? 1.0f : f4, (i & 16) != 0 ? ColorPickerMode.HSV : colorPickerMode);
    }
}
