/*
 * Builds southbound UpdateVlannetInput requests that keep each device's OSPF route-policy filter
 * nodes in step with a virtual network's subnet segments. updateExtsOspf is the entry point: it
 * first collects OSPF and area delete/create requests from OspfAreaSouth, then, for distribution
 * fabrics only, compares old and new interconnect interfaces per device to split devices into add,
 * delete and update sets. Each set goes to createExtsPolicy, deleteExtsPolicy or updateExtsPolicy,
 * which turn segments in the matching statuses into FilterNodes and emit one request per device.
 * All requests are then merged by OspfAreaSouth.mergeOspfUpdateVlannetInputs; the enum keeps no
 * state besides constants.
 */
package com.huawei.campus.fabric.virtual.network.service.process.ospf;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.AreaDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.InterconItf;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.OspfDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Policys;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.PolicysBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.policys.FilterNodes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.policys.FilterNodesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * extension ospf southbound process
 */
public enum OspfPolicySouth {
    /**
     * OspfPolicySouth single case
     */
    INSTANCE;

    /**
     * Appended to the VRF name to form the route policy name, so VRF "vrf1" gives "vrf1_policy";
     * the prefix list name is built the same way with "_prefix" written inline.
     */
    private static final String POLICY = "_policy";

    /**
     * Keys into the extgatewaysMap passed to updateExtsOspf; a key absent from the map yields
     * null, which collectAreaDtos skips.
     */
    private static final String TO_UPT_DATA = "TO_UPT_DATA";

    private static final String TO_ADD_DATA = "TO_ADD_DATA";

    private static final String TO_DEL_DATA = "TO_DEL_DATA";

    private static final Logger LOGGER = LoggerFactory.getLogger(OspfPolicySouth.class);

    /**
     * delete extension ospf filter policy node southerly
     *
     * @param gid transaction id
     * @param toDelIpPrefix device list
     * @param vn virtual network info
     * @return delete filter node request
     */
    public List<UpdateVlannetInput> deleteExtsPolicy(String gid, List<String> toDelIpPrefix, VirtualNetWork vn) {
        // Returned empty when there are no devices or no qualifying segments, so callers can
        // always addAll the result.
        List<UpdateVlannetInput> updateInputs = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(toDelIpPrefix)) {
            return updateInputs;
        }

        List<FilterNodes> filterNodes = new ArrayList<>();
        // Both DELETING and DEPLOYED segments are taken, so the delete request removes every
        // filter node of the policy, not only those being deleted, as these devices no longer
        // carry any interconnect interface.
        for (Segment segment : vn.getSubnet().getSegments().values()) {
            if (StringUtil.isNotEmpty(segment.getSeg())
                    && (StatusType.DELETING.equals(segment.getStatus())
                            || StatusType.DEPLOYED.equals(segment.getStatus()))) {
                String[] ipmask = segment.getSeg().split("/");
                FilterNodesBuilder filterNodesBuilder = new FilterNodesBuilder();
                // The segment's VLAN doubles as the filter node index, widened to long for the
                // builder.
                filterNodesBuilder.setIndexNumber((long) segment.getVlan());
                filterNodesBuilder.setIpAddress(ipmask[0]);
                filterNodesBuilder.setMaskLength(Short.valueOf(ipmask[1]));
                filterNodes.add(filterNodesBuilder.build());
            }
        }
        LOGGER.info("update os4pf, {}", filterNodes);

        // With no filter nodes nothing is sent, even when devices were given.
        if (CollectionUtil.isCollectionEmpty(filterNodes)) {
            return updateInputs;
        }

        String policyName = vn.getVrfName() + OspfPolicySouth.POLICY;
        String prefixName = vn.getVrfName() + "_prefix";
        String context = vn.getVnId();
        // The same filterNodes list is shared by the Policys entry of every device.
        for (String devId : toDelIpPrefix) {
            PolicysBuilder policysBuilder = new PolicysBuilder();
            // Only the delete path sets a prefix angle; the create and update paths leave it
            // unset.
            policysBuilder.setPrefixAngle("policy");
            policysBuilder.setPrefixListName(prefixName);
            policysBuilder.setRoutePolicyName(policyName);
            policysBuilder.setOperationType(OperationType.Delete);
            policysBuilder.setFilterNodes(filterNodes);

            UpdateVlannetInputBuilder updateVlannetInputBuilder = new UpdateVlannetInputBuilder();
            updateVlannetInputBuilder.setNeId(devId);
            updateVlannetInputBuilder.setContext(context);
            List<Policys> policys = new ArrayList<>();
            policys.add(policysBuilder.build());
            updateVlannetInputBuilder.setPolicys(policys);

            updateInputs.add(updateVlannetInputBuilder.build());
        }
        LOGGER.info("update os5pf, {}", updateInputs);
        return updateInputs;
    }

    /**
     * update extension ospf filter policy node southerly
     *
     * @param gid transaction id
     * @param toUptIpPrefix device list
     * @param vn virtual network info
     * @return updateExtsPolicy request
     */
    public List<UpdateVlannetInput> updateExtsPolicy(String gid, List<String> toUptIpPrefix, VirtualNetWork vn) {
        List<UpdateVlannetInput> updateInputs = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(toUptIpPrefix)) {
            return updateInputs;
        }

        // Filled in one pass by buildDelAddFilterNodes: DELETING segments go to the delete list,
        // DEPLOYING ones to the add list.
        List<FilterNodes> delFilterNodes = new ArrayList<>();
        List<FilterNodes> addFilterNodes = new ArrayList<>();
        buildDelAddFilterNodes(vn, delFilterNodes, addFilterNodes);
        LOGGER.info("update os6pf, {} {}", delFilterNodes, addFilterNodes);

        // When no segment is changing, the devices already hold the right filter nodes, so no
        // request is built.
        if (delFilterNodes.isEmpty() && addFilterNodes.isEmpty()) {
            return updateInputs;
        }

        String policyName = vn.getVrfName() + OspfPolicySouth.POLICY;
        String prefixName = vn.getVrfName() + "_prefix";
        String context = vn.getVnId();
        for (String devId : toUptIpPrefix) {
            PolicysBuilder addPolicysBuilder = new PolicysBuilder();
            PolicysBuilder delPolicysBuilder = new PolicysBuilder();
            List<Policys> policys = new ArrayList<>();

            // The delete entry is added before the create entry, so each device request lists the
            // removal first, then the addition.
            if (!delFilterNodes.isEmpty()) {
                delPolicysBuilder.setPrefixListName(prefixName);
                delPolicysBuilder.setRoutePolicyName(policyName);
                delPolicysBuilder.setOperationType(OperationType.Delete);
                delPolicysBuilder.setFilterNodes(delFilterNodes);
                policys.add(delPolicysBuilder.build());
            }

            if (!addFilterNodes.isEmpty()) {
                addPolicysBuilder.setPrefixListName(prefixName);
                addPolicysBuilder.setRoutePolicyName(policyName);
                addPolicysBuilder.setOperationType(OperationType.Create);
                addPolicysBuilder.setFilterNodes(addFilterNodes);
                policys.add(addPolicysBuilder.build());
            }

            UpdateVlannetInputBuilder updateVlannetInputBuilder = new UpdateVlannetInputBuilder();
            updateVlannetInputBuilder.setNeId(devId);
            updateVlannetInputBuilder.setContext(context);
            updateVlannetInputBuilder.setPolicys(policys);

            updateInputs.add(updateVlannetInputBuilder.build());
        }

        return updateInputs;
    }

    /**
     * split segments into filter nodes to delete (deleting) and to add (deploying)
     */
    private void buildDelAddFilterNodes(VirtualNetWork vn, List<FilterNodes> delFilterNodes,
                                        List<FilterNodes> addFilterNodes) {
        // DEPLOYED segments land in neither list because devices in the update set already hold
        // them; segments in any other status are ignored too.
        for (Segment segment : vn.getSubnet().getSegments().values()) {
            if (StringUtil.isNotEmpty(segment.getSeg())) {
                String[] ipmask = segment.getSeg().split("/");
                FilterNodesBuilder filterNodesBuilder = new FilterNodesBuilder();
                filterNodesBuilder.setIndexNumber((long) segment.getVlan());
                filterNodesBuilder.setIpAddress(ipmask[0]);
                filterNodesBuilder.setMaskLength(Short.valueOf(ipmask[1]));

                // The builder is built separately for each list, but only one branch can run per
                // segment.
                if (StatusType.DELETING.equals(segment.getStatus())) {
                    delFilterNodes.add(filterNodesBuilder.build());
                } else if (StatusType.DEPLOYING.equals(segment.getStatus())) {
                    addFilterNodes.add(filterNodesBuilder.build());
                }
            }
        }
    }

    /**
     * create extension ospf filter policy node southerly
     *
     * @param gid transaction id
     * @param toAddIpPrefix device list
     * @param vn virtual network info
     * @return create filter node request
     */
    public List<UpdateVlannetInput> createExtsPolicy(String gid, List<String> toAddIpPrefix, VirtualNetWork vn) {
        List<UpdateVlannetInput> updateInputs = new ArrayList<>();
        LOGGER.info("update os7pf, {} {}", toAddIpPrefix, vn);

        if (CollectionUtil.isCollectionEmpty(toAddIpPrefix)) {
            return updateInputs;
        }

        List<FilterNodes> filterNodes = new ArrayList<>();
        // DEPLOYING and DEPLOYED segments are both taken, so a device that newly gains
        // interconnect interfaces receives the full policy, including segments already deployed
        // elsewhere.
        for (Segment segment : vn.getSubnet().getSegments().values()) {
            if (StringUtil.isNotEmpty(segment.getSeg())
                    && (StatusType.DEPLOYING.equals(segment.getStatus())
                    || StatusType.DEPLOYED.equals(segment.getStatus()))) {
                String[] ipmask = segment.getSeg().split("/");
                FilterNodesBuilder filterNodesBuilder = new FilterNodesBuilder();
                filterNodesBuilder.setIndexNumber((long) segment.getVlan());
                filterNodesBuilder.setIpAddress(ipmask[0]);
                filterNodesBuilder.setMaskLength(Short.valueOf(ipmask[1]));
                filterNodes.add(filterNodesBuilder.build());
            }
        }
        // The empty check below stops a create request with an empty filter list from being sent.
        LOGGER.info("update os8pf, {}", filterNodes);

        if (filterNodes.isEmpty()) {
            return updateInputs;
        }

        // Policy and prefix names are recomputed for each device but always give the same values
        // for this network.
        for (String devId : toAddIpPrefix) {
            String policyName = vn.getVrfName() + OspfPolicySouth.POLICY;
            String prefixName = vn.getVrfName() + "_prefix";
            PolicysBuilder policysBuilder = new PolicysBuilder();
            policysBuilder.setPrefixListName(prefixName);
            policysBuilder.setRoutePolicyName(policyName);
            policysBuilder.setOperationType(OperationType.Create);
            policysBuilder.setFilterNodes(filterNodes);

            UpdateVlannetInputBuilder updateVlannetInputBuilder = new UpdateVlannetInputBuilder();
            updateVlannetInputBuilder.setNeId(devId);
            // The network id is the request context, as in the delete and update paths.
            updateVlannetInputBuilder.setContext(vn.getVnId());
            List<Policys> policys = new ArrayList<>();
            policys.add(policysBuilder.build());
            updateVlannetInputBuilder.setPolicys(policys);

            updateInputs.add(updateVlannetInputBuilder.build());
        }

        LOGGER.info("update os9pf, {}", updateInputs);
        return updateInputs;
    }

    /**
     * update extension ospf southerly
     *
     * @param gid transaction id
     * @param vn virtual network info
     * @param extgatewaysMap extenstion device info
     * @return update request
     * @throws BaseException parse ById exception
     */
    public List<UpdateVlannetInput> updateExtsOspf(String gid, VirtualNetWork vn,
                                                   Map<String, List<ExternalGatewayDto>> extgatewaysMap)
            throws BaseException {
        List<UpdateVlannetInput> updates = new ArrayList<>();
        // The fabric lookup may throw BaseException, which is passed on to the caller before any
        // request is built.
        boolean isDistruibute =
                FabricType.DISTRIBUTION.equals(VNCommonUtil.queryFabricById(vn.getFabric().getFabricId()).getType());
        // OSPF and area deletes are added before creates, and both come before any policy requests
        // in the list given to the merge.
        updates.addAll(OspfAreaSouth.INSTANCE.deleteOspfAndArea(extgatewaysMap.get(OspfPolicySouth.TO_DEL_DATA), vn,
                isDistruibute));
        updates.addAll(OspfAreaSouth.INSTANCE.createOspfAndArea(extgatewaysMap.get(OspfPolicySouth.TO_ADD_DATA), vn,
                isDistruibute));
        LOGGER.info("update os0pf, {}", isDistruibute);

        // Non-distribution fabrics get only the OSPF and area changes; no filter policy is
        // touched.
        if (!isDistruibute) {
            return OspfAreaSouth.INSTANCE.mergeOspfUpdateVlannetInputs(gid, updates);
        }

        List<InterconItf> oldConItfs = new ArrayList<>();
        List<InterconItf> newConItfs = new ArrayList<>();
        // TO_UPT_DATA is collected into both the old and new lists, so devices that only appear in
        // updates fall into the update set below.
        collectAreaDtos(extgatewaysMap.get(OspfPolicySouth.TO_DEL_DATA), oldConItfs);
        collectAreaDtos(extgatewaysMap.get(OspfPolicySouth.TO_UPT_DATA), oldConItfs);
        collectAreaDtos(extgatewaysMap.get(OspfPolicySouth.TO_ADD_DATA), newConItfs);
        collectAreaDtos(extgatewaysMap.get(OspfPolicySouth.TO_UPT_DATA), newConItfs);

        // Grouping by device id turns the flat interface lists into per-device keys;
        // Collectors.groupingBy throws NullPointerException if any interface has a null device id.
        Map<String, List<InterconItf>> oldAreaDtoMap =
                oldConItfs.stream().collect(Collectors.groupingBy(InterconItf::getDevId));

        Map<String, List<InterconItf>> newAreaDtoMap =
                newConItfs.stream().collect(Collectors.groupingBy(InterconItf::getDevId));

        LOGGER.info("update os1pf, {} {}", oldAreaDtoMap, newAreaDtoMap);

        List<String> toDelIpPrefix = new ArrayList<>();
        List<String> toAddIpPrefix = new ArrayList<>();
        List<String> toUptIpPrefix = new ArrayList<>();

        // Example: old devices {A, B} and new devices {B, C} give delete {A}, update {B}, and,
        // from the next loop, add {C}.
        for (Map.Entry<String, List<InterconItf>> oldEntry : oldAreaDtoMap.entrySet()) {
            if (!newAreaDtoMap.containsKey(oldEntry.getKey())) {
                toDelIpPrefix.add(oldEntry.getKey());
            } else {
                toUptIpPrefix.add(oldEntry.getKey());
            }
        }

        // Only devices absent from the old map are added; devices present in both were already put
        // in the update set above.
        for (Map.Entry<String, List<InterconItf>> newEntry : newAreaDtoMap.entrySet()) {
            if (!oldAreaDtoMap.containsKey(newEntry.getKey())) {
                toAddIpPrefix.add(newEntry.getKey());
            }
        }

        LOGGER.info("update os2pf, {} {} {}", toDelIpPrefix, toAddIpPrefix, toUptIpPrefix);
        // Requests are appended as create, delete, then update before the whole list is merged per
        // transaction id.
        updates.addAll(createExtsPolicy(gid, toAddIpPrefix, vn));
        updates.addAll(deleteExtsPolicy(gid, toDelIpPrefix, vn));
        updates.addAll(updateExtsPolicy(gid, toUptIpPrefix, vn));

        return OspfAreaSouth.INSTANCE.mergeOspfUpdateVlannetInputs(gid, updates);
    }

    /**
     * Flattens gateway, OSPF and area levels into one list of interconnect interfaces appended to
     * the given list; despite the parameter name, it fills the new list as well as the old one.
     * Null gateway lists, OSPF lists and area lists are skipped.
     */
    private void collectAreaDtos(List<ExternalGatewayDto> extDtos, List<InterconItf> oldConItfs) {
        if (extDtos == null) {
            return;
        }

        for (ExternalGatewayDto externalGatewayDto : extDtos) {
            if (externalGatewayDto.getOspfDtos() == null) {
                continue;
            }

            for (OspfDto ospfDto : externalGatewayDto.getOspfDtos()) {
                if (null == ospfDto.getAreas()) {
                    continue;
                }

                for (AreaDto areaDto : ospfDto.getAreas()) {
                    // Every interface of every area is appended with no deduplication, so a device
                    // can appear many times; grouping by device id later collapses them.
                    oldConItfs.addAll(areaDto.getInterconItfs());
                }
            }
        }
    }
}
