/*
 * A settings row that inflates its own layout into itself: an icon, a title, an optional
 * description and a divider line. Each part is configured from XML attributes read by index from
 * SettingsItemAttrs.ATTRS. Setters change the title and description later, and getString reads the
 * title back. The row is made clickable and focusable even when reading the attributes fails.
 */
package com.android.launcher3.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.R;

import styles.SettingsItemAttrs;

public class SettingsItem extends ConstraintLayout {
    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        try {
            // Clears any children and detaches from a parent before inflating, so the row holds
            // only the freshly inflated item_settings. Failures here are ignored.
            removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Exception ignore) {
        }
        LayoutInflater.from(context).inflate(R.layout.item_settings, this, true);
        if (attrs != null) {
            try {
                // Indexes used below: 0 description, 1 hide line, 2 icon, 3 icon size, 4 title, 5
                // text size.
                TypedArray typedArray = context.obtainStyledAttributes(attrs, SettingsItemAttrs.ATTRS);
                int icon = typedArray.getResourceId(2, 0);
                ImageView imageView = findViewById(R.id.icon);
                // A resource id of 0 means no icon was given, which hides the image.
                if (icon > 0) {
                    imageView.setImageResource(icon);
                    imageView.setVisibility(VISIBLE);
                } else {
                    imageView.setVisibility(GONE);
                }
                // -1 marks an unset size; when a size is set, the icon becomes a square of that
                // many pixels.
                int iconSize = typedArray.getDimensionPixelSize(3, -1);
                if (iconSize > -1) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = iconSize;
                        layoutParams.height = iconSize;
                    }
                }
                String title = typedArray.getString(4);
                TextView tv = findViewById(R.id.item_text);
                if (title != null) {
                    tv.setText(title);
                }
                // getDimensionPixelSize already converts to pixels, so the size is applied in px,
                // not sp.
                float size = typedArray.getDimensionPixelSize(5, -1);
                if (size > -1) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
                // Defaults to showing the line.
                boolean hideLine = typedArray.getBoolean(1, false);
                findViewById(R.id.line).setVisibility(hideLine ? GONE : VISIBLE);
                String desc = typedArray.getString(0);
                TextView description = findViewById(R.id.item_description);
                if (desc != null) {
                    description.setVisibility(VISIBLE);
                    description.setText(desc);
                } else {
                    description.setVisibility(GONE);
                }
                typedArray.recycle();
            } catch (Exception e) {
                // A failure here is logged and leaves the row inflated but only partly configured.
                Log.e("SettingsItem", "SettingsItem: ", e);
            }
        }
        setClickable(true);
        setFocusable(true);
    }

    public String getString() {
        try {
            return ((TextView) findViewById(R.id.item_text)).getText().toString();
        } catch (Exception e) {
            // Fallback when the title view can't be found or read.
            return "Empty Button";
        }
    }

    /**
     * An empty string leaves the description as it is, shown or hidden, and key must not be null.
     * Any other text makes the description visible.
     */
    public void setDescription(String key) {
    	if (key.equals("")) {
    		return;
    	};
        findViewById(R.id.item_description).setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.item_description)).setText(key);
    }

    /**
     * Sets the title only; visibility is left as it is.
     */
    public void setText(String key) {
        ((TextView) findViewById(R.id.item_text)).setText(key);
    }

}
