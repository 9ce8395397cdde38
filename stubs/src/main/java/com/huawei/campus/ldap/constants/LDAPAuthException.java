// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: a refused bind and its error code.
package com.huawei.campus.ldap.constants;

/**
 * A failed LDAP/AD bind with its error code: 1165 password expired, 1166 account disabled, 1167
 * account expired, 1168 account locked, 1169 password must be reset, 1170 not allowed at this
 * time, 1171 user unknown or bad credentials, 1172 server unreachable, 1175 wrong password, 1176
 * not allowed from this workstation, 1101 any other failure.
 */
public class LDAPAuthException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public LDAPAuthException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
