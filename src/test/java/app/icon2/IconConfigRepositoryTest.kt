/*
 * Drives the IconConfigRepository singleton through save, find, edit and upsert, then package
 * removal, and separately through update and delete. After each step it checks the lookups by
 * ComponentName. The rows go through the repository's own calls only, so the test covers how it
 * builds and matches its keys.
 */
package app.icon2

import android.content.ComponentName
import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The icon_config store (CustomConfigDatabase on Room's runtime) as the rename and hide screens use it. */
@RunWith(RobolectricTestRunner::class)
class IconConfigRepositoryTest {
    @Test
    fun renamedAndHiddenAppIsFoundByItsComponentUntilItsPackageIsRemoved() = runBlocking {
        // getInstance gives the repository shared by the rename and hide screens, backed by the
        // icon_config table.
        val repository = IconConfigRepository.getInstance(RuntimeEnvironment.getApplication())
        // toUri(0) stores '$' as %24, so only the encoded key of the repository finds this row.
        val component = ComponentName("com.a", "com.a.Main\$B")
        repository.saveIconConfig(IconConfig(Intent(Intent.ACTION_MAIN).setComponent(component), "Mail", null, true))

        // findIconConfig returns the stored row, and editing its title here is in memory only
        // until the upsert below.
        val saved = repository.findIconConfig(component)!!
        saved.title = "Post"
        // The upsert replaces the row rather than adding one: loadAllConfigs later lists a single
        // title, "Post".
        repository.upsertIconConfig(saved)

        val found = repository.getIconConfig(component)!!
        assertEquals("Post", found.title)
        assertEquals(component, found.intent.component)
        assertEquals(listOf("Post"), repository.loadAllConfigs()!!.map { it!!.title })
        assertTrue(repository.hasIconConfig(component))
        // A component that was never saved reports false instead of matching some other row.
        assertFalse(repository.hasIconConfig(ComponentName("com.b", "com.b.Main")))

        // Removal goes by package name alone, yet it also drops the row that was found by full
        // component above.
        repository.removePackage("com.a")
        assertNull(repository.getIconConfig(component))
    }

    @Test
    fun deletedConfigIsNoLongerFound() {
        val repository = IconConfigRepository.getInstance(RuntimeEnvironment.getApplication())
        val component = ComponentName("com.c", "com.c.Main")
        val config = IconConfig(Intent(Intent.ACTION_MAIN).setComponent(component), "Camera", null, false)
        // updateIconConfig is the only write before the delete, and the delete is given the same
        // object.
        repository.updateIconConfig(config)

        repository.deleteIconConfig(config)
        assertNull(repository.getIconConfig(component))
    }
}
