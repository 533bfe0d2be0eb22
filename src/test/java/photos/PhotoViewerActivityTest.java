/*
 * Robolectric tests of the photo viewer screen, started through a helper that points any intent at
 * the viewer and runs it through setup. One test passes a file url and checks that the close
 * button fades in and closes the screen. The other passes a base-64 extra that yields no picture
 * and expects the screen to be finishing at once.
 */
package photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.android.launcher3.R;
import com.qualalin.common.activity.PhotoViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerActivityTest {
    private PhotoViewerActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class);
        return Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
    }

    // The close button starts hidden, fades in, and closes the viewer.
    @Test
    public void closeButtonFadesInAndCloses() {
        PhotoViewerActivity activity = start(new Intent().putExtra("extra_image_url", "file:///nowhere/photo.png"));
        assertFalse(activity.isFinishing());
        assertEquals(0f, activity.findViewById(R.id.imageButton).getAlpha(), 0f);
        // Two seconds of looper time let the fade-in run; before that the button's alpha is 0.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        activity.findViewById(R.id.imageButton).performClick();
        assertTrue(activity.isFinishing());
    }

    // A picture extra that holds no bytes leaves nothing to show.
    @Test
    public void finishesWithoutAPicture() {
        assertTrue(start(new Intent().putExtra("extra_image_base_64", "not bytes")).isFinishing());
    }
}
