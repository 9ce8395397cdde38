/*
 * Holds a DNS configuration: a mode flag, server IP strings and local domain-to-IP entries. It is
 * built from the YANG-generated DnsBusiness model and converted back into a DnsBusinessBuilder.
 * ArDnsValidator checks it and normalises its lists in place. comparedDnsConfig tells whether two
 * configurations match.
 */
package com.huawei.ar.ardns.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.DnsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.DnsBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.dns.business.DnsDomain;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.dns.business.ServerIp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.dns.business.ServerIpBuilder;

public class ArDnsConfig {
    private Boolean mode;

    private List<String> serverIp;

    private List<ArDnsDomainConfig> dnsDomainConfig;

    /**
     * If dns is null, every field stays null. Otherwise serverIp stays null when the source list
     * is empty. dnsDomainConfig becomes a list, possibly empty, even when the source has no
     * domains.
     */
    public ArDnsConfig(DnsBusiness dns) {
        if (null != dns) {
            this.mode = dns.isMode();
            List<ServerIp> ipList = dns.getServerIp();
            if (!CollectionUtil.isCollectionEmpty(ipList)) {
                this.serverIp = new ArrayList<String>();
                for (ServerIp serIp : ipList) {
                    serverIp.add(serIp.getIp());
                }
            }

            // The domain list is created before the null check. A non-null dns therefore always
            // yields a non-null domain list, which convertToDnsBuilder and comparedDnsConfig then
            // rely on.
            this.dnsDomainConfig = new ArrayList<ArDnsDomainConfig>();
            ArDnsDomainConfig dnsConfig = null;
            if (null != dns.getDnsDomain()) {
                for (DnsDomain dnsDomain : dns.getDnsDomain()) {
                    dnsConfig = new ArDnsDomainConfig(dnsDomain);
                    dnsDomainConfig.add(dnsConfig);
                }
            }
        }
    }

    /**
     * Builds a fresh builder from the current fields. mode is copied even if null. Server IPs are
     * set only when the list is non-empty, so an empty list and a null list both leave the
     * builder's server IPs unset.
     */
    public DnsBusinessBuilder convertToDnsBuilder() {
        DnsBusinessBuilder dnsBuilder = new DnsBusinessBuilder();
        dnsBuilder.setMode(this.mode);
        if (!CollectionUtil.isCollectionEmpty(this.serverIp)) {
            List<ServerIp> serIpList = new ArrayList<ServerIp>();
            ServerIpBuilder serverIpBuilder = null;

            for (String ip : serverIp) {
                serverIpBuilder = new ServerIpBuilder();
                serverIpBuilder.setIp(ip);
                serIpList.add(serverIpBuilder.build());
            }
            dnsBuilder.setServerIp(serIpList);
        }
        // The domain list is always set, even when empty. It requires dnsDomainConfig to be
        // non-null, which the constructor with a non-null dns and ArDnsValidator.validatorDns both
        // ensure.
        List<DnsDomain> dnsDomainList = new ArrayList<DnsDomain>();
        for (ArDnsDomainConfig domainConfig : dnsDomainConfig) {
            dnsDomainList.add(domainConfig.convertToDnsDomainConfigBuilder());
        }
        dnsBuilder.setDnsDomain(dnsDomainList);
        return dnsBuilder;
    }

    /**
     * Compares mode, server IPs and domain entries, and other must be non-null. Server IP lists are
     * compared by content, a null list matching only another null list. Domain entries match
     * when their ip and url are equal, in the same order.
     */
    public boolean comparedDnsConfig(ArDnsConfig other) throws ValidatorException {
        Boolean tempFlag = true;
        // equals is called on this object's domain list, so that list must be non-null. A null
        // list on other just counts as a mismatch.
        if (!Objects.equals(this.getMode(), other.getMode())
            || !(this.getDnsDomainConfig().equals(other.getDnsDomainConfig()))
            || !Objects.equals(this.getServerIp(), other.getServerIp())) {
            tempFlag = false;
        }
        return tempFlag;
    }
    public Boolean getMode() {
        return mode;
    }

    public List<String> getServerIp() {
        return serverIp;
    }

    public List<ArDnsDomainConfig> getDnsDomainConfig() {
        return dnsDomainConfig;
    }

    public void setMode(Boolean mode) {
        this.mode = mode;
    }

    public void setServerIp(List<String> serverIp) {
        this.serverIp = serverIp;
    }

    public void setDnsDomainConfig(List<ArDnsDomainConfig> dnsDomainConfig) {
        this.dnsDomainConfig = dnsDomainConfig;
    }
}
