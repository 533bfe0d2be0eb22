/*
 * Turns icon style models into JSON and back, and renders preview thumbnails from them. iconToJson
 * and the nested *ToJson helpers write the keys that iconFromJson and the *FromJson helpers read
 * back, and missing keys fall back to per-field defaults. The thumbnail path runs
 * saveIconThumbnail → composeThumbnail → buildIconList → mapInfosToIcons, which calls
 * renderLauncherIcon once per app. composeIconGrid then lays the icons over a 400x400 canvas, and
 * saveThumbToInternalStorage writes that canvas as a PNG named by the icon id. Most failures along
 * these paths come back as null instead of an exception.
 */
package app.icon;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.color.BitmapColors;
import app.icon3.IconPaintKt;
import app.icon3.IconRenderer;
import app.icon3.IconRendererFactory;
import app.themes.conditions.IconModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IconModelKt {

    public static final String iconToJsonString(IconModel iconModel) {
        Intrinsics.checkNotNullParameter(iconModel, "<this>");
        String jsonString = iconToJson(iconModel).toString();
        Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
        return jsonString;
    }

    public static final IconModel iconFromJsonString(String jsonString) {
        Intrinsics.checkNotNullParameter(jsonString, "<this>");
        try {
            // Mask bit 1 replaces the time with the -1 sentinel, so the stored updatedTime is
            // used. Malformed JSON or an unknown enum name hitting valueOf throws, and that
            // becomes null here.
            return iconFromJsonDefaults(new JSONObject(jsonString), 0L, 1, null);
        } catch (Exception e) {
            return null;
        }
    }

    public static final String saveIconThumbnail(
            IconModel iconModel,
            Context context,
            String folder,
            List<? extends LauncherActivityInfo> infos) {
        Intrinsics.checkNotNullParameter(iconModel, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(folder, "folder");
        Intrinsics.checkNotNullParameter(infos, "infos");
        // A null thumbnail means composition failed; nothing is written and null is returned.
        // Otherwise the result is the saved file path, or null if writing fails.
        Bitmap thumbnail = composeThumbnail(iconModel, context, infos);
        if (thumbnail != null) {
            return saveThumbToInternalStorage(
                    context,
                    thumbnail,
                    folder,
                    String.valueOf(iconModel.getId()));
        }
        return null;
    }

    public static final List<Bitmap> buildIconList(
            IconModel iconModel,
            Context context,
            List<? extends LauncherActivityInfo> infos) {
        Intrinsics.checkNotNullParameter(iconModel, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(infos, "infos");
        return mapInfosToIcons(iconModel, context, infos);
    }

    public static final Bitmap composeThumbnail(
            IconModel iconModel,
            Context context,
            List<? extends LauncherActivityInfo> infos) {
        Intrinsics.checkNotNullParameter(iconModel, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(infos, "infos");
        try {
            // Only the first nine apps are rendered, one per cell of the 3x3 grid. With fewer apps
            // the remaining cells stay empty. An exception while rendering any single app drops
            // the whole thumbnail to null.
            List<Bitmap> icons = buildIconList(iconModel, context, CollectionsKt.take(infos, 9));
            return composeIconGrid(iconModel, context, icons, 3, 3);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws the icons as a grid over the wallpaper, or over a blank 400x400 bitmap.
     */
    public static final Bitmap composeIconGrid(
            IconModel iconModel,
            Context context,
            List<Bitmap> iconBitmaps,
            int rows,
            int columns) {
        Bitmap bitmap;
        Intrinsics.checkNotNullParameter(iconModel, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(iconBitmaps, "iconBitmaps");
        try {
            // A null or empty wallpaper, including the "" that iconFromJson stores when the key is
            // absent, gives a blank transparent canvas.
            String wallpaper = iconModel.getWallpaper();
            if (wallpaper != null && wallpaper.length() != 0) {
                try {
                    RequestBuilder<Drawable> request = Glide.with(context).load(iconModel.getWallpaper());
                    Intrinsics.checkNotNullExpressionValue(request, "load(...)");
                    // submit().get() blocks the calling thread until Glide delivers the image.
                    // override and centerCrop make it fill exactly 400x400. Any load failure is
                    // caught below and falls back to a blank canvas.
                    Drawable drawable = ((RequestBuilder<Drawable>) ThemeUtilsKt.withDiskCache(request)).override(400, 400).centerCrop().submit().get();
                    if (drawable != null) {
                        if (drawable instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (bitmap == null) {
                                bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                                Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
                            }
                        } else {
                            // Bounds are set before conversion so that a drawable which isn't a
                            // bitmap is rasterized at the canvas size.
                            drawable.setBounds(0, 0, 400, 400);
                            bitmap = IconPaintKt.getToBitmap(drawable);
                            if (bitmap == null) {
                                bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                                Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
                            }
                        }
                    } else {
                        bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                        Intrinsics.checkNotNull(bitmap);
                    }
                } catch (Exception e) {
                    bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNull(bitmap);
                }
            } else {
                bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            }
            Intrinsics.checkNotNull(bitmap);
            Canvas canvas = new Canvas(bitmap);
            Rect rect = new Rect();
            Paint paint = new Paint(1);
            // Integer division runs before the float multiply. With 3 columns, 400/3 = 133 and
            // 133*0.75 = 99.75. A zero rows or columns value throws ArithmeticException here,
            // which the outer catch turns into null.
            float cellWidth = 400 / columns * 0.75f;
            float cellHeight = 400 / rows * 0.75f;
            float size = 400;
            float columnCount = columns;
            // Spreads the leftover width over columns+1 equal gaps. For 3 columns that is (400 −
            // 299.25)/4 = 25.1875.
            float gapX = (size - cellWidth * columnCount) / (columnCount + 1.0f);
            float rowCount = rows;
            float gapY = (size - cellHeight * rowCount) / (1.0f + rowCount);
            // The destination rect is truncated to whole pixels, 99x99 in the 3x3 case, and every
            // icon is stretched into it.
            rect.set(0, 0, (int) cellWidth, (int) cellHeight);
            int index = 0;
            for (Bitmap icon : iconBitmaps) {
                int next = index + 1;
                // Guards against the int counter wrapping negative on an extremely long list.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // The row divides by columns while the column takes the remainder by columns. With
                // both set to 3, index 4 lands at row 1, column 1.
                int row = index / columns;
                float column = index % columns;
                float rowPosition = row;
                // Each cell sits one gap further right than the last. Column 1 gives 99.75 +
                // 25.1875 + 25.1875 = 150.125, and top follows the same pattern with rows.
                float left = column * cellWidth + gapX + gapX * column;
                float top = rowPosition * cellHeight + gapY + gapY * rowPosition;
                // save and restoreToCount wrap each icon so its scale and translate don't pile
                // onto the next icon's transforms.
                int save = canvas.save();
                // Enlarges the cell by 1.25 around a pivot offset by cellWidth/columns. For column
                // 0 that pivot is x = 25.1875 + 33.25 = 58.4375, and a 99 px icon ends up drawn at
                // about 123.75 px.
                canvas.scale(1.25f, 1.25f, left + cellWidth / columnCount, top + cellHeight / rowCount);
                canvas.translate(left, top);
                // A null source rect draws the whole icon bitmap scaled into the destination rect.
                canvas.drawBitmap(icon, (Rect) null, rect, paint);
                canvas.restoreToCount(save);
                index = next;
            }
            return bitmap;
        } catch (Exception e2) {
            return null;
        }
    }


    public static final JSONObject iconToJson(IconModel iconModel) {
        // JSONObject.put declares JSONException; rethrow passes any throwable on unchanged, so
        // this method needs no throws clause.
        try {
            Intrinsics.checkNotNullParameter(iconModel, "<this>");
            JSONObject json = new JSONObject();
            json.put("id", iconModel.getId());
            json.put("name", iconModel.getName());
            // Stores the renderer style's enum name. iconFromJson rebuilds the renderer through
            // IconRendererFactory from that name, so renaming an enum constant breaks stored JSON.
            json.put("style", iconModel.getStyle().getStyle().name());
            json.put("rotateHorizontally", iconModel.getRotateHorizontally());
            json.put("rotateVertically", iconModel.getRotateVertically());
            json.put("background", backgroundToJson(iconModel.getBackground()));
            json.put("foreground", foregroundToJson(iconModel.getForeground()));
            json.put("ambient", ambientToJson(iconModel.getAmbient()));
            json.put("glossyLight", glossyToJson(iconModel.getGlossyLight()));
            json.put("updatedTime", iconModel.getUpdatedTime());
            json.put("overlay", overlayToJson(iconModel.getOverlay()));
            // On Android, putting a null value removes the key, so null wallpaper, thumb URL or
            // zip fields are simply absent. Parsing then yields "" for wallpaper and thumb_url and
            // null for the zip fields.
            json.put("wallpaper", iconModel.getWallpaper());
            json.put("thumb_url", iconModel.getThumbUrl());
            json.put("server_id", iconModel.getServerId());
            json.put("type", iconModel.getType().name());
            json.put("iconZipUrl", iconModel.getIconZipUrl());
            json.put("iconZipName", iconModel.getIconZipName());
            return json;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }


    public static final JSONObject backgroundToJson(IconModel.IconBackground iconBackground) throws JSONException {
        Intrinsics.checkNotNullParameter(iconBackground, "<this>");
        JSONObject json = new JSONObject();
        json.put("fill", colorToJson(iconBackground.getFill()));
        json.put("stroke", colorToJson(iconBackground.getStroke()));
        json.put("shadow", shadowToJson(iconBackground.getShadow()));
        json.put("scale", Float.valueOf(iconBackground.getScale()));
        json.put("strokeWidth", Float.valueOf(iconBackground.getStrokeWidth()));
        json.put("radius", Float.valueOf(iconBackground.getRadius()));
        // Shape is stored by enum name and read back with valueOf. An unknown name makes parsing
        // throw.
        json.put("shape", iconBackground.getShape().name());
        json.put("rotate", iconBackground.getRotate());
        json.put("innerShadow", shadowToJson(iconBackground.getInnerShadow()));
        return json;
    }


    public static final JSONObject foregroundToJson(IconModel.IconForeground iconForeground) throws JSONException {
        Intrinsics.checkNotNullParameter(iconForeground, "<this>");
        JSONObject json = new JSONObject();
        json.put("fill", colorToJson(iconForeground.getFill()));
        json.put("stroke", colorToJson(iconForeground.getStroke()));
        json.put("shadow", shadowToJson(iconForeground.getShadow()));
        json.put("scale", Float.valueOf(iconForeground.getScale()));
        json.put("strokeWidth", Float.valueOf(iconForeground.getStrokeWidth()));
        json.put("rotate", iconForeground.getRotate());
        json.put("offsetX", Float.valueOf(iconForeground.getOffsetX()));
        json.put("offsetY", Float.valueOf(iconForeground.getOffsetY()));
        json.put("maxLetters", iconForeground.getMaxLetters());
        json.put("longShadow", longShadowToJson(iconForeground.getLongShadow()));
        return json;
    }

    public static final JSONObject ambientToJson(IconModel.AmbientLight ambientLight) throws JSONException {
        Intrinsics.checkNotNullParameter(ambientLight, "<this>");
        JSONObject json = new JSONObject();
        json.put("angle", ambientLight.getAngle());
        json.put("radius", Float.valueOf(ambientLight.getRadius()));
        json.put("intensity", Float.valueOf(ambientLight.getIntensity()));
        json.put("type", ambientLight.getType().name());
        return json;
    }

    public static final JSONObject glossyToJson(IconModel.GlossyLight glossyLight) throws JSONException {
        Intrinsics.checkNotNullParameter(glossyLight, "<this>");
        JSONObject json = new JSONObject();
        json.put("angle", glossyLight.getAngle());
        json.put("radius", Float.valueOf(glossyLight.getRadius()));
        json.put("intensity", Float.valueOf(glossyLight.getIntensity()));
        return json;
    }

    public static final JSONObject colorToJson(IconModel.ColorTint colorTint) throws JSONException {
        Intrinsics.checkNotNullParameter(colorTint, "<this>");
        JSONObject json = new JSONObject();
        json.put("color1", colorTint.getColor1());
        // color2 can be null, as colorFromJson builds it when the object is missing; the key is
        // then dropped, and reading it back gives 0.
        json.put("color2", colorTint.getColor2());
        json.put("opacity", Float.valueOf(colorTint.getOpacity()));
        json.put("colorType", colorTint.getColorType().name());
        return json;
    }

    public static final JSONObject shadowToJson(IconModel.ShadowSpec shadowSpec) throws JSONException {
        Intrinsics.checkNotNullParameter(shadowSpec, "<this>");
        JSONObject json = new JSONObject();
        json.put("radius", Float.valueOf(shadowSpec.getRadius()));
        json.put("offsetX", Float.valueOf(shadowSpec.getOffsetX()));
        json.put("offsetY", Float.valueOf(shadowSpec.getOffsetY()));
        json.put("color", shadowSpec.getColor());
        json.put("opacity", Float.valueOf(shadowSpec.getOpacity()));
        return json;
    }


    public static final JSONObject longShadowToJson(IconModel.LongShadowStyle longShadowStyle) throws JSONException {
        Intrinsics.checkNotNullParameter(longShadowStyle, "<this>");
        JSONObject json = new JSONObject();
        json.put("radius", Float.valueOf(longShadowStyle.getRadius()));
        json.put("angle", longShadowStyle.getAngle());
        json.put("color", longShadowStyle.getColor());
        json.put("opacity", Float.valueOf(longShadowStyle.getOpacity()));
        return json;
    }

    public static final JSONObject overlayToJson(IconModel.Glyph glyph) throws JSONException {
        Intrinsics.checkNotNullParameter(glyph, "<this>");
        JSONObject json = new JSONObject();
        json.put("texture", glyph.getTexture().name());
        json.put("scale", Float.valueOf(glyph.getScale()));
        json.put("rotation", glyph.getRotation());
        json.put("opacity", Float.valueOf(glyph.getOpacity()));
        json.put("color", glyph.getColor());
        return json;
    }


    public static IconModel iconFromJsonDefaults(JSONObject json, long updatedTime, int mask, Object marker) {
        // Only bit 1 of the mask is consulted. When it is set, the passed time is discarded in
        // favour of the -1 sentinel.
        if ((mask & 1) != 0) {
            updatedTime = -1;
        }
        return iconFromJson(json, updatedTime);
    }

    public static final IconModel iconFromJson(JSONObject json, long updatedTime) {
        // A null object returns null, while each nested section missing from a present object
        // falls back to that section type's no-argument constructor.
        if (json == null) {
            return null;
        }
        int id = json.optInt("id", 0);
        String name = json.optString("name", "");
        IconRendererFactory iconRendererFactory = IconRendererFactory.INSTANCE;
        String style = json.optString("style", IconRenderer.Style.ADAPTIVE.name());
        Intrinsics.checkNotNullExpressionValue(style, "optString(...)");
        // valueOf throws IllegalArgumentException for an unknown style name. Nothing here catches
        // it, so callers other than iconFromJsonString see the exception.
        IconRenderer renderer = iconRendererFactory.create(IconRenderer.Style.valueOf(style));
        int rotateHorizontally = json.optInt("rotateHorizontally", 0);
        int rotateVertically = json.optInt("rotateVertically", 0);
        JSONObject backgroundJson = json.optJSONObject("background");
        IconModel.IconBackground background = backgroundFromJson(backgroundJson);
        JSONObject foregroundJson = json.optJSONObject("foreground");
        IconModel.IconForeground foreground = foregroundFromJson(foregroundJson);
        JSONObject ambientJson = json.optJSONObject("ambient");
        IconModel.AmbientLight ambient = ambientFromJson(ambientJson);
        JSONObject glossyJson = json.optJSONObject("glossyLight");
        IconModel.GlossyLight glossyLight = glossyFromJson(glossyJson);
        JSONObject overlayJson = json.optJSONObject("overlay");
        IconModel.Glyph overlay = overlayFromJson(overlayJson);
        // -1 means "use the stored time, or now if none is stored". Any other value wins outright:
        // passing 500 yields 500 whatever the JSON holds.
        long resolvedTime = updatedTime != -1 ? updatedTime : json.optLong("updatedTime", System.currentTimeMillis());
        String wallpaper = json.optString("wallpaper");
        String thumbUrl = json.optString("thumb_url");
        // A missing server_id becomes -1.
        int serverId = json.optInt("server_id", -1);
        String typeName = json.optString("type", IconModel.IconSource.LOCAL.name());
        Intrinsics.checkNotNullExpressionValue(typeName, "optString(...)");
        IconModel.IconSource type = IconModel.IconSource.valueOf(typeName);
        String iconZipUrl = json.optString("iconZipUrl");
        Intrinsics.checkNotNull(iconZipUrl);
        // Empty zip URL and name strings are normalized to null, unlike wallpaper and thumb_url,
        // which keep "".
        if (iconZipUrl.length() <= 0) {
            iconZipUrl = null;
        }
        String iconZipName = json.optString("iconZipName");
        Intrinsics.checkNotNull(iconZipName);
        if (iconZipName.length() <= 0) {
            iconZipName = null;
        }
        Intrinsics.checkNotNull(name);
        return new IconModel(id, name, renderer, rotateHorizontally, rotateVertically, background, foreground, ambient, glossyLight, resolvedTime, overlay, wallpaper, thumbUrl, serverId, type, iconZipUrl, iconZipName);
    }

    public static final IconModel.IconBackground backgroundFromJson(JSONObject json) {
        // Mask 6 sets both default bits, so the fill's passed 0 is overridden to -1 and its type
        // becomes APP_COLOR. Mask 4 keeps the stroke's -16777216 and only supplies APP_COLOR.
        // Missing numbers default to scale 1, strokeWidth 0, radius 1 and rotate 0, and a missing
        // shape to IOS.
        return json != null ? new IconModel.IconBackground(colorFromJsonDefaults(json.optJSONObject("fill"), 0, null, 6, null), colorFromJsonDefaults(json.optJSONObject("stroke"), -16777216, null, 4, null), shadowFromJson(json.optJSONObject("shadow")), shadowFromJson(json.optJSONObject("innerShadow")), (float) json.optDouble("scale", 1.0d), (float) json.optDouble("strokeWidth", 0.0d), (float) json.optDouble("radius", 1.0d), IconModel.IconShape.valueOf(json.optString("shape", IconModel.IconShape.IOS.name())), json.optInt("rotate", 0)) : new IconModel.IconBackground();
    }

    public static final Bitmap renderLauncherIcon(IconModel iconModel, Context context, LauncherActivityInfo launcherActivityInfo) {
        Intrinsics.checkNotNullParameter(iconModel, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(launcherActivityInfo, "info");
        float size = 200;
        // The icon from AppIconUtils.resolveIcon is preferred. Only when that is null does the
        // activity's own icon, at the density AppIconUtils.closestDensity picks for 100, get used.
        Drawable resolvedIcon = AppIconUtils.resolveIcon(
                context,
                launcherActivityInfo.getComponentName().getPackageName(),
                launcherActivityInfo.getComponentName().getClassName());
        Drawable icon = resolvedIcon == null
                ? launcherActivityInfo.getIcon(AppIconUtils.closestDensity(100)) : resolvedIcon;
        Bitmap iconBitmap = AppIconUtils.toBitmap(icon);
        // The colour taken from the icon bitmap is passed to drawIcon alongside the label and
        // component name.
        int color = BitmapColors.extractColor(iconBitmap);
        String label = launcherActivityInfo.getLabel().toString();
        // The icon occupies 150 px centred in the 200 px bitmap, leaving an offset of (200 −
        // 150)/2 = 25 on each side.
        float iconSize = size * 0.75f;
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(bitmap);
        float offset = (size - iconSize) / 2;
        String componentName = launcherActivityInfo.getComponentName().flattenToString();
        Intrinsics.checkNotNullExpressionValue(componentName, "flattenToString(...)");
        iconModel.drawIcon(
                context, canvas, icon, label,
                offset, offset,
                (int) iconSize, color,
                componentName);
        return bitmap;
    }


    public static final List<Bitmap> mapInfosToIcons(
            IconModel iconModel,
            Context context,
            List<? extends LauncherActivityInfo> infos) {
        Intrinsics.checkNotNullParameter(iconModel, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(infos, "infos");
        // Output order matches the order of infos, which fixes each icon's grid cell. An exception
        // from any one render propagates out of the loop.
        ArrayList arrayList = new ArrayList();
        for (LauncherActivityInfo launcherActivityInfo : infos) {
            arrayList.add(renderLauncherIcon(iconModel, context, launcherActivityInfo));
        }
        return arrayList;
    }


    public static final IconModel.GlossyLight glossyFromJson(JSONObject json) {
        // A missing object uses the no-argument constructor. A present but sparse object defaults
        // to angle -45, radius -0.5 and intensity 0.
        return json != null ? new IconModel.GlossyLight(json.optInt("angle", -45), (float) json.optDouble("radius", -0.5d), (float) json.optDouble("intensity", 0.0d)) : new IconModel.GlossyLight();
    }


    public static final IconModel.AmbientLight ambientFromJson(JSONObject json) {
        // A missing type defaults to RADIO, and an unknown type name makes valueOf throw.
        return json != null ? new IconModel.AmbientLight(json.optInt("angle", -45), (float) json.optDouble("radius", 0.0d), (float) json.optDouble("intensity", 0.0d), IconModel.LayoutType.valueOf(json.optString("type", IconModel.LayoutType.RADIO.name()))) : new IconModel.AmbientLight();
    }


    public static final IconModel.LongShadowStyle longShadowFromJson(JSONObject json) {
        // Missing fields default to radius 0, angle 0, color -16777216 and opacity 1.
        return json != null ? new IconModel.LongShadowStyle((float) json.optDouble("radius", 0.0d), json.optInt("angle", 0), json.optInt("color", -16777216), (float) json.optDouble("opacity", 1.0d)) : new IconModel.LongShadowStyle();
    }

    public static final IconModel.ColorTint colorFromJson(JSONObject json, int defaultColor, IconModel.ColorType defaultColorType) {
        Intrinsics.checkNotNullParameter(defaultColorType, "defaultColorType");
        // A missing object gives color1 = default, a null color2 and full opacity. A present
        // object always gets a non-null color2, 0 when absent.
        if (json == null) {
            return new IconModel.ColorTint(defaultColor, null, 1.0f, defaultColorType);
        }
        int color1 = json.optInt("color1", defaultColor);
        int color2 = json.optInt("color2", 0);
        float opacity = (float) json.optDouble("opacity", 1.0d);
        String colorType = json.optString("colorType", defaultColorType.name());
        Intrinsics.checkNotNullExpressionValue(colorType, "optString(...)");
        return new IconModel.ColorTint(color1, Integer.valueOf(color2), opacity, IconModel.ColorType.valueOf(colorType));
    }

    public static IconModel.ColorTint colorFromJsonDefaults(JSONObject json, int defaultColor, IconModel.ColorType defaultColorType, int mask, Object marker) {
        // Bit 2 forces the default colour to -1 and bit 4 forces APP_COLOR. A null
        // defaultColorType is accepted only when bit 4 is set; otherwise colorFromJson's null
        // check throws.
        if ((mask & 2) != 0) {
            defaultColor = -1;
        }
        if ((mask & 4) != 0) {
            defaultColorType = IconModel.ColorType.APP_COLOR;
        }
        return colorFromJson(json, defaultColor, defaultColorType);
    }

    public static final IconModel.ShadowSpec shadowFromJson(JSONObject json) {
        // Missing fields default to zero radius and offsets, color -7829368 and opacity 1.
        return json != null ? new IconModel.ShadowSpec((float) json.optDouble("radius", 0.0d), (float) json.optDouble("offsetX", 0.0d), (float) json.optDouble("offsetY", 0.0d), json.optInt("color", -7829368), (float) json.optDouble("opacity", 1.0d)) : new IconModel.ShadowSpec();
    }

    public static final IconModel.IconForeground foregroundFromJson(JSONObject json) {
        // The fill uses mask 2, so its default colour becomes -1 while FIXED_COLOR is kept as its
        // type. The stroke uses mask 4, keeping -16777216 with APP_COLOR. maxLetters defaults to
        // 3.
        return json != null ? new IconModel.IconForeground(colorFromJsonDefaults(json.optJSONObject("fill"), 0, IconModel.ColorType.FIXED_COLOR, 2, null), colorFromJsonDefaults(json.optJSONObject("stroke"), -16777216, null, 4, null), shadowFromJson(json.optJSONObject("shadow")), (float) json.optDouble("strokeWidth", 0.0d), (float) json.optDouble("offsetX", 0.0d), (float) json.optDouble("offsetY", 0.0d), (float) json.optDouble("scale", 1.0d), json.optInt("rotate", 0), json.optInt("maxLetters", 3), longShadowFromJson(json.optJSONObject("longShadow"))) : new IconModel.IconForeground();
    }

    public static final IconModel.Glyph overlayFromJson(JSONObject json) {
        // A missing texture defaults to T1 and a missing opacity to 0. An unknown texture name
        // makes valueOf throw.
        return json != null ? new IconModel.Glyph(IconModel.FontType.valueOf(json.optString("texture", IconModel.FontType.T1.name())), (float) json.optDouble("scale", 1.0d), json.optInt("rotation", 0), (float) json.optDouble("opacity", 0.0d), json.optInt("color", -1)) : new IconModel.Glyph();
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception escapes without being
        // declared. The RuntimeException return type lets callers write "throw rethrow(e)" so the
        // compiler sees the branch end.
        throw (T) thrown;
    }

    public static final String saveThumbToInternalStorage(
            Context context,
            Bitmap thumbBitmap,
            String folder,
            String imageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(thumbBitmap, "thumbBitmap");
        Intrinsics.checkNotNullParameter(folder, "folder");
        Intrinsics.checkNotNullParameter(imageName, "name");
        try {
            // getDir creates the app-private directory if it is missing. Mode 0 is MODE_PRIVATE.
            // An existing file with the same id is overwritten.
            File dir = context.getDir(folder, 0);
            File file = new File(dir, imageName + ".png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            String path;
            try {
                // PNG is lossless, so Android ignores the quality value of 100.
                thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                path = file.getPath();
            } catch (Throwable th) {
                // closeFinally closes the stream and attaches any close failure to th as a
                // suppressed exception. The rethrow then reaches the outer catch, which turns an
                // Exception into a logged null.
                CloseableKt.closeFinally(fileOutputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(fileOutputStream, null);
            return path;
        } catch (Exception e) {
            Log.e("IconModel", "saveThumbToInternalBlocking: ", e);
            return null;
        }
    }
}
