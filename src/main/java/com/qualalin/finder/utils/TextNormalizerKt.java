/*
 * Static helpers for text matching: stripAccentsLower folds a string to plain lowercase without
 * accents, and isSupported returns true for any context it gets.
 */
package com.qualalin.finder.utils;

import kotlin.text.Regex;

import android.content.Context;

import java.text.Normalizer;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextNormalizerKt {
    public static final boolean isSupported(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return true;
    }

    // Removes diacritics and lowercases; null gives an empty string
    public static final String stripAccentsLower(String str) {
        String lowerCase;
        if (str != null) {
            // NFD splits a letter into its base plus combining marks, so "Café" becomes "Cafe"
            // plus U+0301. The regex removes that mark before lowercasing gives "cafe".
            String normalized = Normalizer.normalize(str, Normalizer.Form.NFD);
            Intrinsics.checkNotNullExpressionValue(normalized, "normalize(...)");
            String stripped = new Regex("\\p{InCombiningDiacriticalMarks}+").replace(normalized, "");
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            lowerCase = stripped.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        } else {
            lowerCase = null;
        }
        if (lowerCase == null) {
            return "";
        }
        return lowerCase;
    }
}
