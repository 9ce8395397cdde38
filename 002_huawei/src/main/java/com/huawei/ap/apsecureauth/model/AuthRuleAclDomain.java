/*
 * Mutable bean for one domain-based ACL rule: an operation string, a domain, a port string, a
 * protocol taken from AuthRuleAclIp.ProtocolType and an ACL id, with getters, setters and a
 * toString that prints all five.
 */
package com.huawei.ap.apsecureauth.model;

/**
 * AuthRuleAclDomain
 */
public class AuthRuleAclDomain {
    /**
     * Kept as a plain string with no check against a fixed set of operation names.
     */
    private String operation;

    private String domain;

    private String port;

    /**
     * Reuses the enum from the IP rule, so domain and IP rules share the same UDP, TCP and ANY
     * values.
     */
    private AuthRuleAclIp.ProtocolType protocolType;

    private Integer aclId;

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocolType(AuthRuleAclIp.ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public void setAclId(Integer aclId) {
        this.aclId = aclId;
    }

    public String getOperation() {
        return operation;
    }

    public String getDomain() {
        return domain;
    }

    public String getPort() {
        return port;
    }

    public AuthRuleAclIp.ProtocolType getProtocolType() {
        return protocolType;
    }

    public Integer getAclId() {
        return aclId;
    }

    @Override
    public String toString() {
        return ("AuthRuleAclDomain(operation=" + this.getOperation() + ", domain=" + this.getDomain()
            + ", port=" + this.getPort() + ", protocolType=" + this.getProtocolType()
            + ", aclId=" + this.getAclId() + ")");
    }
}
