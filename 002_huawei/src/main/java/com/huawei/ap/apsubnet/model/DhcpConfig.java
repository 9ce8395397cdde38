/*
 * Holds a DHCP server setup (DNS, lease time, excluded address ranges, static bindings and server
 * options) as a mutable model, and converts it to and from the generated DhcpCfg YANG type. The
 * DhcpCfg constructor hands each part to its matching model class (DnsConfig, TimeConfig,
 * ExcludedAddress, StaticBinding, DhcpServerOption). convertToDhcpCfgBuilder walks the same parts
 * the other way, calling each one's convert method. Conversion reads dnsConfig and timeConfig
 * directly, so those two must be set before it is called. equals, hashCode and toString cover all
 * five fields.
 */
package com.huawei.ap.apsubnet.model;

import com.google.common.collect.Lists;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.DhcpCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.DhcpCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.AddressBindingCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.DhcpServerLeaseCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.DhcpServerOptionCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.IpSubnetCfg;

/**
 * Classification of the dhcpcfg.
 */
public class DhcpConfig {
    private DnsConfig dnsConfig;

    /**
     * Built from the DHCP server lease part of the source and written back inside a new lease
     * object on conversion.
     */
    private TimeConfig timeConfig;

    /**
     * Holds one entry per IpSubnetCfg in the source, in source order.
     */
    private List<ExcludedAddress> excludedAddresses;

    private List<StaticBinding> staticBindings;

    private List<DhcpServerOption> dhcpServerOptions;

    /**
     * Leaves every field null; for models filled through the setters rather than from a DhcpCfg.
     */
    public DhcpConfig() {
    }

    /**
     * Constructor
     *
     * @param dhcpCfg dhcpCfg
     */
    public DhcpConfig(DhcpCfg dhcpCfg) {
        // A null source leaves every field null, the same state the no-argument constructor gives.
        if (null == dhcpCfg) {
            return;
        }
        // DnsConfig returns early on a null DnsCfg, so a source without DNS data still yields a
        // non-null dnsConfig whose own fields are all null.
        dnsConfig = new DnsConfig(dhcpCfg.getDnsCfg());
        timeConfig = new TimeConfig(dhcpCfg.getDhcpServerLeaseCfg());
        // Each list starts empty and is assigned even when the source has no entries, so after a
        // non-null source all three list fields are non-null. A source with two IpSubnetCfg
        // entries yields a two-element excludedAddresses list in the same order.
        List<ExcludedAddress> excludedList = Lists.newArrayList();
        if (!CollectionUtil.isCollectionEmpty(dhcpCfg.getIpSubnetCfg())) {
            for (IpSubnetCfg ipSubnet : dhcpCfg.getIpSubnetCfg()) {
                excludedList.add(new ExcludedAddress(ipSubnet));
            }
        }
        excludedAddresses = excludedList;
        List<StaticBinding> staticLists = Lists.newArrayList();
        if (!CollectionUtil.isCollectionEmpty(dhcpCfg.getAddressBindingCfg())) {
            for (AddressBindingCfg addressBinding : dhcpCfg.getAddressBindingCfg()) {
                staticLists.add(new StaticBinding(addressBinding));
            }
        }
        staticBindings = staticLists;
        List<DhcpServerOption> dhcpServerOptionList = Lists.newArrayList();
        if (!CollectionUtil.isCollectionEmpty(dhcpCfg.getDhcpServerOptionCfg())) {
            for (DhcpServerOptionCfg dhcpServerOptionCfg : dhcpCfg.getDhcpServerOptionCfg()) {
                dhcpServerOptionList.add(new DhcpServerOption(dhcpServerOptionCfg));
            }
        }
        dhcpServerOptions = dhcpServerOptionList;
    }

    /**
     * Convert to DhcpCfgBuilder
     *
     * @return DhcpCfgBuilder
     */
    public DhcpCfgBuilder convertToDhcpCfgBuilder() {
        DhcpCfgBuilder dhcpCfgBuilder = new DhcpCfgBuilder();
        // The mode is fixed to "server" whatever the source held, since the constructor never
        // reads the source's mode.
        dhcpCfgBuilder.setDhcpMode("server");
        convertDhcpServerMode(dhcpCfgBuilder);
        return dhcpCfgBuilder;
    }

    private void convertDhcpServerMode(DhcpCfgBuilder dhcpCfgBuilder) {
        dhcpCfgBuilder.setDnsCfg(dnsConfig.convertToDns());
        // The lease time is wrapped in a freshly built DhcpServerLeaseCfg that holds only the time
        // converted by timeConfig.
        dhcpCfgBuilder.setDhcpServerLeaseCfg(new DhcpServerLeaseCfgBuilder()
                .setTimeCfg(timeConfig.convertToTime())
                .build());
        // A list is written only when CollectionUtil does not report it as empty, so the builder
        // field stays unset rather than being set to an empty list. A model built from a DhcpCfg
        // with no IpSubnetCfg entries converts back without any.
        if (!CollectionUtil.isCollectionEmpty(excludedAddresses)) {
            List<IpSubnetCfg> ipSubnetLists = Lists.newArrayList();
            for (ExcludedAddress excludedAddress : excludedAddresses) {
                ipSubnetLists.add(excludedAddress.convertToIpSubnet());
            }
            dhcpCfgBuilder.setIpSubnetCfg(ipSubnetLists);
        }
        if (!CollectionUtil.isCollectionEmpty(staticBindings)) {
            List<AddressBindingCfg> addressBindingList = Lists.newArrayList();
            for (StaticBinding staticBinding : staticBindings) {
                addressBindingList.add(staticBinding.convertToAddressBinding());
            }
            dhcpCfgBuilder.setAddressBindingCfg(addressBindingList);
        }
        if (!CollectionUtil.isCollectionEmpty(dhcpServerOptions)) {
            List<DhcpServerOptionCfg> dhcpServerOptionList = Lists.newArrayList();
            for (DhcpServerOption dhcpServerOption : dhcpServerOptions) {
                dhcpServerOptionList.add(dhcpServerOption.convertToDhcpServerOption());
            }
            dhcpCfgBuilder.setDhcpServerOptionCfg(dhcpServerOptionList);
        }
    }

    public DnsConfig getDnsConfig() {
        return dnsConfig;
    }

    public TimeConfig getTimeConfig() {
        return timeConfig;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it also changes this object's
     * equals and hashCode results.
     */
    public List<ExcludedAddress> getExcludedAddresses() {
        return excludedAddresses;
    }

    public List<StaticBinding> getStaticBindings() {
        return staticBindings;
    }

    public List<DhcpServerOption> getDhcpServerOptions() {
        return dhcpServerOptions;
    }

    public void setDnsConfig(DnsConfig dnsConfig) {
        this.dnsConfig = dnsConfig;
    }

    public void setTimeConfig(TimeConfig timeConfig) {
        this.timeConfig = timeConfig;
    }

    public void setExcludedAddresses(List<ExcludedAddress> excludedAddresses) {
        this.excludedAddresses = excludedAddresses;
    }

    public void setStaticBindings(List<StaticBinding> staticBindings) {
        this.staticBindings = staticBindings;
    }

    public void setDhcpServerOptions(List<DhcpServerOption> dhcpServerOptions) {
        this.dhcpServerOptions = dhcpServerOptions;
    }

    /**
     * Compares all five fields null-safely. It also asks the other object's canEqual, so a
     * subclass that overrides canEqual is unequal to a plain DhcpConfig in both directions.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DhcpConfig)) {
            return false;
        }
        final DhcpConfig other = (DhcpConfig) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object thisDnsConfig = this.getDnsConfig();
        final Object otherDnsConfig = other.getDnsConfig();
        if (thisDnsConfig == null ? otherDnsConfig != null : !thisDnsConfig.equals(otherDnsConfig)) {
            return false;
        }
        final Object thisTimeConfig = this.getTimeConfig();
        final Object otherTimeConfig = other.getTimeConfig();
        if (thisTimeConfig == null ? otherTimeConfig != null : !thisTimeConfig.equals(otherTimeConfig)) {
            return false;
        }
        final Object thisExcludedAddresses = this.getExcludedAddresses();
        final Object otherExcludedAddresses = other.getExcludedAddresses();
        if (thisExcludedAddresses == null ? otherExcludedAddresses != null
                : !thisExcludedAddresses.equals(otherExcludedAddresses)) {
            return false;
        }
        final Object thisStaticBindings = this.getStaticBindings();
        final Object otherStaticBindings = other.getStaticBindings();
        if (thisStaticBindings == null ? otherStaticBindings != null
                : !thisStaticBindings.equals(otherStaticBindings)) {
            return false;
        }
        final Object thisDhcpServerOptions = this.getDhcpServerOptions();
        final Object otherDhcpServerOptions = other.getDhcpServerOptions();
        if (thisDhcpServerOptions == null ? otherDhcpServerOptions != null
                : !thisDhcpServerOptions.equals(otherDhcpServerOptions)) {
            return false;
        }
        return true;
    }

    /**
     * A subclass that adds fields overrides this to accept only its own type, which keeps equals
     * symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof DhcpConfig;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 plus its hash, with 43 for null. A fully null
        // DhcpConfig goes 1, 102, 6061, 357642, 21100921 and ends at 1244954382. Larger field
        // hashes wrap silently on int overflow.
        final int PRIME = 59;
        int result = 1;
        final Object dnsConfig = this.getDnsConfig();
        result = result * PRIME + (dnsConfig == null ? 43 : dnsConfig.hashCode());
        final Object timeConfig = this.getTimeConfig();
        result = result * PRIME + (timeConfig == null ? 43 : timeConfig.hashCode());
        final Object excludedAddresses = this.getExcludedAddresses();
        result = result * PRIME + (excludedAddresses == null ? 43 : excludedAddresses.hashCode());
        final Object staticBindings = this.getStaticBindings();
        result = result * PRIME + (staticBindings == null ? 43 : staticBindings.hashCode());
        final Object dhcpServerOptions = this.getDhcpServerOptions();
        result = result * PRIME + (dhcpServerOptions == null ? 43 : dhcpServerOptions.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Nested models print through their own toString, so the lists show each element's fields.
        return "DhcpConfig(dnsConfig=" + this.getDnsConfig() + ", timeConfig=" + this.getTimeConfig()
                + ", excludedAddresses=" + this.getExcludedAddresses() + ", staticBindings=" + this.getStaticBindings()
                + ", dhcpServerOptions=" + this.getDhcpServerOptions() + ")";
    }

}
