/*
 * Maps each of eight emoji groups to three things: a drawable id, the emoji strings from a
 * string-array resource, and a localized label. The three lookups are independent switches over
 * the same constants. A constant added without a case in each switch reaches the default branch
 * and throws NoWhenBranchMatchedException at runtime. Only the icon lookup works without a
 * Context.
 */
package app.wallpaper3;

import app.settings.launcherprefs.IconRes;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import app.settings.launcherprefs.StringArrayRes;
import app.settings.launcherprefs.StringRes;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmojiCategory {
    FACE,
    ANIMAL,
    FOOD,
    ACTIVITY,
    TRAVEL,
    OBJECT,
    SYMBOL,
    FLAGS;
    
    /**
     * Built once in the static block from values(), so it keeps declaration order.
     */
    private static final EnumEntries entries;

    /**
     * Returns a resource id constant only; nothing is loaded here.
     */
    public final int getIconRes() {
        switch (this) {
            case FACE:
                return IconRes.ic_face;
            case ANIMAL:
                return IconRes.ic_animal;
            case FOOD:
                return IconRes.ic_food;
            case ACTIVITY:
                return IconRes.ic_activity;
            case TRAVEL:
                return IconRes.ic_travel;
            case OBJECT:
                return IconRes.ic_object;
            case SYMBOL:
                return IconRes.ic_symbol;
            case FLAGS:
                return IconRes.ic_flags;
            // Unreachable while every constant has a case above.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Reads the string-array resource on every call, since nothing is cached here. The null check
     * throws if the resource lookup returned null, so callers always get a non-null array.
     */
    public final String[] getEmojis(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        switch (this) {
            case FACE:
                String[] stringArray = context.getResources().getStringArray(StringArrayRes.emoji_face);
                Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
                return stringArray;
            case ANIMAL:
                String[] stringArray2 = context.getResources().getStringArray(StringArrayRes.emoji_animal);
                Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
                return stringArray2;
            case FOOD:
                String[] stringArray3 = context.getResources().getStringArray(StringArrayRes.emoji_food);
                Intrinsics.checkNotNullExpressionValue(stringArray3, "getStringArray(...)");
                return stringArray3;
            case ACTIVITY:
                String[] stringArray4 = context.getResources().getStringArray(StringArrayRes.emoji_activity);
                Intrinsics.checkNotNullExpressionValue(stringArray4, "getStringArray(...)");
                return stringArray4;
            case TRAVEL:
                String[] stringArray5 = context.getResources().getStringArray(StringArrayRes.emoji_travel);
                Intrinsics.checkNotNullExpressionValue(stringArray5, "getStringArray(...)");
                return stringArray5;
            case OBJECT:
                String[] stringArray6 = context.getResources().getStringArray(StringArrayRes.emoji_object);
                Intrinsics.checkNotNullExpressionValue(stringArray6, "getStringArray(...)");
                return stringArray6;
            case SYMBOL:
                String[] stringArray7 = context.getResources().getStringArray(StringArrayRes.emoji_symbol);
                Intrinsics.checkNotNullExpressionValue(stringArray7, "getStringArray(...)");
                return stringArray7;
            case FLAGS:
                String[] stringArray8 = context.getResources().getStringArray(StringArrayRes.emoji_flags);
                Intrinsics.checkNotNullExpressionValue(stringArray8, "getStringArray(...)");
                return stringArray8;
            // Reached only by a constant that has no case above.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Resolves the text through Context.getString, so the label follows that context's current
     * locale configuration.
     */
    public final String getLabel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        switch (this) {
            case FACE:
                String string = context.getString(StringRes.category_face);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            case ANIMAL:
                String string2 = context.getString(StringRes.category_animal);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                return string2;
            case FOOD:
                String string3 = context.getString(StringRes.category_food);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                return string3;
            case ACTIVITY:
                String string4 = context.getString(StringRes.category_activity);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                return string4;
            case TRAVEL:
                String string5 = context.getString(StringRes.category_travel);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                return string5;
            case OBJECT:
                String string6 = context.getString(StringRes.category_object);
                Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                return string6;
            case SYMBOL:
                String string7 = context.getString(StringRes.category_symbol);
                Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                return string7;
            case FLAGS:
                String string8 = context.getString(StringRes.category_flags);
                Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                return string8;
            // Reached only by a constant that has no case above.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    static {
        // Runs after the constants are created, since values() needs them.
        EnumEntries a;
        a = EnumEntriesKt.enumEntries(values());
        entries = a;
    }
}
