/*
 * Holds the domain name for the view layer, either built empty and set later or copied from the
 * stored domain-name business model.
 */
package com.huawei.common.domainname.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.domainname.rev180106.DomainnameBusiness;

/**
 * 域名配置
 *
 */
public class DomainNameConfig {
    /** 域名 */
    private String domainName;

    public DomainNameConfig() {
    }

    /**
     * Reads only the domain name, so a null config throws NullPointerException here.
     */
    public DomainNameConfig(DomainnameBusiness config) {
        this.domainName = config.getDomainName();
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
