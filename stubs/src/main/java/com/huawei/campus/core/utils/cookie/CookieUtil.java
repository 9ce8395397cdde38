/*
 * First matching cookie's value, or null if none.
 */
package com.huawei.campus.core.utils.cookie;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the platform's cookie helper
 */
public final class CookieUtil {
    private CookieUtil() {
    }

    public static String getCookieValue(HttpServletRequest request, String name) {
        if (request == null || request.getCookies() == null) {
            return null;
        }
        for (Cookie cookie : request.getCookies()) {
            if (name.equals(cookie.getName())) {
                return cookie.getValue();
            }
        }
        return null;
    }
}
