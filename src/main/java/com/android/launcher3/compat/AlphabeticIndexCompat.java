package com.android.launcher3.compat;

import android.content.Context;
import android.icu.text.AlphabeticIndex;
import android.os.LocaleList;

import java.util.Locale;

/** The section (index letter) a label sorts under, in the device's languages. */
public class AlphabeticIndexCompat {
    private final AlphabeticIndex.ImmutableIndex index;

    public AlphabeticIndexCompat(Context context) {
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        AlphabeticIndex<?> builder = new AlphabeticIndex<>(locales.isEmpty() ? Locale.ENGLISH : locales.get(0));
        for (int i = 1; i < locales.size(); i++) {
            builder.addLabels(locales.get(i));
        }
        builder.addLabels(Locale.ENGLISH);
        index = builder.buildImmutableIndex();
    }

    public String computeSectionName(CharSequence label) {
        String s = label == null ? "" : label.toString().trim();
        if (s.isEmpty()) return "";
        String section = index.getBucket(index.getBucketIndex(s)).getLabel();
        // Labels that sort under no letter (digits, symbols) take their own first character.
        if (section.isEmpty() || "…".equals(section)) {
            return s.substring(0, s.offsetByCodePoints(0, 1)).toUpperCase(Locale.getDefault());
        }
        return section;
    }
}
