package app.ads.inter;

import G.m_2;

import java.util.List;

public abstract class ObjectLists {

    /**
     * Wraps one element so the base ad unit can be passed as a one-element list.
     */
    public static List asList(Object single) {
        return m_2.a(new Object[]{single});
    }

}
