/* Renamed Play services class (Feature) under the callers' name: hands on to com.google.android.gms.common.Feature. */
package features;

import com.google.android.gms.common.Feature;

public class ApiFeature extends Feature {
    public ApiFeature(String name, long version) {
        super(name, version);
    }
}
