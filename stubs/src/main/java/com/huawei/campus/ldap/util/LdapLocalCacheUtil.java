// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: a server's configuration by tenant and server id.
package com.huawei.campus.ldap.util;

import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;

public final class LdapLocalCacheUtil {
    private LdapLocalCacheUtil() {
    }

    public static LdapConfigLocalCacheEntity getLdapConfigFromLocalCache(String tenantId, String ldapServiceId) {
        return LdapUtil.generateLdapConfigLocalCache(new QueryAdOrLdapInputObj(tenantId, ldapServiceId));
    }
}
