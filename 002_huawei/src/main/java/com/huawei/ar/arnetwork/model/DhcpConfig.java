/*
 * Mirrors a device DHCP configuration in both directions: the DhcpCfg constructor flattens the
 * YANG-generated model into plain fields and per-item wrapper objects, and convertToDhcpCfgBuilder
 * rebuilds a DhcpCfgBuilder from those fields. dhcpMode steers both directions: the value "relay"
 * carries only the relay server list, while every other mode carries DNS, lease time, domain
 * suffix, fixed ranges, excluded ranges, static bindings and server options. The fixed-IP flag is
 * handled by the private helpers convertFix and convertFixBulider, each called from the matching
 * direction. Lombok's @Data supplies the accessors, equals, hashCode and toString.
 */
package com.huawei.ar.arnetwork.model;

import com.google.common.collect.Lists;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;
import java.util.Objects;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.DhcpCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.DhcpCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.AddressBindingCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerLeaseCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerOptionConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.FixedIpRange;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.IpSubnetCfg;

@Data
public class DhcpConfig {

    /**
     * Compared against "relay" in both directions; any other value, including null, selects the
     * server-mode fields.
     */
    private String dhcpMode;

    private DnsConfig dnsConfig;

    private TimeConfig timeConfig;

    private String domainSuffix;

    private List<StaticBinding> staticBindings;

    /**
     * Set only by convertFix, to true when fixed IPs are enabled; otherwise it stays null and is
     * written to the builder as false.
     */
    private Boolean manegeNetworkEnable;

    private Boolean fixIpEnable;

    private List<IpRangeDto> fixedIpRange;

    private List<ExcludedAddress> excludedAddresses;

    private List<DhcpServerOption> dhcpServerOptions;

    /**
     * Filled only in relay mode, where the server-mode fields are left null.
     */
    private List<String> relayServerIps;

    public DhcpConfig() {

    }

    /**
     * A null source leaves every field null. Relay mode copies only the relay list, skipped when
     * empty. Otherwise the three list fields always end up non-null, possibly empty, so the
     * builder call later sets them instead of skipping them.
     */
    public DhcpConfig(DhcpCfg dhcpCfg) {
        if (null == dhcpCfg) {
            return;
        }
        this.dhcpMode = dhcpCfg.getDhcpMode();
        if (Objects.equals(dhcpMode, "relay")) {
            if (!CollectionUtil.isCollectionEmpty(dhcpCfg.getRelayServerIp())) {
                // Guava's newArrayList copies the addresses, so editing this list does not change
                // the source model.
                this.relayServerIps = Lists.newArrayList(dhcpCfg.getRelayServerIp());
            }
        } else {
            // Both wrappers are created even when the source parts are absent, so
            // convertToDhcpCfgBuilder finds dnsConfig and timeConfig non-null; a DnsConfig built
            // from null keeps all its fields null.
            this.timeConfig = new TimeConfig(dhcpCfg.getDhcpServerLeaseCfg());
            this.dnsConfig = new DnsConfig(dhcpCfg.getDnsCfg());
            this.domainSuffix = dhcpCfg.getDomainSuffix();
            convertFix(dhcpCfg);
            List<ExcludedAddress> excludedList = Lists.newArrayList();
            if (!CollectionUtil.isCollectionEmpty(dhcpCfg.getIpSubnetCfg())) {
                ExcludedAddress excludedAddress = null;
                for (IpSubnetCfg ipSubnet : dhcpCfg.getIpSubnetCfg()) {
                    excludedAddress = new ExcludedAddress(ipSubnet);
                    excludedList.add(excludedAddress);
                }
            }
            this.excludedAddresses = excludedList;

            List<StaticBinding> staticLists = Lists.newArrayList();
            if (!CollectionUtil.isCollectionEmpty(dhcpCfg.getAddressBindingCfg())) {
                StaticBinding staticBinding = null;
                for (AddressBindingCfg addressBinding : dhcpCfg.getAddressBindingCfg()) {
                    staticBinding = new StaticBinding(addressBinding);
                    staticLists.add(staticBinding);
                }
            }
            this.staticBindings = staticLists;

            List<DhcpServerOption> dhcpServerOptionList = Lists.newArrayList();
            if (!CollectionUtil.isCollectionEmpty(dhcpCfg.getDhcpServerOptionConfig())) {
                DhcpServerOption dhcpServerOption = null;
                for (DhcpServerOptionConfig dhcpServerOptionCfg : dhcpCfg.getDhcpServerOptionConfig()) {
                    dhcpServerOption = new DhcpServerOption(dhcpServerOptionCfg);
                    dhcpServerOptionList.add(dhcpServerOption);
                }
            }
            this.dhcpServerOptions = dhcpServerOptionList;
        }
    }

    /**
     * The Boolean is null-checked before unboxing, since unboxing a null would throw. Enabling
     * fixed IPs also turns manegeNetworkEnable on; the source's own manage-network setting is not
     * read here.
     */
    private void convertFix(DhcpCfg dhcpCfg) {
        if (null != dhcpCfg.isFixIpEnable() && dhcpCfg.isFixIpEnable()) {
            this.fixIpEnable = true;
            this.manegeNetworkEnable = true;
            List<IpRangeDto> fixedIpList = Lists.newArrayList();
            if (!CollectionUtil.isCollectionEmpty(dhcpCfg.getFixedIpRange())) {
                IpRangeDto fixedIp = null;
                for (FixedIpRange ipSubnet : dhcpCfg.getFixedIpRange()) {
                    fixedIp = new IpRangeDto(ipSubnet);
                    fixedIpList.add(fixedIp);
                }
            }
            this.fixedIpRange = fixedIpList;
        } else {
            // manegeNetworkEnable and fixedIpRange are left untouched, which means null for an
            // object built by this constructor.
            this.fixIpEnable = false;
        }
    }

    /**
     * Relay mode returns right after the relay list, which stays unset when relayServerIps is null. Server mode
     * needs dnsConfig and timeConfig non-null, because both are dereferenced directly.
     */
    public DhcpCfgBuilder convertToDhcpCfgBuilder() {
        DhcpCfgBuilder dhcpCfgBuilder = new DhcpCfgBuilder();
        dhcpCfgBuilder.setDhcpMode(dhcpMode);
        if (Objects.equals(dhcpMode, "relay")) {
            if (null != relayServerIps) {
                dhcpCfgBuilder.setRelayServerIp(Lists.newArrayList(relayServerIps));
            }
            return dhcpCfgBuilder;
        }
        dhcpCfgBuilder.setDomainSuffix(domainSuffix);
        dhcpCfgBuilder.setDnsCfg(dnsConfig.convertToDns());
        dhcpCfgBuilder.setDhcpServerLeaseCfg(new DhcpServerLeaseCfgBuilder().setTimeCfg(timeConfig.convertToTime()).build());
        // Null counts as false, so the builder always gets an explicit value.
        if (null != manegeNetworkEnable && manegeNetworkEnable) {
            dhcpCfgBuilder.setManageNetworkEnable(true);
        } else {
            dhcpCfgBuilder.setManageNetworkEnable(false);
        }
        // Writes the fixed-IP flag and range; a disabled flag also clears the range, see
        // convertFixBulider.
        convertFixBulider(dhcpCfgBuilder);
        // A null list skips the setter entirely, while an empty list sets an empty list; objects
        // built by the DhcpCfg constructor in server mode always take the second path.
        if (null != excludedAddresses) {
            List<IpSubnetCfg> ipSubnetList = Lists.newArrayList();
            for (ExcludedAddress excludedAddress : excludedAddresses) {
                ipSubnetList.add(excludedAddress.convertToIpSubnet());
            }
            dhcpCfgBuilder.setIpSubnetCfg(ipSubnetList);
        }
        if (null != staticBindings) {
            List<AddressBindingCfg> addressBindingList = Lists.newArrayList();
            for (StaticBinding staticBinding : staticBindings) {
                addressBindingList.add(staticBinding.convertToAddressBinding());
            }
            dhcpCfgBuilder.setAddressBindingCfg(addressBindingList);
        }
        if (null != dhcpServerOptions) {
            List<DhcpServerOptionConfig> dhcpServerOptionList = Lists.newArrayList();
            for (DhcpServerOption dhcpServerOption : dhcpServerOptions) {
                dhcpServerOptionList.add(dhcpServerOption.convertToDhcpServerOpt());
            }
            dhcpCfgBuilder.setDhcpServerOptionConfig(dhcpServerOptionList);
        }
        return dhcpCfgBuilder;
    }

    /**
     * Example: fixIpEnable true with two IpRangeDto entries yields a two-element FixedIpRange
     * list; true with an empty or null list yields an empty list; false or null sets the flag
     * false and explicitly sets the range to null.
     */
    private void convertFixBulider(DhcpCfgBuilder dhcpCfgBuilder) {
        if (null != fixIpEnable && fixIpEnable) {
            dhcpCfgBuilder.setFixIpEnable(true);
            List<FixedIpRange> fixedIpRangeList = Lists.newArrayList();
            if (!CollectionUtil.isCollectionEmpty(fixedIpRange)) {
                for (IpRangeDto fixedIp : fixedIpRange) {
                    fixedIpRangeList.add(fixedIp.convertToFixedIpRange());
                }
            }
            dhcpCfgBuilder.setFixedIpRange(fixedIpRangeList);
        } else {
            dhcpCfgBuilder.setFixIpEnable(false);
            dhcpCfgBuilder.setFixedIpRange(null);
        }
    }

}
