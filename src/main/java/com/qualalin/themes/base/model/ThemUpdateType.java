/*
 * Maps each kind of user update (like, own, favorite) to a function that builds the multipart form
 * request body sent for it. A caller picks a constant, fetches its function through getUpdateBody,
 * and calls it with an item id, a type and a boolean flag. All three bodies carry the same type
 * and item_id fields and differ only in the name of the flag field.
 */
package com.qualalin.themes.base.model;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ThemUpdateType {
    /**
     * For example, id 5, type 1 and value true give the form fields is_liked=1, type=1 and
     * item_id=5; value false would send is_liked=0.
     */
    LIKE((id, type, value) -> new MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("is_liked", value ? "1" : "0")
            .addFormDataPart("type", String.valueOf(type))
            .addFormDataPart("item_id", String.valueOf(id))
            .build()),

    OWN((id, type, value) -> new MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("is_owned", value ? "1" : "0")
            .addFormDataPart("type", String.valueOf(type))
            .addFormDataPart("item_id", String.valueOf(id))
            .build()),

    FAVORITE((id, type, value) -> new MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("is_favorited", value ? "1" : "0")
            .addFormDataPart("type", String.valueOf(type))
            .addFormDataPart("item_id", String.valueOf(id))
            .build()),
    ;

    public static final int THEME_TYPE_THEME = 0;
    public static final int THEME_TYPE_ICON = 1;
    public static final int THEME_TYPE_WALLPAPER = 2;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    /**
     * Arguments are taken in the order item id, type, flag; the result is a form-typed
     * MultipartBody.
     */
    private final Function3<Integer, Integer, Boolean, RequestBody> updateBody;

    ThemUpdateType(Function3<Integer, Integer, Boolean, RequestBody> updateBody) {
        this.updateBody = updateBody;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final Function3<Integer, Integer, Boolean, RequestBody> getUpdateBody() {
        return updateBody;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
