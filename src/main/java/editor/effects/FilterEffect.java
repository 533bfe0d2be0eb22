/*
 * Lists the photo filters in the same form as the adjustment tools: a drawable, an effect class
 * name, parameter names, a default, a range and an offset. Only FILL_LIGHT, FISH_EYE and GRAIN
 * have a nonzero range, -100 to 100, and a nonzero offset. The others keep a 0 to 0 range.
 * DUE_TONE and BLACK_WHITE each name two parameters.
 */
package editor.effects;

import res.StateStore;

import kotlin.text.StringsKt;

public enum FilterEffect {

   /**
    * ORIGINAL is the only entry with an empty effect name, and it has no parameters.
    */
   ORIGINAL(StateStore.original, "", new String[]{}, 0f, 0f, 0f, 0f),
   DOCUMENTARY(StateStore.documentary, "android.media.effect.effects.DocumentaryEffect", new String[]{}, 0f, 0f, 0f, 0f),
   DUE_TONE(StateStore.duotone, "android.media.effect.effects.DuotoneEffect", new String[]{"first_color", "second_color"}, 0.0f, 0f, 0f, 0f),
   /**
    * The offsets are 80 for FILL_LIGHT, 50 for FISH_EYE and 100 for GRAIN. FISH_EYE is the only
    * entry with a nonzero default, 0.5.
    */
   FILL_LIGHT(StateStore.fillLight, "android.media.effect.effects.FillLightEffect", new String[]{"strength"}, 0.0f, -100f, 100f, 80f),
   FISH_EYE(StateStore.fisheye, "android.media.effect.effects.FisheyeEffect", new String[]{"scale"}, 0.5f, -100f, 100f, 50f),
   GRAIN(StateStore.grain, "android.media.effect.effects.GrainEffect", new String[]{"strength"}, 0.0f, -100f, 100f, 100f),
   GRAY_SCALE(StateStore.grayscale, "android.media.effect.effects.GrayscaleEffect", new String[]{}, 0.0f, 0f, 0f, 0f),
   LOMISH(StateStore.lomoish, "android.media.effect.effects.LomoishEffect", new String[]{}, 0.0f, 0f, 0f, 0f),
   NEGATIVE(StateStore.negative, "android.media.effect.effects.NegativeEffect", new String[]{}, 0.0f, 0f, 0f, 0f),
   POSTERIZE(StateStore.posterize, "android.media.effect.effects.PosterizeEffect", new String[]{}, 0.0f, 0f, 0f, 0f),
   SEPIA(StateStore.sepia, "android.media.effect.effects.SepiaEffect", new String[]{}, 0.0f, 0f, 0f, 0f),
   TINT(StateStore.tint, "android.media.effect.effects.TintEffect", new String[]{"tint"}, 0.0f, 0f, 0f, 0f),
   CROSS_PROCESS(StateStore.crossProcess, "android.media.effect.effects.CrossProcessEffect", new String[]{}, 0f, 0f, 0f, 0f),
   BLACK_WHITE(StateStore.blackWhite, "android.media.effect.effects.BlackWhiteEffect", new String[]{"black", "white"}, 0f, 0f, 0f, 0f);

   private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
   private final int drawableRes;
   private final String effectName;
   private final String[] params;
   private final float defaultValue;
   private final float minValue;
   private final float maxValue;
   private final float offset;

   FilterEffect(int drawableRes, String effectName, String[] params, float defaultValue, float minValue, float maxValue, float offset) {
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
    * Returns the stored array itself, with no copy made.
    */
   public final String[] getParams() {
      return params;
   }

   @Override
   public String toString() {
      // Turns each underscore into a space, so FILL_LIGHT prints as "FILL LIGHT" and CROSS_PROCESS
      // as "CROSS PROCESS".
      return StringsKt.replace(name(), "_", " ", false);
   }
}
