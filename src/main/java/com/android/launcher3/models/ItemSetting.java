/*
 * One saved setting, serialized with Gson. It holds an id, a type code, a text color, a font file
 * name, a date style, a background, an optional sticker and a widget id list. Each constructor
 * sets the type code and builds a matching ItemBackground: image paths, a color set, or emoji with
 * one background color. Every constructor starts the color as white. Several constructors pick the
 * font and date style at random, so two objects built with the same arguments can differ.
 */
package com.android.launcher3.models;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Random;

public class ItemSetting {
    @SerializedName("itemBackground")
    private ItemBackground itemBackground;

    @SerializedName("itemSticker")
    private ItemSticker itemSticker;

    @SerializedName("listWidget")
    private ArrayList<Integer> listWidget;

    /**
     * Type is always set to 1; the int named type is stored as the date style, and path becomes
     * the only background image.
     */
    public ItemSetting(int id, int type, String path) {
        this.id = id;
        this.color = Color.WHITE;
        this.type = 1;
        this.itemBackground = new ItemBackground(path);
        this.font = getRandomFonts();
        this.styleDate = type;
    }

    /**
     * Type 2, with the first bundled wallpaper asset as the background and the caller's date
     * style.
     */
    public ItemSetting(int id, int styleDate) {
        this.id = id;
        this.color = Color.WHITE;
        this.type = 2;
        this.itemBackground = new ItemBackground("file:///android_asset/wallpaper/image1.jpg");
        this.font = getRandomFonts();
        this.styleDate = styleDate;
    }

    /**
     * Id -1, a fixed font and the caller's type, with four bundled wallpaper assets in order;
     * styleDate keeps its default 0.
     */
    public ItemSetting(int type) {
        this.id = -1;
        this.color = Color.WHITE;
        this.font = "SFProTextLight.otf";
        this.type = type;
        this.itemBackground = new ItemBackground("file:///android_asset/wallpaper/image1.jpg");
        this.itemBackground.addPath("file:///android_asset/wallpaper/image2.jpg");
        this.itemBackground.addPath("file:///android_asset/wallpaper/image3.jpg");
        this.itemBackground.addPath("file:///android_asset/wallpaper/image4.jpg");
    }

    /**
     * Type 0 and id 0; the constructor adds the fifth asset path and then addPath appends it
     * again, so the list holds two equal entries.
     */
    public ItemSetting() {
        this.id = 0;
        this.color = Color.WHITE;
        this.font = "SFProTextLight.otf";
        this.type = 0;
        this.itemBackground = new ItemBackground("file:///android_asset/wallpaper/image5.jpg");
        this.itemBackground.addPath("file:///android_asset/wallpaper/image5.jpg");
    }

    /**
     * Type 3: the background takes the one to three colors from getColors, and the date style is
     * drawn from 0 to 5.
     */
    public ItemSetting(int id, ItemColorDefault itemColorDefault) {
        this.id = id;
        this.color = Color.WHITE;
        this.type = 3;
        this.itemBackground = new ItemBackground(itemColorDefault.getColors());
        this.font = getRandomFonts();
        this.styleDate = new Random().nextInt(6);
    }

    /**
     * Type 4: keeps the caller's emoji list and, through addColor, sets colorBG as the only
     * background color.
     */
    public ItemSetting(int id, int typeEmoji, ArrayList<String> arrEmoji, int colorBG) {
        this.id = id;
        this.color = Color.WHITE;
        this.type = 4;
        this.itemBackground = new ItemBackground(typeEmoji, arrEmoji);
        this.itemBackground.addColor(colorBG);
        this.font = getRandomFonts();
        this.styleDate = new Random().nextInt(6);
    }

    /**
     * Chooses one of four font file names with equal chance, using a new Random on each call.
     */
    private String getRandomFonts() {
        ArrayList<String> arrFont = new ArrayList<>();
        arrFont.add("SFProDisplay.otf");
        arrFont.add("SFProTextLight.otf");
        arrFont.add("SFProTextMedium.otf");
        arrFont.add("SFProTextBold.ttf");
        return arrFont.get(new Random().nextInt(arrFont.size()));
    }

    @SerializedName("id")
    private int id;

    @SerializedName("type")
    private int type;

    @SerializedName("color")
    private int color;

    @SerializedName("font")
    private String font;

    @SerializedName("styleDate")
    private int styleDate;

    /**
     * Creates the list on first use; the same id can be added more than once.
     */
    public void addWidget(int id) {
        if (listWidget == null) listWidget = new ArrayList<>();
        listWidget.add(id);
    }

    public int getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }

    public int getId() {
        return id;
    }

    public ItemBackground getItemBackground() {
        return itemBackground;
    }

    public ItemSticker getItemSticker() {
        return itemSticker;
    }

    /**
     * Returns null if no widget has been added or set, whereas removeWidget creates an empty list
     * first.
     */
    public ArrayList<Integer> getListWidget() {
        return listWidget;
    }

    public int getStyleDate() {
        return styleDate;
    }

    public int getType() {
        return type;
    }

    /**
     * Removes only the first matching id. The break right after remove stops the for-each loop
     * from stepping over the changed list, which would throw ConcurrentModificationException.
     * Because item is an Integer, remove works by value, not by index.
     */
    public void removeWidget(int id) {
        if (listWidget == null) listWidget = new ArrayList<>();
            for (Integer item : listWidget){
                if (item == id) {
                    listWidget.remove(item);
                    break;
                }
            }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemBackground(ItemBackground itemBackground) {
        this.itemBackground = itemBackground;
    }

    public void setItemSticker(ItemSticker itemSticker) {
        this.itemSticker = itemSticker;
    }

    public void setListWidget(ArrayList<Integer> listWidget) {
        this.listWidget = listWidget;
    }

    public void setStyleDate(int styleDate) {
        this.styleDate = styleDate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
