package app.ui;

import java.util.ArrayList;

import locale.AppLocale;

import mc.p_2;

public abstract class SupportedLocales {
    /**
     * Each call builds new AppLocale objects, listed language plus region. Indonesian is listed
     * under the code "in", so lookups must use "in".
     */
    public static final ArrayList getSupportedLocales() {
        return p_2.h(
                new AppLocale("en", "US"),
                new AppLocale("vi", "VN"),
                new AppLocale("fr", "FR"),
                new AppLocale("in", "ID"),
                new AppLocale("th", "TH"),
                new AppLocale("ja", "JP"),
                new AppLocale("ru", "RU"),
                new AppLocale("ko", "KR"),
                new AppLocale("pt", "PT"),
                new AppLocale("es", "ES"),
                new AppLocale("ar", "SA"),
                new AppLocale("fa", "IR"),
                new AppLocale("tr", "TR"),
                new AppLocale("hi", "IN"),
                new AppLocale("de", "DE")
        );
    }
}
