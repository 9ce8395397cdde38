// Stand-in for the third-party DNS service's model: a tenant's DNS filtering account.
package com.huawei.campus.third.dns.service.base.model;

import lombok.Data;

/**
 * The account the controller reports AP addresses with: the service's API address, its DNS servers, and the
 * login (the key stored encrypted).
 */
@Data
public class ThirdDnsConfiguration {
    private String id;

    private String tenantId;

    private String apiAddress;

    private String dnsAddress1;

    private String dnsAddress2;

    private String userName;

    private String publicKey;

    private boolean success;
}
