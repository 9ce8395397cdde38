/*
 * Runs LDAP searches on connections borrowed from a shared LdapConnectionPool. Each result entry
 * is converted by a caller-supplied EntryMapper. The convenience overload builds a SearchRequest
 * from a base DN, filter, scope and attribute list, and delegates to the request-based overload.
 * That overload borrows a connection, iterates the cursor and always closes the cursor and returns
 * the connection.
 */
package com.huawei.campus.ldap.service.template;

import com.huawei.campus.ldap.service.synchronizer.utils.PageSearchUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.directory.api.ldap.model.cursor.CursorException;
import org.apache.directory.api.ldap.model.cursor.SearchCursor;
import org.apache.directory.api.ldap.model.entry.Entry;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.api.ldap.model.message.Response;
import org.apache.directory.api.ldap.model.message.SearchRequest;
import org.apache.directory.api.ldap.model.message.SearchRequestImpl;
import org.apache.directory.api.ldap.model.message.SearchResultEntry;
import org.apache.directory.api.ldap.model.message.SearchScope;
import org.apache.directory.api.ldap.model.name.Dn;
import org.apache.directory.ldap.client.api.LdapConnection;
import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.apache.directory.ldap.client.template.EntryMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs LDAP searches on pooled connections and maps the result entries.
 *
 */
public class SearchTemplate {
    /**
     * This is the LDAP search time limit, which the protocol counts in seconds, so a search is
     * allowed 20 seconds on the server.
     */
    private static final int CONNECT_TIMEOUT = 20;

    private static final Logger LOGGER = LoggerFactory.getLogger(SearchTemplate.class);

    /**
     * The pool is shared by all searches on this template, and each search borrows exactly one
     * connection and returns it.
     */
    LdapConnectionPool connectionPool;

    public SearchTemplate(LdapConnectionPool connectionPool) {
        this.connectionPool = connectionPool;
    }

    /**
     * The null check means a missing connection is never passed back to the pool.
     */
    private static void returnLdapConnection(LdapConnectionPool connectionPool, LdapConnection connection)
            throws LdapException {
        if (connection != null) {
            connectionPool.releaseConnection(connection);
        }
    }

    public <T> List<T> search(String dnNode, String filter, SearchScope scope, String[] attributes,
                              EntryMapper<T> entryMapper) throws LdapException, CursorException {
        LOGGER.info("Start to search");
        SearchRequest searchRequest = new SearchRequestImpl();
        // Parsing the base DN throws LdapException if dnNode is not a valid DN, and this happens
        // before any connection is taken.
        searchRequest.setBase(new Dn(dnNode));
        searchRequest.setScope(scope);
        searchRequest.setFilter(filter);
        searchRequest.setTimeLimit(CONNECT_TIMEOUT);
        searchRequest.addAttributes(attributes);
        return search(searchRequest, entryMapper);
    }

    public <T> List<T> search(SearchRequest searchRequest, EntryMapper<T> entryMapper)
            throws LdapException, CursorException {
        // If no connection can be obtained, this throws before the try, so the finally block has
        // nothing to close or release.
        LdapConnection connection = connectionPool.getConnection();
        SearchCursor searchCursor = null;
        try {
            searchCursor = connection.search(searchRequest);
            List<T> entries = new ArrayList<T>();
            int total = 0;
            int effect = 0;
            // total counts every response the cursor yields, while effect counts only search
            // result entries. For example, 5 responses made of 4 entries and 1 referral log total
            // 5 and effect 4, and return 4 mapped objects.
            while (searchCursor.next()) {
                total++;
                Response response = searchCursor.get();
                if (response instanceof SearchResultEntry) {
                    effect++;
                    Entry entry = ((SearchResultEntry) response).getEntry();
                    // An exception from the mapper stops the search, and the finally block still
                    // cleans up.
                    entries.add(entryMapper.map(entry));
                }
            }
            LOGGER.info("total: {}, effect: {}", total, effect);
            return entries;
        } finally {
            // The cursor is closed before the connection goes back to the pool, so a pooled
            // connection is never handed on while a cursor still uses it.
            PageSearchUtil.closeCursor(searchCursor);
            returnLdapConnection(connectionPool, connection);
        }
    }
}
