// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: what a bind reports besides its outcome.
package com.huawei.campus.ldap.util;

/**
 * What an LDAP bind reports back besides its outcome: the address of the server that answered.
 */
public class LdapResult {
    private String ip;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
