/*
 * Builds a settings row entirely in code: a vertical container holding a horizontal row of icon,
 * weighted label, end text, check icon and arrow, followed by a divider line. Setters change each
 * part's content or visibility. The card background is made separately, and its corner shape comes
 * from the flags stored by setRoundedEdges, so that call has to come before setDrawBackground to
 * take effect.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings-style row: main icon, label, rail text or check icon at the end, a "next" arrow,
 * a divider under it, and a card background whose corners follow the row's place in its group.
 */
public class OsSettingItemView extends LinearLayout {
    private final ImageView mainIcon;
    private final TextView label;
    private final TextView railText;
    private final ImageView railIcon;
    private final ImageView nextIcon;
    private final View divider;
    private boolean roundTop;
    private boolean roundBottom;

    public OsSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The padding is 12dp in pixels, truncated; at density 2.625 that is 31 pixels.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        mainIcon = new ImageView(context);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        row.addView(mainIcon, new LayoutParams(size, size));
        label = new TextView(context);
        label.setPadding(pad, 0, pad, 0);
        // Width 0 with weight 1 gives the label all the space the other children leave, which
        // pushes them to the end of the row.
        row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        railText = new TextView(context);
        row.addView(railText);
        railIcon = new ImageView(context);
        railIcon.setImageResource(android.R.drawable.checkbox_on_background);
        railIcon.setVisibility(GONE);
        row.addView(railIcon);
        nextIcon = new ImageView(context);
        nextIcon.setImageResource(android.R.drawable.ic_media_play);
        row.addView(nextIcon);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        // The divider is one raw pixel tall, not 1dp.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setRailText(String text) {
        railText.setText(text);
    }

    public void setMainIconDrawable(Drawable drawable) {
        mainIcon.setImageDrawable(drawable);
        // A null drawable hides the icon instead of leaving an empty 32dp slot.
        mainIcon.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    /** -1 hides the icon. */
    public void setMainIcon(int resId) {
        // Any id other than -1 goes to setImageResource, 0 included.
        if (resId == -1) {
            mainIcon.setVisibility(GONE);
        } else {
            mainIcon.setImageResource(resId);
            mainIcon.setVisibility(VISIBLE);
        }
    }

    public void setShowNextIcon(boolean show) {
        nextIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowRailIcon(boolean show) {
        railIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRoundedEdges(boolean top, boolean bottom) {
        roundTop = top;
        // Only stores the flags; the background shown changes at the next setDrawBackground(true).
        roundBottom = bottom;
    }

    public void setDrawBackground(boolean draw) {
        if (!draw) {
            setBackground(null);
            return;
        }
        float r = 12 * getResources().getDisplayMetrics().density;
        float t = roundTop ? r : 0f;
        float b = roundBottom ? r : 0f;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // Corner radii come in x,y pairs clockwise from the top-left, so the first four entries
        // round the top corners and the last four the bottom ones; at density 3 a rounded corner
        // is 36 pixels.
        bg.setCornerRadii(new float[]{t, t, t, t, b, b, b, b});
        setBackground(bg);
    }
}
