/*
 * Robolectric tests that inflate layouts and read strings by fixed integer resource ids, checking
 * that each id finds a view of the expected class or the expected text. The first test also checks
 * that its layout number equals the generated card_image constant. The second uses ids from the
 * other numbering.
 */
package res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The literal ids the code holds reach the resources pinned to them. */
@RunWith(RobolectricTestRunner.class)
public class PinnedLayoutTest {
    @Test
    public void cardImageLayoutInflatesUnderItsLiteralIds() {
        // ui.binding2.CardImageBinding inflates 2131624218 and binds 2131427694 and 2131428270.
        assertEquals(2131624218, com.android.launcher3.R.layout.card_image);
        // With a null parent and attachToRoot false, inflate returns the layout's own root view.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(2131624218, null, false);
        assertTrue(root.findViewById(2131427694) instanceof CardView);
        assertTrue(root.findViewById(2131428270) instanceof ImageView);
        assertEquals("H:", RuntimeEnvironment.getApplication().getString(2132017910));
    }

    @Test
    public void startWallpaperLayoutOfTheOtherNumberingInflates() {
        // StartWallpaperActivity inflates 2131558431 and looks up its check box as 2131361809.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(2131558431, null, false);
        // findViewById returns null when the id isn't in the tree, so the instanceof check fails
        // then too.
        assertTrue(root.findViewById(2131361809) instanceof CheckBox);
        assertEquals("Dark", RuntimeEnvironment.getApplication().getString(2131951765));
    }
}
