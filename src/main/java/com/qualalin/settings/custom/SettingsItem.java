/*
 * Defines a settings row that inflates item_settings into itself. At construction it configures
 * the icon, icon size, title text, text size, font, arrow, check and optional description from XML
 * attributes. When a description is given, the subtitle is shown and both texts get extra margins.
 * setText, setDescription and getString later find the same child views by id.
 */
package com.qualalin.settings.custom;

import app.settings.launcherprefs.DimenRes;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import res.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewUtils;

public class SettingsItem extends ConstraintLayout {
   public SettingsItem(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public SettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Clears any existing children and detaches from a parent before inflating. Failures are
      // ignored.
      try {
         removeAllViews();
         if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
      } catch (Exception ignored) {}
      // Inflated with attachToRoot true, so the findViewById calls below reach the layout's views.
      LayoutInflater.from(context).inflate(LayoutIds.item_settings, this, true);
      if (attrs != null) {
         // Any exception here is swallowed. recycle is then skipped, and the attributes after the
         // failing step are not applied.
         try {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.SettingsItem);
            int ogIcon = a.getResourceId(AttrIds.SettingsItem_icon, 0);
            ImageView ogIconImg = findViewById(ViewIds.item_icon);
            // A resource id of 0 means the attribute is unset, and the layout's own image stays.
            if (ogIcon > 0) ogIconImg.setImageResource(ogIcon);

            int ogIconSize = a.getDimensionPixelSize(AttrIds.SettingsItem_iconSize, -1);
            // -1 marks an absent iconSize. A 24dp value at 3x density resolves to 72 px and sets
            // both width and height to 72.
            if (ogIconSize > -1) {
               ViewUtils.setSize(ogIconImg, ogIconSize, ogIconSize);
            }

            TextCustomFont title = findViewById(ViewIds.item_title);
            String string = a.getString(AttrIds.SettingsItem_text);
            if (string != null) {
               title.setText(string);
            }

            float textSize = a.getDimensionPixelSize(AttrIds.SettingsItem_textSize, -1);
            // The size is read in whole pixels and applied with COMPLEX_UNIT_PX, so no second
            // scaling happens. For example, 14sp at a scaled density of 3 gives 42 px.
            if (textSize > -1) {
               title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            int typeFace = a.getInteger(AttrIds.SettingsItem_font, -1);
            // -1 means the font attribute is absent, and the title keeps its current font.
            if (typeFace > -1) {
               title.setFont(typeFace);
            }

            if (a.getBoolean(AttrIds.SettingsItem_hideArrow, false)) {
               View ogArrow = findViewById(ViewIds.arrow);
               // INVISIBLE keeps the arrow's space, unlike the GONE used for the check.
               ogArrow.setVisibility(View.INVISIBLE);
            }

            View ogCheck = findViewById(ViewIds.item_check);
            boolean ogCheckObscured = a.getBoolean(AttrIds.SettingsItem_hideCheck, false);
            // The check shows unless hideCheck is true.
            ogCheck.setVisibility(ogCheckObscured ? GONE : VISIBLE);

            String description = a.getString(AttrIds.SettingsItem_description);
            TextCustomFont subtitle = findViewById(ViewIds.item_description);
            // With a description, the subtitle gets a bottom margin and the title a top margin,
            // both item_description_margin.
            if (description != null) {
               subtitle.setVisibility(View.VISIBLE);
               subtitle.setText(description);
               ViewUtils.setMargins(subtitle, 0, 0, 0, getResources().getDimensionPixelSize(DimenRes.item_description_margin));
               ViewUtils.setMargins(title, 0, getResources().getDimensionPixelSize(DimenRes.item_description_margin), 0, 0);
            } else {
               subtitle.setVisibility(View.GONE);
            }

            a.recycle();
         } catch (Exception ignored) {}
      }
      setClickable(true);
      setFocusable(true);
   }

   public void setText(String text) {
      TextCustomFont title = findViewById(ViewIds.item_title);
      title.setText(text);
   }

   public void setDescription(String description) {
      // An empty string returns early, leaving the current description in place. A null argument
      // throws NullPointerException at equals. This method only ever shows the subtitle and never
      // hides it.
      if (description.equals("")) return;
      // Both lookups use item_description, so the same view is made visible and then given the
      // text.
      View ogIconImg = findViewById(ViewIds.item_description);
      ogIconImg.setVisibility(View.VISIBLE);
      TextCustomFont descriptionImg = findViewById(ViewIds.item_description);
      descriptionImg.setText(description);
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
