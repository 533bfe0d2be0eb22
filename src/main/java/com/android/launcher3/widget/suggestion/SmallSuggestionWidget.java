/*
 * Small BaseSuggestionWidget variant that fixes the column count at 2; all other behaviour comes
 * from the base class.
 */
package com.android.launcher3.widget.suggestion;

import android.content.Context;
import android.util.AttributeSet;

public final class SmallSuggestionWidget extends BaseSuggestionWidget {
    public SmallSuggestionWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected int getColCount() {
        return 2;
    }
}
