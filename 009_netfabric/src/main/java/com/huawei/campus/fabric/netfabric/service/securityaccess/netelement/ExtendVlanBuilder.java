/*
 * Builds the per-device "vlanExtend" configuration for wired security-access links and prepares
 * its removal. For a link, the VLANs in vlanParam are sorted into dynamic, pool, dynamic-voice and
 * static groups, where static ones come from each access point's untagged, tagged and voice VLAN.
 * Each group entry becomes a VlanExtendConfig, and VLANs whose segment appears in bdInfo get a BD
 * id. The result is wrapped in an ExtendVlan and merged into configMap under the access device,
 * and again under the control device when the link names one. Stored device entities are merged
 * back through mergeDBDeviceConfig or turned into delete entries, and wireless links produce
 * nothing.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.DaiConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.DhcpSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.IpsgConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.MdnsSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.NdSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.StaticUserBindConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.VlanExtendConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.VlanReauthConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.FabricType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessWirelessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.Vlan;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VnType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPoints;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.StaticUserBind;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;

/**
 * VLAN-CONFIG配置的实现类
 *
 */
public class ExtendVlanBuilder extends AbstractBuilder {

    /**
     * Loads the extend VLAN map already stored for a device into configMap under identity and key
     * "vlanExtend". A device with an empty map contributes nothing.
     */
    @Override
    public void mergeDBDeviceConfig(SecurityAccessDeviceConfig config,
        Map<String, Map<String, NetElementConfig>> configMap) {
        if (CollectionUtil.isMapEmpty(config.getExtendVlan())) {
            return;
        }
        ExtendVlan extendVlan = new ExtendVlan();
        extendVlan.setExtendVlanItemMap(config.getExtendVlan());
        NetElementConfigUtil.mergeConfig(configMap, config.getDeviceId(), "vlanExtend", "vlanExtend", extendVlan);
    }

    /**
     * Returns false when the device has no stored extend VLANs. Otherwise it puts a delete-only
     * ExtendVlan under "vlanExtend" in identityMap, replacing any entry there. It then clears the
     * entity's extend VLANs, so a true result means the entity itself changed and must be saved.
     */
    @Override
    public boolean deleteConfig(SecurityAccessDeviceConfig deviceEntity, Map<String, NetElementConfig> identityMap,
        Set<String> needToDeleteInterface) {
        if (CollectionUtil.isMapEmpty(deviceEntity.getExtendVlan())) {
            return false;
        }
        ExtendVlan extendVlan = new ExtendVlan();
        extendVlan.setDeleteVlanMap(deviceEntity.getExtendVlan());
        NetElementConfig config = new NetElementConfig();
        config.setDeviceId(deviceEntity.getDeviceId());
        config.setIdentity("vlanExtend");
        config.getConfigs().put("vlanExtend", extendVlan);
        identityMap.put("vlanExtend", config);
        // The entity is cleared only after the stored map has been handed to the delete entry, so
        // the VLANs to remove are still known when the device config is built.
        deviceEntity.setExtendVlan(null);
        return true;
    }

    /**
     * When a "vlanExtend" identity is already being deployed, its config entry is dropped if the
     * ExtendVlan reports it needs no update. When no such identity exists, everything stored is
     * scheduled for deletion, and the device is added to devUpdateSet only if deleteConfig
     * actually changed it.
     */
    @Override
    public void deleteConfigProperty(SecurityAccessDeviceConfig deviceEntity,
        Map<String, NetElementConfig> identityMap, Set<String> needToDeleteInterface, Set<String> devUpdateSet) {
        if (identityMap.containsKey("vlanExtend")) {
            AbstractConfig extendVlan = identityMap.get("vlanExtend").getConfigs().get("vlanExtend");
            if (!extendVlan.isNeedUpdate()) {
                identityMap.get("vlanExtend").getConfigs().remove("vlanExtend");
            }
        } else {
            if (deleteConfig(deviceEntity, identityMap, needToDeleteInterface)) {
                devUpdateSet.add(deviceEntity.getDeviceId());
            }
        }
    }

    /**
     * The access device is always built first. The control device gets its own copy only when
     * contrlParam is present and has a non-empty id, so links without a controller yield one
     * device entry.
     */
    @Override
    public void buildWiredAccConfig(SecurityAccessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap, Map<String, Integer> bdInfo) {
        // 根据控制点，接入点分别构造配置
        buildWiredExtendConfig(link, vlanParam, configMap, bdInfo, false);
        if ((null == link.getContrlParam()) || !StringUtil.isNotEmpty(link.getContrlParam().getId())) {
            return;
        }
        buildWiredExtendConfig(link, vlanParam, configMap, bdInfo, true);
    }

    /**
     * Returns nothing and writes one ExtendVlan into configMap for the access device or the
     * control device, chosen by isControl. The maps below are rebuilt on every call, so the access
     * pass and the control pass never share VLAN configs.
     */
    private void buildWiredExtendConfig(SecurityAccessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap, Map<String, Integer> bdInfo, boolean isControl) {
        // 找到有效的VLAN
        Map<Short, Vlans> vlansMap = vlanParam.getVlans().stream()
            .filter(vlan -> (null != vlan.isDhcpSnoopingEnable() && null != vlan.isMdnsSnoopingEnable()
                && null != vlan.isDhcpRelay())
            ).collect(Collectors.toMap(Vlan::getId, vlan -> vlan, (oldv, newv) -> newv));
        // vlansMap holds only VLANs whose DHCP-snooping, mDNS-snooping and DHCP-relay flags are
        // all non-null; for a duplicate id the later VLAN wins. It feeds only the static and BD
        // steps, because dynamic, pool and voice VLANs are read from the unfiltered vlanParam
        // list.
        Map<Short, VlanExtendConfig> dynamicVlans = new HashMap<>();
        Map<Short, VlanExtendConfig> vlanpoolVlans = new HashMap<>();
        Map<Short, VlanExtendConfig> dynvoiceVlans = new HashMap<>();
        Map<Short, VlanExtendConfig> staticVlans = new HashMap<>();
        Map<Short, Integer> bdMap = new HashMap<>();
        // Maps VLAN id to BD id through the VLAN's segment id. For example, VLAN 10 with segment
        // "s1" and bdInfo {"s1": 5000} gives bdMap {10: 5000}. A VLAN with no segment, or a
        // segment missing from bdInfo, gets no entry.
        vlansMap.forEach((key, value) -> {
            if (!StringUtil.isStringEmpty(value.getSegmentId()) && bdInfo.containsKey(value.getSegmentId())) {
                bdMap.put(key, bdInfo.get(value.getSegmentId()));
            }
        });
        // The control device receives only the reauth and DHCP-snooping subset from
        // buildExtendConfigForControl. The access branch uses buildExtendConfig, which also reads
        // the link's uplink port and edge-device list.
        if (isControl) {
            buildDymPoolVoiceForCtrl(vlanParam, dynamicVlans, vlanpoolVlans, dynvoiceVlans);
            for (AccessPoints accessPoint : link.getAccessParam().getAccessPoints()) {
                buildStaticForCtrl(vlansMap, staticVlans, accessPoint);
            }
        } else {
            // 构造各类型VLAN的DHCP-SNOOPING配置项
            // VLAN: dynamic/vlanpool/dynvoice
            buildDymamicVlanPoolVoiceVlan(link, vlanParam, dynamicVlans, vlanpoolVlans, dynvoiceVlans);
            // VLAN:static
            for (AccessPoints accessPoint : link.getAccessParam().getAccessPoints()) {
                buildStaticVlans(link, vlansMap, staticVlans, accessPoint);
            }
        }
        // 构造BD下VLAN
        Map<Short, VlanExtendConfig> allVlan = new HashMap<>();
        // 动态VLAN
        if (NetElementConfigUtil.hasDynamicVlan(link)) {
            // Dynamic VLANs count only when the link has dynamic VLANs, and pool VLANs are then
            // folded into the static group. Without dynamic VLANs, pool VLANs are dropped
            // entirely.
            allVlan.putAll(dynamicVlans);
            // 动态VLAN池的VLAN默认为静态VLAN
            staticVlans.putAll(vlanpoolVlans);
        }
        // 动态语音VLAN
        if (NetElementConfigUtil.hasDynvoiceVlan(link)) {
            // Dynamic-voice VLANs are included only when the link reports them. The static group
            // is added last, so for an id that is both dynamic and static, for example VLAN 20,
            // the static config replaces the dynamic one.
            allVlan.putAll(dynvoiceVlans);
        }
        // 静态VLAN
        allVlan.putAll(staticVlans);
        // 为有BD ID的VLAN设置BD ID.
        allVlan.forEach((key, value) -> {
            if (bdMap.containsKey(key)) {
                value.buildBdId(bdMap.get(key));
            }
        });
        // 构造VLAN配置的合并项
        ExtendVlan extendVlan = new ExtendVlan();
        // An empty allVlan is still merged, so the device entry exists even with no VLANs.
        extendVlan.setExtendVlanItemMap(allVlan);
        // 装入总配置表
        mergeConfig(link, configMap, isControl, extendVlan);
    }

    /**
     * Chooses the target device id, the control id or the access id, under which the ExtendVlan is
     * merged with identity and key "vlanExtend".
     */
    private void mergeConfig(SecurityAccessLink link,
        Map<String, Map<String, NetElementConfig>> configMap, boolean isControl, ExtendVlan extendVlan) {
        if (isControl) {
            NetElementConfigUtil.mergeConfig(configMap, link.getContrlParam().getId(), "vlanExtend",
                "vlanExtend", extendVlan);
        } else {
            NetElementConfigUtil.mergeConfig(configMap, link.getAccessParam().getId(), "vlanExtend",
                "vlanExtend", extendVlan);
        }
    }

    /**
     * No-op for wireless links, so no vlanExtend entry is produced for them.
     */
    @Override
    public void buildWirelessConfig(SecurityAccessWirelessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap) {
        // 该模型不涉及无线交换机
    }

    /**
     * 控制器下发动态、VLANPool、动态语音VLAN
     *
     * @param vlanParam vlan参数
     * @param dynamicVlans 动态VLAN列表
     * @param vlanpoolVlans VLANPool中的VLAN列表
     * @param dynvoiceVlans 动态语音VLAN列表
     */
    private void buildDymPoolVoiceForCtrl(VlanParam vlanParam, Map<Short, VlanExtendConfig> dynamicVlans,
        Map<Short, VlanExtendConfig> vlanpoolVlans, Map<Short, VlanExtendConfig> dynvoiceVlans) {
        // Every VLAN in vlanParam is checked, whether or not its snooping flags are set. Types
        // other than dynamic, pool and dynamic-voice are skipped, and a repeated id overwrites the
        // earlier entry in its map.
        for (Vlans vlan : vlanParam.getVlans()) {
            if (vlan.getType().equals(VlanType.Dynamic)) {
                dynamicVlans.put(vlan.getId(), buildExtendConfigForControl(vlan));
            } else if (vlan.getType().equals(VlanType.Pool)) {
                vlanpoolVlans.put(vlan.getId(), buildExtendConfigForControl(vlan));
            } else if (vlan.getType().equals(VlanType.Dynvoice)) {
                dynvoiceVlans.put(vlan.getId(), buildExtendConfigForControl(vlan));
            }
        }
    }

    /**
     * 控制器下发静态VLAN部分
     *
     * @param vlansMap 所有VLAN
     * @param staticVlans  静态VLAN列表
     * @param accessPoint 输入input
     */
    private void buildStaticForCtrl(Map<Short, Vlans> vlansMap, Map<Short, VlanExtendConfig> staticVlans,
        AccessPoints accessPoint) {
        // Each of the untagged, tagged and voice VLANs is added only if it survived the flag
        // filter in vlansMap. Across several access points the same id is rebuilt and overwritten
        // with an equal config, so staticVlans keeps one entry per VLAN id.
        if ((null != accessPoint.getUntagVlan()) && vlansMap.containsKey(accessPoint.getUntagVlan())) {
            staticVlans.put(accessPoint.getUntagVlan(),
                buildExtendConfigForControl(vlansMap.get(accessPoint.getUntagVlan())));
        }
        if (!CollectionUtil.isCollectionEmpty(accessPoint.getTagVlan())) {
            for (Short vlan : accessPoint.getTagVlan()) {
                if (vlansMap.containsKey(vlan)) {
                    staticVlans.put(vlan, buildExtendConfigForControl(vlansMap.get(vlan)));
                }
            }
        }
        if ((null != accessPoint.getVoiceVlan()) && vlansMap.containsKey(accessPoint.getVoiceVlan())) {
            staticVlans.put(accessPoint.getVoiceVlan(),
                buildExtendConfigForControl(vlansMap.get(accessPoint.getVoiceVlan())));
        }
    }

    /**
     * 接入点下发动态、VLANPool、动态语音VLAN
     *
     * @param link 有线安全单链路
     * @param vlanParam vlan参数
     * @param dynamicVlans 动态VLAN列表
     * @param vlanpoolVlans VLANPool中的VLAN列表
     * @param dynvoiceVlans 动态语音VLAN列表
     */
    private void buildDymamicVlanPoolVoiceVlan(SecurityAccessLink link, VlanParam vlanParam,
        Map<Short, VlanExtendConfig> dynamicVlans, Map<Short, VlanExtendConfig> vlanpoolVlans,
        Map<Short, VlanExtendConfig> dynvoiceVlans) {
        // Same classification as the control variant, but each VLAN is built with the link so
        // uplink-port and edge-device fields are filled.
        for (Vlans vlan : vlanParam.getVlans()) {
            if (vlan.getType().equals(VlanType.Dynamic)) {
                dynamicVlans.put(vlan.getId(), buildExtendConfig(link, vlan));
            } else if (vlan.getType().equals(VlanType.Pool)) {
                vlanpoolVlans.put(vlan.getId(), buildExtendConfig(link, vlan));
            } else if (vlan.getType().equals(VlanType.Dynvoice)) {
                dynvoiceVlans.put(vlan.getId(), buildExtendConfig(link, vlan));
            }
        }
    }

    /**
     * 接入点下发静态VLAN部分
     *
     * @param link 有线安全单链路
     * @param vlansMap 所有VLAN
     * @param staticVlans  静态VLAN列表
     * @param accessPoint 输入input
     */
    private void buildStaticVlans(SecurityAccessLink link, Map<Short, Vlans> vlansMap,
        Map<Short, VlanExtendConfig> staticVlans, AccessPoints accessPoint) {
        // Same selection rules as buildStaticForCtrl: untagged, then tagged, then voice, each only
        // if present in vlansMap, built here with link-dependent fields.
        if ((null != accessPoint.getUntagVlan()) && vlansMap.containsKey(accessPoint.getUntagVlan())) {
            staticVlans.put(accessPoint.getUntagVlan(), buildExtendConfig(link, vlansMap.get(accessPoint.getUntagVlan())));
        }
        if (!CollectionUtil.isCollectionEmpty(accessPoint.getTagVlan())) {
            for (Short vlan : accessPoint.getTagVlan()) {
                if (vlansMap.containsKey(vlan)) {
                    staticVlans.put(vlan, buildExtendConfig(link, vlansMap.get(vlan)));
                }
            }
        }
        if ((null != accessPoint.getVoiceVlan()) && vlansMap.containsKey(accessPoint.getVoiceVlan())) {
            staticVlans.put(accessPoint.getVoiceVlan(),
                buildExtendConfig(link, vlansMap.get(accessPoint.getVoiceVlan())));
        }
    }

    /**
     * 控制器下发VLAN，拆解VLAN配置参数
     *
     * @param vlan 待拆解VLAN
     * @return 拆解后，挂载到VLAN下的配置项
     */
    private VlanExtendConfig buildExtendConfigForControl(Vlans vlan) {
        // A VLAN with no reauth flag yields an empty config, with no DHCP-snooping and no reauth
        // part.
        if (null == vlan.isVlanReauthEnable()) {
            return new VlanExtendConfig();
        }
        VlanExtendConfig extendConfig = new VlanExtendConfig();
        // vlan-reauth
        if (vlan.isVlanReauthEnable()) {
            // dhcp-snooping
            DhcpSnoopingConfig dhcpSnoopingConfig = new DhcpSnoopingConfig();
            // DHCP snooping is attached only when reauth is true, and a null snooping flag counts
            // as false. Relay is set only for a distribution fabric with the relay flag true, and
            // vxlanNet only for a VXLAN network.
            dhcpSnoopingConfig.setDhcpSnoopingEnable(null != vlan.isDhcpSnoopingEnable() && vlan.isDhcpSnoopingEnable());
            dhcpSnoopingConfig
                .setDhcpRelay(vlan.getFabricType() == FabricType.DISTRIBUTION && null != vlan.isDhcpRelay() && vlan
                    .isDhcpRelay());
            dhcpSnoopingConfig.setVxlanNet(vlan.getVnType() == VnType.VXLAN);
            extendConfig.setDhcpSnoopingConfig(dhcpSnoopingConfig);
        }
        // The reauth part is always present here, even when disabled. For example, reauth false
        // with pool "p1" yields only {vlanPoolName "p1", enable false}.
        VlanReauthConfig reauthConfig = new VlanReauthConfig();
        reauthConfig.setVlanPoolName(vlan.getVlanPoolName());
        reauthConfig.setVlanReauthEnable(vlan.isVlanReauthEnable());
        extendConfig.setVlanReauthConfig(reauthConfig);
        return extendConfig;
    }

    /**
     * 接入点下发VLAN，拆解VLAN配置参数
     *
     * @param link 有线安全单链路
     * @param vlan 待拆解VLAN
     * @return 拆解后，挂载到VLAN下的配置项
     */
    private VlanExtendConfig buildExtendConfig(SecurityAccessLink link, Vlans vlan) {
        // Every null feature flag is treated as disabled. The mDNS and IPSG parts are final as
        // built, while the DHCP, ND and DAI parts are finished by the edge-device check below.
        VlanExtendConfig extendConfig = new VlanExtendConfig();
        // mdns-snooping
        MdnsSnoopingConfig mdnsSnoopingConfig = new MdnsSnoopingConfig();
        mdnsSnoopingConfig.setMdnsSnoopingEnable(null != vlan.isMdnsSnoopingEnable() && vlan.isMdnsSnoopingEnable());
        extendConfig.setMdnsSnoopingConfig(mdnsSnoopingConfig);
        // dhcp-snooping
        DhcpSnoopingConfig dhcpSnoopingConfig = new DhcpSnoopingConfig();
        dhcpSnoopingConfig.setDhcpSnoopingEnable((null != vlan.isDhcpSnoopingEnable() && vlan.isDhcpSnoopingEnable()));
        // ND snooping and DHCP snooping both take the uplink port from the link's access
        // parameters.
        dhcpSnoopingConfig.setUpPort(link.getAccessParam().getUpPortName());
        // nd-snooping
        NdSnoopingConfig ndSnoopingConfig = new NdSnoopingConfig();
        ndSnoopingConfig.setNdSnoopingEnable(null != vlan.isNdSnoopingEnable() && vlan.isNdSnoopingEnable());
        ndSnoopingConfig.setUpPort(link.getAccessParam().getUpPortName());
        // dai
        DaiConfig daiConfig = new DaiConfig();
        daiConfig.setDaiEnable(null != vlan.isDaiEnable() && vlan.isDaiEnable());
        // ipsg
        IpsgConfig ipsgConfig = new IpsgConfig();
        ipsgConfig.setIpsgEnable(null != vlan.isIpsgEnable() && vlan.isIpsgEnable());
        extendConfig.setIpsgConfig(ipsgConfig);
        // vlan-reauth
        if ((null != vlan.isVlanReauthEnable()) && (null != vlan.getVlanPoolName())) {
            // The reauth part is added only when both the flag and the pool name are non-null,
            // unlike the control variant, which needs only the flag.
            VlanReauthConfig reauthConfig = new VlanReauthConfig();
            reauthConfig.setVlanPoolName(vlan.getVlanPoolName());
            reauthConfig.setVlanReauthEnable(vlan.isVlanReauthEnable());
            extendConfig.setVlanReauthConfig(reauthConfig);
        }
        // dhcp-relay、vxlan-net配置只部署到VLAN的边缘设备上
        if (vlan.getEdgeDeviceIds().contains(link.getAccessParam().getId())) {
            // Only when the access device is one of the VLAN's edge devices do DHCP relay and
            // VXLAN take the VLAN's values. Relay requires a distribution fabric and a true relay
            // flag.
            dhcpSnoopingConfig
                .setDhcpRelay(vlan.getFabricType() == FabricType.DISTRIBUTION && null != vlan.isDhcpRelay() && vlan
                    .isDhcpRelay());
            dhcpSnoopingConfig.setVxlanNet(vlan.getVnType() == VnType.VXLAN);
            // DAI
            daiConfig.setVxlanNet(vlan.getVnType() == VnType.VXLAN);
            // ND
            ndSnoopingConfig
                .setDhcpRelay(vlan.getFabricType() == FabricType.DISTRIBUTION && null != vlan.isDhcpRelay() && vlan
                    .isDhcpRelay());
            ndSnoopingConfig.setVxlanNet(vlan.getVnType() == VnType.VXLAN);
        } else {
            // On a non-edge device, relay and VXLAN are forced false on the DHCP, DAI and ND
            // parts, so the device gets explicit false values rather than unset ones.
            dhcpSnoopingConfig.setDhcpRelay(false);
            dhcpSnoopingConfig.setVxlanNet(false);
            // DAI
            daiConfig.setVxlanNet(false);
            // ND
            ndSnoopingConfig.setDhcpRelay(false);
            ndSnoopingConfig.setVxlanNet(false);
        }
        // These three parts are attached only after the edge check, so they carry its final relay
        // and VXLAN values.
        extendConfig.setDhcpSnoopingConfig(dhcpSnoopingConfig);
        extendConfig.setNdSnoopingConfig(ndSnoopingConfig);
        extendConfig.setDaiConfig(daiConfig);
        // 静态用户绑定
        if (!CollectionUtil.isCollectionEmpty(vlan.getStaticUserBind())) {
            // Static user bindings are converted one by one in list order. When the list is empty,
            // userBindConfigs is left unset.
            extendConfig.setUserBindConfigs(
                vlan.getStaticUserBind().stream().map(this::changeNetPramToConfig).collect(Collectors.toList()));
        }
        return extendConfig;
    }

    /**
     * 静态用户绑定转换
     *
     * @param userBind 待转静态用户绑定数据
     * @return 转完后静态用户绑定数据
     */
    private StaticUserBindConfig changeNetPramToConfig(StaticUserBind userBind) {
        // Copies id, IP range and MAC unchanged, and stores the IP type as its name string rather
        // than the enum.
        StaticUserBindConfig staticUserBindConfig = new StaticUserBindConfig();
        staticUserBindConfig.setId(userBind.getId());
        staticUserBindConfig.setStartIp(userBind.getStartIp());
        staticUserBindConfig.setEndIp(userBind.getEndIp());
        staticUserBindConfig.setMacAddress(userBind.getMacAddress());
        staticUserBindConfig.setIpType(userBind.getIpType().getName());
        return staticUserBindConfig;
    }
}
