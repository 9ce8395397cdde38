/*
 * Plain holder for one SNMP user: a name, the privacy and authentication protocol names, and the
 * password and authentication secrets. SnmpConfig fills the secrets with a mask, and
 * SnmpConfigUtil resolves them back to real values.
 */
package com.huawei.common.snmp.model;

public class UserInfo {
    private String snmpUserName;

    private String snmpPrivateProtocol;

    /**
     * Holds either a new secret or the mask; only the mask makes SnmpConfigUtil look up the old
     * value by user name, and the same applies to snmpAuth.
     */
    private String snmpPasswd;

    private String snmpAuthProtocol;

    private String snmpAuth;

    public String getSnmpUserName() {
        return snmpUserName;
    }

    public String getSnmpPrivateProtocol() {
        return snmpPrivateProtocol;
    }

    public String getSnmpPasswd() {
        return snmpPasswd;
    }

    public String getSnmpAuthProtocol() {
        return snmpAuthProtocol;
    }

    public String getSnmpAuth() {
        return snmpAuth;
    }

    public void setSnmpUserName(String snmpUserName) {
        this.snmpUserName = snmpUserName;
    }

    public void setSnmpPrivateProtocol(String snmpPrivateProtocol) {
        this.snmpPrivateProtocol = snmpPrivateProtocol;
    }

    public void setSnmpPasswd(String snmpPasswd) {
        this.snmpPasswd = snmpPasswd;
    }

    public void setSnmpAuthProtocol(String snmpAuthProtocol) {
        this.snmpAuthProtocol = snmpAuthProtocol;
    }

    public void setSnmpAuth(String snmpAuth) {
        this.snmpAuth = snmpAuth;
    }
}
