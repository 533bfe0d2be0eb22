package app.ui;

import java.util.ArrayList;

import com.qualalin.base.startpage.language.LanguageItem;

import kotlin.collections.CollectionsKt;

public abstract class SupportedLocales {
    /**
     * Each call builds new LanguageItem objects, listed language plus region. Indonesian is listed
     * under the code "in", so lookups must use "in".
     */
    public static final ArrayList getSupportedLocales() {
        return CollectionsKt.arrayListOf(
                new LanguageItem(0, "en", "US"),
                new LanguageItem(0, "vi", "VN"),
                new LanguageItem(0, "fr", "FR"),
                new LanguageItem(0, "in", "ID"),
                new LanguageItem(0, "th", "TH"),
                new LanguageItem(0, "ja", "JP"),
                new LanguageItem(0, "ru", "RU"),
                new LanguageItem(0, "ko", "KR"),
                new LanguageItem(0, "pt", "PT"),
                new LanguageItem(0, "es", "ES"),
                new LanguageItem(0, "ar", "SA"),
                new LanguageItem(0, "fa", "IR"),
                new LanguageItem(0, "tr", "TR"),
                new LanguageItem(0, "hi", "IN"),
                new LanguageItem(0, "de", "DE")
        );
    }
}
