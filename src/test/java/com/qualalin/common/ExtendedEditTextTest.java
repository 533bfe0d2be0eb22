/*
 * Checks that ExtendedEditText shows its end clear icon only with text and focus, and that a tap
 * on the icon empties the field.
 */
package com.qualalin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendedEditTextTest {
    @Test
    public void clearIconShowsWithTextAndFocusAndATapOnItEmptiesTheField() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ExtendedEditText field = new ExtendedEditText(activity, null);
        FrameLayout root = new FrameLayout(activity);
        root.addView(field, 400, 100);
        activity.setContentView(root);
        // The field is laid out to 400×100 so the tap coordinates below map onto its real bounds.
        field.layout(0, 0, 400, 100);

        field.setText("abc");
        // Index 2 of the relative compound drawables is the end drawable. It stays null while the
        // field has text but no focus.
        assertNull(field.getCompoundDrawablesRelative()[2]);
        field.requestFocus();
        assertNotNull(field.getCompoundDrawablesRelative()[2]);

        // An ACTION_UP at x=395, 5 px inside the right edge, lands where the end icon sits.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 395, 50, 0));
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawablesRelative()[2]);
    }
}
