package com.huawei.fw.fwdns.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.FwdnsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.FwdnsBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business.DnsServerMode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business.DnsServerModeBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business.StaticDnsBind;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business.StaticDnsBindBuilder;

/**
 * Firewall DNS configuration bean
 *
 */
public class FwDnsConfig {

    /**
     * Relay activation identification
     */
    private Boolean relay;

    /**
     * Proxy activation identification
     */
    private Boolean proxy;

    /**
     * Dynamic update activation identification
     */
    private Boolean dynamic;

    /**
     * DNS server list
     */
    private List<DnsServerBean> dnsServerBeanList;

    /**
     * DNS domain name list
     */
    private List<DnsDomainBean> dnsDomainBeanList;

    /**
     * Configuration Source
     */
    private String source;

    /**
     * Convert DNS configuration class to business classes
     *
     * @param fwdns DNS configuration class
     */
    public FwDnsConfig(FwdnsBusiness fwdns) {
        // A null argument leaves every field null, including source.
        if (null != fwdns) {
            this.relay = fwdns.isRelay();
            this.proxy = fwdns.isProxy();
            this.dynamic = fwdns.isDynamic();
            List<DnsServerMode> dnsServerModeList = fwdns.getDnsServerMode();

            // The bean lists stay null, not empty, when the source list is null or empty. The
            // validator skips null lists entirely.
            if (!CollectionUtil.isCollectionEmpty(dnsServerModeList)) {
                this.dnsServerBeanList = new ArrayList<>();
                DnsServerBean dnsServerBean = null;
                for (DnsServerMode serMode : dnsServerModeList) {
                    dnsServerBean = new DnsServerBean();
                    // The YANG option becomes the bean type. The validator accepts 0 for an IP
                    // address and 1 for an interface name.
                    dnsServerBean.setType(serMode.getOption());
                    dnsServerBean.setContent(serMode.getContent());
                    this.dnsServerBeanList.add(dnsServerBean);
                }
            }

            // Order is preserved in both directions, so duplicate checks report entries in their
            // original order.
            List<StaticDnsBind> staticDnsBindList = fwdns.getStaticDnsBind();
            if (!CollectionUtil.isCollectionEmpty(staticDnsBindList)) {
                this.dnsDomainBeanList = new ArrayList<>();
                DnsDomainBean dnsDomainBean = null;
                for (StaticDnsBind bind : staticDnsBindList) {
                    dnsDomainBean = new DnsDomainBean();
                    dnsDomainBean.setHostName(bind.getHostName());
                    dnsDomainBean.setIpAddress(bind.getIpAddress());
                    this.dnsDomainBeanList.add(dnsDomainBean);
                }
            }
        }
    }

    /**
     * Convert business class to firewall configuration class
     *
     * @return Firewall DNS builder
     */
    public FwdnsBusinessBuilder convertToFwDnsBuilder() {
        // Flags are passed through as they are, so null flags stay unset. The validator replaces
        // null flags with false before this is normally called. Source is never written to the
        // builder.
        FwdnsBusinessBuilder fwdnsBuilder = new FwdnsBusinessBuilder();
        fwdnsBuilder.setRelay(this.relay);
        fwdnsBuilder.setProxy(this.proxy);
        fwdnsBuilder.setDynamic(this.dynamic);

        // Null or empty lists leave the builder field unset rather than setting an empty list. A
        // round trip through the constructor gives the same result.
        if (!CollectionUtil.isCollectionEmpty(this.dnsServerBeanList)) {
            List<DnsServerMode> serModeList = new ArrayList<>();
            DnsServerModeBuilder dnsServerModeBuilder = null;
            for (DnsServerBean serBean : this.dnsServerBeanList) {
                dnsServerModeBuilder = new DnsServerModeBuilder();
                dnsServerModeBuilder.setOption(serBean.getType());
                dnsServerModeBuilder.setContent(serBean.getContent());
                // Each entry is built immediately, so later changes to the beans do not reach the
                // built list.
                serModeList.add(dnsServerModeBuilder.build());
            }
            fwdnsBuilder.setDnsServerMode(serModeList);
        }

        if (!CollectionUtil.isCollectionEmpty(this.dnsDomainBeanList)) {
            List<StaticDnsBind> staticDnsBindList = new ArrayList<>();
            StaticDnsBindBuilder staticDnsBindBuilder = null;
            for (DnsDomainBean domainBean : this.dnsDomainBeanList) {
                staticDnsBindBuilder = new StaticDnsBindBuilder();
                staticDnsBindBuilder.setHostName(domainBean.getHostName());
                staticDnsBindBuilder.setIpAddress(domainBean.getIpAddress());
                staticDnsBindList.add(staticDnsBindBuilder.build());
            }
            fwdnsBuilder.setStaticDnsBind(staticDnsBindList);
        }
        return fwdnsBuilder;
    }

    /**
     * Get relay identifier get Relay
     *
     * @return Relay
     */
    public Boolean getRelay() {
        return relay;
    }

    /**
     * Get proxy identifier get Proxy
     *
     * @return Proxy
     */
    public Boolean getProxy() {
        return proxy;
    }

    /**
     * Get dynamic update identifiers isDynamic
     *
     * @return currently active dynamic
     */
    public Boolean getDynamic() {
        return dynamic;
    }

    /**
     * Obtain DNS server list
     *
     * @return currently active dnsServerBeanList
     */
    public List<DnsServerBean> getDnsServerBeanList() {
        // Returns the internal list itself; the validator edits the beans in it in place.
        return dnsServerBeanList;
    }

    /**
     * Obtain the DNS domain name option
     *
     * @return currently active dnsDomainBeanList
     */
    public List<DnsDomainBean> getDnsDomainBeanList() {
        return dnsDomainBeanList;
    }

    /**
     * obtain source getSource
     *
     * @return currently active source
     */
    public String getSource() {
        return source;
    }

    /**
     * Set relay activation identifier setRelay
     *
     * @param relay Relay activation identification
     */
    public void setRelay(Boolean relay) {
        this.relay = relay;
    }

    /**
     * Set proxy activation identifier setProxy
     *
     * @param proxy Proxy activation identification
     */
    public void setProxy(Boolean proxy) {
        this.proxy = proxy;
    }

    /**
     * Set dynamic update activation identification setDynamic
     *
     * @param dynamic dynamic update activation identification
     */
    public void setDynamic(Boolean dynamic) {
        this.dynamic = dynamic;
    }

    /**
     * Set DNS server list setDnsServerBeanList
     *
     * @param dnsServerBeanList DNS server list
     */
    public void setDnsServerBeanList(List<DnsServerBean> dnsServerBeanList) {
        this.dnsServerBeanList = dnsServerBeanList;
    }

    /**
     * Set up the DNS domain name list setDnsDomainBeanList
     *
     * @param dnsDomainBeanList DNS domain name list
     */
    public void setDnsDomainBeanList(List<DnsDomainBean> dnsDomainBeanList) {
        this.dnsDomainBeanList = dnsDomainBeanList;
    }

    /**
     * Setting configuration source setSource
     *
     * @param source Configuration Source
     */
    public void setSource(String source) {
        this.source = source;
    }
}
