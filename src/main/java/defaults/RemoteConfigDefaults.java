package defaults;

import java.util.Collections;
import java.util.Map;

/** In-app defaults of the remote config keys read through AppConfigs. */
public final class RemoteConfigDefaults {
    // No cross-promotion banners until the remote config names some.
    public static final Map<String, Object> DEFAULTS = Collections.singletonMap("banner_data", "");

    private RemoteConfigDefaults() {
    }
}
