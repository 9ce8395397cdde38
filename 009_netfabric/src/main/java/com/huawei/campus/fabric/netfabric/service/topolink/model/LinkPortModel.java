/*
 * Describes the configuration that one device port receives when a link is deployed: a Trunk port
 * with its allowed VLANs, authentication profile, isolation and control-point flags, operation
 * type and per-VLAN DHCP and ND snooping settings. Callers build it from a port name and an
 * operation, then merge VLANs into it and attach snooping configs that are rebound to this port.
 */
package com.huawei.campus.fabric.netfabric.service.topolink.model;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.DhcpSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.NdSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.VlanExtendConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ConfigTypes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.InterfaceTypes;

import lombok.Data;

/**
 * 链路下发-设备端口配置的entity类
 *
 */
@Data
public class LinkPortModel implements Serializable {

    private static final long serialVersionUID = -2557242648948740033L;

    /***
     * 配置的key
     **/
    private String portName;

    /**
     * 链路类型  入表需要
     **/
    private InterfaceTypes linkType;

    /**
     * 端口允许通过的vlan
     */
    private Set<String> allowVlans;

    /**
     * 准入认证proflie
     */
    private String authenProfile;

    /**
     * 端口隔离
     */
    private boolean portIsolate;

    /**
     * 是否为控制点
     */
    private boolean controlPoint;

    /**
     * 操作类型
     **/
    private ConfigTypes operType;

    /**
     * 按vlan分组的snooping配置
     */
    private Map<Short, VlanExtendConfig> snoopingCfg;

    /**
     * Every new model starts as a Trunk port with empty, mutable VLAN and snooping collections, so
     * the merge and snooping setters never find them null.
     */
    public LinkPortModel(String portName, ConfigTypes operType) {
        this.portName = portName;
        this.linkType = InterfaceTypes.Trunk;
        this.operType = operType;
        this.allowVlans = new HashSet<>();
        this.snoopingCfg = new HashMap<>();

        // 增加端口，需要增加1到允许的vlan列表
        if (ConfigTypes.Merge.equals(operType)) {
            this.allowVlans.add("1");
        }
    }

    /**
     * 合并允许通过的vlan数据
     *
     * @param vlans 需要合并的vlan列表
     */
    public void mergeAllowVlans(Set<Short> vlans) {
        // VLANs are stored as decimal strings in a Set, so a duplicate such as a second 10
        // collapses; a null argument throws when stream() is called.
        this.allowVlans.addAll(vlans.stream().map(String::valueOf).collect(Collectors.toSet()));
    }

    /**
     * 设置dhcp监视安全的配置信息
     *
     * @param dhcpSnoopingConfig 配置信息
     * @param vlanId vlanid
     */
    public void setDhcpSnoopingCfg(DhcpSnoopingConfig dhcpSnoopingConfig, Short vlanId) {
        // The VLAN's entry is created on first use, so DHCP and ND settings for the same VLAN
        // share one VlanExtendConfig, and a repeated call replaces only the DHCP part.
        if (!this.snoopingCfg.containsKey(vlanId)) {
            this.snoopingCfg.put(vlanId, new VlanExtendConfig());
        }

        // A fresh config is built instead of keeping the argument: only the BD id and the VXLAN
        // and relay flags are copied, the up port becomes this port and snooping is forced on.
        DhcpSnoopingConfig newConfig = new DhcpSnoopingConfig();
        newConfig.setUpPort(this.portName);
        newConfig.setBdId(dhcpSnoopingConfig.getBdId());
        newConfig.setDhcpSnoopingEnable(true);
        newConfig.setVxlanNet(dhcpSnoopingConfig.isVxlanNet());
        newConfig.setDhcpRelay(dhcpSnoopingConfig.isDhcpRelay());
        this.snoopingCfg.get(vlanId).setDhcpSnoopingConfig(newConfig);
    }

    /**
     * 设置nd监视安全的配置信息
     *
     * @param ndSnoopingConfig 配置信息
     * @param vlanId vlanid
     */
    public void setNdSnoopingCfg(NdSnoopingConfig ndSnoopingConfig, Short vlanId) {
        // This uses the same lazy per-VLAN entry as the DHCP setter, so it only fills or replaces
        // the ND part.
        if (!this.snoopingCfg.containsKey(vlanId)) {
            this.snoopingCfg.put(vlanId, new VlanExtendConfig());
        }

        NdSnoopingConfig newConfig = new NdSnoopingConfig();
        newConfig.setUpPort(this.portName);
        newConfig.setBdId(ndSnoopingConfig.getBdId());
        newConfig.setNdSnoopingEnable(true);
        newConfig.setVxlanNet(ndSnoopingConfig.isVxlanNet());
        newConfig.setDhcpRelay(ndSnoopingConfig.isDhcpRelay());
        this.snoopingCfg.get(vlanId).setNdSnoopingConfig(newConfig);
    }
}
