/*
 * Horizontal row on the widget edit screen, with a contact's name on the left and a fixed-width
 * bar on the right. Every size is scaled from the screen width. setItemContact switches the label
 * between the contact's name and a dimmed prompt.
 */
package com.android.launcher3.widgets.editwidget.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.launcher3.R;
import com.android.launcher3.custom.TextM;
import com.android.launcher3.models.ItemContact;

public class ViewItemContact extends LinearLayout {

    public final TextM nameText;
    public final View colorBar;

    public ViewItemContact(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Sizes are percentages of the screen width in pixels. On a 1080 px screen the text is
        // 43.2 px, the left margin (int) 47.52 = 47 px and the bar (int) 133.92 = 133 px wide.
        int w = context.getResources().getDisplayMetrics().widthPixels;

        nameText = new TextM(getContext());
        nameText.setTextColor(Color.BLACK);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4 * w / 100f);
        nameText.setGravity(Gravity.CENTER_VERTICAL);
        nameText.setSingleLine();
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the name all the space the bar leaves. The single line
        // with an end ellipsis cuts long names instead of pushing the bar out.
        LinearLayout.LayoutParams nameTextParam =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        nameTextParam.setMargins((int) (4.4f * w / 100), 0, 0, 0);
        addView(nameText, nameTextParam);

        colorBar = new View(getContext());
        colorBar.setBackgroundResource(R.drawable.ic_edit_widget_item_bg);

        LinearLayout.LayoutParams barParam = new LinearLayout.LayoutParams((int) (12.4f * w / 100),
                ViewGroup.LayoutParams.MATCH_PARENT);
        // w / 100 is integer division, so the right margin is 10 px on a 1080 px screen.
        barParam.setMargins(0, 0, w / 100, 0);
        addView(colorBar, barParam);

    }

    public void setItemContact(ItemContact mItemContact) {
        // A null contact and a contact with a null name both show the select-contact prompt at 40%
        // opacity. The other branch resets alpha to 1 because alpha carries over between calls.
        if (mItemContact == null || mItemContact.getName() == null) {
            nameText.setAlpha(0.4f);
            nameText.setText(R.string.select_contact);
        } else {
            nameText.setAlpha(1.0f);
            nameText.setText(mItemContact.getName());
        }
    }
}
