package com.huawei.campus.core.utils;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the platform's credential helper: the session credential the sign-in front end sets
 */
public final class CredentialUtils {
    private CredentialUtils() {
    }

    public static String getCredentialId(HttpServletRequest request) {
        return request == null ? null : request.getHeader("X-Auth-Token");
    }
}
