// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: password check by a simple bind.
package com.huawei.campus.ldap.util;

import com.huawei.campus.ldap.constants.LDAPAuthException;

import java.util.Locale;

import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.api.ldap.model.message.BindRequest;
import org.apache.directory.api.ldap.model.message.BindRequestImpl;
import org.apache.directory.api.ldap.model.message.BindResponse;
import org.apache.directory.api.ldap.model.message.LdapResult;
import org.apache.directory.api.ldap.model.message.ResultCodeEnum;
import org.apache.directory.ldap.client.api.LdapConnection;
import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.apache.directory.ldap.client.api.LdapNetworkConnection;

/**
 * Checks a user's password by a simple bind on a connection of the server's pool. Active
 * Directory reports the cause of a refused bind as "data NNN" in the diagnostic message; it is
 * turned into the error codes of LDAPAuthException.
 */
public final class LdapAuthUtil {
    private LdapAuthUtil() {
    }

    /**
     * Binds as the user; returns normally when the password is right.
     *
     * @param pool     the connection pool of the LDAP/AD server
     * @param name     the user's bind name (DN, user@domain or DOMAIN\\user)
     * @param password the password
     * @param result   receives the address of the answering server; may be null
     * @throws LDAPAuthException when the bind is refused or the server can't be reached
     */
    public static void authenticate(LdapConnectionPool pool, String name, byte[] password,
        com.huawei.campus.ldap.util.LdapResult result) throws LDAPAuthException {
        if (pool == null) {
            throw new LDAPAuthException(1172, "no connection pool for the LDAP server");
        }
        LdapConnection connection = null;
        try {
            connection = pool.getConnection();
            if (result != null && connection instanceof LdapNetworkConnection) {
                result.setIp(((LdapNetworkConnection) connection).getConfig().getLdapHost());
            }
            BindRequest request = new BindRequestImpl();
            request.setName(name);
            request.setCredentials(password);
            BindResponse response = connection.bind(request);
            LdapResult ldapResult = response.getLdapResult();
            if (ldapResult.getResultCode() != ResultCodeEnum.SUCCESS) {
                throw new LDAPAuthException(toErrorCode(ldapResult), ldapResult.getDiagnosticMessage());
            }
        } catch (LdapException e) {
            throw new LDAPAuthException(1172, e.getMessage());
        } finally {
            release(pool, connection);
        }
    }

    private static int toErrorCode(LdapResult ldapResult) {
        if (ldapResult.getResultCode() == ResultCodeEnum.INVALID_DN_SYNTAX) {
            // a plain LDAP server takes no plain account name as a bind name: user not found as given
            return 1171;
        } else if (ldapResult.getResultCode() != ResultCodeEnum.INVALID_CREDENTIALS) {
            return 1101;
        }
        String message = ldapResult.getDiagnosticMessage() == null ? ""
            : ldapResult.getDiagnosticMessage().toLowerCase(Locale.ENGLISH);
        if (message.contains("data 52e")) {
            return 1175;
        } else if (message.contains("data 530")) {
            return 1170;
        } else if (message.contains("data 531")) {
            return 1176;
        } else if (message.contains("data 532")) {
            return 1165;
        } else if (message.contains("data 533")) {
            return 1166;
        } else if (message.contains("data 701")) {
            return 1167;
        } else if (message.contains("data 773")) {
            return 1169;
        } else if (message.contains("data 775")) {
            return 1168;
        }
        return 1171;
    }

    private static void release(LdapConnectionPool pool, LdapConnection connection) {
        if (connection == null) {
            return;
        }
        try {
            pool.releaseConnection(connection);
        } catch (LdapException e) {
            // the pool drops a connection it can't take back
        }
    }
}
