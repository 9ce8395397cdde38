// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: the groups an AD user is a member of, as "domain/OU/.../group" names.
package com.huawei.campus.ldap.factories;

import com.huawei.campus.ldap.entity.BasicParaObj;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.util.LdapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.directory.api.ldap.model.entry.Attribute;
import org.apache.directory.api.ldap.model.entry.Entry;
import org.apache.directory.api.ldap.model.entry.Value;
import org.apache.directory.api.ldap.model.name.Rdn;
import org.apache.directory.api.ldap.model.name.Dn;
import org.apache.directory.ldap.client.api.LdapConnection;
import org.apache.directory.ldap.client.api.LdapConnectionPool;

public final class LdapUserSyncFactory {
    private LdapUserSyncFactory() {
    }

    public static List<String> getExternalGroupList(BasicParaObj basic, String dn, QueryAdOrLdapInputObj input) {
        List<String> groups = new ArrayList<>();
        LdapConnectionPool pool = LdapUtil.getLdapConnectionPool(input.getTenantId() + "&" + input.getLdapServiceId());
        if (pool == null || dn == null) {
            return groups;
        }
        LdapConnection connection = null;
        try {
            connection = pool.getConnection();
            Entry entry = connection.lookup(dn, "memberOf");
            Attribute memberOf = entry == null ? null : entry.get("memberOf");
            if (memberOf != null) {
                for (Value value : memberOf) {
                    groups.add(canonicalName(new Dn(value.getString())));
                }
            }
        } catch (Exception e) {
            return groups;
        } finally {
            if (connection != null) {
                try {
                    pool.releaseConnection(connection);
                } catch (Exception e) {
                    // the pool drops a connection it can't take back
                }
            }
        }
        return groups;
    }

    /** "CN=Sales,OU=Groups,DC=corp,DC=com" gives "corp.com/Groups/Sales". */
    private static String canonicalName(Dn dn) {
        List<String> domain = new ArrayList<>();
        List<String> path = new ArrayList<>();
        for (Rdn rdn : dn.getRdns()) {
            if ("dc".equalsIgnoreCase(rdn.getType())) {
                domain.add(rdn.getValue());
            } else {
                path.add(rdn.getValue());
            }
        }
        Collections.reverse(path);
        StringBuilder sb = new StringBuilder(String.join(".", domain));
        for (String part : path) {
            sb.append('/').append(part);
        }
        return sb.toString();
    }
}
