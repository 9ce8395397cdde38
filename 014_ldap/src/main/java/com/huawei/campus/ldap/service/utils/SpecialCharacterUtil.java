package com.huawei.campus.ldap.service.utils;

/**
 * Escapes values put into LDAP search filters (RFC 4515)
 */
public final class SpecialCharacterUtil {
    private SpecialCharacterUtil() {
    }

    /**
     * Escapes the characters that have a meaning in a search filter: \ * ( ) and NUL.
     *
     * @param value filter value
     * @return escaped value, null for null
     */
    public static String escapeLDAPSearchFilter(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(value.length());
        for (char ch : value.toCharArray()) {
            switch (ch) {
                case '\\':
                    escaped.append("\\5c");
                    break;
                case '*':
                    escaped.append("\\2a");
                    break;
                case '(':
                    escaped.append("\\28");
                    break;
                case ')':
                    escaped.append("\\29");
                    break;
                case '\u0000':
                    escaped.append("\\00");
                    break;
                default:
                    escaped.append(ch);
            }
        }
        return escaped.toString();
    }
}
