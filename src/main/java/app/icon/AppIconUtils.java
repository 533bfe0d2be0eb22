/*
 * Chooses a drawable for an app in a fixed order: a stored icon from IconConfigRepository (by
 * component, else by package), then for calendar packages a generated date icon, then a bundled
 * category icon picked by package name in resolveIcon's switch. The static pendingIcons map is
 * shared state across all calls. The first package resolved in a category claims that category's
 * bundled icon. Later packages in the same category get null, while the claiming package keeps
 * getting the icon. The remaining helpers render drawables to bitmaps, map a pixel size to a
 * density bucket, and test calendar package membership.
 */
package app.icon;

import app.clockicon.ClockIconBuilder;
import app.drawable.DrawableLoader;
import app.icon2.IconConfig;
import app.icon2.IconConfigRepository;
import app.res2.DrawableRes;
import app.view.FontManager;
import app.view.FontRes;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public abstract class AppIconUtils {

    /**
     * Evaluated once when the class loads; true on API level 26 and above.
     */
    public static final boolean isOreo = Build.VERSION.SDK_INT >= 26;

    public static final boolean isQOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    // Category key -> the first package that claimed that category's built-in icon.
    private static final Map pendingIcons = new HashMap();


    public static final String[] clockPackages = new String[]{
            "com.sec.android.app.clockpackage",
            "com.google.android.deskclock",
            "com.android.deskclock",
            "com.lge.clock",
            "com.sonyericsson.organizer"
    };

    /**
     * Read by isCalendarPackage; the same two names also appear in the calendar case of
     * resolveIcon's switch, which those packages reach only when createClockIcon returns null.
     */
    public static final String[] calendarPackages = new String[]{
            "com.google.android.calendar",
            "com.samsung.android.calendar"
    };


    /**
     * Returns null when no stored icon, generated icon or bundled icon applies. activityClassName
     * is consulted only when defaultPack is also non-null.
     */
    public static Drawable resolveIcon(Context context, String defaultPack, String activityClassName) {
        IconConfigRepository iconConfigRepository = IconConfigRepository.Companion.getInstance(context);

        IconConfig iconConfig = null;

        // An exact component lookup needs both names; with only a package, the package-level
        // config is used; with a null package no stored config is looked up at all.
        if (defaultPack != null && activityClassName != null) {
            iconConfig = iconConfigRepository.getIconConfig(new ComponentName(defaultPack, activityClassName));
        } else if (defaultPack != null) {
            iconConfig = iconConfigRepository.getIconConfigByPackage(defaultPack);
        }

        // A config whose icon bitmap is null counts as no config, so resolution continues below.
        if ((iconConfig != null) && (iconConfig.icon != null)) {
            // Wrapping with the context's Resources lets the BitmapDrawable take the display
            // density into account when it reports its size.
            Drawable drawable = new BitmapDrawable(context.getResources(), iconConfig.icon);
            return drawable;
        }


        // isCalendarPackage(null) is false, so a null package skips this branch and reaches the
        // null check below.
        if (isCalendarPackage(defaultPack)) {
            Drawable drawable = createClockIcon(context);
            if (drawable != null) {
                return drawable;
            }
        }

        // A null defaultPack returns null before the switch, because a switch on a null String
        // throws NullPointerException.
        if (defaultPack == null) {
            return null;
        }
        // Each category block does the same thing. If the category is unclaimed, it records
        // defaultPack and loads the icon. If the recorded package equals defaultPack, it loads the
        // icon again. Otherwise it returns null. For example, if one calculator package resolves
        // first, the map holds calculator -> that package, and a second calculator package then
        // gets null. Nothing in this class removes entries, so a claim lasts as long as the class
        // stays loaded.
        switch (defaultPack) {
            case "com.google.android.calculator":
            case "com.miui.calculator":
            case "com.sec.android.app.popupcalculator":
            case "com.sonymobile.exactcalculator":
                if (!pendingIcons.containsKey("calculator")) {
                    pendingIcons.put("calculator", defaultPack);
                    return DrawableLoader.loadDrawable(context, DrawableRes.calculator);
                } else if (((String) pendingIcons.get("calculator")).equals(defaultPack)) {
                    return DrawableLoader.loadDrawable(context, DrawableRes.calculator);
                } else {
                    return null;
                }
            case "com.google.android.apps.nbu.files":
            case "com.sec.android.app.myfiles":
            case "com.mi.android.globalFileexplorer":
            case "com.google.android.documentsui":
                if (!pendingIcons.containsKey("files")) {
                    pendingIcons.put("files", defaultPack);
                    return DrawableLoader.loadDrawable(context, DrawableRes.files);
                } else if (((String) pendingIcons.get("files")).equals(defaultPack)) {
                    return DrawableLoader.loadDrawable(context, DrawableRes.files);
                } else {
                    return null;
                }
            case "com.samsung.android.snote":
            case "com.samsung.android.app.notes":
            case "com.google.android.keep":
                if (!pendingIcons.containsKey("notes")) {
                    pendingIcons.put("notes", defaultPack);
                    return DrawableLoader.loadDrawable(context, DrawableRes.notes);
                } else if (((String) pendingIcons.get("notes")).equals(defaultPack)) {
                    return DrawableLoader.loadDrawable(context, DrawableRes.notes);
                } else {
                    return null;
                }
            case "com.google.android.music":
            case "com.miui.player":
            case "com.android.music":
            case "com.sec.android.app.music":
                if (!pendingIcons.containsKey("music")) {
                    pendingIcons.put("music", defaultPack);
                    return DrawableLoader.loadDrawable(context, DrawableRes.music);
                } else if (((String) pendingIcons.get("music")).equals(defaultPack)) {
                    return DrawableLoader.loadDrawable(context, DrawableRes.music);
                } else {
                    return null;
                }

            // Some labels in these lists are activity class names rather than package names; they
            // match only when such a string is passed as defaultPack.
            case "com.android.contacts":
            case "com.android.contacts.activities.PeopleActivity":
            case "com.google.android.contacts":
            case "com.samsung.android.contacts":
            case "com.samsung.android.app.contacts":
            case "com.samsung.android.contacts.contactslist.PeopleActivity":
            case "com.sonymobile.android.contacts":
                if (!pendingIcons.containsKey("contacts")) {
                    pendingIcons.put("contacts", defaultPack);
                    return DrawableLoader.loadDrawable(context, DrawableRes.contacts);
                } else if (((String) pendingIcons.get("contacts")).equals(defaultPack)) {
                    return DrawableLoader.loadDrawable(context, DrawableRes.contacts);
                } else {
                    return null;
                }
            case "com.samsung.android.calendar":
            case "com.google.android.calendar":
                if (!pendingIcons.containsKey("calendar")) {
                    pendingIcons.put("calendar", defaultPack);
                    return DrawableLoader.loadDrawable(context, DrawableRes.calendar);
                } else if (((String) pendingIcons.get("calendar")).equals(defaultPack)) {
                    return DrawableLoader.loadDrawable(context, DrawableRes.calendar);
                } else {
                    return null;
                }
            case "com.android.mms":
            case "com.google.android.apps.messaging":
            case "com.sonyericsson.conversations":
            case "com.samsung.android.messaging":
                if (!pendingIcons.containsKey("messaging")) {
                    pendingIcons.put("messaging", defaultPack);
                    return DrawableLoader.loadDrawable(context, DrawableRes.messaging);
                } else if (((String) pendingIcons.get("messaging")).equals(defaultPack)) {
                    return DrawableLoader.loadDrawable(context, DrawableRes.messaging);
                } else {
                    return null;
                }
            case "com.google.android.dialer":
            case "com.samsung.android.dialer":
            case "com.android.contacts.activities.DialtactsActivity":
            case "com.android.dialer.DialtactsActivity":
            case "com.android.phone":
            case "com.android.dialer":
            case "com.android.incallui":
            case "com.sonymobile.android.dialer":
                if (!pendingIcons.containsKey("dialer")) {
                    pendingIcons.put("dialer", defaultPack);
                    return DrawableLoader.loadDrawable(context, DrawableRes.dialer);
                } else if (((String) pendingIcons.get("dialer")).equals(defaultPack)) {
                    return DrawableLoader.loadDrawable(context, DrawableRes.dialer);
                } else {
                    return null;
                }
            case "com.google.android.wearable.healthservices":
            case "com.google.android.apps.fitness":
            case "com.sec.android.app.shealth":
            case "com.lge.lifetracker":
                if (!pendingIcons.containsKey("health")) {
                    pendingIcons.put("health", defaultPack);
                    return DrawableLoader.loadDrawable(context, DrawableRes.health);
                } else if (((String) pendingIcons.get("health")).equals(defaultPack)) {
                    return DrawableLoader.loadDrawable(context, DrawableRes.health);
                } else {
                    return null;
                }
            case "com.android.camera":
            case "com.android.camera2":
            case "com.google.android.GoogleCamera":
            case "com.lge.camera":
            case "com.sec.android.app.camera":
            case "com.sonyericsson.android.camera":
            case "org.codeaurora.snapcam":
                if (!pendingIcons.containsKey("camera")) {
                    pendingIcons.put("camera", defaultPack);
                    return DrawableLoader.loadDrawable(context, DrawableRes.camera);
                } else if (((String) pendingIcons.get("camera")).equals(defaultPack)) {
                    return DrawableLoader.loadDrawable(context, DrawableRes.camera);
                } else {
                    return null;
                }
            case "com.samsung.android.oneconnect":
            case "com.lgeha.nuts":
            case "com.google.android.apps.chromecast.app":
                if (!pendingIcons.containsKey("homes")) {
                    pendingIcons.put("homes", defaultPack);
                    return DrawableLoader.loadDrawable(context, DrawableRes.homes);
                } else if (((String) pendingIcons.get("homes")).equals(defaultPack)) {
                    return DrawableLoader.loadDrawable(context, DrawableRes.homes);
                } else {
                    return null;
                }
            case "com.google.android.apps.accessibility.voiceaccess":
            case "com.sec.android.app.voicenote":
                if (!pendingIcons.containsKey("voice")) {
                    pendingIcons.put("voice", defaultPack);
                    return DrawableLoader.loadDrawable(context, DrawableRes.voice);
                } else if (((String) pendingIcons.get("voice")).equals(defaultPack)) {
                    return DrawableLoader.loadDrawable(context, DrawableRes.voice);
                } else {
                    return null;
                }
            case "com.samsung.android.email.provider":
            case "com.sonymobile.email":
                if (!pendingIcons.containsKey("email")) {
                    pendingIcons.put("email", defaultPack);
                    return DrawableLoader.loadDrawable(context, DrawableRes.email);
                } else if (((String) pendingIcons.get("email")).equals(defaultPack)) {
                    return DrawableLoader.loadDrawable(context, DrawableRes.email);
                } else {
                    return null;
                }
            // These three cases load their icon on every call and record nothing in pendingIcons.
            case "com.android.vending":
                return DrawableLoader.loadDrawable(context, DrawableRes.vending);
            case "com.android.settings":
                return DrawableLoader.loadDrawable(context, DrawableRes.settings);
            case "com.sec.android.app.fm":
                return DrawableLoader.loadDrawable(context, DrawableRes.FileManager);
            default:
                return null;
        }
    }

    /**
     * Renders a drawable into a new ARGB_8888 bitmap at its intrinsic size. A null drawable yields
     * an empty 157x157 bitmap.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return Bitmap.createBitmap(157, 157, Bitmap.Config.ARGB_8888);
        }
        // A non-positive intrinsic dimension (drawables with no inherent size report -1) falls
        // back to 157 pixels on that axis only. For example, a 0x96 drawable gives a 157x96
        // bitmap.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 157;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 157;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved here and restored after drawing, so the caller's drawable keeps the
        // bounds it had before.
        Rect rect = drawable.copyBounds();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        drawable.setBounds(rect);
        return bitmap;
    }


    /**
     * Builds a white date icon from today's day of month and uppercased weekday abbreviation. Any
     * exception, including one from font loading or the builder, yields null, which resolveIcon
     * treats as a signal to fall through.
     */
    public static Drawable createClockIcon(Context context) {
        try {
            Typeface typeface = FontManager.getInstance().getTypeface(context, FontRes.clockFont);
            // The day of month is not zero-padded: the 5th gives "5" and the 23rd gives "23".
            String date = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            // SimpleDateFormat uses the default locale here, so the weekday text follows the
            // device language; for example, "Mon" becomes "MON" in English.
            String dayOfWeek = new SimpleDateFormat("EE").format(Calendar.getInstance().getTime()).toUpperCase();

            ClockIconBuilder builder = ClockIconBuilder.getInstance();
            return builder.withStyle()
                    .withTypeface(typeface)
                    .withShadow()
                    .withDefaults()
                    .build(date, dayOfWeek, Color.WHITE);
        } catch (Exception e) {
        }


        return null;
    }


    // Smallest listed density at which a 48dp icon is at least size pixels; 640 if none is.
    public static int closestDensity(int size) {
        int[] densities = {120, 160, 213, 240, 320, 480, 640};
        int closestDensity = 640;
        for (int i = densities.length-1; i >= 0; i--) {
            int density = densities[i];
            // A 48dp icon is density*48/160 pixels. That gives 36, 48, 63.9, 72, 96, 144 and 192
            // for the listed densities. The loop runs from largest to smallest and overwrites on
            // every match, so the last match is the smallest qualifying density. For example, size
            // 100 qualifies at 480 and 640 and returns 480. Size 200 matches nothing and keeps
            // 640.
            if (((density * 48f) / 160) >= size) {
                closestDensity = density;
            }
        }
        return closestDensity;
    }


    /**
     * Uses exact, case-sensitive string equality; a null packageName matches nothing and gives
     * false.
     */
    public static boolean isCalendarPackage(String packageName) {
        for (String calendarPackage : calendarPackages) {
            if (calendarPackage.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
