// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: a directory user looked up on the server (by the account attribute of the server's mapping, else sAMAccountName for AD and uid for LDAP).
package com.huawei.campus.ldap.cache;

import com.huawei.campus.ldap.entity.BasicParaObj;
import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.util.LdapUtil;

import org.apache.directory.api.ldap.model.cursor.EntryCursor;
import org.apache.directory.api.ldap.model.entry.Attribute;
import org.apache.directory.api.ldap.model.entry.Entry;
import org.apache.directory.api.ldap.model.entry.Value;
import org.apache.directory.api.ldap.model.filter.FilterEncoder;
import org.apache.directory.api.ldap.model.message.SearchScope;
import org.apache.directory.ldap.client.api.LdapConnection;
import org.apache.directory.ldap.client.api.LdapConnectionPool;

public final class LdapUserCache {
    private LdapUserCache() {
    }

    public static LdapUserEntity getLdapUserEntityByLdapDao(String tenantId, String ldapServiceId, String userName) {
        QueryAdOrLdapInputObj input = new QueryAdOrLdapInputObj(tenantId, ldapServiceId);
        LdapConfigLocalCacheEntity config = LdapUtil.generateLdapConfigLocalCache(input);
        LdapConnectionPool pool = LdapUtil.getLdapConnectionPool(tenantId + "&" + ldapServiceId);
        if (config == null || pool == null || userName == null) {
            return null;
        }
        BasicParaObj basic = config.getConnectParaEntity().getBasicParaObj();
        String attribute = config.getUserAndUserGroupMappingParaObj() != null
            && config.getUserAndUserGroupMappingParaObj().getAccountName() != null
            ? config.getUserAndUserGroupMappingParaObj().getAccountName()
            : Integer.valueOf(1).equals(basic.getType()) ? "sAMAccountName" : "uid";
        String filter = "(" + attribute + "=" + FilterEncoder.encodeFilterValue(userName) + ")";
        LdapConnection connection = null;
        try {
            connection = pool.getConnection();
            try (EntryCursor cursor = connection.search(basic.getBaseDn(), filter, SearchScope.SUBTREE, "*", "+")) {
                if (cursor.next()) {
                    return toUser(cursor.get(), userName);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                try {
                    pool.releaseConnection(connection);
                } catch (Exception e) {
                    // the pool drops a connection it can't take back
                }
            }
        }
    }

    private static LdapUserEntity toUser(Entry entry, String userName) {
        LdapUserEntity user = new LdapUserEntity();
        user.setUser(userName);
        user.setAccountName(userName);
        user.setDn(entry.getDn().getName());
        user.setFullDN(entry.getDn().getName());
        for (Attribute attribute : entry) {
            Value value = attribute.get();
            if (value != null) {
                user.getExtraAttrMap().put(attribute.getUpId(), value.getString());
                user.getFilterAttrMap().put(attribute.getUpId(), value.getString());
            }
        }
        Attribute memberOf = entry.get("memberOf");
        if (memberOf != null) {
            memberOf.forEach(group -> user.getGroups().add(group.getString()));
        }
        user.setGuid(first(entry, "objectGUID", "entryUUID"));
        user.setDescription(first(entry, "description"));
        user.setEmail(first(entry, "mail"));
        user.setMobile(first(entry, "mobile"));
        user.setPhone(first(entry, "telephoneNumber"));
        user.setTitle(first(entry, "title"));
        user.setPrimaryGroupID(first(entry, "primaryGroupID"));
        user.setStopCode(first(entry, "userAccountControl"));
        return user;
    }

    private static String first(Entry entry, String... names) {
        for (String name : names) {
            Attribute attribute = entry.get(name);
            if (attribute != null && attribute.get() != null) {
                return attribute.get().getString();
            }
        }
        return null;
    }
}
