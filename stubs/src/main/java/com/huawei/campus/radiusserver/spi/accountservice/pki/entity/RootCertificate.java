// Stand-in for the PKI service's model: a tenant's root CA with its account check, default group and role rules.
package com.huawei.campus.radiusserver.spi.accountservice.pki.entity;

import java.security.cert.X509Certificate;
import java.util.List;

import lombok.Data;

@Data
public class RootCertificate {
    private String id;

    private X509Certificate certData;

    private int certError;

    private int caAuthType;

    private String defaultOrg;

    private boolean checkAccount;

    private int roleMatchType;

    private List<RoleMatchRule> roleMatchRules;

    public boolean hasCheckAccount() {
        return checkAccount;
    }
}
