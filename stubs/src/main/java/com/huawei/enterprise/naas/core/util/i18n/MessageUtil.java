// Stand-in for the platform's i18n lookup: message bundles "i18n/messages*.properties" when present, else the key with its arguments.
package com.huawei.enterprise.naas.core.util.i18n;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageUtil {
    public static String getMessage(String key) {
        return getMessage(key, new String[0], ResourceUtil.getLocale());
    }

    public static String getMessage(String key, Locale locale) {
        return getMessage(key, new String[0], locale);
    }

    public static String getMessage(String key, String arg) {
        return getMessage(key, new Object[] {arg});
    }

    public static String getMessage(String key, String[] args) {
        return getMessage(key, args, ResourceUtil.getLocale());
    }

    public static String getMessage(String key, Object[] args) {
        return getMessage(key, args, ResourceUtil.getLocale());
    }

    public static String getMessage(String key, Object[] args, Locale locale) {
        Object[] params = args == null ? new Object[0] : args;
        try {
            String pattern = ResourceBundle.getBundle("i18n.messages", locale == null ? Locale.US : locale).getString(key);
            return MessageFormat.format(pattern, params);
        } catch (MissingResourceException | IllegalArgumentException | NullPointerException e) {
            return params.length == 0 ? key : key + Arrays.toString(params);
        }
    }
}
