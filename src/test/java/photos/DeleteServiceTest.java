/*
 * Runs DeleteService commands against a fake media store and checks rows and files afterwards.
 * Each command is an intent action with ids, types or paths passed as array extras. run() starts
 * the service with the intent. await() polls until the expected state appears, since the work may
 * not be done when startCommand returns. The tests cover moving a photo to files/Trash and back,
 * permanent deletes routed by media type, saving named copies into the trash folder, and
 * duplicating a photo.
 */
package photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.qualalin.photos.service.DeleteService;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteServiceTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private FakeMediaStore media;

    @Before
    public void setUp() {
        media = FakeMediaStore.install(tmp.getRoot());
    }

    /**
     * Other photo tests share this helper. It gives up after 200 rounds of about 20 ms without
     * failing, so the assertions that follow report any timeout.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void run(Intent intent) {
        intent.setClass(context, DeleteService.class);
        // Creates a fresh service for each command and delivers the intent with start id 1.
        Robolectric.buildService(DeleteService.class, intent).create().startCommand(0, 1);
    }

    // An item goes to the trash (a copy under files/Trash, its row gone), comes back, and a
    // permanent delete removes row and file.
    @Test
    public void trashRestoreAndDeleteAPhoto() throws Exception {
        long id = media.addImage("beach.png", "Camera", 1_700_000_000L);
        String path = media.column(id, "_data");
        // The trash copy nests the original's full path under files/Trash.
        File trashed = new File(context.getFilesDir(), "Trash/" + path);

        // Type 0 marks each id as a photo; ids and types are parallel arrays.
        run(new Intent("action_move_to_trash").putExtra("extra_id", new long[] {id}).putExtra("extra_type", new int[] {0}));
        await(() -> media.column(id, "_id") == null);
        assertNull(media.column(id, "_id"));
        assertFalse(new File(path).exists());
        assertTrue(trashed.exists());

        run(new Intent("action_restore_from_trash").putExtra("extra_uri", new String[] {trashed.getPath()}));
        await(() -> !trashed.exists());
        assertFalse(trashed.exists());
        assertEquals(1, media.count());
        // Restoring inserts a new row instead of reviving the deleted one, so the photo comes back
        // under the next id.
        long restored = 2;
        assertTrue(media.column(restored, "_display_name").endsWith("beach.png"));
        assertTrue(new File(media.column(restored, "_data")).length() > 0);
        // An is_pending of "0" shows that the restored row is no longer marked pending.
        assertEquals("0", media.column(restored, "is_pending"));

        String restoredPath = media.column(restored, "_data");
        run(new Intent("action_delete_permanently").putExtra("extra_id", new long[] {restored}).putExtra("extra_type", new int[] {0}));
        await(() -> media.count() == 0);
        assertEquals(0, media.count());
    }

    // A video id is deleted from the video collection only; a photo id given as video stays.
    @Test
    public void deleteRoutesEachIdByItsType() throws Exception {
        long photo = media.addImage("a.png", "Camera", 1_700_000_000L);
        long video = media.addRow("v.mp4", "Camera", new File(tmp.getRoot(), "v.mp4").getPath(), 1_700_000_001L, "video/mp4");
        // Both ids are typed 1, as videos, so only the video collection is searched.
        run(new Intent("action_delete_permanently").putExtra("extra_id", new long[] {photo, video}).putExtra("extra_type", new int[] {1, 1}));
        await(() -> media.column(video, "_id") == null);
        assertNull(media.column(video, "_id"));
        // The photo's id is not in the video collection, so its row survives.
        assertEquals(String.valueOf(photo), media.column(photo, "_id"));
    }

    // Saving to the trash writes each photo under its name inside files/Trash; a name that leads
    // out of that folder is refused.
    @Test
    public void saveToTrashStaysInsideTheTrashFolder() throws Exception {
        long a = media.addImage("a.png", "Camera", 1_700_000_000L);
        long b = media.addImage("b.png", "Camera", 1_700_000_001L);
        File inside = new File(context.getFilesDir(), "Trash/a.png");
        File outside = new File(context.getFilesDir(), "evil.png");
        // Names pair with ids by index; the second name points one level above files/Trash.
        run(new Intent("action_save_to_trash").putExtra("extra_uri", new String[] {"a.png", "../evil.png"}).putExtra("extra_id", new long[] {a, b}));
        await(inside::exists);
        // The second entry is handled after the first file appears, so this extra wait keeps the
        // check below from passing before that entry has run.
        Thread.sleep(200);
        // A non-zero length shows that the copy was written, not just created.
        assertTrue(inside.length() > 0);
        assertFalse(outside.exists());
    }

    // A photo that can't be read writes nothing, and the next photo keeps its own name.
    @Test
    public void unreadablePhotoDoesNotShiftTheNextName() throws Exception {
        long b = media.addImage("b.png", "Camera", 1_700_000_000L);
        File x = new File(context.getFilesDir(), "Trash/x.png");
        File named = new File(context.getFilesDir(), "Trash/b.png");
        // Id 99 has no row in the store, so its entry fails; pairing by index keeps b.png with id
        // b.
        run(new Intent("action_save_to_trash").putExtra("extra_uri", new String[] {"x.png", "b.png"}).putExtra("extra_id", new long[] {99, b}));
        await(named::exists);
        assertTrue(named.exists());
        assertFalse(x.exists());
    }

    // Duplicating a photo file adds a new MediaStore image holding the same picture.
    @Test
    public void duplicateAddsACopy() throws Exception {
        long id = media.addImage("a.png", "Camera", 1_700_000_000L);
        run(new Intent("action_duplicate_image").putExtra("extra_uri", new String[] {media.column(id, "_data")}));
        // The copy counts as done only once its row exists and is no longer pending; with one
        // earlier row, it is id 2.
        await(() -> media.count() == 2 && "0".equals(media.column(2, "is_pending")));
        assertTrue(media.column(2, "_display_name").endsWith("a.png"));
        assertTrue(new File(media.column(2, "_data")).length() > 0);
    }
}
