// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: names used in the Samba command lines.
package com.huawei.campus.ldap.util;

import java.util.Locale;

/**
 * Names used in the Samba command lines of an AD domain.
 */
public final class CommandUtil {
    private CommandUtil() {
    }

    /**
     * The name under which the domain's Samba configuration and winbind socket are kept: the
     * domain in lower case with its dots left out, e.g. "corp.example.com" gives
     * "corpexamplecom".
     *
     * @param domain the AD domain
     * @return the name
     */
    public static String getDomainName(String domain) {
        return domain == null ? "" : domain.toLowerCase(Locale.ENGLISH).replace(".", "");
    }
}
