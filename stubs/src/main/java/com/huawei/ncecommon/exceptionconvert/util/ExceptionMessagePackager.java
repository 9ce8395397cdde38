// Stand-in for the platform's exception-to-text packager (through the i18n lookup).
package com.huawei.ncecommon.exceptionconvert.util;

import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Locale;

public class ExceptionMessagePackager {
    public static String pack(String errorCode, String[] params, Locale locale) {
        return MessageUtil.getMessage(errorCode, params, locale);
    }

    public static String pack(BaseException exception, Locale locale) {
        return pack(exception.getErrorCode(), exception.getParams(), locale);
    }
}
