// Stand-in for the platform's locale settings: the second language of bilingual log records.
package com.huawei.bsp.biz.audit.util;

import java.util.Locale;

public final class LocaleUtil {
    private LocaleUtil() {
    }

    public static Locale getSecondLang() {
        return Locale.SIMPLIFIED_CHINESE;
    }
}
