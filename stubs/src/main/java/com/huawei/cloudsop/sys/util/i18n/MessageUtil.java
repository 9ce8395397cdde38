// Stand-in for the platform's i18n lookup: merges every i18n/messages*.properties on the class path.
package com.huawei.cloudsop.sys.util.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageUtil {
    private static final Map<String, Properties> BUNDLES = new ConcurrentHashMap<>();

    private MessageUtil() {
    }

    public static String getMessage(String key) {
        return getMessage(key, Locale.ENGLISH);
    }

    public static String getMessage(String key, Locale locale) {
        String value = bundle("i18n/messages_" + locale.getLanguage() + ".properties").getProperty(key);
        if (value == null) {
            value = bundle("i18n/messages.properties").getProperty(key, key);
        }
        return value;
    }

    private static Properties bundle(String name) {
        return BUNDLES.computeIfAbsent(name, n -> {
            Properties merged = new Properties();
            try {
                Enumeration<URL> urls = MessageUtil.class.getClassLoader().getResources(n);
                while (urls.hasMoreElements()) {
                    try (InputStream in = urls.nextElement().openStream()) {
                        merged.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException e) {
                // an unreadable bundle leaves its keys unresolved
            }
            return merged;
        });
    }
}
