/*
 * Extends EditText to show a clear icon on the end side while the field is focused and holds text,
 * and to clear the text when that icon is tapped. The constructor takes the icon from the
 * clearIcon attribute, falling back to IconRes.ic_clear. A TextWatcher then toggles the icon as
 * the text changes, and onFocusChanged hides it when focus is lost. The class also refuses
 * drag-and-drop, can turn suggestions off, passes back-key releases through unhandled, and can
 * force an exact width through fixedWidth.
 */
package com.qualalin.settings.custom;

import androidx.core.content.res.ResourcesCompat;

import app.settings.launcherprefs.IconRes;
import res.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

public class ExtendedEditText extends EditText {

   /**
    * Assigned on every path through the constructor. onTouchEvent uses its intrinsic width to
    * hit-test taps.
    */
   private Drawable clearIcon;
   /**
    * When true, the next layout posts a runnable that resets it to false.
    */
   private boolean clearAfterLayout;
   /**
    * isSuggestionsEnabled combines this with the superclass value. Starting false leaves the
    * decision to the superclass.
    */
   private boolean suggestionsDisabled = false;

   /**
    * -1 means normal measuring. Any other value becomes an EXACTLY width spec in pixels; for
    * example, 200 makes the view exactly 200 px wide whatever the parent offers.
    */
   public int fixedWidth = -1;

   private void hideClearIcon() {
      // Clears all four compound drawables, not just the end one.
      setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
   }

   private void showClearIcon() {
      // Does nothing while unfocused, so text changes on an unfocused field never bring up the
      // icon.
      if (!isFocused()) return;
      setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearIcon, null);
   }

   public float getTextWidth() {
      // Measures the full current text with this view's paint, ignoring padding and drawables.
      return getPaint().measureText(getText().toString());
   }

   @Override
   public boolean onDragEvent(DragEvent event) {
      // Returning false rejects every drag event, so nothing can be dropped into the field.
      return false;
   }

   @Override
   public boolean isSuggestionsEnabled() {
      return !suggestionsDisabled && super.isSuggestionsEnabled();
   }

   @Override
   protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
      super.onFocusChanged(focused, direction, previouslyFocusedRect);
      if (focused) {
         // On gaining focus, the icon appears only if there is text to clear.
         if (getText().toString().isEmpty()) {
            hideClearIcon();
         } else {
            showClearIcon();
         }
      } else {
         hideClearIcon();
      }
   }

   @Override
   public boolean onKeyPreIme(int keyCode, KeyEvent event) {
      // A back-key release returns false without reaching the superclass's pre-IME handling. Other
      // keys and actions go to the superclass.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) return false;
      return super.onKeyPreIme(keyCode, event);
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // Resetting happens in a posted runnable, so the flag stays true until this layout pass has
      // finished.
      if (clearAfterLayout) post(new Runnable() {
         @Override
         public void run() {
            clearAfterLayout = false;
         }
      });
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if (fixedWidth == -1) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      } else {
         // Only the width is forced. The height spec from the parent passes through unchanged.
         super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Index 2 is the end drawable, which showClearIcon sets and hideClearIcon clears. Touches
      // only count as clear taps while it is present.
      if (getCompoundDrawablesRelative()[2] != null) {
         // Only touches on the clear icon (at the end side) clear the text
         if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            // In RTL the end side is on the left. A 48 px icon with 16 px left padding accepts x
            // below 64.
            float iconEnd = clearIcon.getIntrinsicWidth() + getPaddingLeft();
            if (!(event.getX() < iconEnd)) return super.onTouchEvent(event);
         } else {
            // In LTR the zone starts at the right edge minus the end padding and icon width. With
            // width 400, padding 16 and a 48 px icon, any x above 336 hits.
            float iconStart = getWidth() - getPaddingEnd() - clearIcon.getIntrinsicWidth();
            if (!(event.getX() > iconStart)) return super.onTouchEvent(event);
         }
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showClearIcon();
         }
         // Release inside the zone clears the text and consumes the event. Moves inside the zone
         // still fall through to the superclass.
         if (event.getAction() == MotionEvent.ACTION_UP) {
            getText().clear();
            hideClearIcon();
            return true;
         }
      }
      return super.onTouchEvent(event);
   }

   public interface OnBackKeyListener {}

   public void setOnBackKeyListener(OnBackKeyListener listener) {
   }


   public ExtendedEditText(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * If attrs is null or reading them throws, the default ic_clear drawable is used.
    */
   public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      if (attrs != null) {
         try {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ExtendedEditText);

            if (a.hasValue(AttrIds.ExtendedEditText_clearIcon)) {
               clearIcon = a.getDrawable(AttrIds.ExtendedEditText_clearIcon);
            } else {
               clearIcon = ResourcesCompat.getDrawable(getResources(), IconRes.ic_clear, null);
            }
            a.recycle();
         } catch (Exception e) {
            clearIcon = ResourcesCompat.getDrawable(getResources(), IconRes.ic_clear, null);
         }
      } else {
         clearIcon = ResourcesCompat.getDrawable(getResources(), IconRes.ic_clear, null);
      }

      addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, including the clear on icon tap, so the icon tracks whether
            // there is text, subject to the focus check in showClearIcon.
            if (s.length() > 0) showClearIcon();
            else hideClearIcon();
         }

         @Override
         public void afterTextChanged(Editable s) {

         }
      });
   }
}
