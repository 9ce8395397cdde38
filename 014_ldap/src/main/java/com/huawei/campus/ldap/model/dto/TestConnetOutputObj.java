/*
 * Serializable overall connection-test result. It holds an integer result code, an LDAP IP, and
 * one TestConnectOutputResultObj each for the master and the secondary server.
 */
package com.huawei.campus.ldap.model.dto;

import java.io.Serializable;

/**
 * TestConnetOutputObj
 *
 *
 */
public class TestConnetOutputObj implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so an unset result reads as 0 rather than null.
     */
    int testResult;

    String ldapIp;

    TestConnectOutputResultObj master;

    /**
     * Null until set, and nothing here fills it, so a reader must check it before reaching into
     * its fields.
     */
    TestConnectOutputResultObj secondary;

    public int getTestResult() {
        return testResult;
    }

    public String getLdapIp() {
        return ldapIp;
    }

    public TestConnectOutputResultObj getMaster() {
        return master;
    }

    public TestConnectOutputResultObj getSecondary() {
        return secondary;
    }

    public void setTestResult(int testResult) {
        this.testResult = testResult;
    }

    public void setLdapIp(String ldapIp) {
        this.ldapIp = ldapIp;
    }

    public void setMaster(TestConnectOutputResultObj master) {
        this.master = master;
    }

    public void setSecondary(TestConnectOutputResultObj secondary) {
        this.secondary = secondary;
    }
}
