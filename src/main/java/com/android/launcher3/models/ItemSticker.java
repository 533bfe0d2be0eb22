/*
 * Gson-mapped sticker settings: a photo string, a size, a y value, animation and on-top flags, and
 * a list of mask strings. With only the implicit no-arg constructor, values arrive through
 * deserialization or the setters, and arrMask stays null until one of them sets it.
 */
package com.android.launcher3.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemSticker {

    @SerializedName("photo")
    private String photo;

    @SerializedName("size")
    private int size;

    @SerializedName("y")
    private int y;

    @SerializedName("anim")
    private boolean anim;

    @SerializedName("onTop")
    private boolean onTop;

    @SerializedName("arrMask")
    private ArrayList<String> arrMask;

    public ArrayList<String> getArrMask() {
        return arrMask;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSize() {
        return size;
    }

    public int getY() {
        return y;
    }

    public boolean isAnim() {
        return anim;
    }

    public boolean isOnTop() {
        return onTop;
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    /**
     * Stores the caller's list object itself, and getArrMask returns that same object, so edits
     * made through either reference are shared.
     */
    public void setArrMask(ArrayList<String> arrMask) {
        this.arrMask = arrMask;
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setY(int y) {
        this.y = y;
    }
}
