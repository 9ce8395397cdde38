/*
 * Groups the certificates belonging to one certificate service, identified by its ID and code.
 */
package com.huawei.campus.ldap.model.cer.query;

import lombok.Data;

import java.util.List;

@Data
public class ServiceCerts {
    /**
     * 证书服务ID
     */
    private String serviceId;

    /**
     * 证书服务CODE
     */
    private String lastLabel;

    /**
     * 证书列表
     */
    private List<Cert> certs;

}
