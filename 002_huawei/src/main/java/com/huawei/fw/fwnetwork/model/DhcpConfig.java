/*
 * Holds a firewall DHCP setup apart from the generated DhcpCfg type and converts it both ways: the
 * DhcpCfg constructor reads device data in, and convertToDhcpCfgBuilder writes it back to a
 * DhcpCfgBuilder. The mode string decides which fields are used. "relay" carries only the relay
 * server IPs. Any other mode, null included, carries WINS, DNS, lease time, address pool,
 * exclusions, static bindings and options. DnsConfig, TimeConfig, ExcludedAddress, StaticBinding,
 * IpRangeDto and DhcpServerOption each build from their generated counterpart and turn back
 * through their own convert method.
 */
package com.huawei.fw.fwnetwork.model;

import com.google.common.collect.Lists;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;
import java.util.Objects;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.DhcpCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.DhcpCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.AddressBindingCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.DhcpServerLeaseCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.DhcpServerOptionCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.FixedIpRange;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.IpSubnetCfg;

/**
 * dhcp数据结构
 */
public class DhcpConfig {

    /**
     * master wins
     */
    private String masterWins;

    /**
     * standby wins
     */
    private String slaveWins;

    /**
     * time cfg
     */
    private TimeConfig timeConfig;

    /**
     * dns cfg
     */
    private DnsConfig dnsConfig;

    /**
     * dhcp服务器或者中继
     */
    private String dhcpMode;

    /**
     * 绑定私有地址和主机的MAC地址,服务器给绑定IP的主机提供静态的IP地址
     */
    private List<StaticBinding> staticBindings;

    /**
     * 配置管理口的地址池的分配
     */
    private Boolean manegeNetworkEnable;

    /**
     * 打开或者关闭地址池
     */
    private Boolean fixIpEnable;

    /**
     * 地址池分配,配置分配的地址范围,为防火墙的客户端分配IP地址
     */
    private List<IpRangeDto> fixedIpRange;

    /**
     * 排除地址，配置从此接口的IP地址池中排除掉的IP地址或IP地址段
     */
    private List<ExcludedAddress> excludedAddresses;

    /**
     * dhcp选项值
     */
    private List<DhcpServerOption> dhcpServerOptions;

    /**
     * 中继服务器，配置DHCP中继服务器的IP地址
     */
    private List<String> relayServerIps;


    /**
     * Leaves every field null. Before convertToDhcpCfgBuilder runs in any mode but "relay",
     * dnsConfig and timeConfig must be set through setters, because that method dereferences both.
     */
    public DhcpConfig() {

    }

    // from fw
    public DhcpConfig(DhcpCfg dhcpCfgForFwNetwork) {

        // A null source leaves every field null, the same as the no-argument constructor.
        if (null == dhcpCfgForFwNetwork) {
            return;
        }
        // The mode is copied first because it picks which group of source fields gets read. A null
        // or unknown mode takes the server branch.
        this.dhcpMode = dhcpCfgForFwNetwork.getDhcpMode();
        if (Objects.equals(this.dhcpMode, "relay")) {

            // Relay IPs are copied into a new list only when present, otherwise relayServerIps
            // stays null. In relay mode every server field also stays null.
            if (!CollectionUtil.isCollectionEmpty(dhcpCfgForFwNetwork.getRelayServerIp())) {
                this.relayServerIps = Lists.newArrayList(dhcpCfgForFwNetwork.getRelayServerIp());
            }

        } else {
            // Server branch. DnsConfig is always created here, and given a null DnsCfg it keeps
            // all fields null, which later converts as custom DNS with no servers.
            this.masterWins = dhcpCfgForFwNetwork.getMasterWins();
            this.slaveWins = dhcpCfgForFwNetwork.getSlaveWins();
            this.dnsConfig = new DnsConfig(dhcpCfgForFwNetwork.getDnsCfg());
            this.timeConfig = new TimeConfig(dhcpCfgForFwNetwork.getDhcpServerLeaseCfg());
            // convertFix sets fixIpEnable, and sets manegeNetworkEnable and fixedIpRange only when
            // the pool is on.
            convertFix(dhcpCfgForFwNetwork);

            // Exclusions, bindings and options each end up as a non-null list that is empty when
            // the source has none. A later convertToDhcpCfgBuilder therefore writes an empty list
            // instead of leaving the field unset.
            List<ExcludedAddress> excludedList = Lists.newArrayList();
            if (!CollectionUtil.isCollectionEmpty(dhcpCfgForFwNetwork.getIpSubnetCfg())) {
                ExcludedAddress excludedAddress = null;
                for (IpSubnetCfg ipSubnet : dhcpCfgForFwNetwork.getIpSubnetCfg()) {
                    excludedAddress = new ExcludedAddress(ipSubnet);
                    excludedList.add(excludedAddress);
                }
            }
            this.excludedAddresses = excludedList;


            List<StaticBinding> staticLists = Lists.newArrayList();
            if (!CollectionUtil.isCollectionEmpty(dhcpCfgForFwNetwork.getAddressBindingCfg())) {
                StaticBinding staticBinding = null;
                for (AddressBindingCfg addressBinding : dhcpCfgForFwNetwork.getAddressBindingCfg()) {
                    staticBinding = new StaticBinding(addressBinding);
                    staticLists.add(staticBinding);
                }
            }

            this.staticBindings = staticLists;


            List<DhcpServerOption> dhcpServerOptionList = Lists.newArrayList();
            if (!CollectionUtil.isCollectionEmpty(dhcpCfgForFwNetwork.getDhcpServerOptionCfg())) {

                DhcpServerOption dhcpServerOption = null;
                for (DhcpServerOptionCfg dhcpServerOptionCfg : dhcpCfgForFwNetwork.getDhcpServerOptionCfg()) {
                    dhcpServerOption = new DhcpServerOption(dhcpServerOptionCfg);
                    dhcpServerOptionList.add(dhcpServerOption);
                }
            }
            this.dhcpServerOptions = dhcpServerOptionList;
        }
    }

    /**
     * Only an explicit TRUE turns the pool on. Null or false gives fixIpEnable false and leaves
     * manegeNetworkEnable and fixedIpRange null. With the pool on, manegeNetworkEnable is forced
     * true and every source range becomes an IpRangeDto, giving an empty list when there are none.
     */
    private void convertFix(DhcpCfg dhcpCfgForFwNetwork) {
        if (Boolean.TRUE.equals(dhcpCfgForFwNetwork.isFixIpEnable())) {
            this.fixIpEnable = true;
            this.manegeNetworkEnable = true;
            List<IpRangeDto> fixedIpList = Lists.newArrayList();
            if (!CollectionUtil.isCollectionEmpty(dhcpCfgForFwNetwork.getFixedIpRange())) {
                IpRangeDto fixedIp = null;
                for (FixedIpRange ipSubnet : dhcpCfgForFwNetwork.getFixedIpRange()) {
                    fixedIp = new IpRangeDto(ipSubnet);
                    fixedIpList.add(fixedIp);
                }
            }
            this.fixedIpRange = fixedIpList;
        } else {
            this.fixIpEnable = false;
        }

    }

    // convert to fw
    public DhcpCfgBuilder convertToDhcpCfgBuilder() {
        // Returns the builder rather than a built DhcpCfg, so the caller can still change fields
        // before building.
        DhcpCfgBuilder result = new DhcpCfgBuilder();
        result.setDhcpMode(this.dhcpMode);
        // Relay mode returns after writing only the mode and relay IPs, so every server field
        // stays unset. A null relayServerIps leaves the relay field unset, because Guava's
        // Lists.newArrayList rejects a null iterable.
        if (Objects.equals(this.dhcpMode, "relay")) {
            if (null != this.relayServerIps) {
                result.setRelayServerIp(Lists.newArrayList(this.relayServerIps));
            }
            return result;
        }

        // Both calls need non-null dnsConfig and timeConfig. The lease part wraps the TimeConfig
        // result in a freshly built DhcpServerLeaseCfg.
        result.setDnsCfg(this.dnsConfig.convertToDns());
        result.setDhcpServerLeaseCfg(new DhcpServerLeaseCfgBuilder().setTimeCfg(this.timeConfig.convertToTime())
                .build());
        result.setMasterWins(this.masterWins);
        result.setSlaveWins(this.slaveWins);
        // A null manegeNetworkEnable is written as false. For example, after reading a source
        // whose pool was off, convertFix never set it, so false goes out.
        result.setManageNetworkEnable(null != this.manegeNetworkEnable && this.manegeNetworkEnable);
        // convertFixToBuilder writes both the pool switch and the range list.
        convertFixToBuilder(result);

        // Each of the three lists is written only when non-null. A null list leaves that builder
        // field unset, while an empty list writes an empty one.
        if (null != this.excludedAddresses) {
            List<IpSubnetCfg> ipSubnetLists = Lists.newArrayList();
            for (ExcludedAddress excludedAddress : this.excludedAddresses) {
                ipSubnetLists.add(excludedAddress.convertToIpSubnet());
            }

            result.setIpSubnetCfg(ipSubnetLists);
        }


        if (null != this.staticBindings) {
            List<AddressBindingCfg> addressBindingList = Lists.newArrayList();
            for (StaticBinding staticBinding : this.staticBindings) {
                addressBindingList.add(staticBinding.convertToAddressBinding());
            }

            result.setAddressBindingCfg(addressBindingList);
        }


        if (null != this.dhcpServerOptions) {
            List<DhcpServerOptionCfg> dhcpServerOptionList = Lists.newArrayList();
            for (DhcpServerOption dhcpServerOption : this.dhcpServerOptions) {
                dhcpServerOptionList.add(dhcpServerOption.convertToDhcpServerOption());
            }

            result.setDhcpServerOptionCfg(dhcpServerOptionList);
        }

        return result;
    }

    /**
     * Pool on writes true plus the converted ranges, or an empty list if fixedIpRange is null or
     * empty. Off or null writes false and sets the range list to null explicitly.
     */
    private void convertFixToBuilder(DhcpCfgBuilder dhcpCfgBuilder) {
        if (null != this.fixIpEnable && this.fixIpEnable) {
            dhcpCfgBuilder.setFixIpEnable(true);
            List<FixedIpRange> fixedIpRangeList = Lists.newArrayList();
            if (!CollectionUtil.isCollectionEmpty(this.fixedIpRange)) {
                for (IpRangeDto fixedIp : this.fixedIpRange) {
                    fixedIpRangeList.add(fixedIp.convertToFixedIpRange());
                }

            }
            dhcpCfgBuilder.setFixedIpRange(fixedIpRangeList);
        } else {
            dhcpCfgBuilder.setFixIpEnable(false);
            dhcpCfgBuilder.setFixedIpRange(null);
        }
    }


    public String getSlaveWins() {
        return this.slaveWins;
    }

    public String getMasterWins() {
        return this.masterWins;
    }

    public TimeConfig getTimeConfig() {
        return this.timeConfig;
    }

    public DnsConfig getDnsConfig() {
        return this.dnsConfig;
    }

    public String getDhcpMode() {
        return this.dhcpMode;
    }

    public List<StaticBinding> getStaticBindings() {
        return this.staticBindings;
    }

    /**
     * Null after reading a source whose pool was off. convertToDhcpCfgBuilder treats null as
     * false.
     */
    public Boolean getManegeNetworkEnable() {
        return this.manegeNetworkEnable;
    }

    public Boolean getFixIpEnable() {
        return this.fixIpEnable;
    }

    public List<IpRangeDto> getFixedIpRange() {
        return this.fixedIpRange;
    }

    public List<ExcludedAddress> getExcludedAddresses() {
        return this.excludedAddresses;
    }

    public List<DhcpServerOption> getDhcpServerOptions() {
        return this.dhcpServerOptions;
    }

    public List<String> getRelayServerIps() {
        return this.relayServerIps;
    }

    public void setSlaveWins(String slaveWins) {
        this.slaveWins = slaveWins;
    }

    public void setMasterWins(String masterWins) {
        this.masterWins = masterWins;
    }

    public void setTimeConfig(TimeConfig timeConfig) {
        this.timeConfig = timeConfig;
    }

    public void setDnsConfig(DnsConfig dnsConfig) {
        this.dnsConfig = dnsConfig;
    }

    public void setDhcpMode(String dhcpMode) {
        this.dhcpMode = dhcpMode;
    }

    public void setStaticBindings(List<StaticBinding> staticBindings) {
        this.staticBindings = staticBindings;
    }

    public void setManegeNetworkEnable(Boolean manegeNetworkEnable) {
        this.manegeNetworkEnable = manegeNetworkEnable;
    }

    public void setFixIpEnable(Boolean fixIpEnable) {
        this.fixIpEnable = fixIpEnable;
    }

    public void setFixedIpRange(List<IpRangeDto> fixedIpRange) {
        this.fixedIpRange = fixedIpRange;
    }

    public void setExcludedAddresses(List<ExcludedAddress> excludedAddresses) {
        this.excludedAddresses = excludedAddresses;
    }

    public void setDhcpServerOptions(List<DhcpServerOption> dhcpServerOptions) {
        this.dhcpServerOptions = dhcpServerOptions;
    }

    /**
     * convertToDhcpCfgBuilder reads this only in "relay" mode and ignores it in any other mode.
     */
    public void setRelayServerIps(List<String> relayServerIps) {
        this.relayServerIps = relayServerIps;
    }



}
