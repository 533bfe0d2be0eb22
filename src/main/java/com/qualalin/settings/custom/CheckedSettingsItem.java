/*
 * Defines a settings row that inflates item_checked_settings into itself. At construction it sets
 * the title text, arrow visibility and check visibility from XML attributes. setChecked, setText
 * and getString later find the same child views by id, so they depend on that layout's ids.
 */
package com.qualalin.settings.custom;

import res.AttrIds;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CheckedSettingsItem extends ConstraintLayout {
   public CheckedSettingsItem(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public CheckedSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Clears any existing children and detaches from a parent before inflating. Failures here
      // are ignored.
      try {
         removeAllViews();
         if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
      } catch (Exception ignored) {}
      // Inflated with attachToRoot true, so the layout's views become direct children and the
      // findViewById calls below can reach them.
      LayoutInflater.from(context).inflate(LayoutIds.item_checked_settings, this, true);
      if (attrs != null) {
         // Any exception inside this block is swallowed. recycle is then skipped, and the
         // remaining attributes are not applied.
         try {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.CheckedSettingsItem);
            String string = a.getString(AttrIds.CheckedSettingsItem_text);
            if (string != null) {
               TextCustomFont title = findViewById(ViewIds.item_title);
               title.setText(string);
            }

            // INVISIBLE keeps the arrow's space in the layout, unlike the GONE used for the check.
            if (a.getBoolean(AttrIds.CheckedSettingsItem_hideArrow, false)) {
               View ogArrow = findViewById(ViewIds.arrow);
               ogArrow.setVisibility(View.INVISIBLE);
            }

            View ogCheck = findViewById(ViewIds.check);
            boolean ogCheckObscured = a.getBoolean(AttrIds.CheckedSettingsItem_hideCheck, false);
            // The check shows unless hideCheck is true. When attrs is null, it keeps the layout's
            // own visibility.
            ogCheck.setVisibility(ogCheckObscured ? GONE : VISIBLE);

            a.recycle();
         } catch (Exception ignored) {
         }
      }
      setClickable(true);
      setFocusable(true);
   }

   public void setChecked(boolean mChecked) {
      View ogCheck = findViewById(ViewIds.check);
      // Unchecked uses GONE, so the check gives up its space in the layout.
      ogCheck.setVisibility(mChecked ? VISIBLE : GONE);
   }

   public void setText(String text) {
      TextCustomFont title = findViewById(ViewIds.item_title);
      title.setText(text);
   }

   public String getString() {
      // Returns "Empty Button" if looking up or reading the title throws.
      try {
         TextCustomFont title = findViewById(ViewIds.item_title);
         return title.getText().toString();
      } catch (Exception ignored) {
         return "Empty Button";
      }
   }
}
