/*
 * Builds DeviceVlanPool configs under the identity and key "vlanPool" for four flows: reloading
 * stored device state, wired access links, wireless links and removal. The first three group VLANs
 * by pool name and hand the result to NetElementConfigUtil.mergeConfig for the device id. Removal
 * instead places the stored pools in the delete map and clears them from the entity.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SegmentVlanPoolInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessWirelessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;

/**
 * device vlan pool builder
 */
public class DeviceVlanPoolBuilder extends AbstractBuilder {
    /**
     * Nothing is merged when the device has no stored pools.
     */
    @Override
    public void mergeDBDeviceConfig(SecurityAccessDeviceConfig config,
        Map<String, Map<String, NetElementConfig>> configMap) {
        if (CollectionUtil.isMapEmpty(config.getVlanPoolInfo())) {
            return;
        }
        DeviceVlanPool vlanPool = new DeviceVlanPool();
        // The entity's own map object becomes the pool's target state.
        vlanPool.setPoolInfo(config.getVlanPoolInfo());
        NetElementConfigUtil.mergeConfig(configMap, config.getDeviceId(), "vlanPool", "vlanPool",
            vlanPool);
    }

    /**
     * Only links with dynamic VLANs are handled. VLANs of type Pool are grouped by pool name, and
     * the same instance is merged into the control device, when it has an id, and into the access
     * device.
     */
    @Override
    public void buildWiredAccConfig(SecurityAccessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap, Map<String, Integer> bdInfo) {
        if (!NetElementConfigUtil.hasDynamicVlan(link)) {
            return;
        }
        DeviceVlanPool vlanPool = new DeviceVlanPool();
        // For example, VLANs 10 and 11 in pool P plus 12 in pool Q give P {10,11} and Q {12}.
        for (Vlans vlan : vlanParam.getVlans()) {
            if (vlan.getType() == VlanType.Pool) {
                vlanPool.getPoolInfo()
                    .computeIfAbsent(vlan.getVlanPoolName(), vlanMember -> new SegmentVlanPoolInfo());
                vlanPool.getPoolInfo().get(vlan.getVlanPoolName()).getVlanPoolMembers().add(vlan.getId());
            }
        }
        if (CollectionUtil.isMapEmpty(vlanPool.getPoolInfo())) {
            return;
        }
        if (link.getContrlParam() != null && link.getContrlParam().getId() != null) {
            NetElementConfigUtil.mergeConfig(configMap, link.getContrlParam().getId(), "vlanPool",
                "vlanPool", vlanPool);
        }
        NetElementConfigUtil.mergeConfig(configMap, link.getAccessParam().getId(), "vlanPool",
            "vlanPool", vlanPool);
    }

    /**
     * Same grouping as the wired case, but without the dynamic VLAN check, and keyed by the link's
     * own id.
     */
    @Override
    public void buildWirelessConfig(SecurityAccessWirelessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap) {
        DeviceVlanPool vlanPool = new DeviceVlanPool();
        for (Vlans vlan : vlanParam.getVlans()) {
            if (vlan.getType() == VlanType.Pool) {
                vlanPool.getPoolInfo()
                    .computeIfAbsent(vlan.getVlanPoolName(), vlanMember -> new SegmentVlanPoolInfo());
                vlanPool.getPoolInfo().get(vlan.getVlanPoolName()).getVlanPoolMembers().add(vlan.getId());
            }
        }
        if (CollectionUtil.isMapEmpty(vlanPool.getPoolInfo())) {
            return;
        }
        NetElementConfigUtil.mergeConfig(configMap, link.getId(), "vlanPool", "vlanPool", vlanPool);
    }

    /**
     * Returns false when the device holds no pools, so the caller does not mark it for update.
     */
    @Override
    public boolean deleteConfig(SecurityAccessDeviceConfig deviceEntity, Map<String, NetElementConfig> identityMap,
        Set<String> needToDeleteInterface) {
        if (CollectionUtil.isMapEmpty(deviceEntity.getVlanPoolInfo())) {
            return false;
        }
        DeviceVlanPool vlanPool = new DeviceVlanPool();
        // poolInfo stays empty, so getOperation gives DELETE, and buildConfigPolicy marks each
        // pool Delete because it is absent from the target.
        vlanPool.getDeletePoolMemberInfo().putAll(deviceEntity.getVlanPoolInfo());
        NetElementConfig config = new NetElementConfig();
        config.setDeviceId(deviceEntity.getDeviceId());
        config.setIdentity("vlanPool");
        config.getConfigs().put("vlanPool", vlanPool);
        identityMap.put("vlanPool", config);
        // Clears the stored pools once the delete config has been queued.
        deviceEntity.setVlanPoolInfo(new HashMap<>());
        return true;
    }

    /**
     * When a vlanPool config was already built for this device, it is dropped if it needs no
     * update, and no delete is issued. Otherwise the stored pools are deleted, and the device id
     * is recorded only when there were any.
     */
    @Override
    public void deleteConfigProperty(SecurityAccessDeviceConfig entity, Map<String, NetElementConfig> identityMap,
        Set<String> needToDeleteInterface, Set<String> devUpdateSet) {
        if (identityMap.containsKey("vlanPool")) {
            if (!identityMap.get("vlanPool").getConfigs().get("vlanPool").isNeedUpdate()) {
                identityMap.get("vlanPool").getConfigs().remove("vlanPool");
            }
            return;
        }
        if (deleteConfig(entity, identityMap, needToDeleteInterface)) {
            devUpdateSet.add(entity.getDeviceId());
        }
    }
}
