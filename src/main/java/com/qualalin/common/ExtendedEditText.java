/*
 * An AppCompatEditText with a trailing clear icon, a back-key hook, an optional fixed width and
 * deferred keyboard display. A text watcher and focus changes show the icon only while the field
 * is focused and non-empty, and a tap inside the icon's area empties the text. showKeyboard
 * retries after the next layout when requesting focus or the keyboard fails. Any fixedWidth other
 * than -1 forces an exact measured width.
 */
package com.qualalin.common;

import app.AppItem;
import app.HeaderBinding;
import app.StyleableRes;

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
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

public class ExtendedEditText extends AppCompatEditText {

    private OnBackKeyListener backKeyListener;
    private Drawable clearDrawable;

    /**
     * -1 means measure normally. Any other value is used by onMeasure as an exact width in pixels.
     */
    public int fixedWidth = -1;
    private boolean suggestionsDisabled = false;
    private boolean pendingShowKeyboard;

    public interface OnBackKeyListener {
        boolean onBackKey();
    }

    public void setOnBackKeyListener(OnBackKeyListener listener) {
        this.backKeyListener = listener;
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The clear icon falls back to ic_clear when attrs are null, when the attribute is absent,
        // or when reading the styled attributes throws.
        if (attrs != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.ExtendedEditText);
                if (typedArray.hasValue(StyleableRes.ExtendedEditText_clearDrawable)) {
                    this.clearDrawable = typedArray.getDrawable(StyleableRes.ExtendedEditText_clearDrawable);
                } else {
                    this.clearDrawable = ResourcesCompat.getDrawable(getResources(), AppItem.ic_clear, null);
                }
                typedArray.recycle();
            } catch (Exception e) {
                this.clearDrawable = ResourcesCompat.getDrawable(getResources(), AppItem.ic_clear, null);
            }
        } else {
            this.clearDrawable = ResourcesCompat.getDrawable(getResources(), AppItem.ic_clear, null);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Only toggles the icon. showClearButton does nothing unless the field is focused,
                // so text set on an unfocused field shows no icon.
                if (charSequence.length() > 0) {
                    ExtendedEditText.this.showClearButton();
                } else {
                    ExtendedEditText.this.hideClearButton();
                }
            }
        });
    }

    @Override
    public boolean onDragEvent(DragEvent dragEvent) {
        // Returning false refuses every drag, so nothing can be dropped into the field.
        return false;
    }

    private void showClearButton() {
        if (!isFocused()) {
            return;
        }
        // A relative drawable puts the icon on the end side: right in left-to-right layouts and
        // left in right-to-left ones. The other three slots are cleared.
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, this.clearDrawable, null);
    }

    private void hideClearButton() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }

    public float getTextWidth() {
        return getPaint().measureText(getText().toString());
    }

    // A tap on the trailing clear drawable empties the text.
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean z;
        // Slot 2 is the end drawable, so the hit test runs only while the icon is shown.
        if (getCompoundDrawablesRelative()[2] != null) {
            // Direction 1 is right-to-left, where the icon sits at the left edge and a tap counts
            // when x is below paddingEnd plus the icon width. Otherwise, with width 400,
            // paddingEnd 16 and a 48-wide icon, x must exceed 336.
            if (getLayoutDirection() == 1) {
                z = motionEvent.getX() < ((float) getPaddingEnd()) + ((float) this.clearDrawable.getIntrinsicWidth());
            } else {
                z = motionEvent.getX() > ((float) ((getWidth() - getPaddingEnd()) - this.clearDrawable.getIntrinsicWidth()));
            }
            if (z) {
                // Action 0 is down and 1 is up. Only the up event clears the text and consumes the
                // touch; a down still falls through to super.
                if (motionEvent.getAction() == 0) {
                    showClearButton();
                }
                if (motionEvent.getAction() == 1) {
                    getText().clear();
                    hideClearButton();
                    return true;
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean isSuggestionsEnabled() {
        if (this.suggestionsDisabled) {
            return false;
        }
        return super.isSuggestionsEnabled();
    }

    @Override
    protected void onFocusChanged(boolean z, int i, Rect rect) {
        super.onFocusChanged(z, i, rect);
        if (z) {
            // On gaining focus this applies the watcher's rule again, since text set while
            // unfocused left the icon hidden. Losing focus always hides the icon.
            if (getText().toString().isEmpty()) {
                hideClearButton();
            } else {
                showClearButton();
            }
        } else {
            hideClearButton();
        }
    }

    @Override
    public boolean onKeyPreIme(int i, KeyEvent keyEvent) {
        // Key code 4 is back, and only its release is intercepted, before the input method sees
        // it. Without a listener this returns false, so the key is reported as unhandled.
        if (i != 4 || keyEvent.getAction() != 1) {
            return super.onKeyPreIme(i, keyEvent);
        }
        if (this.backKeyListener != null) {
            return this.backKeyListener.onBackKey();
        }
        return false;
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        if (this.pendingShowKeyboard) {
            // Posted so that focus and the keyboard are requested after the current layout pass.
            // The flag is cleared whether or not this attempt succeeds.
            post(new Runnable() {
                @Override
                public void run() {
                    ExtendedEditText.this.requestFocusAndShowKeyboard();
                    ExtendedEditText.this.pendingShowKeyboard = false;
                }
            });
        }
    }

    @Override
    protected void onMeasure(int i, int i2) {
        int i3 = this.fixedWidth;
        if (i3 == -1) {
            super.onMeasure(i, i2);
        } else {
            // 1073741824 is MeasureSpec.EXACTLY. The height spec passes through unchanged.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(i3, 1073741824), i2);
        }
    }

    private boolean requestFocusAndShowKeyboard() {
        if (requestFocus()) {
            // Flag 1 is SHOW_IMPLICIT. The result is false when the input method manager declines
            // the request.
            return ((InputMethodManager) getContext().getSystemService("input_method")).showSoftInput(this, 1);
        }
        return false;
    }

    /**
     * Takes focus and asks for the keyboard; when that cannot happen yet (not laid out), it is
     * asked for again after the next layout.
     */
    public void showKeyboard() {
        this.pendingShowKeyboard = !requestFocusAndShowKeyboard();
    }

    /** The icon that clears the text. */
    public void setClearIcon(Drawable drawable) {
        this.clearDrawable = drawable;
    }

    public void hideKeyboard() {
        HeaderBinding.hideSoftInput(getContext(), getWindowToken());
    }
}
