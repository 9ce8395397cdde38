/*
 * Builds "interface" configs that map port names to link ids for every device on a link, then
 * reconciles a device's merged config against its stored entity. buildInterfaceModelForAllDevices
 * emits one config each for the edge down port and the access up port, and one for each
 * transparent node, each carrying the managed VLAN as the allowed VLAN. Per device,
 * buildAocConfigAndEntity compares the new port→link map with the stored map and queues deletions
 * through getDeletePortList and updateInterfaceVlanBuilder. It also queues additions and writes
 * the merged map back into the entity. Finally build4ExtralAndAoc removes ports of extra deleted
 * links and sets InterfaceVlan on the parameter builder only when there is something to send. The
 * stored entity is changed in place, and portsForOldTopo is appended to.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.trnspt.node.list.TrnsptNodes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.InterfaceVlan;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.InterfaceVlanBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: Builder of interface config model.</p>
 */
public final class MgrOrchInterfaceModelBuilder implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchInterfaceModelBuilder.class);

    // 1 represents default VLAN.
    private static final int DEFAULT_VLAN = 1;

    /**
     * A private constructor, because only the static methods are used.
     */
    private MgrOrchInterfaceModelBuilder() {
    }

    /**
     * Build interface for all devices.
     *
     * @param link orchestration model
     * @return configs for interface
     */
    public static List<MgrOrchNetElementConfModel> buildInterfaceModelForAllDevices(
            MgrorchSecuAccLinks link) throws DataAccessException {
        log.info("start to build interface config for all devices.");
        List<MgrOrchNetElementConfModel> result = new ArrayList<>();
        // Without a managed VLAN there is no allowed VLAN to give any port, so no interface config
        // is built for any device.
        if (null == link.getMgrorchGlobalParam().getManageVlanId()) {
            log.error("No capwap config needs to be deployed without managed vlan.");
            return result;
        }
        if (link.getMgrorchEdgeParam().getDownPortName() != null) {
            log.info("start to build interface config for edge.");
            // Build edge access interface.
            MgrOrchNetElementConfModel edgeConfModel = new MgrOrchNetElementConfModel();
            edgeConfModel.setDeviceId(link.getMgrorchEdgeParam().getEdgeDeviceId());
            edgeConfModel.setIdentity("interface");
            MgrOrchInterfaceModel edgeInterfaceModel = new MgrOrchInterfaceModel();
            // The managed VLAN id goes through shortValue() before it is stored in the int field.
            edgeInterfaceModel.setAllownVlan(link.getMgrorchGlobalParam().getManageVlanId().shortValue());
            // The map key is the port name and the value is the link id. The reconcile step later
            // uses this link id to tell which stored ports belong to the same link.
            edgeInterfaceModel.getInterfaceMembers()
                    .put(link.getMgrorchEdgeParam().getDownPortName(), link.getMgrorchLinkId());
            edgeConfModel.setConfigs(edgeInterfaceModel);
            result.add(edgeConfModel);
        }
        if (link.getMgrorchAccessParam().getUpPortName() != null) {
            // Build access interface.
            log.info("start to build interface config for access.");
            MgrOrchNetElementConfModel accessConfModel = new MgrOrchNetElementConfModel();
            accessConfModel.setDeviceId(link.getMgrorchAccessParam().getAcceccDeviceId());
            accessConfModel.setIdentity("interface");
            MgrOrchInterfaceModel accessInterfaceModel = new MgrOrchInterfaceModel();
            accessInterfaceModel.setAllownVlan(link.getMgrorchGlobalParam().getManageVlanId().shortValue());
            accessInterfaceModel.getInterfaceMembers()
                    .put(link.getMgrorchAccessParam().getUpPortName(), link.getMgrorchLinkId());
            accessConfModel.setConfigs(accessInterfaceModel);
            result.add(accessConfModel);
        }

        // Transparent-node interfaces are built only when the access side reports transparent
        // nodes, the parameter block exists and its node list is not empty.
        if (link.getMgrorchAccessParam().isHasTranspnt()
                && null != link.getMgrorchTrnsptParam()
                && !link.getMgrorchTrnsptParam().getTrnsptNodes().isEmpty()) {
            // Build trnspt interface.
            log.info("start to build interface config for trspnt.");
            // Each node gets its own config with both its upward and down ports on the same link
            // id. If the two port names are equal, the map keeps a single entry.
            for (TrnsptNodes node : link.getMgrorchTrnsptParam().getTrnsptNodes()) {
                MgrOrchNetElementConfModel trnsptConfModel = new MgrOrchNetElementConfModel();
                trnsptConfModel.setDeviceId(node.getTrnsptDeviceId());
                trnsptConfModel.setIdentity("interface");
                MgrOrchInterfaceModel trnsptInterfaceModel = new MgrOrchInterfaceModel();
                trnsptInterfaceModel.setAllownVlan(link.getMgrorchGlobalParam().getManageVlanId().shortValue());
                trnsptInterfaceModel.getInterfaceMembers().put(node.getUpwardPortName(), link.getMgrorchLinkId());
                trnsptInterfaceModel.getInterfaceMembers().put(node.getDownPortName(), link.getMgrorchLinkId());
                trnsptConfModel.setConfigs(trnsptInterfaceModel);
                result.add(trnsptConfModel);
            }
        }
        return result;
    }

    /**
     * Build aoc unified api parameter and cur config entity.
     *
     * @param deviceEntry          config
     * @param entity               cur old config
     * @param secAccMgtParamBuilder   aoc parameter builder
     * @param mgrOrchExtraModel    extra deleted config
     * @param portsForOldTopo      edge access deleted update.
     */
    public static void buildAocConfigAndEntity(
            Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry,
            MgrSecuAccNetConfigEntity entity, SecAccMgtParamBuilder secAccMgtParamBuilder,
            MgrOrchExtraModel mgrOrchExtraModel, List<String> portsForOldTopo) {
        // A new builder is made on each call, so create and delete lists collect only for this one
        // device entry.
        InterfaceVlanBuilder interfaceVlanBuilder = new InterfaceVlanBuilder();
        // Reconciliation needs a non-empty device map whose "interface" entry holds an
        // MgrOrchInterfaceModel. Otherwise only the extra-deletion path below runs.
        if (!CollectionUtil.isMapEmpty(deviceEntry.getValue())
                && null != deviceEntry.getValue().get("interface")
                && null != deviceEntry.getValue().get("interface").getConfigs()
                && (deviceEntry.getValue().get("interface").getConfigs()
                instanceof MgrOrchInterfaceModel)) {
            MgrOrchInterfaceModel newConfig
                    = (MgrOrchInterfaceModel) deviceEntry.getValue().get("interface").getConfigs();
            List<String> interfaceTobeAdd = new ArrayList<>();
            Map<String, String> interfaceMap = new HashMap<>();
            for (Map.Entry<String, String> newEntry :
                    newConfig.getInterfaceMembers().entrySet()) {
                // All links of edge and access are in one model.
                // It needs to split when compare with old cur config.
                String linkId = newEntry.getValue();
                // Moved or re-VLANed ports can exist only when stored members exist. They are
                // removed from the entity at once, so later loop passes and the add check below no
                // longer see them. Example: stored {p1: L1} with managed VLAN 10, and new {p1: L1}
                // with VLAN 20. The first pass deletes p1 from VLAN 10 and empties the stored map,
                // and the check below then queues p1 for creation on VLAN 20.
                if (!CollectionUtil.isMapEmpty(entity.getInterfaceMember())) {
                    List<String> deletePortList = getDeletePortList(entity, portsForOldTopo,
                            newConfig, newEntry, linkId);
                    updateInterfaceVlanBuilder(interfaceVlanBuilder, entity, deletePortList);
                }
                // A port is queued for creation when the stored map lacks it or stores it under
                // another link. A null stored map counts as empty. Example: stored {p1: L1} and
                // new p1: L1 mean p1 is unchanged, so it is not added.
                if (!Optional.ofNullable(entity.getInterfaceMember())
                        .orElseGet(HashMap::new)
                        .getOrDefault(newEntry.getKey(), "")
                        .equals(newEntry.getValue())) {
                    interfaceTobeAdd.add(newEntry.getKey());
                }
                interfaceMap.put(newEntry.getKey(), newEntry.getValue());
            }
            // New entries are merged over the stored map and override old link ids for the same
            // port. An empty or null stored map is replaced outright by the new map.
            if (!CollectionUtil.isMapEmpty(entity.getInterfaceMember())) {
                entity.getInterfaceMember().putAll(interfaceMap);
            } else {
                entity.setInterfaceMember(interfaceMap);
            }
            // The create VLAN and names are set only when at least one port is new or changed, so
            // an unchanged device adds no create fields.
            if (CollectionUtils.isNotEmpty(interfaceTobeAdd)) {
                interfaceVlanBuilder.setCreatedVlanid(newConfig.getAllownVlan());
                interfaceVlanBuilder.setCreateIfName(interfaceTobeAdd);
            }
            build4ExtralAndAoc(entity, secAccMgtParamBuilder, mgrOrchExtraModel, interfaceVlanBuilder);
            // Returns here so that the extra-deletion step below does not run a second time.
            return;
        }
        log.info("no interface config needs to be processed.");
        // With no interface config for this device, only ports of extra deleted links are removed,
        // using a fresh empty builder.
        build4ExtralAndAoc(entity, secAccMgtParamBuilder, mgrOrchExtraModel, interfaceVlanBuilder);
    }

    /**
     * Returns the ports to remove from the old VLAN for one new entry. Only ports that moved off
     * this link are also recorded in portsForOldTopo; ports listed only because the VLAN changed
     * are not.
     */
    private static List<String> getDeletePortList(MgrSecuAccNetConfigEntity entity,
                                                  List<String> portsForOldTopo,
                                                  MgrOrchInterfaceModel newConfig,
                                                  Map.Entry<String, String> newEntry,
                                                  String linkId) {
        List<String> deletePortList = new ArrayList<>();
        for (Map.Entry<String, String> oldEntry :
                entity.getInterfaceMember().entrySet()) {
            // Ports stored under this same link but absent from the new model for it have moved, so
            // they are queued for deletion and also reported to the caller through
            // portsForOldTopo. Example: stored {p1: L1, p2: L2} and new entry p3: L1 give [p1].
            if (oldEntry.getValue().equals(linkId)
                    && !oldEntry.getKey().equals(newEntry.getKey())
                    && !linkId.equals(newConfig.getInterfaceMembers().get(oldEntry.getKey()))) {
                portsForOldTopo.add(oldEntry.getKey());
                deletePortList.add(oldEntry.getKey());
            }
            // If the old managed VLAN ID differs from the new VLAN ID,
            // every old port not yet in the delete list is added to it.
            if (null != entity.getManageVlan() && entity.getManageVlan().getManageVlanId()
                    != newConfig.getAllownVlan() && !deletePortList.contains(oldEntry.getKey())) {
                deletePortList.add(oldEntry.getKey());
            }
        }
        return deletePortList;
    }

    /**
     * Build unified api parameter and extra delete config entity.
     *
     * @param entity               cur old config
     * @param secAccMgtParamBuilder   aoc parameter builder
     * @param mgrOrchExtraModel    extra deleted config
     * @param interfaceVlanBuilder interface config builder
     */
    public static void build4ExtralAndAoc(MgrSecuAccNetConfigEntity entity,
                                          SecAccMgtParamBuilder secAccMgtParamBuilder,
                                          MgrOrchExtraModel mgrOrchExtraModel,
                                          InterfaceVlanBuilder interfaceVlanBuilder) {
        // With no extra model there are no extra link deletions. The builder is still checked
        // below for changes already made.
        if (null != mgrOrchExtraModel) {
            // VLAN 1 is used as the VLAN to delete from when the entity stores no managed VLAN.
            int deleteVlanId = DEFAULT_VLAN;
            if (entity.getManageVlan() != null) {
                deleteVlanId = entity.getManageVlan().getManageVlanId();
            }
            // extra delete operation
            buildDeleteInterfaceVlanInfo(entity, mgrOrchExtraModel, interfaceVlanBuilder, deleteVlanId);
        }
        // The parameter builder's InterfaceVlan is set only when at least one create or delete
        // field was filled, so a device with no changes leaves it untouched.
        if (!isBuilderEmpty(interfaceVlanBuilder.build())) {
            secAccMgtParamBuilder.setInterfaceVlan(interfaceVlanBuilder.build());
        }
    }

    /**
     * Build delete interface vlan grpc input data.
     *
     * @param entity               cur old config
     * @param mgrOrchExtraModel    delete old config.
     * @param interfaceVlanBuilder interface vlan delete grpc input model
     * @param deleteVlanId         old vlan id need to be deleted.
     */
    private static void buildDeleteInterfaceVlanInfo(MgrSecuAccNetConfigEntity entity,
                                                     MgrOrchExtraModel mgrOrchExtraModel,
                                                     InterfaceVlanBuilder interfaceVlanBuilder,
                                                     int deleteVlanId) {
        // Nothing is stored for this device, so there are no ports to remove.
        if (entity.getInterfaceMember() == null) {
            return;
        }
        // Matching ports are collected first and removed afterwards, so the map is not changed
        // while it is being iterated.
        List<String> interTobeDel = new ArrayList<>();
        for (Map.Entry<String, String> interfaceEntry :
                entity.getInterfaceMember().entrySet()) {
            // A stored port is dropped when its link id appears in the extra model's link ids.
            if (mgrOrchExtraModel.getLinkId().contains(interfaceEntry.getValue())) {
                interTobeDel.add(interfaceEntry.getKey());
            }
        }
        if (!interTobeDel.isEmpty()) {
            for (String interfaceNode : interTobeDel) {
                entity.getInterfaceMember().remove(interfaceNode);
            }
            // The delete names are merged with any already queued during reconciliation, without
            // duplicates. The deleted VLAN id is then overwritten with deleteVlanId.
            interfaceVlanBuilder.setDeleteIfName(mergeDeleteIfName(interfaceVlanBuilder, interTobeDel));
            interfaceVlanBuilder.setDeletedVlanid(deleteVlanId);
        }
        // An emptied member map is reset to null, so later callers see "no stored members" rather
        // than an empty map.
        if (entity.getInterfaceMember().isEmpty()) {
            entity.setInterfaceMember(null);
        }
        log.info("interface needs to be deleted during extra build.");
    }

    /**
     * Update aoc delete parameters for interface when building.
     *
     * @param interfaceVlanBuilder interface vlan delete grpc input model
     * @param entity               cur old config
     * @param deletePortList       delete port list
     */
    private static void updateInterfaceVlanBuilder(InterfaceVlanBuilder interfaceVlanBuilder,
                                                   MgrSecuAccNetConfigEntity entity,
                                                   List<String> deletePortList) {
        // An empty list leaves both the entity and the builder unchanged.
        if (deletePortList.isEmpty()) {
            return;
        }
        log.info("interface need to be deleted during interface build.");
        for (String delePort : deletePortList) {
            // Removing the ports from the stored map here lets the caller's add check treat them
            // as new when they still appear in the new config.
            entity.getInterfaceMember().remove(delePort);
        }
        interfaceVlanBuilder.setDeleteIfName(mergeDeleteIfName(interfaceVlanBuilder, deletePortList));
        // The deleted VLAN id is set only when a stored managed VLAN exists. Otherwise any value
        // already in the builder is kept.
        if (null != entity.getManageVlan()) {
            interfaceVlanBuilder.setDeletedVlanid(entity.getManageVlan().getManageVlanId());
        }
    }

    /**
     * Returns a new list that holds the builder's existing delete names followed by the new ports
     * not already present, in order. Example: existing [p1] and ports [p1, p2] give [p1, p2].
     */
    private static List<String> mergeDeleteIfName(InterfaceVlanBuilder interfaceVlanBuilder,
                                                  List<String> ports) {
        List<String> merged = new ArrayList<>();
        if (interfaceVlanBuilder.getDeleteIfName() != null) {
            merged.addAll(interfaceVlanBuilder.getDeleteIfName());
        }
        for (String port : ports) {
            if (!merged.contains(port)) {
                merged.add(port);
            }
        }
        return merged;
    }

    /**
     * interface builder is empty.
     *
     * @param interfaceVlan grpc input
     * @return true - is empty. false - not empty.
     */
    private static boolean isBuilderEmpty(InterfaceVlan interfaceVlan) {
        // A null build result counts as empty, so no InterfaceVlan is set.
        if (interfaceVlan == null) {
            return true;
        }
        // The builder is empty only when all four fields are null, which means no create VLAN, no
        // create names, no delete VLAN and no delete names.
        return interfaceVlan.getCreatedVlanid() == null && interfaceVlan.getCreateIfName() == null
                && interfaceVlan.getDeletedVlanid() == null && interfaceVlan.getDeleteIfName() == null;
    }
}
