/*
 * Wraps NestedScrollView so that an exception from the superclass's onSizeChanged is logged
 * instead of propagating. The two-argument constructor delegates with a default style attribute of
 * 0.
 */
package com.qualalin.settings.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.core.widget.NestedScrollView;

public final class SafeNestedScrollView extends NestedScrollView {
   /**
    * A single instance of a holder class with a private constructor and no members.
    */
   public static final Companion Companion = new Companion();

   public SafeNestedScrollView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public SafeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      try {
         // If this throws, the superclass's size-change handling is left unfinished. Only a log
         // entry under the tag SafeNestedScrollView records it.
         super.onSizeChanged(w, h, oldw, oldh);
      } catch (Exception e) {
         Log.e("SafeNestedScrollView", "onSizeChanged: ", e);
      }
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
