/*
 * Lombok data holder for a domain-based ACL rule: ACL id, domain, operation, port and a protocol
 * type taken from AuthRuleAclIp. @Data supplies the accessors, equals and hashCode.
 */
package com.huawei.ar.arsecureauth.model;

import com.huawei.ap.apsecureauth.model.AuthRuleAclIp;

import lombok.Data;

/**
 * AuthRuleAclDomain
 *
 */
@Data
public class AuthRuleAclDomain {
    private Integer aclId;

    private String domain;

    private String operation;

    private String port;

    private AuthRuleAclIp.ProtocolType protocolType;

    /**
     * to string
     *
     * @return model to string
     */
    @Override
    public String toString() {
        // Written out explicitly, so Lombok does not generate its own toString.
        return "AuthRuleAclDomain(aclId="
                + this.getAclId()
                + ", domain="
                + this.getDomain()
                + ", operation="
                + this.getOperation()
                + ", port="
                + this.getPort()
                + ", protocolType="
                + this.getProtocolType()
                + ")";
    }
}
