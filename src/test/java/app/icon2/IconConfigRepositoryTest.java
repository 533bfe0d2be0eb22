package app.icon2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The icon_config store (CustomConfigDatabase on Room's runtime) as the repository uses it. */
@RunWith(RobolectricTestRunner.class)
public class IconConfigRepositoryTest {
    @Test
    public void savedConfigIsFoundByItsComponentAndRemovedWithItsPackage() {
        IconConfigRepository repository = IconConfigRepository.Companion.getInstance(RuntimeEnvironment.getApplication());
        // toUri(0) stores '$' as %24, so only the encoded key of the repository finds this row.
        ComponentName component = new ComponentName("com.a", "com.a.Main$B");
        repository.updateIconConfig(new IconConfig(new Intent(Intent.ACTION_MAIN).setComponent(component), "Mail", null, true));

        IconConfig found = repository.getIconConfig(component);
        assertEquals("Mail", found.title);
        assertEquals(component, found.intent.getComponent());
        assertTrue(repository.hasIconConfig(component));
        assertFalse(repository.hasIconConfig(new ComponentName("com.b", "com.b.Main")));

        repository.removePackage("com.a");
        assertNull(repository.getIconConfig(component));
    }
}
