/*
 * Holds the DNS part of a DHCP setup and converts it from and to the generated DnsCfg. The
 * dynamic-DNS flag maps onto two modes. "systemsetting" keeps only an interface name, and "custom"
 * keeps a prior and a standby server. equals and hashCode use all four fields, so two configs that
 * differ only in a field their mode does not use are still unequal.
 */
package com.huawei.fw.fwnetwork.model;

import java.util.Objects;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.DnsCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.DnsCfgBuilder;

/**
 * dns cfg
 */
public class DnsConfig {


    /**
     * standby dns
     */
    private String standbyDnsServer;

    /**
     * prior dns
     */
    private String priorDnsServer;

    /**
     * 网络名称
     */
    private String interfaceName;

    /**
     * 系统配置或者自定义
     */
    private String dnsServerMode;

    /**
     * Leaves every field null. convertToDns then treats the null mode as custom and writes null
     * servers.
     */
    public DnsConfig() {

    }

    public DnsConfig(DnsCfg fwDns) {

        // A null source keeps every field null, the same as the no-argument constructor.
        if (null != fwDns) {
            // Only an explicit true selects systemsetting. A null or false flag means custom. The
            // fields that belong to the other mode stay null.
            if( null!=fwDns.isDynamicDns() && fwDns.isDynamicDns()) {
                this.interfaceName = fwDns.getInterfaceName();
                this.dnsServerMode = "systemsetting";
            } else {

                this.dnsServerMode = "custom";
                this.priorDnsServer = fwDns.getPrior();
                this.standbyDnsServer = fwDns.getStandby();
            }


        }
    }

    /**
     * Any mode other than exactly "systemsetting" writes dynamic DNS false with the prior and
     * standby servers, and drops the interface name. This covers "custom", null and any unknown
     * string.
     */
    public DnsCfg convertToDns() {

        DnsCfgBuilder fwDns = new DnsCfgBuilder();
        if (Objects.equals("systemsetting", this.dnsServerMode)) {
            fwDns.setDynamicDns(true);
            fwDns.setInterfaceName(this.interfaceName);
        } else {
            fwDns.setDynamicDns(false);
            fwDns.setPrior(this.priorDnsServer);
            fwDns.setStandby(this.standbyDnsServer);
        }
        return fwDns.build();
    }

    public String getStandbyDnsServer() {
        return this.standbyDnsServer;
    }

    public String getPriorDnsServer() {
        return this.priorDnsServer;
    }

    public String getInterfaceName() {
        return this.interfaceName;
    }

    public String getDnsServerMode() {
        return this.dnsServerMode;
    }

    public void setStandbyDnsServer(String standbyDnsServer) {
        this.standbyDnsServer = standbyDnsServer;
    }

    public void setPriorDnsServer(String priorDnsServer) {
        this.priorDnsServer = priorDnsServer;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setDnsServerMode(String dnsServerMode) {
        this.dnsServerMode = dnsServerMode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DnsConfig)) {
            return false;
        }
        DnsConfig other = (DnsConfig) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain DnsConfig, so
        // equals gives the same answer in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisStandbyDnsServer = this.getStandbyDnsServer();
        Object otherStandbyDnsServer = other.getStandbyDnsServer();
        // Each field comparison treats two nulls as equal and null against non-null as unequal.
        if (thisStandbyDnsServer == null ? otherStandbyDnsServer != null
                : !thisStandbyDnsServer.equals(otherStandbyDnsServer)) {
            return false;
        }
        Object thisPriorDnsServer = this.getPriorDnsServer();
        Object otherPriorDnsServer = other.getPriorDnsServer();
        if (thisPriorDnsServer == null ? otherPriorDnsServer != null
                : !thisPriorDnsServer.equals(otherPriorDnsServer)) {
            return false;
        }
        Object thisInterfaceName = this.getInterfaceName();
        Object otherInterfaceName = other.getInterfaceName();
        if (thisInterfaceName == null ? otherInterfaceName != null : !thisInterfaceName.equals(otherInterfaceName)) {
            return false;
        }
        Object thisDnsServerMode = this.getDnsServerMode();
        Object otherDnsServerMode = other.getDnsServerMode();
        if (thisDnsServerMode == null ? otherDnsServerMode != null : !thisDnsServerMode.equals(otherDnsServerMode)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DnsConfig;
    }

    @Override
    public int hashCode() {
        // Folds in each field with multiplier 59 and uses 43 for a null field. With all four
        // fields null the result is ((((1*59+43)*59+43)*59+43)*59+43) = 21100921.
        final int prime = 59;
        int result = 1;
        Object standbyDnsServerValue = this.getStandbyDnsServer();
        result = result * prime + (standbyDnsServerValue == null ? 43 : standbyDnsServerValue.hashCode());
        Object priorDnsServerValue = this.getPriorDnsServer();
        result = result * prime + (priorDnsServerValue == null ? 43 : priorDnsServerValue.hashCode());
        Object interfaceNameValue = this.getInterfaceName();
        result = result * prime + (interfaceNameValue == null ? 43 : interfaceNameValue.hashCode());
        Object dnsServerModeValue = this.getDnsServerMode();
        result = result * prime + (dnsServerModeValue == null ? 43 : dnsServerModeValue.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DnsConfig(standbyDnsServer=" + this.getStandbyDnsServer() + ", priorDnsServer=" + this.getPriorDnsServer() + ", interfaceName=" + this.getInterfaceName() + ", dnsServerMode=" + this.getDnsServerMode() + ")";
    }
}
