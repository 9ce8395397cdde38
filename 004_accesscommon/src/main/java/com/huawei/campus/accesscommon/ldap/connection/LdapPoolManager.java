/*
 * Static cleanup helpers for LDAP work: one closes a search cursor, the other returns a connection
 * to its pool. Each returns at once when given null. Each also catches and logs the checked
 * failure of its one call instead of passing it on, so a caller can use them in cleanup code
 * without a second exception hiding the first.
 */
package com.huawei.campus.accesscommon.ldap.connection;

import org.apache.directory.api.ldap.model.cursor.SearchCursor;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.ldap.client.api.LdapConnection;
import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;

/**
 * LDAP 连接池辅助：关闭查询游标，归还池连接
 */
public final class LdapPoolManager {
    private static final Logger LOG = LoggerFactory.getLogger(LdapPoolManager.class);

    private LdapPoolManager() {
    }

    /**
     * 关闭查询游标，失败只记录日志
     *
     * @param searchCursor 游标，可为null
     */
    public static void closeSearchCursor(SearchCursor searchCursor) {
        if (searchCursor == null) {
            return;
        }
        try {
            searchCursor.close();
        } catch (IOException e) {
            LOG.error("close ldap search cursor failed", e);
        }
    }

    /**
     * 将连接归还连接池，失败只记录日志
     *
     * @param pool 连接池，可为null
     * @param connection 连接，可为null
     */
    public static void releasePoolConnection(LdapConnectionPool pool, LdapConnection connection) {
        // Release needs both a pool and a connection; if either is null the call does nothing and
        // the connection is not handed back.
        if (pool == null || connection == null) {
            return;
        }
        try {
            pool.releaseConnection(connection);
        } catch (LdapException e) {
            LOG.error("release ldap connection failed", e);
        }
    }
}
