/*
 * Authenticates a TACACS+ account against an external LDAP server with a simple version 3 bind
 * sent over a pooled connection. authenLdapAccount builds the bind request and picks the
 * connection pool by tenant and data-store ID. It then hands off to doLdapAuthen and maps the bind
 * result to an error-code string through LdapResponseParser. doLdapAuthen also handles search
 * requests, keeping only the first returned entry. The borrowed connection and cursor are released
 * in a finally block whatever the outcome.
 */
package com.huawei.campus.tacacs.process;

import com.huawei.campus.accesscommon.ldap.connection.LdapPoolManager;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campus.tacacs.model.LdapInterConnResult;
import com.huawei.campus.tacacs.model.TacacsAccessInfo;
import com.huawei.campus.tacacs.model.TacacsAccountInfo;

import java.nio.charset.Charset;

import org.apache.directory.api.ldap.model.cursor.CursorException;
import org.apache.directory.api.ldap.model.cursor.SearchCursor;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.api.ldap.model.message.AbandonableRequest;
import org.apache.directory.api.ldap.model.message.BindRequest;
import org.apache.directory.api.ldap.model.message.BindRequestImpl;
import org.apache.directory.api.ldap.model.message.BindResponse;
import org.apache.directory.api.ldap.model.message.Response;
import org.apache.directory.api.ldap.model.message.SearchRequest;
import org.apache.directory.api.ldap.model.message.SearchResultEntry;
import org.apache.directory.ldap.client.api.LdapConnection;
import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LDAP交互工具
 */
public final class LADPInterconnUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LADPInterconnUtil.class);

    private LADPInterconnUtil() {
    }

    /**
     * 外置LDAP认证
     * @param accountInfo 用户账号信息
     * @param accInfo 接入信息
     * @return 返回错误码
     */
    public static String authenLdapAccount(TacacsAccountInfo accountInfo, TacacsAccessInfo accInfo) {
        BindRequest req = new BindRequestImpl();
        req.setVersion3(true);
        req.setName(accountInfo.getDn());
        // The password is turned into a String and then encoded with the platform default charset,
        // so the bytes sent depend on the JVM's configured encoding.
        req.setCredentials(new String(accInfo.getPassword()).getBytes(Charset.defaultCharset()));
        req.setSimple(true);
        // Pools are keyed by tenant and data-store ID joined with '&'; for example, tenant "t1"
        // and store "s2" give "t1&s2".
        String ldapServer = getLDAPServerKey(accountInfo.getTenantId(), accountInfo.getDateStoreId());
        LdapInterConnResult result = doLdapAuthen(req, ldapServer);
        String responseCode = result.getResponseCode();
        // When the parser reports the authentication source as disconnected and the LDAP server
        // configuration sets authPassOnLdapMalfunction to 1, the login is reported as a success
        // instead of failing.
        if ("tacacs.errorcode.authsource.disconnect.03101006".equals(responseCode) &&
            1 == accountInfo.getLdapServerCfg().getAuthPassOnLdapMalfunction()) {
            responseCode = "success";
        }
        LOGGER.info("responseCode is {}", responseCode);
        return responseCode;
    }

    private static LdapInterConnResult doLdapAuthen(AbandonableRequest request, String ldapServer) {
        LdapInterConnResult result = new LdapInterConnResult();
        LdapConnectionPool ldapConnPool = null;
        LdapConnection ldapConn = null;
        SearchCursor searchCursor = null;
        try {
            ldapConnPool = LdapUtil.getLdapConnectionPool(ldapServer);
            // With no pool for the key, the result is returned untouched: connected keeps its
            // initial value and no response code is set here.
            if (null == ldapConnPool) {
                LOGGER.error("the ldapConnectionPool is null");
                return result;
            }
            ldapConn = ldapConnPool.getConnection();
            if (request instanceof SearchRequest) {
                searchCursor = ldapConn.search((SearchRequest) request);
                genConnResult(searchCursor, result);
            } else if (request instanceof BindRequest) {
                BindResponse response = ldapConn.bind((BindRequest) request);
                result.setResponseCode(LdapResponseParser.parseLdapError(response.getLdapResult()));
            } else {
                LOGGER.warn("Invalid ldap request type.");
            }
            // Reached only when the request ran without an LDAP or cursor exception; an
            // unrecognised request type is still marked connected.
            result.setConnected(true);
        } catch (LdapException | CursorException e) {
            LOGGER.error("Failed to execute LDAP search.", e);
        } finally {
            // Cleanup also runs on the early return, so a borrowed connection is always handed to
            // releasePoolConnection.
            LdapPoolManager.closeSearchCursor(searchCursor);
            LdapPoolManager.releasePoolConnection(ldapConnPool, ldapConn);
        }
        return result;
    }

    private static void genConnResult(SearchCursor searchCursor, LdapInterConnResult result)
        throws CursorException, LdapException {
        // Walks the cursor until the first search result entry, stores that entry and stops; other
        // response types are skipped.
        while (searchCursor.next()) {
            Response response = searchCursor.get();
            if (response instanceof SearchResultEntry) {
                result.setEntry(((SearchResultEntry) response).getEntry());
                break;
            }
        }
    }

    private static String getLDAPServerKey(String tenantId, String serverId) {
        return tenantId + "&" + serverId;
    }

}
