/*
 * Text view for clock digits that picks one of several typefaces from a numeric style and fades
 * itself in or out when its visibility changes. The constructor reads the style from XML
 * attributes and loads both fade animations, which setVisibility then plays. setupFont applies the
 * same style-to-typeface mapping later at runtime, using the context saved by the constructor.
 */
package com.qualalin.settings.wallpaper.view;

import res.FontIds;
import res.StyleableRes;
import app.view.FontManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

public class ClockTextView extends AppCompatTextView {
  public Animation fadeInAnimation;
  public Animation fadeOutAnimation;
  public Context context;

  public ClockTextView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    this.context = context;
    // Without attributes there is no style to read, so the fallback typeface is applied directly.
    if (attrs != null) {
      try {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.clockTextViewStyleable);
        // A missing attribute yields 0, which falls to the default branch; only 1 through 5 select
        // a numbered font.
        int fontStyle = typedArray.getInt(StyleableRes.fontStyleAttr, 0);

        Typeface typeface;
        switch (fontStyle) {
          case 1:
            typeface = FontManager.getInstance().getTypeface(this.context, FontIds.font1);
            break;
          case 2:
            typeface = FontManager.getInstance().getTypeface(this.context, FontIds.font2);
            break;
          case 3:
            typeface = FontManager.getInstance().getTypeface(this.context, FontIds.font3);
            break;
          case 4:
            typeface = FontManager.getInstance().getTypeface(this.context, FontIds.font4);
            break;
          case 5:
            typeface = FontManager.getInstance().getTypeface(this.context, FontIds.font5);
            break;
          default:
            typeface = FontManager.getInstance().getTypeface(this.context, FontIds.fontDefault);
            break;
        }

        this.setTypeface(typeface);
        typedArray.recycle();
      } catch (Exception e) {
        this.setTypeface(FontManager.getInstance().getTypeface(context, FontIds.fontFallback));
      }
    } else {
      this.setTypeface(FontManager.getInstance().getTypeface(context, FontIds.fontFallback));
    }

    // Both animations are loaded once here and reused on every visibility change.
    this.fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
    this.fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
  }

  @Override
  public void setVisibility(int visibility) {
    // The animation and the enabled flag change only on a real transition, so setting the same
    // visibility again skips both; the super call below still runs either way.
    if (this.getVisibility() != visibility) {
      if (visibility == VISIBLE) {
        this.setEnabled(true);
        if (this.fadeInAnimation != null) {
          this.startAnimation(this.fadeInAnimation);
        }
      } else {
        this.setEnabled(false);
        if (this.fadeOutAnimation != null) {
          this.startAnimation(this.fadeOutAnimation);
        }
      }
    }

    super.setVisibility(visibility);
  }

  /**
   * Uses the same mapping as the constructor, so 3 selects the third font and 0 or 9 the default.
   * It depends on the context field set during construction.
   */
  public void setupFont(int fontStyle) {
    Typeface typeface;

    switch (fontStyle) {
      case 1:
        typeface = FontManager.getInstance().getTypeface(context, FontIds.font1);
        break;
      case 2:
        typeface = FontManager.getInstance().getTypeface(context, FontIds.font2);
        break;
      case 3:
        typeface = FontManager.getInstance().getTypeface(context, FontIds.font3);
        break;
      case 4:
        typeface = FontManager.getInstance().getTypeface(context, FontIds.font4);
        break;
      case 5:
        typeface = FontManager.getInstance().getTypeface(context, FontIds.font5);
        break;
      default:
        typeface = FontManager.getInstance().getTypeface(context, FontIds.fontDefault);
    }

    this.setTypeface(typeface);
  }
}
