/*
 * Describes a background and is serialized with Gson under the annotated names. It holds lists of
 * image paths, colors and emoji strings, plus an emoji type, an angle and a radian flag. Each list
 * stays null until a constructor or an add method creates it. getPath, getStringEmoji and
 * removeEmoji create an empty list first, and getColorBg tolerates null, so callers of these
 * methods never hit a null list.
 */
package com.android.launcher3.models;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemBackground {

    @SerializedName("arrColor")
    public ArrayList<Integer> arrColor;

    @SerializedName("path")
    public ArrayList<String> path;

    @SerializedName("arrEmoji")
    public ArrayList<String> arrEmoji;

    @SerializedName("typeEmoji")
    public int typeEmoji;

    @SerializedName("angle")
    public int angle;

    @SerializedName("radian")
    public boolean radian;

    /**
     * Fields start null in a constructor, so the check always creates a new list, which then holds
     * this single path.
     */
    public ItemBackground(String path) {
        if (this.path == null) {
            this.path = new ArrayList<>();
        }
        this.path.add(path);
    }

    public ItemBackground(int[] arrColor) {
        if (this.arrColor == null) {
            this.arrColor = new ArrayList<>();
        } else {
            this.arrColor.clear();
        }
        for (int item : arrColor) {
            this.arrColor.add(item);
        }
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * up here.
     */
    public ItemBackground(int typeEmoji, ArrayList<String> arrEmoji) {
        this.arrEmoji = arrEmoji;
        this.typeEmoji = typeEmoji;
    }

    /**
     * Leaves every list null; Gson uses a no-arg constructor when one exists and then fills the
     * fields it finds.
     */
    public ItemBackground() {

    }

    /**
     * Replaces rather than appends: calling addColor(RED, BLUE) on a list holding [GREEN] leaves
     * [RED, BLUE].
     */
    public void addColor(int... arrColor) {
        if (this.arrColor == null) this.arrColor = new ArrayList<>();
        else this.arrColor.clear();
        for (int item : arrColor) {
            this.arrColor.add(item);
        }
    }

    public void addEmoji(String emoji) {
        if (arrEmoji == null) arrEmoji = new ArrayList<>();
        arrEmoji.add(emoji);
    }

    /**
     * Unlike addPath, clears any earlier paths so this path becomes the only entry.
     */
    public void addOnlyPath(String path) {
        if (this.path == null) this.path = new ArrayList<>();
        else this.path.clear();
        this.path.add(path);
    }

    public void addPath(String path) {
        if (this.path == null) this.path = new ArrayList<>();
        this.path.add(path);
    }

    /**
     * The first color counts as the background color; a null or empty list falls back to
     * Color.GRAY.
     */
    public int getColorBg() {
        if (arrColor == null || arrColor.size() == 0) return Color.GRAY;
        else return arrColor.get(0);
    }

    public ArrayList<String> getPath() {
        if (path == null) path = new ArrayList<>();
        return path;
    }

    /**
     * Joins the emoji in list order with no separator, so [a, b] gives "ab"; an empty list gives
     * an empty result.
     */
    public String getStringEmoji() {
        if (arrEmoji == null) arrEmoji = new ArrayList<>();
        StringBuilder emoji = new StringBuilder();
        for (String item : arrEmoji) {
            emoji.append(item);
        }
        return emoji.toString();
    }

    public int getTypeEmoji() {
        return typeEmoji;
    }

    /**
     * Drops only the last emoji and returns quietly when there are none.
     */
    public void removeEmoji() {
        if (arrEmoji == null) arrEmoji = new ArrayList<>();
        if (arrEmoji.isEmpty()) return;
        arrEmoji.remove(arrEmoji.size() - 1);
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setRadian(boolean radian) {
        this.radian = radian;
    }

    public void setTypeEmoji(int type) {
        this.typeEmoji = type;
    }
}
