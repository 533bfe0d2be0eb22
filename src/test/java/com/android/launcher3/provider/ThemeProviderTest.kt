/*
 * Exercises the theme content provider through a ContentResolver, the way another app would. The
 * tests insert icon packs as JSON in a "data" column, list them back by their "name" column,
 * select one pack by id, and write a default pack id. setUp clears the pack store's static
 * singletons and then registers a fresh provider under the authority, so each test starts with an
 * empty store. The default-pack insert is verified through the launcher's shared preferences,
 * where the id and the wallpaper flag are kept together as one string.
 */
package com.android.launcher3.provider

import android.content.ContentValues
import android.net.Uri
import app.icon.IconModelKt.iconToJsonString
import app.themes.conditions.IconModel
import com.android.launcher3.Utilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A companion app lists the packs through the provider, adds one, and asks for a pack to be applied. */
@RunWith(RobolectricTestRunner::class)
class ThemeProviderTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every path used in these tests is built on this authority, which must match the one the
     * provider is registered under in setUp.
     */
    private val base = Uri.parse("content://com.android.launcher3.theme.provider")

    @Before
    fun setUp() {
        // the pack store is a process-wide singleton: drop the one an earlier test's application made
        org.robolectric.util.ReflectionHelpers.setStaticField(com.qualalin.themes.icon_studio.data.IconRepository::class.java, "instance", null)
        // The database holder is cleared as well, so no database handle from an earlier test is
        // reused.
        com.qualalin.themes.icon_studio.data.IconDatabase.setInstance(null)
        // The provider is registered last so that it is created only after both singletons are
        // gone.
        Robolectric.setupContentProvider(ThemeProvider::class.java, "com.android.launcher3.theme.provider")
    }

    @Test
    fun insertedPackIsListedAndDefaultPackInsertStoresPendingApply() {
        val resolver = context.contentResolver
        val packs = Uri.withAppendedPath(base, "icon_pack")
        // insert returns the new row's Uri, whose last segment is the pack id used below.
        val added = resolver.insert(packs, ContentValues().apply { put("data", iconToJsonString(IconModel(name = "Neon"))) })
        assertNotNull(added)

        val names = ArrayList<String>()
        resolver.query(packs, null, null, null, null)!!.use { c ->
            while (c.moveToNext()) names.add(c.getString(c.getColumnIndexOrThrow("name")))
        }
        assertEquals(listOf("Neon"), names)

        // The id is read from the inserted Uri's last path segment, so ".../icon_pack/3" gives 3.
        // toInt throws if that segment is not a number.
        val id = added!!.lastPathSegment!!.toInt()
        resolver.insert(Uri.withAppendedPath(base, "default_icon_pack_id"),
            ContentValues().apply { put("id", id); put("with_wallpaper", true) })
        // The pending-apply preference joins the id and the wallpaper flag with a bar, so id 3
        // with a wallpaper gives "3|true".
        assertEquals("$id|true", Utilities.getPrefs(context).getString("PENDING_APPLY_ICON_PACK", null))
        // Querying the same path reads the default id back from the first column of the first row.
        resolver.query(Uri.withAppendedPath(base, "default_icon_pack_id"), null, null, null, null)!!.use { c ->
            c.moveToFirst(); assertEquals(id, c.getInt(0))
        }
    }

    /** "id = ?" takes the id from its selection argument and answers that pack alone. */
    @Test
    fun queryByIdAnswersThatPackOnly() {
        val resolver = context.contentResolver
        val packs = Uri.withAppendedPath(base, "icon_pack")
        resolver.insert(packs, ContentValues().apply { put("data", iconToJsonString(IconModel(name = "Neon"))) })
        val mint = resolver.insert(packs, ContentValues().apply { put("data", iconToJsonString(IconModel(name = "Mint"))) })!!
        val names = ArrayList<String>()
        // The selection argument is the Mint row's id as text, so only one of the two stored packs
        // should come back.
        resolver.query(packs, null, "id = ?", arrayOf(mint.lastPathSegment!!), null)!!.use { c ->
            while (c.moveToNext()) names.add(c.getString(c.getColumnIndexOrThrow("name")))
        }
        assertEquals(listOf("Mint"), names)
    }
}
