/*
 * Holds one local domain entry, a URL mapped to an IP. It is converted to and from the generated
 * DnsDomain type. Lombok's generated equals and hashCode cover ip and url. List equality in
 * ArDnsConfig.comparedDnsConfig therefore compares entries field by field.
 */
package com.huawei.ar.ardns.model;

import lombok.EqualsAndHashCode;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.dns.business.DnsDomain;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.dns.business.DnsDomainBuilder;

@EqualsAndHashCode
public class ArDnsDomainConfig {
    private String ip;

    private String url;

    /**
     * A null dnsDomain leaves both ip and url null. ArDnsValidator rejects such an entry with the
     * IP format error.
     */
    public ArDnsDomainConfig(DnsDomain dnsDomain) {
        if (null != dnsDomain) {
            this.ip = dnsDomain.getIp();
            this.url = dnsDomain.getUrl();
        }
    }

    public DnsDomain convertToDnsDomainConfigBuilder() {
        DnsDomainBuilder dnsDomainBuilder = new DnsDomainBuilder();
        dnsDomainBuilder.setIp(this.ip);
        dnsDomainBuilder.setUrl(this.url);
        return dnsDomainBuilder.build();
    }

    public String getIp() {
        return ip;
    }

    public String getUrl() {
        return url;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
