/*
 * Models one adjustable or filter entry: a label, a drawable, a current integer value, its
 * PropertyType, an effect name with parameter names, and an offset with a minimum and maximum. It
 * also holds a callback. value is the only mutable field. setValue stores the new value and then
 * passes it to onValueChange. equals and hashCode are value-based over all ten fields, including
 * the callback.
 */
package editor.effects;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class Property2 {
   private final String name;
   private final int drawableRes;
   private int value;
   private final PropertyType type;
   private final String effectName;
   private final String[] params;
   private final float offset;
   private final float minValue;
   private final float maxValue;
   private final Function1 onValueChange;

   public Property2(String name, int drawableRes, int value, PropertyType type, String effectName, String[] params, float offset, float minValue, float maxValue, Function1 onValueChange) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(effectName, "effectName");
      Intrinsics.checkNotNullParameter(params, "params");
      Intrinsics.checkNotNullParameter(onValueChange, "onValueChange");
      this.name = name;
      this.drawableRes = drawableRes;
      this.value = value;
      this.type = type;
      this.effectName = effectName;
      this.params = params;
      this.offset = offset;
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.onValueChange = onValueChange;
   }

   /**
    * The value is stored before the callback runs, so a callback that calls getValue already sees
    * the new number. The value is kept as given and is not held to minValue..maxValue.
    */
   public final void setValue(int value) {
      this.value = value;
      this.onValueChange.invoke(value);
   }

   public final int getDrawableRes() {
      return this.drawableRes;
   }

   public final String getEffectName() {
      return this.effectName;
   }

   public final float getMaxValue() {
      return this.maxValue;
   }

   public final float getMinValue() {
      return this.minValue;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Property2)) {
         return false;
      } else {
         Property2 property = (Property2)other;
         if (!Intrinsics.areEqual(this.name, property.name)) {
            return false;
         } else if (this.drawableRes != property.drawableRes) {
            return false;
         } else if (this.value != property.value) {
            return false;
         } else if (this.type != property.type) {
            return false;
         } else if (!Intrinsics.areEqual(this.effectName, property.effectName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.params, property.params)) {
            return false;
         } else if (Float.compare(this.offset, property.offset) != 0) {
            return false;
         } else if (Float.compare(this.minValue, property.minValue) != 0) {
            return false;
         } else if (Float.compare(this.maxValue, property.maxValue) != 0) {
            return false;
         } else {
            // The callback is compared with its own equals, so properties built with separate
            // callback objects count as different.
            return Intrinsics.areEqual(this.onValueChange, property.onValueChange);
         }
      }
   }

   public final String getName() {
      return this.name;
   }

   public final float getOffset() {
      return this.offset;
   }

   public final String[] getParams() {
      return this.params;
   }

   @Override
   public int hashCode() {
      // Combines the fields with the usual multiply-by-31 chain, and int overflow simply wraps
      // around. params is hashed by its contents through Arrays.hashCode, and the floats are
      // hashed with Float.hashCode.
      return ((((((((this.name.hashCode() * 31 + Integer.hashCode(this.drawableRes)) * 31 + Integer.hashCode(this.value)) * 31 + this.type.hashCode()) * 31 + this.effectName.hashCode()) * 31 + Arrays.hashCode(this.params)) * 31 + Float.hashCode(this.offset)) * 31 + Float.hashCode(this.minValue)) * 31 + Float.hashCode(this.maxValue)) * 31 + this.onValueChange.hashCode();
   }

   public final int getValue() {
      return this.value;
   }

   @Override
   public String toString() {
      String name = this.name;
      int drawableRes = this.drawableRes;
      int value = this.value;
      PropertyType type = this.type;
      String effectName = this.effectName;
      String params = Arrays.toString(this.params);
      float offset = this.offset;
      float minValue = this.minValue;
      float maxValue = this.maxValue;
      Function1 onValueChange = this.onValueChange;
      // params is printed by its contents, so {"scale"} shows as "[scale]". The label printed is
      // "Property".
      return "Property(name=" + name + ", drawableRes=" + drawableRes + ", value=" + value + ", type=" + type + ", effectName=" + effectName + ", params=" + params + ", offset=" + offset + ", minValue=" + minValue + ", maxValue=" + maxValue + ", onValueChange=" + onValueChange + ")";
   }
}
