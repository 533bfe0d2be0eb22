/*
 * Lists the adjustment tools. Each one pairs a StateStore drawable with a string naming an
 * android.media.effect effect class, the parameter names that effect takes, a default, a minimum
 * and maximum, and an offset. Every entry has offset 0. SHARPEN and VIGNETTE run from 0 to 100,
 * and the rest run from -100 to 100.
 */
package editor.effects;

import res.StateStore;

import kotlin.text.StringsKt;

public enum AdjustEffect {

   /**
    * The defaults are 100 for CONTRAST and BRIGHTNESS, 50 for TEMPERATURE and 0 for the others.
    * CONTRAST and BRIGHTNESS therefore start at their maximum.
    */
   AUTO(StateStore.autoFix, "android.media.effect.effects.AutoFixEffect", new String[]{"scale"}, 0f, -100f, 100f, 0f),
   CONTRAST(StateStore.contrast, "android.media.effect.effects.ContrastEffect", new String[]{"contrast"}, 100f, -100f, 100f, 0f),
   BRIGHTNESS(StateStore.brightness, "android.media.effect.effects.BrightnessEffect", new String[]{"brightness"}, 100f, -100f, 100f, 0f),
   SATURATION(StateStore.saturation, "android.media.effect.effects.SaturateEffect", new String[]{"scale"}, 0f, -100f, 100f, 0f),
   TEMPERATURE(StateStore.temperature, "android.media.effect.effects.ColorTemperatureEffect", new String[]{"scale"}, 50f, -100f, 100f, 0f),
   SHARPEN(StateStore.sharpen, "android.media.effect.effects.SharpenEffect", new String[]{"scale"}, 0f, 0f, 100f, 0f),
   VIGNETTE(StateStore.vignette, "android.media.effect.effects.VignetteEffect", new String[]{"scale"}, 0f, 0f, 100f, 0f);

   private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
   private final int drawableRes;
   private final String effectName;
   private final String[] params;
   private final float defaultValue;
   private final float minValue;
   private final float maxValue;
   private final float offset;

   AdjustEffect(int drawableRes, String effectName, String[] params, float defaultValue, float minValue, float maxValue, float offset) {
      this.drawableRes = drawableRes;
      this.effectName = effectName;
      this.params = params;
      this.defaultValue = defaultValue;
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.offset = offset;
   }

   public final float getOffset() {
      return offset;
   }

   public final int getDrawableRes() {
      return drawableRes;
   }

   public final String getEffectName() {
      return effectName;
   }

   public final float getMaxValue() {
      return maxValue;
   }

   public final float getMinValue() {
      return minValue;
   }

   public final float getDefaultValue() {
      return defaultValue;
   }

   /**
    * Returns the stored array itself, so writing into it changes the constant for every later
    * user.
    */
   public final String[] getParams() {
      return params;
   }

   @Override
   public String toString() {
      // Replaces every underscore with a space to make a label. No name here has an underscore, so
      // for example BRIGHTNESS prints as "BRIGHTNESS".
      return StringsKt.replace(name(), "_", " ", false);
   }
}
