/*
 * Robolectric tests of the video player screen. A helper points the intent at the player and
 * returns the controller, so a test can destroy the activity afterwards. The first test checks
 * that the EXTRA_VIDEO_URI string becomes the player's current media item and that play-when-ready
 * is set. It also checks that a tap on the thumbnail view closes the screen. The second test
 * checks that an intent without the extra finishes at once.
 */
package photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.media3.ui.PlayerView;

import com.android.launcher3.R;
import com.qualalin.photos.video.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private ActivityController<VideoPlayerActivity> start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    // The video uri is handed to the player, which is set to play.
    @Test
    public void playsTheGivenVideo() {
        String uri = "content://media/external/video/media/7";
        ActivityController<VideoPlayerActivity> c = start(new Intent().putExtra("EXTRA_VIDEO_URI", uri));
        PlayerView view = c.get().findViewById(R.id.player_view);
        assertEquals(uri, view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(view.getPlayer().getPlayWhenReady());
        assertFalse(c.get().isFinishing());
        c.get().findViewById(R.id.thumbnail_view).performClick();
        assertTrue(c.get().isFinishing());
        // Destroying the controller runs the activity's teardown before the test ends.
        c.destroy();
    }

    @Test
    public void withoutAVideoItFinishes() {
        assertTrue(start(new Intent()).get().isFinishing());
    }
}
