/*
 * Works out which VLAN ids each device must carry and merges them into the per-device config map
 * as DeviceVlan objects under the "vlan" identity. A wired link first gathers static VLANs from
 * its access points onto the access device. It then adds dynamic, pool and dynamic-voice VLANs
 * according to the link type and pushes the combined set to the access, control and transport
 * devices. A wireless link gets its Dynamic and Pool VLANs, stored VLANs are reloaded as a
 * baseline, and deletion turns the stored set into a DeviceVlan of removals.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessWirelessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanList;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPoints;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.trnspt.node.list.TrnsptNodes;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备vlan配置.
 *
 */
public class DeviceVlanBuilder extends AbstractBuilder {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceVlanBuilder.class);

    @Override
    public void mergeDBDeviceConfig(SecurityAccessDeviceConfig config,
        Map<String, Map<String, NetElementConfig>> configMap) {
        if (CollectionUtil.isCollectionEmpty(config.getAllVlans())) {
            return;
        }
        DeviceVlan deviceVlan = new DeviceVlan();
        // setIds keeps the entity's own set rather than a copy, so the DeviceVlan and the stored
        // config share one set object.
        deviceVlan.setIds(config.getAllVlans());
        NetElementConfigUtil.mergeConfig(configMap, config.getDeviceId(), "vlan", "vlan",
            deviceVlan);
    }

    @Override
    public void buildWiredAccConfig(SecurityAccessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap, Map<String, Integer> bdInfo) {
        // Filled by buildAccessPointsVlan and then extended inside buildTrnsptAllowVlan, so the
        // two calls must run in this order.
        Set<Short> staticVlans = new HashSet<>();
        // access node
        buildAccessPointsVlan(link, configMap, staticVlans);

        buildTrnsptAllowVlan(link, vlanParam, configMap, staticVlans);
    }

    @Override
    public void buildWirelessConfig(SecurityAccessWirelessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap) {
        Set<Short> vlans = new HashSet<>();
        for (Vlans vlan : vlanParam.getVlans()) {
            // Only Dynamic and Pool VLANs count here, with or without a description.
            if (!vlan.getType().equals(VlanType.Dynamic) && !vlan.getType().equals(VlanType.Pool)) {
                continue;
            }
            vlans.add(vlan.getId());
        }
        if (vlans.isEmpty()) {
            return;
        }
        DeviceVlan deviceVlan = new DeviceVlan();
        deviceVlan.setIds(vlans);
        // The wireless link id is used as the device key for the merge.
        NetElementConfigUtil.mergeConfig(configMap, link.getId(), "vlan", "vlan", deviceVlan);
    }

    @Override
    public boolean deleteConfig(SecurityAccessDeviceConfig entity, Map<String, NetElementConfig> identityMap,
        Set<String> needToDeleteInterface) {
        // Returns false when no VLANs are stored, so there is nothing to delete.
        if (CollectionUtil.isCollectionEmpty(entity.getAllVlans())) {
            return false;
        }
        DeviceVlan deviceVlan = new DeviceVlan();
        // The stored set becomes the removal set while ids stays empty, which makes getOperation
        // report DELETE.
        deviceVlan.setDeletedIds(entity.getAllVlans());
        NetElementConfig config = new NetElementConfig();
        config.setDeviceId(entity.getDeviceId());
        config.setIdentity("vlan");
        config.getConfigs().put("vlan", deviceVlan);
        identityMap.put("vlan", config);
        // The entity's stored set is cleared after being handed to the deletion config.
        entity.setAllVlans(null);
        return true;
    }

    @Override
    public void deleteConfigProperty(SecurityAccessDeviceConfig entity, Map<String, NetElementConfig> identityMap,
        Set<String> devUpdateSet, Set<String> needToDeleteInterface) {
        // An existing vlan entry means the device still needs VLANs, so no deletion is built. The
        // entry's config is dropped only if its update check found no change.
        if (identityMap.containsKey("vlan")) {
            if (!identityMap.get("vlan").getConfigs().get("vlan").isNeedUpdate()) {
                identityMap.get("vlan").getConfigs().remove("vlan");
            }
            return;
        }
        // Otherwise every stored VLAN is scheduled for removal and the device is recorded for
        // update.
        if (deleteConfig(entity, identityMap, needToDeleteInterface)) {
            devUpdateSet.add(entity.getDeviceId());
        }
    }

    private void buildTrnsptAllowVlan(SecurityAccessLink link, VlanList vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap, Set<Short> staticVlans) {
        Set<Short> dynamicVlans = new HashSet<>();
        Set<Short> vlanpoolVlans = new HashSet<>();
        Set<Short> dynvoiceVlans = new HashSet<>();

        // Each VLAN is sorted by type; VLANs of any other type are not collected.
        for (Vlans vlan : vlanParam.getVlans()) {
            if (vlan.getType().equals(VlanType.Dynamic)) {
                dynamicVlans.add(vlan.getId());
            } else if (vlan.getType().equals(VlanType.Pool)) {
                vlanpoolVlans.add(vlan.getId());
            } else if (vlan.getType().equals(VlanType.Dynvoice)) {
                dynvoiceVlans.add(vlan.getId());
            }
        }
        Set<Short> trnsptVlan = new HashSet<>();

        // Pool VLANs count as static only when the link has dynamic VLANs. Because they are added
        // after buildAccessPointsVlan ran, they reach the access device through accessAllowVlan.
        if (NetElementConfigUtil.hasDynamicVlan(link)) {
            trnsptVlan.addAll(dynamicVlans);
            staticVlans.addAll(vlanpoolVlans);
        }

        if (NetElementConfigUtil.hasDynvoiceVlan(link)) {
            trnsptVlan.addAll(dynvoiceVlans);
        }
        // Example: static {10}, dynamic {100} and pool {200} on a link with dynamic VLANs gives
        // staticVlans {10, 200} and trnsptVlan {10, 100, 200}.
        trnsptVlan.addAll(staticVlans);
        // setIds stores the reference, so every DeviceVlan built from here on holds this same
        // trnsptVlan set object.
        accessAllowVlan(link, configMap, trnsptVlan);
        ctrlAllowVlan(link, configMap, trnsptVlan);
        trnsptAllowVlan(link, configMap, trnsptVlan);
    }

    private void accessAllowVlan(SecurityAccessLink link, Map<String, Map<String, NetElementConfig>> configMap,
        Set<Short> trnsptVlan) {
        // No port check is made on the access side; the access device gets the set whenever it is
        // non-empty.
        if (trnsptVlan.isEmpty()) {
            return;
        }
        DeviceVlan deviceVlan = new DeviceVlan();
        deviceVlan.setIds(trnsptVlan);
        NetElementConfigUtil.mergeConfig(configMap, link.getAccessParam().getId(), "vlan",
            "vlan", deviceVlan);
    }

    private void buildAccessPointsVlan(SecurityAccessLink link, Map<String, Map<String, NetElementConfig>> configMap,
        Set<Short> staticVlans) {
        // The untagged, tagged, voice and allowed VLANs of every access point are all treated as
        // static.
        for (AccessPoints accessPoint : link.getAccessParam().getAccessPoints()) {
            if (accessPoint.getUntagVlan() != null) {
                staticVlans.add(accessPoint.getUntagVlan());
            }
            if (!CollectionUtil.isCollectionEmpty(accessPoint.getTagVlan())) {
                staticVlans.addAll(accessPoint.getTagVlan());
            }
            if (accessPoint.getVoiceVlan() != null) {
                staticVlans.add(accessPoint.getVoiceVlan());
            }
            if (!CollectionUtil.isCollectionEmpty(accessPoint.getAllowVlan())) {
                staticVlans.addAll(accessPoint.getAllowVlan());
            }
        }
        LOGGER.info("{}", staticVlans);
        // An empty set is not merged, so a link without access point VLANs leaves the access
        // device unchanged at this step.
        if (!staticVlans.isEmpty()) {
            DeviceVlan deviceVlan = new DeviceVlan();
            deviceVlan.setIds(staticVlans);
            NetElementConfigUtil.mergeConfig(configMap, link.getAccessParam().getId(), "vlan",
                "vlan", deviceVlan);
        }
    }

    private void ctrlAllowVlan(SecurityAccessLink link, Map<String, Map<String, NetElementConfig>> configMap,
        Set<Short> staticVlans) {
        // Applies only when the link has control parameters with a named down port.
        if (staticVlans.isEmpty() || null == link.getContrlParam()
            || StringUtil.isStringEmpty(link.getContrlParam().getDownPortName())) {
            return;
        }
        DeviceVlan deviceVlan = new DeviceVlan();
        deviceVlan.setIds(staticVlans);
        LOGGER.info("{}", deviceVlan);
        NetElementConfigUtil.mergeConfig(configMap, link.getContrlParam().getId(), "vlan",
            "vlan", deviceVlan);
    }

    private void trnsptAllowVlan(SecurityAccessLink link, Map<String, Map<String, NetElementConfig>> configMap,
        Set<Short> trnsptVlan) {
        // Skipped when the set is empty or the link has no transport parameters or nodes.
        if (trnsptVlan.isEmpty() || link.getTrnsptParam() == null
            || CollectionUtil.isCollectionEmpty(link.getTrnsptParam().getTrnsptNodes())) {
            return;
        }
        for (TrnsptNodes node : link.getTrnsptParam().getTrnsptNodes()) {
            trnsptNode(configMap, trnsptVlan, node);
        }
    }

    private void trnsptNode(Map<String, Map<String, NetElementConfig>> configMap, Set<Short> trnsptVlan,
        TrnsptNodes node) {
        // A node with neither an upward nor a downward port name is skipped; one named port is
        // enough.
        if (StringUtil.isStringEmpty(node.getUpwardPortName())
            && StringUtil.isStringEmpty(node.getDownPortName())) {
            return;
        }
        DeviceVlan deviceVlan = new DeviceVlan();
        deviceVlan.setIds(trnsptVlan);
        NetElementConfigUtil.mergeConfig(configMap, node.getDeviceId(), "vlan", "vlan",
            deviceVlan);
    }

}
