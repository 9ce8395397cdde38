/*
 * Builds and removes per-port VLAN settings, filed under the "interfacevlan" identity, in a shared
 * configMap keyed by device id and then identity. On the build path, buildWiredAccConfig first
 * gives each access-point port a Hybrid setting, or an Etrunk setting when the port has its own
 * allow list. It then works out the allowed VLAN set and writes it onto the access uplink, the
 * control node downlink and the transport-node ports along the link. mergeDBDeviceConfig loads
 * stored interface settings into the same map. The delete path turns stored interfaces into DELETE
 * items and clears the VLAN fields of the stored entities. Wireless links get nothing from this
 * builder.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessInterfaceConfig;
import com.huawei.campus.fabric.netfabric.service.securityaccess.util.SecuAccessModelValidator;
import com.huawei.campus.fabric.netfabric.service.securityaccess.util.SecuAccessOrchUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.LinkType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessWirelessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPoints;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.trnspt.node.list.TrnsptNodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接口模块VLAN信息
 *
 */
public class InterfaceVlanBuilder extends AbstractBuilder {

    private static final Logger LOGGER = LoggerFactory.getLogger(InterfaceVlanBuilder.class);

    /**
     * Copies each stored interface setting into an InterfaceVlan keyed by its port name and merges
     * it under the device id. A later build for the same port is therefore merged into this item
     * instead of replacing it. A null interface map adds nothing.
     */
    @Override
    public void mergeDBDeviceConfig(final SecurityAccessDeviceConfig config,
        final Map<String, Map<String, NetElementConfig>> configMap) {
        if (null == config.getInterfaceConfig()) {
            return;
        }

        for (Map.Entry<String, SecurityAccessInterfaceConfig> entry : config.getInterfaceConfig().entrySet()) {
            InterfaceVlan interfaceVlan = new InterfaceVlan();
            interfaceVlan.setName(entry.getKey());
            interfaceVlan.setType(entry.getValue().getLinkType());
            interfaceVlan.setIsolate(entry.getValue().getIsolate());
            interfaceVlan.setAllowVlan(entry.getValue().getAllowVlan());
            interfaceVlan.setPvid(entry.getValue().getPvid());
            NetElementConfigUtil.mergeConfig(configMap, config.getDeviceId(), "interfacevlan",
                entry.getKey(), interfaceVlan);
        }
    }

    @Override
    public void buildWiredAccConfig(final SecurityAccessLink link, final VlanParam vlanParam,
        final Map<String, Map<String, NetElementConfig>> configMap, final Map<String, Integer> bdInfo) {
        // 构建接入设备的接口vlan
        buildAccessInterfaceVlan(link, configMap);

        // 构建传送参数物理接口vlan
        buildTrnsptInterfaceVlan(link, vlanParam, configMap);
    }

    @Override
    public void buildWirelessConfig(final SecurityAccessWirelessLink link, final VlanParam vlanParam,
        final Map<String, Map<String, NetElementConfig>> configMap) {
        // 无线不需要配置
    }

    /**
     * Returns false and records nothing when the device has no stored interfaces. Otherwise every
     * stored port goes into needToDeleteInterface as deviceId + ":" + port, e.g. "dev1:GE0/0/1",
     * including ports that deleteDevItfVlan later skips. The result is deleteDevItfVlan's: true
     * when at least one DELETE item was built.
     */
    @Override
    public boolean deleteConfig(final SecurityAccessDeviceConfig deviceEntity,
        final Map<String, NetElementConfig> identityMap, Set<String> needToDeleteInterface) {
        if (CollectionUtil.isMapEmpty(deviceEntity.getInterfaceConfig())) {
            return false;
        }
        deviceEntity.getInterfaceConfig().forEach(
            (key, val) -> needToDeleteInterface.add(deviceEntity.getDeviceId() + ":" + key));

        return deleteDevItfVlan(deviceEntity, identityMap);
    }

    @Override
    public void deleteConfigProperty(final SecurityAccessDeviceConfig deviceEntity,
        final Map<String, NetElementConfig> identityMap, Set<String> needToDeleteInterface, Set<String> devUpdateSet) {
        // Without an "interfacevlan" entry in identityMap, the device is marked for update and all
        // its stored interfaces go through deleteConfig. With an entry, ports are handled one by
        // one in deleteItfVlanProp.
        if (!identityMap.containsKey("interfacevlan")) {
            devUpdateSet.add(deviceEntity.getDeviceId());
            if (deleteConfig(deviceEntity, identityMap, needToDeleteInterface)) {
                devUpdateSet.add(deviceEntity.getDeviceId());
            }
            return;
        }
        deleteItfVlanProp(deviceEntity, identityMap, needToDeleteInterface, devUpdateSet);
    }
    /**
     * Each access point yields one port setting on the access device. Example: untag 10, tag
     * {20,30}, voice 40 and no allow list give Hybrid, pvid 10 and allowed {20,30,40}. Adding an
     * allow list {50} switches the port to Etrunk, forces isolate false and makes the allowed set
     * {20,30,40,50}, while pvid stays 10.
     */
    private void buildAccessInterfaceVlan(final SecurityAccessLink link,
        final Map<String, Map<String, NetElementConfig>> configMap) {
        for (AccessPoints accessPoint : link.getAccessParam().getAccessPoints()) {
            Set<Short> passVlan = new HashSet<>();
            InterfaceVlan config = new InterfaceVlan();
            config.setName(accessPoint.getPortName());
            config.setType(LinkType.Hybrid.getIntValue());
            // Isolation follows whether the link has an isolate value at all; the value itself is
            // not read.
            config.setIsolate(null != link.getIsolate());
            config.setAllowVlan(passVlan);
            Optional.ofNullable(accessPoint.getUntagVlan()).ifPresent(vlan -> config.setPvid(vlan));
            Optional.ofNullable(accessPoint.getTagVlan()).ifPresent(vlans -> passVlan.addAll(vlans));
            Optional.ofNullable(accessPoint.getVoiceVlan()).ifPresent(vlan -> passVlan.add(vlan));
            if (!CollectionUtil.isCollectionEmpty(accessPoint.getAllowVlan())) {
                config.setType(LinkType.Etrunk.getIntValue());
                config.setIsolate(false);
                passVlan.addAll(accessPoint.getAllowVlan());
            }
            // Merged under the access device id, so a port already loaded from the stored config
            // is merged rather than replaced.
            NetElementConfigUtil.mergeConfig(configMap, link.getAccessParam().getId(),
                "interfacevlan", accessPoint.getPortName(), config);
        }
    }

    /**
     * Static VLANs (untag, tag and voice of all access points) always go into the allowed set.
     * Dynamic and dynvoice VLANs from vlanParam are added only if some access point uses that
     * authorization type. Example: static {10,20}, dynamic {100}, dynvoice {200} with only Dynamic
     * in use gives {10,20,100}. The control downlink receives the static set alone.
     */
    private void buildTrnsptInterfaceVlan(final SecurityAccessLink link, final VlanParam vlanParam,
        final Map<String, Map<String, NetElementConfig>> configMap) {
        // 构建传送参数的物理接口，allow-vlan
        Set<Short> dynamicVlans = new HashSet<>();
        Set<Short> dynvoiceVlans = new HashSet<>();
        // Fills both sets from vlanParam; they reach the allowed set only through the
        // authorization checks below.
        SecuAccessOrchUtil.collectDynamicVlans(vlanParam, dynamicVlans, dynvoiceVlans);
        Set<Short> staticVlans = new HashSet<>();
        buildStaticVlans(link, staticVlans);
        Set<Short> trnsptVlan = new HashSet<>();
        // allow-vlan = untag-vlan+tag-vlan+voice-vlan
        trnsptVlan.addAll(staticVlans);
        // 开启dynamic的VLAN才加到allow vlan中
        if (NetElementConfigUtil.hasDynamicVlan(link)) {
            trnsptVlan.addAll(dynamicVlans);
        }

        // 开启dynvoice的VLAN才加到allow vlan中
        if (NetElementConfigUtil.hasDynvoiceVlan(link)) {
            trnsptVlan.addAll(dynvoiceVlans);
        }

        LOGGER.info("trnsptVlan is {}", trnsptVlan);
        // 配置接入设备的allow-vlan
        accessAllowVlan(link, configMap, trnsptVlan);
        // 配置控制中心设备的allow-vlan = untag-vlan+tag-vlan+voice-vlan
        ctrlAllowVlan(link, configMap, staticVlans);

        // 没有需要放通的VLAN，无需下发allow-vlan
        if (trnsptVlan.isEmpty()) {
            return;
        }
        // 配置控制中心传送侧设备allow-vlan
        contrlTrnsptAllowVlan(link, configMap, trnsptVlan);
        // 配置传输设备allow-vlan
        trnsptAllowVlan(link, configMap, trnsptVlan);
    }

    /**
     * Null fields are skipped, and a VLAN used by several access points appears once in the set.
     */
    private void buildStaticVlans(final SecurityAccessLink link, Set<Short> staticVlans) {
        for (AccessPoints accessPoint : link.getAccessParam().getAccessPoints()) {
            Optional.ofNullable(accessPoint.getUntagVlan()).ifPresent(vlan -> staticVlans.add(vlan));
            Optional.ofNullable(accessPoint.getTagVlan()).ifPresent(vlans -> staticVlans.addAll(vlans));
            Optional.ofNullable(accessPoint.getVoiceVlan()).ifPresent(vlan -> staticVlans.add(vlan));
        }
    }

    /**
     * Gives the control node's downlink port an Etrunk setting that allows only the static VLANs,
     * with isolate false. This is skipped when the validator returns true for this set and link.
     */
    private void ctrlAllowVlan(final SecurityAccessLink link,
        final Map<String, Map<String, NetElementConfig>> configMap, Set<Short> staticVlans) {
        // 检查是否需要配置
        if (SecuAccessModelValidator.checkCtrlAllowVlan(staticVlans, link)) {
            return;
        }

        InterfaceVlan contrlNodeDownconfig = new InterfaceVlan();
        contrlNodeDownconfig.setName(link.getContrlParam().getDownPortName());
        contrlNodeDownconfig.setType(LinkType.Etrunk.getIntValue());
        contrlNodeDownconfig.setAllowVlan(staticVlans);
        contrlNodeDownconfig.setIsolate(false);
        NetElementConfigUtil.mergeConfig(configMap, link.getContrlParam().getId(),
            "interfacevlan", link.getContrlParam().getDownPortName(), contrlNodeDownconfig);
    }

    /**
     * Gives the access device's uplink port an Etrunk setting that allows the full transport set,
     * unless the validator returns true. The set is copied into a new HashSet so this config does
     * not hold the instance shared with the other ports. Isolate is not set here.
     */
    private void accessAllowVlan(final SecurityAccessLink link,
        final Map<String, Map<String, NetElementConfig>> configMap, Set<Short> trnsptVlan) {
        // 检查是否需要配置
        if (SecuAccessModelValidator.checkAccessAllowVlan(trnsptVlan, link)) {
            return;
        }

        // 配置接入设备allow-vlan
        InterfaceVlan accessNodeUpconfig = new InterfaceVlan();
        accessNodeUpconfig.setName(link.getAccessParam().getUpPortName());
        accessNodeUpconfig.setType(LinkType.Etrunk.getIntValue());
        Set<Short> newTrnsptVlan = new HashSet<>();
        newTrnsptVlan.addAll(trnsptVlan);
        accessNodeUpconfig.setAllowVlan(newTrnsptVlan);

        NetElementConfigUtil.mergeConfig(configMap, link.getAccessParam().getId(),
            "interfacevlan", link.getAccessParam().getUpPortName(), accessNodeUpconfig);
    }

    /**
     * Applies trnsptNode to each node of the transport parameter unless the validator returns true
     * for the link.
     */
    private void trnsptAllowVlan(final SecurityAccessLink link,
        final Map<String, Map<String, NetElementConfig>> configMap, Set<Short> trnsptVlan) {
        // 检查是否需要配置
        if (SecuAccessModelValidator.checkTrnsptAllowVlan(link)) {
            return;
        }

        link.getTrnsptParam().getTrnsptNodes()
                .forEach(node -> {
                    trnsptNode(link, configMap, trnsptVlan, node);
                });
    }

    /**
     * Same as trnsptAllowVlan, but for the nodes of the control-side transport parameter and its
     * own validator check.
     */
    private void contrlTrnsptAllowVlan(final SecurityAccessLink link,
        final Map<String, Map<String, NetElementConfig>> configMap, Set<Short> trnsptVlan) {
        // 检查是否需要配置
        if (SecuAccessModelValidator.checkCtrlTrnsptAllowVlan(link)) {
            return;
        }

        link.getContrlTrnsptParam().getTrnsptNodes()
                .forEach(node -> {
                    trnsptNode(link, configMap, trnsptVlan, node);
                });
    }

    /**
     * A node with an upward port name gets an Etrunk setting on that port, and a node with a down
     * port name gets one on that port as well. Both are written under node.getDeviceId(), and each
     * gets its own copy of the allowed set. The down port takes isolation from the link, but
     * isolation is forced off when the node has no upward port. For example, a link with isolate
     * set and a node with only a down port yields isolate false.
     */
    private void trnsptNode(final SecurityAccessLink link,
        final Map<String, Map<String, NetElementConfig>> configMap, Set<Short> trnsptVlan, TrnsptNodes node) {
        if (StringUtil.isNotEmpty(node.getUpwardPortName())) {
            InterfaceVlan trnsptUpconfig = new InterfaceVlan();
            trnsptUpconfig.setName(node.getUpwardPortName());
            trnsptUpconfig.setType(LinkType.Etrunk.getIntValue());
            Set<Short> newTrnsptVlan = new HashSet<>();
            newTrnsptVlan.addAll(trnsptVlan);
            trnsptUpconfig.setAllowVlan(newTrnsptVlan);
            NetElementConfigUtil.mergeConfig(configMap, node.getDeviceId(), "interfacevlan",
                node.getUpwardPortName(), trnsptUpconfig);
        }

        if (StringUtil.isNotEmpty(node.getDownPortName())) {
            InterfaceVlan trnsptDownconfig = new InterfaceVlan();
            trnsptDownconfig.setName(node.getDownPortName());
            trnsptDownconfig.setType(LinkType.Etrunk.getIntValue());
            Set<Short> newTptVlan = new HashSet<>();
            newTptVlan.addAll(trnsptVlan);
            trnsptDownconfig.setAllowVlan(newTptVlan);
            trnsptDownconfig.setIsolate(null != link.getIsolate());

            if (StringUtil.isStringEmpty(node.getUpwardPortName())) {
                trnsptDownconfig.setIsolate(false);
            }
            NetElementConfigUtil.mergeConfig(configMap, node.getDeviceId(),
                "interfacevlan", node.getDownPortName(), trnsptDownconfig);
        }
    }

    /**
     * For each stored port not skipped by the validator, builds a DELETE InterfaceVlan in the
     * device's "interfacevlan" entry, creating that entry with this device id if absent. Returns
     * true if at least one item was built. The stored entity is changed in place: after their
     * values are copied into the delete item, its link type, isolate, allow list and, for Hybrid,
     * pvid are set to null. linkType must be non-null for every port that is not skipped.
     */
    private boolean deleteDevItfVlan(final SecurityAccessDeviceConfig deviceEntity,
        final Map<String, NetElementConfig> identityMap) {
        boolean isdeleteInterface = false;
        for (Map.Entry<String, SecurityAccessInterfaceConfig> entry : deviceEntity.getInterfaceConfig().entrySet()) {
            SecurityAccessInterfaceConfig interfaceEntity = entry.getValue();
            if (SecuAccessModelValidator.checkCtrlTrnsptAllowVlan(interfaceEntity)) {
                continue;
            }
            isdeleteInterface = true;
            NetElementConfig contrlNodeConfig = identityMap.get("interfacevlan");
            if (contrlNodeConfig == null) {
                contrlNodeConfig = new NetElementConfig();
                contrlNodeConfig.setDeviceId(deviceEntity.getDeviceId());
                contrlNodeConfig.setIdentity("interfacevlan");
                identityMap.put("interfacevlan", contrlNodeConfig);
            }

            InterfaceVlan config = new InterfaceVlan();
            config.setName(entry.getKey());
            config.setOperation(AbstractConfig.Operation.DELETE);
            // Etrunk ports withdraw only their allow list. Any other type is treated as Hybrid:
            // the allow list is withdrawn, and a pvid other than null or 0 is withdrawn both as
            // the pvid and as a one-element untag set. For example, pvid 10 gives deletedPvid 10
            // and deletedUntagVlan {10}.
            if (interfaceEntity.getLinkType().intValue() == LinkType.Etrunk.getIntValue()) {
                config.setType(LinkType.Etrunk.getIntValue());
                config.setDeletedAllowVlan(interfaceEntity.getAllowVlan());
                config.setIsolate(false);
                interfaceEntity.setLinkType(null);
                interfaceEntity.setIsolate(null);
                interfaceEntity.setAllowVlan(null);
            } else {
                config.setType(LinkType.Hybrid.getIntValue());
                config.setDeletedAllowVlan(interfaceEntity.getAllowVlan());
                if (interfaceEntity.getPvid() != null && interfaceEntity.getPvid() != 0) {
                    config.setDeletedPvid(interfaceEntity.getPvid());
                    config.setDeletedUntagVlan(new HashSet<>(Arrays.asList(interfaceEntity.getPvid())));
                }
                config.setIsolate(false);
                interfaceEntity.setAllowVlan(null);
                interfaceEntity.setPvid(null);
                interfaceEntity.setIsolate(null);
                interfaceEntity.setLinkType(null);
            }
            // Putting by port name replaces any item already held for that port in this entry.
            contrlNodeConfig.getConfigs().put(entry.getKey(), config);
        }

        return isdeleteInterface;
    }

    /**
     * Compares stored ports with the items already in the "interfacevlan" entry. A stored port
     * with no item there is scheduled for deletion: its key goes into needToDeleteInterface, the
     * device goes into devUpdateSet, and fillConfig builds the DELETE item. A port that already
     * has an item keeps it only if isNeedUpdate() is true; otherwise the item is removed. The
     * entry's value must be non-null, since getConfigs() is called on it directly.
     */
    private void deleteItfVlanProp(final SecurityAccessDeviceConfig deviceEntity,
        final Map<String, NetElementConfig> identityMap, Set<String> needToDeleteInterface, Set<String> devUpdateSet) {
        for (Map.Entry<String, SecurityAccessInterfaceConfig> entry : deviceEntity.getInterfaceConfig().entrySet()) {
            SecurityAccessInterfaceConfig interfaceEntity = entry.getValue();
            if (SecuAccessModelValidator.checkCtrlTrnsptAllowVlan(interfaceEntity)) {
                continue;
            }
            NetElementConfig contrlNodeConfig = identityMap.get("interfacevlan");
            if (!contrlNodeConfig.getConfigs().containsKey(entry.getKey())) {
                needToDeleteInterface.add(deviceEntity.getDeviceId() + ":" + entry.getKey());
                devUpdateSet.add(deviceEntity.getDeviceId());
                InterfaceVlan config = new InterfaceVlan();
                fillConfig(entry, interfaceEntity, config);
                contrlNodeConfig.getConfigs().put(entry.getKey(), config);
            } else {
                if (!contrlNodeConfig.getConfigs().get(entry.getKey()).isNeedUpdate()) {
                    contrlNodeConfig.getConfigs().remove(entry.getKey());
                }
            }
        }
    }

    /**
     * Builds the same DELETE item as deleteDevItfVlan and clears the same entity fields. Etrunk
     * withdraws only its allow list; other types also withdraw a non-zero pvid as deleted pvid and
     * untag VLAN.
     */
    private void fillConfig(final Map.Entry<String, SecurityAccessInterfaceConfig> entry,
        final SecurityAccessInterfaceConfig interfaceEntity, final InterfaceVlan config) {
        config.setName(entry.getKey());
        config.setOperation(AbstractConfig.Operation.DELETE);
        if (interfaceEntity.getLinkType().intValue() == LinkType.Etrunk.getIntValue()) {
            config.setType(LinkType.Etrunk.getIntValue());
            config.setDeletedAllowVlan(interfaceEntity.getAllowVlan());
            config.setIsolate(false);
            interfaceEntity.setAllowVlan(null);
            interfaceEntity.setIsolate(null);
            interfaceEntity.setLinkType(null);
        } else {
            config.setType(LinkType.Hybrid.getIntValue());
            config.setDeletedAllowVlan(interfaceEntity.getAllowVlan());
            if (interfaceEntity.getPvid() != null && interfaceEntity.getPvid() != 0) {
                config.setDeletedPvid(interfaceEntity.getPvid());
                config.setIsolate(false);
                config.setDeletedUntagVlan(new HashSet<>(Arrays.asList(interfaceEntity.getPvid())));
            }
            config.setIsolate(false);
            interfaceEntity.setAllowVlan(null);
            interfaceEntity.setPvid(null);
            interfaceEntity.setIsolate(null);
            interfaceEntity.setLinkType(null);
        }
    }

}
