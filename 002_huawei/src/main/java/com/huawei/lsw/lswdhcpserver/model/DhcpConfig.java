/*
 * Converts a switch DHCP configuration between the device model and a flat bean: the constructor
 * reads a DhcpCfg into fields, and convertToDhcpCfgBuilder writes those fields into a new
 * DhcpCfgBuilder. Both directions branch on the mode string. Relay mode carries only the mode and
 * relay server addresses, while any other mode, including null, carries DNS, domain suffix,
 * logging, lease time, fixed ranges, excluded addresses, static bindings and custom options.
 * Nested parts are handed to their own model classes one element at a time. In the constructor,
 * the fixed-IP flag is the only source of the managed-network flag.
 */
package com.huawei.lsw.lswdhcpserver.model;

import com.google.common.collect.Lists;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdhcpserver.constants.LswDhcpConstants;

import java.util.List;
import java.util.Objects;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.DhcpCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.DhcpCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.AddressBindingCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerLeaseCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerOptionCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.FixedIpRange;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.IpSubnetCfg;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for all fields; the no-argument
 * constructor leaves every field null, which the server-mode conversion cannot handle for
 * dnsConfig and timeConfig.
 */
@Data
@NoArgsConstructor
public class DhcpConfig {

    /**
     * Dhcp模式,Dhcp服务器模式，DHCP中继模式.
     */
    private String dhcpMode;

    /**
     * Master winsIp地址.
     */
    private String masterWins;

    /**
     * Slave winsIp地址.
     */
    private String slaveWins;

    /**
     * Dns服务器及其相关信息.
     */
    private DnsConfig dnsConfig;

    /**
     * 域名后缀.
     */
    private String domainSuffix;

    /**
     * 是否使能DHCP服务器记录IP分配日志.
     */
    private Boolean dhcpServerLogging;

    /**
     * 租期时间设置.
     */
    private TimeConfig timeConfig;

    /**
     * 是否托管网络开关.
     */
    private Boolean manegeNetworkEnable;

    /**
     * 是否配置固定Ip地址.
     */
    private Boolean fixIpEnable;

    /**
     * 指定固定IP分配范围.
     */
    private List<IpRangeDto> fixedIpRange;

    /**
     * 排除地址.
     */
    private List<ExcludedAddress> excludedAddresses;

    /**
     * 静态地址表.
     */
    private List<StaticBinding> staticBindings;

    /**
     * relay服务器地址.
     */
    private List<String> relayServerIps;

    /**
     * ipv4 selfdefine option.
     */
    private List<DhcpServerOption> dhcpServerOptions;

    /**
     * Constructor of DhcpConfig.
     *
     * @param dhcpCfg type as device dhcpCfg.
     */
    public DhcpConfig(DhcpCfg dhcpCfg) {
        // A null input leaves every field null, the same as the no-argument constructor.
        if (null != dhcpCfg) {
            dhcpMode = dhcpCfg.getDhcpMode();
            // Any mode other than "relay", including null or an unknown string, takes the server
            // branch.
            if (Objects.equals(dhcpMode, LswDhcpConstants.DHCP_RELAY_MODE)) {
                if (!CollectionUtil.isCollectionEmpty(dhcpCfg.getRelayServerIp())) {
                    // An empty or null relay list leaves relayServerIps null rather than empty; a
                    // non-empty list is copied into a new ArrayList.
                    relayServerIps = Lists.newArrayList(dhcpCfg.getRelayServerIp());
                }
            } else {
                // DnsConfig and TimeConfig are always created in server mode, even from null
                // device parts, so the later conversion can call them without a null check.
                dnsConfig = new DnsConfig(dhcpCfg.getDnsCfg());
                domainSuffix = dhcpCfg.getDomainSuffix();
                dhcpServerLogging = dhcpCfg.isDhcpServerLogging();
                timeConfig = new TimeConfig(dhcpCfg.getDhcpServerLeaseCfg());
                // 排除地址
                List<ExcludedAddress> excludedList = Lists.newArrayList();
                // Excluded addresses, static bindings and options each end up as a non-null list
                // in server mode, empty when the device has none.
                if (!CollectionUtil.isCollectionEmpty(dhcpCfg.getIpSubnetCfg())) {
                    ExcludedAddress excludedAddress1 = null;
                    for (IpSubnetCfg ipSubnet : dhcpCfg.getIpSubnetCfg()) {
                        excludedAddress1 = new ExcludedAddress(ipSubnet);
                        excludedList.add(excludedAddress1);
                    }
                }
                // convertFix sets fixIpEnable, manegeNetworkEnable and fixedIpRange; the
                // managed-network switch is not read from the device here.
                convertFix(dhcpCfg);
                excludedAddresses = excludedList;
                List<StaticBinding> staticLists = Lists.newArrayList();
                if (!CollectionUtil.isCollectionEmpty(dhcpCfg.getAddressBindingCfg())) {
                    StaticBinding staticBinding1 = null;
                    for (AddressBindingCfg addressBinding : dhcpCfg.getAddressBindingCfg()) {
                        staticBinding1 = new StaticBinding(addressBinding);
                        staticLists.add(staticBinding1);
                    }
                }
                staticBindings = staticLists;
                List<DhcpServerOption> dhcpServerOptionList = Lists.newArrayList();
                if (!CollectionUtil.isCollectionEmpty(dhcpCfg.getDhcpServerOptionCfg())) {
                    DhcpServerOption dhcpServerOption = null;
                    for (DhcpServerOptionCfg dhcpServerOptionCfg : dhcpCfg.getDhcpServerOptionCfg()) {
                        dhcpServerOption = new DhcpServerOption(dhcpServerOptionCfg);
                        dhcpServerOptionList.add(dhcpServerOption);
                    }
                }
                dhcpServerOptions = dhcpServerOptionList;
            }
        }
    }

    private void convertFix(DhcpCfg dhcpCfg) {
        // The explicit null check is needed because isFixIpEnable returns a Boolean; unboxing null
        // would throw NullPointerException.
        if (dhcpCfg.isFixIpEnable() != null && dhcpCfg.isFixIpEnable()) {
            fixIpEnable = true;
            // Fixed-IP mode forces the managed-network switch on; in the else branch it stays
            // null, which the builder later writes as false.
            manegeNetworkEnable = true;
            List<IpRangeDto> fixedIpList = Lists.newArrayList();
            // 指定固定IP分配范围
            if (!CollectionUtil.isCollectionEmpty(dhcpCfg.getFixedIpRange())) {
                IpRangeDto fixedIp = null;
                for (FixedIpRange ipSubnet : dhcpCfg.getFixedIpRange()) {
                    fixedIp = new IpRangeDto(ipSubnet);
                    fixedIpList.add(fixedIp);
                }
            }
            // With the flag on but no ranges, fixedIpRange becomes an empty list, not null.
            fixedIpRange = fixedIpList;
        } else {
            // fixedIpRange is left untouched here, so it stays null in a newly built object.
            fixIpEnable = false;
        }
    }

    /**
     * 转换为DhcpCfgBuilder.
     *
     * @return DhcpCfgBuilder
     */
    public DhcpCfgBuilder convertToDhcpCfgBuilder() {
        DhcpCfgBuilder dhcpCfgBuilder = new DhcpCfgBuilder();
        dhcpCfgBuilder.setDhcpMode(dhcpMode);
        // Relay mode returns early with only the mode and a copy of the relay list, or null, so
        // server-mode fields are never written even if set.
        if (Objects.equals(dhcpMode, LswDhcpConstants.DHCP_RELAY_MODE)) {
            dhcpCfgBuilder.setRelayServerIp(relayServerIps == null ? null : Lists.newArrayList(relayServerIps));
            return dhcpCfgBuilder;
        }
        convertDhcpServerMode(dhcpCfgBuilder);
        return dhcpCfgBuilder;
    }

    private void convertDhcpServerMode(DhcpCfgBuilder dhcpCfgBuilder) {
        // Throws NullPointerException if dnsConfig or timeConfig is null, for example on a bean
        // made with the no-argument constructor and switched to server mode.
        dhcpCfgBuilder.setDnsCfg(dnsConfig.convertToDns());
        dhcpCfgBuilder.setDomainSuffix(domainSuffix);
        dhcpCfgBuilder.setDhcpServerLogging(dhcpServerLogging);
        dhcpCfgBuilder
                .setDhcpServerLeaseCfg(new DhcpServerLeaseCfgBuilder().setTimeCfg(timeConfig.convertToTime()).build());
        // 是否托管网络
        if (null != manegeNetworkEnable && manegeNetworkEnable) {
            // A null or false switch both become an explicit false, so the builder always gets a
            // value here.
            dhcpCfgBuilder.setManageNetworkEnable(true);
        } else {
            dhcpCfgBuilder.setManageNetworkEnable(false);
        }
        convertFixToBuilder(dhcpCfgBuilder);
        // 排除地址
        if (null != excludedAddresses) {
            // A null list leaves the builder field unset, while an empty list sets an empty list;
            // the same holds for bindings and options below.
            List<IpSubnetCfg> ipSubnetLists = Lists.newArrayList();
            for (ExcludedAddress excludedAddress : excludedAddresses) {
                ipSubnetLists.add(excludedAddress.convertToIpSubnet());
            }
            dhcpCfgBuilder.setIpSubnetCfg(ipSubnetLists);
        }
        // 静态地址表
        if (null != staticBindings) {
            List<AddressBindingCfg> addressBindingList = Lists.newArrayList();
            for (StaticBinding staticBinding : staticBindings) {
                addressBindingList.add(staticBinding.convertToAddressBinding());
            }
            dhcpCfgBuilder.setAddressBindingCfg(addressBindingList);
        }
        // ipv4 自定义选项
        if (null != dhcpServerOptions) {
            List<DhcpServerOptionCfg> dhcpServerOptionList = Lists.newArrayList();
            for (DhcpServerOption dhcpServerOption : dhcpServerOptions) {
                dhcpServerOptionList.add(dhcpServerOption.convertToDhcpServerOption());
            }
            dhcpCfgBuilder.setDhcpServerOptionCfg(dhcpServerOptionList);
        }
    }

    private void convertFixToBuilder(DhcpCfgBuilder dhcpCfgBuilder) {
        // A null flag counts as off, matching the constructor's treatment of a null device flag.
        if (null != fixIpEnable && fixIpEnable) {
            dhcpCfgBuilder.setFixIpEnable(true);
            List<FixedIpRange> fixedIpRangeList = Lists.newArrayList();
            // 指定固定IP分配范围
            if (!CollectionUtil.isCollectionEmpty(fixedIpRange)) {
                for (IpRangeDto fixedIp : fixedIpRange) {
                    fixedIpRangeList.add(fixedIp.convertToFixedIpRange());
                }
            }
            // Example: flag true with fixedIpRange empty or null sets an empty FixedIpRange list
            // rather than null.
            dhcpCfgBuilder.setFixedIpRange(fixedIpRangeList);
        } else {
            dhcpCfgBuilder.setFixIpEnable(false);
            // Any stored ranges are dropped when the flag is off, so the device gets no fixed
            // ranges even if fixedIpRange holds entries.
            dhcpCfgBuilder.setFixedIpRange(null);
        }
    }
}
