/*
 * Lookup criteria for certificates: service ID, service code, certificate or key-pair type, and
 * tenant.
 */
package com.huawei.campus.ldap.model.cer.query;

import lombok.Data;

@Data
public class QueryServiceInfo {

    /**
     * 证书服务ID
     */
    private String serviceId;

    /**
     * 证书服务CODE
     */
    private String lastLabel;

    /**
     * 证书、密钥对类型
     */
    private String certType;

    /**
     * 租户ID
     */
    private String tenantId;

}
