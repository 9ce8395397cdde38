// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: whether account names carry the server's domain suffix.
package com.huawei.campus.ldap.util;

import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;

public final class LdapAdvUtil {
    private LdapAdvUtil() {
    }

    public static boolean isEnableDomainForLdap(LdapConfigLocalCacheEntity config) {
        return config != null && config.getConnectParaEntity() != null
            && config.getConnectParaEntity().getAdvancedParaObj() != null
            && config.getConnectParaEntity().getAdvancedParaObj().getLdapAdvancedParaObj() != null
            && Integer.valueOf(1).equals(
                config.getConnectParaEntity().getAdvancedParaObj().getLdapAdvancedParaObj().getDomainEnable());
    }
}
