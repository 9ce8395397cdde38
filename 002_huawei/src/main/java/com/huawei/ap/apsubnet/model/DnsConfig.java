/*
 * Models the DNS part of a DHCP setup in one of two modes and converts it to and from the
 * generated DnsCfg type. The DnsCfg constructor turns the dynamic-DNS flag into a mode string.
 * "systemsetting" keeps only the interface name, and "custom" keeps only the prior and standby
 * servers. convertToDns reverses this by testing the mode string. Any mode other than
 * "systemsetting", including null or an unknown value, is written as static DNS with the prior and
 * standby servers.
 */
package com.huawei.ap.apsubnet.model;

import java.util.Objects;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.DnsCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.DnsCfgBuilder;

/**
 * Classification of the DnsConfig.
 */
public class DnsConfig {
    /**
     * The setter can store any string here, not just the two values the constructor writes.
     */
    private String dnsServerMode;

    private String interfaceName;

    private String priorDnsServer;

    private String standbyDnsServer;

    /**
     * Leaves every field null; converting such an instance yields static DNS with null prior and
     * standby servers.
     */
    public DnsConfig() {
    }

    /**
     * Constructor
     *
     * @param apDns apDns
     */
    public DnsConfig(DnsCfg apDns) {
        // A null DnsCfg leaves all fields null, the same as the no-argument constructor.
        if (null == apDns) {
            return;
        }
        // isDynamicDns returns a Boolean, so null is checked first to avoid unboxing it, and null
        // and false both mean custom mode. For example, a null flag with a prior server set keeps
        // that server under "custom".
        if (null == apDns.isDynamicDns() || !apDns.isDynamicDns()) {
            dnsServerMode = "custom";
            priorDnsServer = apDns.getPrior();
            standbyDnsServer = apDns.getStandby();
        } else {
            // The source's prior and standby servers are not read in this branch, so
            // round-tripping a dynamic DnsCfg returns them unset.
            interfaceName = apDns.getInterfaceName();
            dnsServerMode = "systemsetting";
        }
    }

    /**
     * Convert to DnsCfg
     *
     * @return DnsCfg
     */
    public DnsCfg convertToDns() {
        DnsCfgBuilder apDnsCfgBuilder = new DnsCfgBuilder();
        // Putting the constant first lets a null mode pass through Objects.equals and fall into
        // the custom branch.
        if (Objects.equals("systemsetting", dnsServerMode)) {
            apDnsCfgBuilder.setDynamicDns(true);
            apDnsCfgBuilder.setInterfaceName(interfaceName);
        } else {
            apDnsCfgBuilder.setDynamicDns(false);
            apDnsCfgBuilder.setPrior(priorDnsServer);
            apDnsCfgBuilder.setStandby(standbyDnsServer);
        }
        return apDnsCfgBuilder.build();
    }

    public String getDnsServerMode() {
        return dnsServerMode;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getPriorDnsServer() {
        return priorDnsServer;
    }

    public String getStandbyDnsServer() {
        return standbyDnsServer;
    }

    public void setDnsServerMode(String dnsServerMode) {
        this.dnsServerMode = dnsServerMode;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setPriorDnsServer(String priorDnsServer) {
        this.priorDnsServer = priorDnsServer;
    }

    public void setStandbyDnsServer(String standbyDnsServer) {
        this.standbyDnsServer = standbyDnsServer;
    }

    /**
     * Compares all four fields null-safely. Two configs in custom mode that differ only in an
     * interface name set through a setter are unequal, even though both convert to the same
     * DnsCfg.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DnsConfig)) {
            return false;
        }
        final DnsConfig other = (DnsConfig) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object thisDnsServerMode = this.getDnsServerMode();
        final Object otherDnsServerMode = other.getDnsServerMode();
        if (thisDnsServerMode == null ? otherDnsServerMode != null : !thisDnsServerMode.equals(otherDnsServerMode)) {
            return false;
        }
        final Object thisInterfaceName = this.getInterfaceName();
        final Object otherInterfaceName = other.getInterfaceName();
        if (thisInterfaceName == null ? otherInterfaceName != null : !thisInterfaceName.equals(otherInterfaceName)) {
            return false;
        }
        final Object thisPriorDnsServer = this.getPriorDnsServer();
        final Object otherPriorDnsServer = other.getPriorDnsServer();
        if (thisPriorDnsServer == null ? otherPriorDnsServer != null
                : !thisPriorDnsServer.equals(otherPriorDnsServer)) {
            return false;
        }
        final Object thisStandbyDnsServer = this.getStandbyDnsServer();
        final Object otherStandbyDnsServer = other.getStandbyDnsServer();
        if (thisStandbyDnsServer == null ? otherStandbyDnsServer != null
                : !thisStandbyDnsServer.equals(otherStandbyDnsServer)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DnsConfig;
    }

    @Override
    public int hashCode() {
        // A DnsConfig with all four fields null hashes to 21100921 under the 59/43 scheme.
        final int PRIME = 59;
        int result = 1;
        final Object dnsServerMode = this.getDnsServerMode();
        result = result * PRIME + (dnsServerMode == null ? 43 : dnsServerMode.hashCode());
        final Object interfaceName = this.getInterfaceName();
        result = result * PRIME + (interfaceName == null ? 43 : interfaceName.hashCode());
        final Object priorDnsServer = this.getPriorDnsServer();
        result = result * PRIME + (priorDnsServer == null ? 43 : priorDnsServer.hashCode());
        final Object standbyDnsServer = this.getStandbyDnsServer();
        result = result * PRIME + (standbyDnsServer == null ? 43 : standbyDnsServer.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DnsConfig(dnsServerMode=" + this.getDnsServerMode() + ", interfaceName=" + this.getInterfaceName()
                + ", priorDnsServer=" + this.getPriorDnsServer() + ", standbyDnsServer=" + this.getStandbyDnsServer()
                + ")";
    }
}
