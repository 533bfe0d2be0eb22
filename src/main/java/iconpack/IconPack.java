package iconpack;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * An applied icon pack: its icons by the component name they replace.
 */
public class IconPack {
    private final Map<String, Bitmap> icons = new HashMap<>();

    public void putIcon(String componentName, Bitmap icon) {
        icons.put(componentName, icon);
    }

    /** The pack's icon for the component, or null when the pack has none. */
    public Bitmap getIcon(String componentName) {
        return icons.get(componentName);
    }
}
