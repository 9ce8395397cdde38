package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.core.utils.CredentialUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * get credential id of a request
 *
 */
public final class CredentialUtil {

    private CredentialUtil() {
    }

    /**
     * get credential id
     *
     * @param request : request
     * @return credential id
     */
    public static String getCredentialId(HttpServletRequest request) {
        // Returns the value from CredentialUtils for the request, with no further processing here.
        return CredentialUtils.getCredentialId(request);
    }
}
