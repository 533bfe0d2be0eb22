package com.qualalin.themes.base.model;

import Vc.C_2;
import Vc.G_2;

import rc.a_2;
import rc.b_2;

import yc.q_2;

import zc.g_2;

/**
 * Each constant builds a body from (item id, type, flag); the three differ only in the flag's key.
 */
public enum ThemUpdateType {
    /**
     * The flag becomes "1" or "0" and both ints become decimal strings, e.g. (42, 2, true) gives
     * is_liked=1, type=2, item_id=42.
     */
    LIKE((id, type, value) -> new C_2.a_2(null, 1, null).e(C_2.m)
            .a("is_liked", value ? "1" : "0")
            .a("type", String.valueOf(type))
            .a("item_id", String.valueOf(id))
            .d()),

    OWN((id, type, value) -> new C_2.a_2(null, 1, null).e(C_2.m)
            .a("is_owned", value ? "1" : "0")
            .a("type", String.valueOf(type))
            .a("item_id", String.valueOf(id))
            .d()),

    FAVORITE((id, type, value) -> new C_2.a_2(null, 1, null).e(C_2.m)
            .a("is_favorited", value ? "1" : "0")
            .a("type", String.valueOf(type))
            .a("item_id", String.valueOf(id))
            .d()),
    ;

    public static final int THEME_TYPE_THEME = 0;
    public static final int THEME_TYPE_ICON = 1;
    public static final int THEME_TYPE_WALLPAPER = 2;
    private static final a_2 $ENTRIES = b_2.a(values());
    public static final Companion Companion = new Companion(null);

    /**
     * Called with the item id, then the type, then the flag; swapping the two ints swaps type and
     * item_id in the body.
     */
    private final q_2<Integer, Integer, Boolean, G_2> updateBody;

    ThemUpdateType(q_2<Integer, Integer, Boolean, G_2> updateBody) {
        this.updateBody = updateBody;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final q_2<Integer, Integer, Boolean, G_2> getUpdateBody() {
        return updateBody;
    }

    public static final class Companion {
        public Companion(g_2 marker) {
            this();
        }

        private Companion() {
        }
    }
}
