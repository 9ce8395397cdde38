/*
 * Produces VLAN description settings, a map from VLAN id to its text, and merges them into a
 * per-device config map under the "vlandesc" identity. Stored descriptions are reloaded through
 * mergeDBDeviceConfig. Wireless links contribute only Dynamic and Pool VLANs. Wired links spread
 * descriptions to the access device, the control device and each transport node. The wired path
 * first sorts the VLAN list into typed maps, then walks the access points to gather static
 * descriptions, then sends one combined map along the link. Deletion turns the stored descriptions
 * into a DescVlan of removals and clears them from the entity.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessWirelessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.Vlan;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPoints;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.trnspt.node.list.TrnsptNodes;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述vlan配置.
 *
 */
public class DescVlanBuilder extends AbstractBuilder {
    private static final Logger LOGGER = LoggerFactory.getLogger(DescVlanBuilder.class);

    @Override
    public void mergeDBDeviceConfig(SecurityAccessDeviceConfig config,
        Map<String, Map<String, NetElementConfig>> configMap) {
        // With nothing stored there is no baseline to merge, so the device gets no vlandesc entry
        // from the database.
        if (CollectionUtil.isMapEmpty(config.getDescVlan())) {
            return;
        }
        // The stored map is handed to the DescVlan as is. It is filed under the device id with
        // both identity and config key set to "vlandesc", the same keys used by the build and
        // delete paths.
        DescVlan descVlan = new DescVlan();
        descVlan.setDescs(config.getDescVlan());
        NetElementConfigUtil.mergeConfig(configMap, config.getDeviceId(), "vlandesc", "vlandesc",
            descVlan);
    }

    @Override
    public void buildWirelessConfig(SecurityAccessWirelessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap) {
        LOGGER.debug("{}", link);
        // Keeps only Dynamic and Pool VLANs with a non-empty description. When two entries share
        // an id the first one wins, so id 30 listed as "a" then "b" yields {30: "a"}.
        Map<Short, String> vlans = vlanParam.getVlans()
            .stream()
            .filter(vlan -> (vlan.getType().equals(VlanType.Dynamic) || vlan.getType().equals(VlanType.Pool))
                && StringUtil.isNotEmpty(vlan.getDesc()))
            .collect(Collectors.toMap(Vlan::getId, vlan -> vlan.getDesc(), (v1, v2) -> v1));
        // Without qualifying VLANs the link's device is left untouched.
        if (vlans.isEmpty()) {
            return;
        }
        DescVlan descVlan = new DescVlan();
        descVlan.setDescs(vlans);
        LOGGER.info("{}", vlans);
        // The wireless link id is used as the device key for the merge.
        NetElementConfigUtil.mergeConfig(configMap, link.getId(), "vlandesc", "vlandesc", descVlan);
    }

    @Override
    public void buildWiredAccConfig(SecurityAccessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap, Map<String, Integer> bdInfo) {
        LOGGER.debug("{}", link);
        // Index of every VLAN that has a description, used to look up access point VLANs. On a
        // duplicate id the later entry replaces the earlier one.
        Map<Short, Vlans> vlansMap = vlanParam.getVlans()
            .stream()
            .filter(vlan -> StringUtil.isNotEmpty(vlan.getDesc()))
            .collect(Collectors.toMap(Vlan::getId, vlan -> vlan, (oldv, newv) -> newv));
        Map<Short, String> dynamicVlans = new HashMap<>();
        Map<Short, String> vlanpoolVlans = new HashMap<>();
        Map<Short, String> dynvoiceVlans = new HashMap<>();
        // Splits described VLANs by type into dynamic, pool and dynamic-voice maps; VLANs of other
        // types are not placed in any of them.
        buildDymamicVlanPoolVoiceVlan(vlanParam, dynamicVlans, vlanpoolVlans, dynvoiceVlans);

        Map<Short, String> staticVlans = new HashMap<>();
        // Each access point merges its own static descriptions onto the access device and adds
        // them to staticVlans for the devices further along the link.
        for (AccessPoints accessPoint : link.getAccessParam().getAccessPoints()) {
            buildStaticVlans(link, configMap, vlansMap, staticVlans, accessPoint);
        }

        Map<Short, String> trnsptVlan = new HashMap<>();
        // Pool VLANs join staticVlans only after the access point loop, so they reach the access
        // device through accessAllowVlan rather than through buildStaticVlans.
        if (NetElementConfigUtil.hasDynamicVlan(link)) {
            trnsptVlan.putAll(dynamicVlans);
            staticVlans.putAll(vlanpoolVlans);
        }
        if (NetElementConfigUtil.hasDynvoiceVlan(link)) {
            trnsptVlan.putAll(dynvoiceVlans);
        }
        // Static descriptions go in last, so they override a dynamic or voice description of the
        // same id: dynamic {100: "guest"} with static {100: "office"} leaves {100: "office"}.
        trnsptVlan.putAll(staticVlans);
        LOGGER.info("{} {} {}", staticVlans, dynvoiceVlans, dynamicVlans);
        // The combined map goes to the access side, the control device and every transport node,
        // each behind its own guard.
        accessAllowVlan(link, configMap, trnsptVlan);
        ctrlAllowVlan(link, configMap, trnsptVlan);
        trnsptAllowVlan(link, configMap, trnsptVlan);
    }

    @Override
    public boolean deleteConfig(SecurityAccessDeviceConfig deviceEntity, Map<String, NetElementConfig> identityMap,
        Set<String> needToDeleteInterface) {
        // Returns false when the device has no stored descriptions, telling the caller there is
        // nothing to delete.
        if (CollectionUtil.isMapEmpty(deviceEntity.getDescVlan())) {
            return false;
        }
        DescVlan deviceVlan = new DescVlan();
        // The whole stored map becomes the removal set.
        deviceVlan.setDelDescs(deviceEntity.getDescVlan());
        NetElementConfig config = new NetElementConfig();
        config.setDeviceId(deviceEntity.getDeviceId());
        config.setIdentity("vlandesc");
        config.getConfigs().put("vlandesc", deviceVlan);
        // Registers the deletion under "vlandesc", replacing any entry already there.
        identityMap.put("vlandesc", config);
        // The entity's stored descriptions are cleared after being copied into the deletion
        // config.
        deviceEntity.setDescVlan(null);
        return true;
    }

    @Override
    public void deleteConfigProperty(SecurityAccessDeviceConfig deviceEntity, Map<String, NetElementConfig> identityMap,
        Set<String> needToDeleteInterface, Set<String> devUpdateSet) {
        // An existing vlandesc entry means the device still has description config, so no deletion
        // is built. The entry's config is dropped only when its update check found no change.
        if (identityMap.containsKey("vlandesc")) {
            if (!identityMap.get("vlandesc").getConfigs().get("vlandesc").isNeedUpdate()) {
                identityMap.get("vlandesc").getConfigs().remove("vlandesc");
            }
            return;
        }
        // Otherwise every stored description is scheduled for removal and the device is marked for
        // update.
        if (deleteConfig(deviceEntity, identityMap, needToDeleteInterface)) {
            devUpdateSet.add(deviceEntity.getDeviceId());
        }
    }

    /**
     * Collects descriptions for the untagged, tagged and voice VLANs of one access point, skipping
     * ids without an entry in vlansMap. The result is added to the shared staticVlans and merged
     * onto the access device.
     */
    private void buildStaticVlans(SecurityAccessLink link, Map<String, Map<String, NetElementConfig>> configMap,
        Map<Short, Vlans> vlansMap, Map<Short, String> staticVlans, AccessPoints accessPoint) {
        Map<Short, String> vlans = new HashMap<>();
        if (accessPoint.getUntagVlan() != null && vlansMap.containsKey(accessPoint.getUntagVlan())) {
            vlans.put(accessPoint.getUntagVlan(), vlansMap.get(accessPoint.getUntagVlan()).getDesc());
        }
        if (!CollectionUtil.isCollectionEmpty(accessPoint.getTagVlan())) {
            for (Short vlan : accessPoint.getTagVlan()) {
                if (vlansMap.containsKey(vlan)) {
                    vlans.put(vlan, vlansMap.get(vlan).getDesc());
                }
            }
        }
        if (accessPoint.getVoiceVlan() != null && vlansMap.containsKey(accessPoint.getVoiceVlan())) {
            vlans.put(accessPoint.getVoiceVlan(), vlansMap.get(accessPoint.getVoiceVlan()).getDesc());
        }
        // An access point with no described VLANs adds nothing and merges nothing.
        if (vlans.isEmpty()) {
            return;
        }
        LOGGER.info("{}", vlans);
        staticVlans.putAll(vlans);
        DescVlan descVlan = new DescVlan();
        descVlan.setDescs(vlans);
        NetElementConfigUtil.mergeConfig(configMap, link.getAccessParam().getId(), "vlandesc",
            "vlandesc", descVlan);
    }

    /**
     * Entries with an empty description are skipped, so each output map holds only VLANs that have
     * text to set. A later duplicate id overwrites the earlier one.
     */
    private void buildDymamicVlanPoolVoiceVlan(VlanParam vlanParam, Map<Short, String> dynamicVlans,
        Map<Short, String> vlanpoolVlans, Map<Short, String> dynvoiceVlans) {
        for (Vlans vlan : vlanParam.getVlans()) {
            if (StringUtil.isStringEmpty(vlan.getDesc())) {
                continue;
            }
            if (vlan.getType().equals(VlanType.Dynamic)) {
                dynamicVlans.put(vlan.getId(), vlan.getDesc());
            } else if (vlan.getType().equals(VlanType.Pool)) {
                vlanpoolVlans.put(vlan.getId(), vlan.getDesc());
            } else if (vlan.getType().equals(VlanType.Dynvoice)) {
                dynvoiceVlans.put(vlan.getId(), vlan.getDesc());
            }
        }
    }

    /**
     * Applies only when the link has control parameters with a named down port; the descriptions
     * are then merged under the control device id.
     */
    private void ctrlAllowVlan(SecurityAccessLink link, Map<String, Map<String, NetElementConfig>> configMap,
        Map<Short, String> trnsptVlan) {
        if (trnsptVlan.isEmpty() || null == link.getContrlParam()
            || StringUtil.isStringEmpty(link.getContrlParam().getDownPortName())) {
            return;
        }
        DescVlan descVlan = new DescVlan();
        descVlan.setDescs(trnsptVlan);
        NetElementConfigUtil.mergeConfig(configMap, link.getContrlParam().getId(), "vlandesc",
            "vlandesc", descVlan);
    }

    /**
     * Requires a named up port on the access side as well as a non-empty map.
     */
    private void accessAllowVlan(SecurityAccessLink link, Map<String, Map<String, NetElementConfig>> configMap,
        Map<Short, String> trnsptVlan) {
        if (trnsptVlan.isEmpty() || StringUtil.isStringEmpty(link.getAccessParam().getUpPortName())) {
            return;
        }
        DescVlan descVlan = new DescVlan();
        descVlan.setDescs(trnsptVlan);
        NetElementConfigUtil.mergeConfig(configMap, link.getAccessParam().getId(), "vlandesc",
            "vlandesc", descVlan);
    }

    /**
     * Gives the same description map to each transport node. It is skipped when there are no
     * transport parameters or no nodes.
     */
    private void trnsptAllowVlan(SecurityAccessLink link, Map<String, Map<String, NetElementConfig>> configMap,
        Map<Short, String> trnsptVlan) {
        if (trnsptVlan.isEmpty() || link.getTrnsptParam() == null
            || CollectionUtil.isCollectionEmpty(link.getTrnsptParam().getTrnsptNodes())) {
            return;
        }
        for (TrnsptNodes node : link.getTrnsptParam().getTrnsptNodes()) {
            trnsptNode(configMap, trnsptVlan, node);
        }
    }

    /**
     * No port name check is made on the node here, so every listed node receives the descriptions.
     */
    private void trnsptNode(Map<String, Map<String, NetElementConfig>> configMap, Map<Short, String> trnsptVlan,
        TrnsptNodes node) {
        if (trnsptVlan.isEmpty()) {
            return;
        }
        DescVlan descVlan = new DescVlan();
        descVlan.setDescs(trnsptVlan);
        NetElementConfigUtil.mergeConfig(configMap, node.getDeviceId(), "vlandesc", "vlandesc", descVlan);
    }
}
