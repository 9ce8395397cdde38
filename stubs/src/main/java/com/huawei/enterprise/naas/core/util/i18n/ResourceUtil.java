// Stand-in for the platform's current-locale holder (per thread, default en_US).
package com.huawei.enterprise.naas.core.util.i18n;

import java.util.Locale;

public class ResourceUtil {
    private static final ThreadLocal<Locale> LOCALE = ThreadLocal.withInitial(() -> Locale.US);

    public static Locale getLocale() {
        return LOCALE.get();
    }

    public static void setLocale(Locale locale) {
        LOCALE.set(locale == null ? Locale.US : locale);
    }
}
