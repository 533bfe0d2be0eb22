/*
 * Wraps one object in a fixed-size one-element list, which loadAd passes as the base ad unit list.
 */
package app.ads.inter;

import java.util.Arrays;

import java.util.List;

public abstract class ObjectLists {

    public static List asList(Object single) {
        return Arrays.asList(new Object[]{single});
    }

}
