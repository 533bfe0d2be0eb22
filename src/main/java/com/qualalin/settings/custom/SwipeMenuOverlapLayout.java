/*
 * Extends SwipeMenuLayout so that each scrollTo also sets the content view's translationX to the
 * same x. Scrolling by x shifts children by -x, and the translation cancels that for the content
 * view. The content therefore stays in place while the other children slide over it.
 */
package com.qualalin.settings.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SwipeMenuOverlapLayout extends SwipeMenuLayout {
   public SwipeMenuOverlapLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public SwipeMenuOverlapLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override
   public void scrollTo(int x, int y) {
      super.scrollTo(x, y);
      View mContentView = getMContentView();
      // When getMContentView returns null, only the scroll is applied.
      if (mContentView != null) {
         mContentView.setTranslationX(x);
      }
   }
}
