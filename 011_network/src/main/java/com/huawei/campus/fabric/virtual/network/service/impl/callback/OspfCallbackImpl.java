/*
 * Turns a change to one external gateway's OSPF interconnect interfaces into device-level
 * route-policy updates for every virtual network that references that gateway. updateOspfCfg finds
 * the related VNs. For each VN it merges the interconnects of the VN's other exclusive gateways
 * with the changed list and compares the device sets before and after the change. It then emits
 * one UpdateVlannetInput per device: a Delete policy for devices that lose their last
 * interconnect, and a Create policy listing the VN's segments as prefix filters for devices that
 * gain their first. All results accumulate in one list returned to the caller, and gid serves both
 * to build each DAO and as the transaction ID.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.OspfAreaDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.OspfAreaEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.api.IOspfCallback;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.InterconItf;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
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

public class OspfCallbackImpl implements IOspfCallback {
    /**
     * Values of InterconItf.getOptType marking an interconnect as being added or removed; an
     * interconnect with any other value counts as present both before and after the change.
     */
    private static final String TO_ADD_DATA = "TO_ADD_DATA";
    private static final String TO_DEL_DATA = "TO_DEL_DATA";
    private static final Logger LOGGER = LoggerFactory.getLogger(OspfCallbackImpl.class);

    /**
     * Returns an empty list when the lookup finds no related VN, including when it returns null.
     * It stops at the first VN whose device or segment query returns null and returns what was
     * built so far, skipping the log line and any remaining VNs.
     */
    @Override
    public List<UpdateVlannetInput> updateOspfCfg(String gid, ExternalGatewayDto gateway,
            List<InterconItf> optConItfs) throws BaseException {
        List<UpdateVlannetInput> updates = new ArrayList<>();
        List<VNEntity> vnEntitys = getRelatedVnByExtGwId(gid, gateway.getId());

        if (CollectionUtil.isCollectionEmpty(vnEntitys)) {
            return updates;
        }

        for (VNEntity vnEntity : vnEntitys) {
            if (buildUpdatesByVNEntity(gid, gateway, optConItfs, updates, vnEntity)) {
                return updates;
            }
        }

        LOGGER.info("create ospf update, {}", updates);
        return updates;
    }

    /**
     * Returns true only when the VN's device or segment query returns null, which makes the caller
     * stop. Delete updates for this VN are appended before that check and stay in the list.
     */
    private boolean buildUpdatesByVNEntity(String gid, ExternalGatewayDto gateway, List<InterconItf> optConItfs,
            List<UpdateVlannetInput> updates, VNEntity vnEntity) throws DataAccessException {
        // For an EXCLUSIVE gateway the names and the context come from the VN, otherwise from the
        // gateway; for example VRF "vpn1" gives "vpn1_prefix" and "vpn1_policy".
        String prefixName = (VrfType.EXCLUSIVE.equals(gateway.getVrfType())
                ? vnEntity.getVrfName() : gateway.getVrfName()) + "_prefix";
        String policyName = (VrfType.EXCLUSIVE.equals(gateway.getVrfType())
                ? vnEntity.getVrfName() : gateway.getVrfName()) + "_policy";
        String context = VrfType.EXCLUSIVE.equals(gateway.getVrfType())
                ? vnEntity.getId() : gateway.getId();

        // Interconnects of the VN's other exclusive gateways appear on both sides of the
        // comparison, so a device still reached through them is neither deleted nor re-created.
        List<InterconItf> othExclusiveConItfs = new ArrayList<>();
        updateOthOspfAreas(vnEntity, gateway, gid, othExclusiveConItfs);

        List<String> toDelIpPrefix = new ArrayList<>();
        List<String> toAddIpPrefix = new ArrayList<>();
        // Both lists receive device IDs, which later become the NE IDs of the updates.
        buildToDelIpPrefix(othExclusiveConItfs, optConItfs, toDelIpPrefix);
        buildToAddIpPrefix(othExclusiveConItfs, optConItfs, toAddIpPrefix);

        LOGGER.info("create ospf callback, {} {}", toDelIpPrefix, toAddIpPrefix);
        if (!toDelIpPrefix.isEmpty()) {
            List<Policys> policys = new ArrayList<>();
            // A single Delete policy list is shared by the update of every device being removed.
            policys.add(buildPolicyBuilder(prefixName, policyName));
            buildUpdatesbyDelIpPrefix(gid, updates, context, toDelIpPrefix, policys);
        }

        if (!toAddIpPrefix.isEmpty()) {
            // Devices and segments are queried only when at least one device needs the Create
            // policy.
            List<VNDeviceEntity> vNDevices = new VNDeviceDao(gid).queryByVnId(vnEntity.getId());
            List<SubnetSegmentEntity> segments = new SubnetSegmentDao(gid)
                    .queryByVnId(vnEntity.getId());

            if (vNDevices == null || segments == null) {
                return true;
            }

            // Grouping by segment lets buildFilterNodes keep only segments used by at least one
            // device; Collectors.groupingBy throws NullPointerException for a device with a null
            // segment ID.
            Map<String, List<VNDeviceEntity>> segmentDevsMap = vNDevices.stream()
                    .collect(Collectors.groupingBy(VNDeviceEntity::getSegmentId));
            List<FilterNodes> filterNodes = new ArrayList<FilterNodes>();
            buildFilterNodes(filterNodes, segments, segmentDevsMap);

            // With no segment to advertise, no create is sent for this VN, and later VNs are still
            // handled.
            if (filterNodes.isEmpty()) {
                return false;
            }

            List<Policys> policys = new ArrayList<>();
            policys.add(buildPolicyBuilder2(filterNodes, prefixName, policyName));
            // The same helper serves creation: each added device gets its own update carrying the
            // same Create policy.
            buildUpdatesbyDelIpPrefix(gid, updates, context, toAddIpPrefix, policys);
        }
        return false;
    }


    /**
     * Appends one update per device ID in list order, all with the same context and policys list
     * and with gid as transaction ID.
     */
    private void buildUpdatesbyDelIpPrefix(String gid, List<UpdateVlannetInput> updates, String context,
                                           List<String> toDelIpPrefix, List<Policys> policys) {
        for (String delId : toDelIpPrefix) {
            updates.add(buildUpdateVlannetInputBuilder(context, delId, gid, policys));
        }
    }

    private void updateOthOspfAreas(VNEntity vnEntity, ExternalGatewayDto gateway, String gid,
            List<InterconItf> othExclusiveConItf) throws DataAccessException {
        // Entries are split on "_" and only the leading part is kept, so an entry "gw1_x" counts
        // as gateway "gw1".
        List<String> relatedGatewayIds = Arrays.asList(vnEntity.getExternalgatewayIds());
        List<String> extNetIds = relatedGatewayIds.stream()
                .map(val -> val.split("_")[0]).collect(Collectors.toList());
        // Excludes the changed gateway so only the VN's other gateways are considered;
        // remove(Object) drops a single occurrence.
        extNetIds.remove(gateway.getId());
        // An empty ID list skips the DAO query entirely, and the same holds for the area query
        // below.
        List<ExternalGatewayEntity> externalList = extNetIds.isEmpty()
                ? new ArrayList<>() : new ExternalGatewayDao(gid).queryByIds(extNetIds, null);
        // Only EXCLUSIVE gateways contribute interconnects; other types are ignored here.
        List<String> exclusiveExtIds = externalList.stream()
                .filter(val -> VrfType.EXCLUSIVE.equals(val.getVrfType()))
                .map(val -> val.getId()).collect(Collectors.toList());

        OspfAreaDao ospfAreaDao = new OspfAreaDao(gid);
        List<OspfAreaEntity> ospfAreas = exclusiveExtIds.isEmpty() ? new ArrayList<>()
                : ospfAreaDao.queryByExtIds(exclusiveExtIds);
        for (OspfAreaEntity ospfAreaEntity : ospfAreas) {
            othExclusiveConItf.addAll(ospfAreaEntity.getInterconItfs());
        }
    }

    private void buildFilterNodes(List<FilterNodes> filterNodes, List<SubnetSegmentEntity> segments,
            Map<String, List<VNDeviceEntity>> segmentDevsMap) {
        for (SubnetSegmentEntity subnetSegmentEntity : segments) {
            if (StringUtil.isNotEmpty(subnetSegmentEntity.getSegment())
                    && segmentDevsMap.containsKey(subnetSegmentEntity.getId())) {
                String[] ipmask = subnetSegmentEntity.getSegment().split("/");
                FilterNodesBuilder filterNodesBuilder = new FilterNodesBuilder();
                filterNodesBuilder.setIndexNumber((long) subnetSegmentEntity.getVlan());
                filterNodesBuilder.setIpAddress(ipmask[0]);
                filterNodesBuilder.setMaskLength(Short.valueOf(ipmask[1]));
                filterNodes.add(filterNodesBuilder.build());
            }
        }
    }

    /**
     * Create counterpart of buildPolicyBuilder: it carries the filter nodes and sets no prefix
     * angle.
     */
    private Policys buildPolicyBuilder2(List<FilterNodes> filterNodes, String prefixName, String policyName) {
        PolicysBuilder policysBuilder = new PolicysBuilder();
        policysBuilder.setFilterNodes(filterNodes);
        policysBuilder.setOperationType(OperationType.Create);
        policysBuilder.setPrefixListName(prefixName);
        policysBuilder.setRoutePolicyName(policyName);
        return policysBuilder.build();
    }

    /**
     * delId becomes the NE ID; it is a device ID for both the delete and the create operation.
     */
    private UpdateVlannetInput buildUpdateVlannetInputBuilder(String context, String delId, String gid,
                                                              List<Policys> policys) {
        UpdateVlannetInputBuilder updateInputBuilder = new UpdateVlannetInputBuilder();
        updateInputBuilder.setContext(context);
        updateInputBuilder.setNeId(delId);
        updateInputBuilder.setTransactionId(gid);
        updateInputBuilder.setPolicys(policys);
        return updateInputBuilder.build();
    }

    /**
     * Delete policy with the same prefix-list and route-policy names, prefix angle "policy" and no
     * filter nodes.
     */
    private Policys buildPolicyBuilder(String prefixName, String policyName) {
        PolicysBuilder policysBuilder = new PolicysBuilder();
        policysBuilder.setOperationType(OperationType.Delete);
        policysBuilder.setPrefixListName(prefixName);
        policysBuilder.setRoutePolicyName(policyName);
        policysBuilder.setPrefixAngle("policy");
        return policysBuilder.build();
    }

    /**
     * Example: another exclusive gateway has an interconnect on device A, and the changes are A
     * TO_DEL_DATA, B TO_DEL_DATA and C TO_ADD_DATA. Old is {A, A, B} and new is {A, C}. Only C is
     * in new but not old, so C is added. A stays because the other gateway still reaches it.
     */
    private void buildToAddIpPrefix(List<InterconItf> othExclusiveConItfs, List<InterconItf> optConItfs,
            List<String> toAddIpPrefix) {
        List<InterconItf> oldConItfs = new ArrayList<>();
        List<InterconItf> newConItfs = new ArrayList<>();
        oldConItfs.addAll(othExclusiveConItfs);
        // The old state leaves out items being added, and the new state below leaves out items
        // being deleted.
        oldConItfs.addAll(optConItfs.stream().filter(val -> !TO_ADD_DATA.equals(val.getOptType()))
                .collect(Collectors.toList()));
        newConItfs.addAll(othExclusiveConItfs);
        newConItfs.addAll(optConItfs.stream().filter(val -> !TO_DEL_DATA.equals(val.getOptType()))
                .collect(Collectors.toList()));

        // Only the map keys are used; grouping collapses several interconnects on one device into
        // a single entry.
        Map<String, List<InterconItf>> newAreaDtoMap = newConItfs.stream()
                .collect(Collectors.groupingBy(InterconItf::getDevId));
        Map<String, List<InterconItf>> oldAreaDtoMap = oldConItfs.stream()
                .collect(Collectors.groupingBy(InterconItf::getDevId));

        LOGGER.info("create ospf callback, {} {}", oldConItfs, newConItfs);

        for (Map.Entry<String, List<InterconItf>> newEntry : newAreaDtoMap.entrySet()) {
            if (!oldAreaDtoMap.containsKey(newEntry.getKey())) {
                toAddIpPrefix.add(newEntry.getKey());
            }
        }
    }

    /**
     * Mirrors buildToAddIpPrefix but keeps devices found only in the old state; with the same
     * example (old {A, A, B}, new {A, C}) only B is deleted.
     */
    private void buildToDelIpPrefix(List<InterconItf> othExclusiveConItfss, List<InterconItf> optConItfs,
            List<String> toDelIpPrefix) {
        List<InterconItf> oldConItfs = new ArrayList<>();
        List<InterconItf> newConItfs = new ArrayList<>();
        oldConItfs.addAll(othExclusiveConItfss);
        oldConItfs.addAll(optConItfs.stream().filter(val -> !TO_ADD_DATA.equals(val.getOptType()))
                .collect(Collectors.toList()));
        newConItfs.addAll(othExclusiveConItfss);
        newConItfs.addAll(optConItfs.stream().filter(val -> !TO_DEL_DATA.equals(val.getOptType()))
                .collect(Collectors.toList()));

        Map<String, List<InterconItf>> newAreaDtoMap = newConItfs.stream()
                .collect(Collectors.groupingBy(InterconItf::getDevId));
        Map<String, List<InterconItf>> oldAreaDtoMap = oldConItfs.stream()
                .collect(Collectors.groupingBy(InterconItf::getDevId));

        LOGGER.info("create ospf callback, {} {}", oldConItfs, newConItfs);
        for (Map.Entry<String, List<InterconItf>> oldEntry : oldAreaDtoMap.entrySet()) {
            if (!newAreaDtoMap.containsKey(oldEntry.getKey())) {
                toDelIpPrefix.add(oldEntry.getKey());
            }
        }
    }

    /**
     * Returns null when the gateway is missing, has no fabric, or the fabric has no VN; a failed
     * query is thrown. Otherwise it returns the fabric's VNs that reference the gateway, which may
     * be an empty list.
     */
    private List<VNEntity> getRelatedVnByExtGwId(String gid, String gatewayId) throws DataAccessException {
        // A DataAccessException from any query here is logged with gid and gateway ID and then
        // rethrown unchanged.
        try {
            ExternalGatewayEntity externalGateway = new ExternalGatewayDao(gid).queryById(gatewayId, null);
            if (null == externalGateway || null == externalGateway.getFabricId()) {
                LOGGER.info("No need to check delete external gateway for entity is null. " +
                        "gid = {}, gatewayId = {}", gid, gatewayId);
                return null;
            }

            // Check whether external gateway is releated to virtual network.
            VNDao vnDao = new VNDao(gid);
            List<VNEntity> vnEntities = vnDao.queryByFabricId(externalGateway.getFabricId(), null);
            if (CollectionUtil.isCollectionEmpty(vnEntities)) {
                LOGGER.info("Thers'sl no virtual network related to gateway. " +
                        "gid = {}, gatewayId = {}", gid, gatewayId);
                return null;
            }
            List<VNEntity> vnEntitys = new ArrayList<>();
            // Keeps a VN when any of its gateway entries, cut at the first "_", equals gatewayId
            // exactly; VNs with no entries are skipped.
            for (VNEntity vnEntity : vnEntities) {
                List<String> externalGatewayIds = Arrays.asList(vnEntity.getExternalgatewayIds());
                if (CollectionUtil.isCollectionEmpty(externalGatewayIds)) {
                    continue;
                }

                List<String> extNetIds = externalGatewayIds.stream()
                        .map(val -> val.split("_")[0]).collect(Collectors.toList());
                if (extNetIds.contains(gatewayId)) {
                    vnEntitys.add(vnEntity);
                }
            }
            return vnEntitys;
        } catch (DataAccessException exception) {
            LOGGER.warn("Check external gateway issue failed. gid = {}, gatewayId = {}", gid, gatewayId);
            throw exception;
        }
    }
}
