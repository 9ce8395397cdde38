// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: whether a DN lies inside the included subtrees (filterType 1) or outside the excluded ones (0).
package com.huawei.campus.ldap.entity;

import java.util.List;
import java.util.Locale;

public class LdapFilterModel {
    private final List<String> sourceDnList;

    private final String baseDn;

    private final int filterType;

    public LdapFilterModel(List<String> sourceDnList, LdapConfigLocalCacheEntity ldapServer, int filterType) {
        this.sourceDnList = sourceDnList;
        this.baseDn = ldapServer.getConnectParaEntity() == null
            || ldapServer.getConnectParaEntity().getBasicParaObj() == null ? null
            : ldapServer.getConnectParaEntity().getBasicParaObj().getBaseDn();
        this.filterType = filterType;
    }

    public boolean relative(String dn) {
        boolean inside = false;
        String lowerDn = dn == null ? "" : dn.toLowerCase(Locale.ENGLISH);
        for (String source : sourceDnList) {
            String lowerSource = source.toLowerCase(Locale.ENGLISH);
            inside |= within(lowerDn, lowerSource)
                || baseDn != null && within(lowerDn, lowerSource + "," + baseDn.toLowerCase(Locale.ENGLISH));
        }
        return filterType == 1 ? inside : !inside;
    }

    private static boolean within(String dn, String subtree) {
        return dn.equals(subtree) || dn.endsWith("," + subtree);
    }
}
