/*
 * Builds the inputs for logic network and logic router create, delete and update calls, and
 * applies virtual network updates to the database. update compares the deployed and deploying
 * segment maps by key to get adding, deleting, unchanged and changed lists. It saves these lists
 * in the transaction context through GtMapUtil under UpdateIssueProcessor tags, then writes
 * segment, VLAN pool and static user bind rows and occupies or releases VLANs. updateVN rewrites
 * the VN row, keeps the stored external gateway IDs, and adds or removes export routes for the
 * gateway difference. deleteVirtualNetWorkSync waits for a distributed transaction to finish
 * before it deletes the VN row.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.StaticUserBindDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.StaticUserBindEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.StaticUserBind;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.process.extroutepolicy.VNExtRoutePolicyProcess;
import com.huawei.campus.fabric.virtual.network.service.resource.NetResourceManager;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.dcn.LogicNetworkDeleteOnlyRule;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayRouteUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VlanPoolUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.CreateLogicNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.DeleteLogicNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.logic.networks.LogicNetwork;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.CreateLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logic network sub process
 *
 */
public enum LogicNetworkSubProcess {
    /**
     * Single shared instance of the enum; it holds only constants, so every caller uses the same
     * stateless object.
     */
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(LogicNetworkSubProcess.class);

    /**
     * Bit flags for compareResult, one per segment switch, each at its own 4-bit offset so no two
     * overlap. For example, if DHCP snooping and DAI both differ, the result is 1 | 65536 = 65537;
     * updatingSeg only checks whether the result is non-zero.
     */
    private static final int DHCPSNOOPING  = 1;
    private static final int MDNSSNOOPING  = 1 << 4;
    private static final int NDSNOOPING    = 1 << 8;
    private static final int IPSG          = 1 << 12;
    private static final int DAI           = 1 << 16;
    private static final int VLANREAUTH    = 1 << 20;

    /**
     * Build delete logic network
     *
     * @param gid gid
     * @param vnId vn instance id
     * @param passthroughStr passthrough string
     * @return delete input, or null if the logic network does not exist
     * @throws BaseException Exception
     */
    public DeleteLogicNetworkInput delete(String gid, String vnId, String passthroughStr) throws BaseException {
        LogicNetwork logicNework = LogicModelUtil.queryLogicNetwork(vnId);
        // Returns null instead of throwing when no logic network is found for vnId, so the caller
        // must check for null before sending a delete.
        if (null == logicNework) {
            log.warn("Logic network to delete is null.");
            return null;
        }
        return LogicModelUtil.build4NetworkDelete(logicNework, passthroughStr);
    }

    /**
     * Build create logic network
     * @param gid gid
     * @param vn vn entity
     * @param segments segment entities
     * @return create logic network input
     * @throws BaseException Exception
     */
    public CreateLogicNetworkInput create(String gid, VNEntity vn,
            List<SubnetSegmentEntity> segments) throws BaseException {
        // A null vn is rejected with the internal error info code; the create input is then built
        // from vn alone.
        if (null == vn) {
            log.error("Create logic network error for vn is null.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return LogicModelUtil.build4NetworkCreate(vn);
    }

    /**
     * Build create logic router data
     * @param vn vn instance data
     * @param segments segment entities
     * @param passstr pass through string from initiator
     * @return create logic router input
     * @throws BaseException Exception
     */
    public CreateLogicRouterInput createLogicRouter(VNEntity vn, List<SubnetSegmentEntity> segments, String passstr)
            throws BaseException {
        // Only a null vn is rejected here; segments are passed to build4RouterCreate as given,
        // whether or not the list is empty.
        if (null == vn) {
            log.error("Create logic router failed for null vn or no segment.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return LogicModelUtil.build4RouterCreate(vn, segments, passstr);
    }

    /**
     * update vn entity and export routes
     *
     * @param gid global id
     * @param deployVn deploy vn
     * @param deployedVn deployed vn
     * @param serviceId service id
     * @throws BaseException update failed
     */
    public void updateVN(String gid, VirtualNetWork deployVn, VirtualNetWork deployedVn, String serviceId)
            throws BaseException {
        log.info("Begin to process vn update: {}", deployVn);
        // Order matters: the stored VN row must exist, because updateVNEntity reads its op time,
        // gateway IDs, VRF name and resource IDs, and only then are export routes adjusted for the
        // gateway difference.
        VNDao vnDao = new VNDao(gid);
        VNEntity vnEntity = vnDao.queryById(deployVn.getVnId(), deployVn.getTenantId());
        updateVNEntity(gid, serviceId, deployVn, vnDao, vnEntity);
        updateExportRoute(gid, deployVn, deployedVn);
        log.info("End to process vn update.");
    }

    /**
     * delete the logic network synchronously, then delete the vn
     *
     * @param vn vn
     * @param vnDao vn dao
     * @param entity vn entity
     * @throws BaseException delete failed
     */
    public void deleteVirtualNetWorkSync(VirtualNetWork vn, VNDao vnDao, VNEntity entity) throws BaseException {
        try {
            // Starts a "virtual-network" distributed transaction that runs
            // LogicNetworkDeleteOnlyRule on the entity, and blocks on future.get until it
            // completes. The VN row is deleted only after that returns. An interrupt or a failed
            // transaction is converted to a BaseException and the row is kept.
            Future<RpcResult<Void>> future = DistributeTransactionUtil
                    .createAndStartDtInstance("virtual-network", null, null,
                            LogicNetworkDeleteOnlyRule.class, entity);
            future.get();
            vnDao.deleteById(vn.getVnId());
        } catch (InterruptedException | ExecutionException e) {
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * Sub process of update.
     *
     * @param gid gid
     * @param deployVn deploy vn
     * @param deployedVn deployed vn
     * @throws BaseException database access or dt access failure
     * @param serviceId serviceId
     */
    public void update(String gid, VirtualNetWork deployVn, VirtualNetWork deployedVn, String serviceId)
            throws BaseException {
        log.info("Begin to process vn update: {}", deployVn);

        VNDao vnDao = new VNDao(gid);
        //Update vn status to deployed when there is no segment, otherwise to deploying
        vnDao.updateStatus(deployVn.getVnId(), CollectionUtil.isMapEmpty(deployVn.getSubnet().getSegments())
                ? StatusType.DEPLOYED
                :StatusType.DEPLOYING);

        //Get operation differences of segments
        ArrayList<Segment> addingSeg = (ArrayList<Segment>) getAddingSeg(deployedVn.getSubnet().getSegments(),
                deployVn.getSubnet().getSegments());
        ArrayList<Segment> deletingSeg = (ArrayList<Segment>) getDeletingSeg(deployedVn.getSubnet().getSegments(),
                deployVn.getSubnet().getSegments());
        ArrayList<Segment> unchangedSeg = (ArrayList<Segment>) getUnchangedSeg(deployedVn.getSubnet().getSegments(),
                deployVn.getSubnet().getSegments());
        ArrayList<Segment> changedSeg = (ArrayList<Segment>) getChangedSeg(deployedVn.getSubnet().getSegments(),
                deployVn.getSubnet().getSegments());
        // The lists are persisted in the context under serviceId so later issue steps for the same
        // service can read the segment differences.
        GtMapUtil.putValueWithPersist(gid, serviceId, UpdateIssueProcessor.getAddingSegTag(), addingSeg);
        GtMapUtil.putValueWithPersist(gid, serviceId, UpdateIssueProcessor.getDeletingSegTag(), deletingSeg);
        GtMapUtil.putValueWithPersist(gid, serviceId, UpdateIssueProcessor.getUnchangeSegTag(), unchangedSeg);
        GtMapUtil.putValueWithPersist(gid, serviceId, UpdateIssueProcessor.getUpdatingSegTag(), changedSeg);
        // process entity in DB
        deletingSeg(deletingSeg, gid, deployVn.getTenantId());
        addingSeg(addingSeg, gid, deployVn);
        // Gets the full deployed map rather than changedSeg because it checks more attributes:
        // name, switches and isSegEqual.
        updatingSeg(gid, deployedVn.getSubnet().getSegments(), deployVn);
        VlanPoolUtil.insertVlanPoolInfo(deployedVn, gid, addingSeg, changedSeg);
        VlanPoolUtil.updateVlanPoolVnInfo(deployedVn, addingSeg, changedSeg, deletingSeg, gid);
        // Static user binds are added and removed from each requested segment's add and delete
        // lists, whatever the segment's diff category.
        addStaticUserBinds(deployVn.getSubnet().getSegments(), gid);
        deleteStaticUserBinds(deployVn.getSubnet().getSegments(), gid, deployVn.getVnId());
        // Occupies VLANs for added segments and releases VLANs for deleted ones, after cancelling
        // VLANs that appear in both.
        vlanResManager(addingSeg, deletingSeg, gid, deployVn.getTenantId());

        log.info("End to process vn update.");
    }

    /**
     * Builds the new row from the request but keeps the stored op time and VRF name. A gateway ID
     * is matched by its part before the first "_": if old has "gw1_x" and the request has "gw1_y",
     * "gw1_x" is kept; a new "gw2_z" is kept as sent. Each kept ID also goes to the exclusive or
     * non-exclusive list by the VrfType of the requested external network with that gateway.
     */
    private void updateVNEntity(String gid, String serviceId, VirtualNetWork vn, VNDao vnDao, VNEntity vnEntity)
            throws BaseException {
        VNEntity uptEntity = VirtualNetworkUtil.changeParam2VNEntity(vn);
        uptEntity.setOpTime(vnEntity.getOpTime());
        handleStatus(vnEntity, uptEntity);

        // Keys the stored IDs by their prefix before the first "_" so they can be matched against
        // request IDs that have a different suffix.
        Map<String, String> oldExtIdMap = new HashMap<>();
        String[] oldExtIds = vnEntity.getExternalgatewayIds();
        for (String externalgatewayId : oldExtIds) {
            oldExtIdMap.put(externalgatewayId.split("_")[0], externalgatewayId);
        }

        // toMap throws on two external networks with the same gateway. The loop below expects
        // every request gateway prefix to be a key here, because it calls getVrfType on the lookup
        // result.
        Map<String, ExternalNetwork> newExtGwMap = vn.getExternalNetwork()
            .stream()
            .collect(Collectors.toMap(ExternalNetwork::getExternalGateway, ex -> ex));

        // Same length and index as the request array, so gateway order is kept while stored IDs
        // replace matching request IDs.
        String[] gateWays = new String[uptEntity.getExternalgatewayIds().length];

        List<String> exclusiveGwIds = new ArrayList<>();
        List<String> noExclusiveGwIds = new ArrayList<>();

        int index = 0;
        for (String newExtDoubleId : uptEntity.getExternalgatewayIds()) {
            String newExtId = newExtDoubleId.split("_")[0];
            VrfType vrfType = newExtGwMap.get(newExtId).getVrfType();
            if (oldExtIdMap.containsKey(newExtId)) {
                String oldDoubleIds = oldExtIdMap.get(newExtId);
                if (VrfType.EXCLUSIVE.equals(vrfType)) {
                    exclusiveGwIds.add(oldDoubleIds);
                } else {
                    noExclusiveGwIds.add(oldDoubleIds);
                }
                gateWays[index] = oldDoubleIds;
            } else {
                if (VrfType.EXCLUSIVE.equals(vrfType)) {
                    exclusiveGwIds.add(newExtDoubleId);
                } else {
                    noExclusiveGwIds.add(newExtDoubleId);
                }
                gateWays[index] = newExtDoubleId;
            }
            index++;
        }
        uptEntity.setExternalgatewayIds(gateWays);
        uptEntity.setVrfName(vnEntity.getVrfName());

        // Both arrays are persisted in the context so the issue step can handle exclusive and
        // shared VRF gateways separately.
        GtMapUtil.putValueWithPersist(gid, serviceId, UpdateIssueProcessor.getNoExclusiveExtGatewayTag(),
                noExclusiveGwIds.toArray(new String[0]));
        GtMapUtil.putValueWithPersist(gid, serviceId, UpdateIssueProcessor.getExclusiveExtGatewayTag(),
                exclusiveGwIds.toArray(new String[0]));

        // Old network service resource IDs are recorded for deletion only when present. They are
        // put directly into the context map rather than through putValueWithPersist.
        if (!CollectionUtil.isCollectionEmpty(vnEntity.getNetSerResIds())) {
            String[] oldNetSerResIds = vnEntity.getNetSerResIds().toArray(new String[0]);
            GtMapUtil.getCtxMap(gid, serviceId).put(UpdateIssueProcessor.getDeleteNetserresTag(), oldNetSerResIds);
        }
        vnDao.update(uptEntity);
    }

    /**
     * Sets the new row to DEPLOYING if any segment rows are stored for this VN; otherwise it keeps
     * the stored status.
     */
    private void handleStatus(VNEntity vnEntity, VNEntity uptEntity) throws BaseException {
        SubnetSegmentDao segmentDao = new SubnetSegmentDao();
        List<SubnetSegmentEntity> entities = segmentDao.queryByVnId(vnEntity.getId());
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            uptEntity.setStatus(StatusType.DEPLOYING);
        } else {
            uptEntity.setStatus(vnEntity.getStatus());
        }
    }

    /**
     * Computes a set difference on gateway IDs. Example: new [g1, g2] and old [g2, g3] give common
     * [g2], so g1 is added and g3 is removed. New routes get their IP prefix entities saved before
     * the routes. Removed gateways lose their routes first, then their prefix entities.
     */
    private void updateExportRoute(String gid, VirtualNetWork deployVn, VirtualNetWork deployedVn) throws BaseException {
        List<String> newGwIds = new ArrayList<>();
        List<String> oldGwIds = new ArrayList<>();
        classifyExtGwIds(deployVn, deployedVn, newGwIds, oldGwIds);
        List<String> tmp = new ArrayList<>(newGwIds);
        tmp.retainAll(oldGwIds);
        newGwIds.removeAll(tmp);
        oldGwIds.removeAll(tmp);
        log.info("add Gw : {}, del Gw : {}.", newGwIds, oldGwIds);
        ExportRouteDao routeDao = new ExportRouteDao(gid);
        if (!CollectionUtil.isCollectionEmpty(newGwIds)) {
            List<ExportRouteEntity> newRoutes = ExternalGatewayRouteUtil.buildBindExtGwRoutes(gid,
                    deployVn.getVnId(), newGwIds, routeDao);
            // buildBindExtGwRoutes may return nothing for the added gateways; in that case no
            // prefix entities or routes are saved.
            if (!CollectionUtil.isCollectionEmpty(newRoutes)) {

                VNExtRoutePolicyProcess.INSTANCE.saveIpPrefixEntity(gid, deployVn.getExternalNetwork(), newRoutes);
                routeDao.save(newRoutes);
            }
        }
        if (!CollectionUtil.isCollectionEmpty(oldGwIds)) {
            routeDao.deleteByVnId(deployVn.getVnId(), oldGwIds);
            VNExtRoutePolicyProcess.INSTANCE.delIpPrefixEntity(gid, deployVn.getVnId(), oldGwIds);
        }
    }

    /**
     * Fills the two caller-owned lists with the gateway ID of each external network in the request
     * and in the deployed VN.
     */
    private void classifyExtGwIds(VirtualNetWork deployVn, VirtualNetWork deployedVn,
            List<String> newGwIds, List<String> oldGwIds) {
        newGwIds.addAll(deployVn.getExternalNetwork().stream().map(ExternalNetwork::getExternalGateway)
                .collect(Collectors.toList()));
        oldGwIds.addAll(deployedVn.getExternalNetwork().stream().map(ExternalNetwork::getExternalGateway)
                .collect(Collectors.toList()));
    }

    /**
     * Returns the deployed, old segment objects whose key is missing from the request; deletingSeg
     * and vlanResManager use their IDs and VLANs.
     */
    private List<Segment> getDeletingSeg(Map<String, Segment> deployedSegments,
        Map<String, Segment> deployingSeg) {
        List<Segment> ret = new ArrayList<>();
        deployedSegments.forEach((key, value) -> {
            Segment segment = deployingSeg.get(key);
            if (segment == null) {
                ret.add(value);
            }
        });
        log.info("deleting seg:{}", ret);
        return ret;
    }

    /**
     * Returns the requested segment for every key in both maps, whatever its content, so every
     * changed segment is also in this list.
     */
    private List<Segment> getUnchangedSeg(Map<String, Segment> deployedSegments,
        Map<String, Segment> deployingSeg) {
        List<Segment> ret = new ArrayList<>();
        deployedSegments.forEach((key, value) -> {
            Segment segment = deployingSeg.get(key);
            if (segment != null) {
                ret.add(segment);
            }
        });
        log.info("unchanged seg:{}", ret);
        return ret;
    }

    /**
     * Counts only description and VLAN pool name changes as changed. Other attribute changes are
     * caught in updatingSeg, not here.
     */
    private List<Segment> getChangedSeg(Map<String, Segment> deployedSegments,
        Map<String, Segment> deployingSeg) {

        List<Segment> ret = new ArrayList<>();
        deployedSegments.forEach((key, value) -> {
            Segment segment = deployingSeg.get(key);
            if (segment != null && (!StringUtil.equal(segment.getDescp(), value.getDescp())
                || !StringUtil.equal(segment.getVlanPoolName(), value.getVlanPoolName()))) {
                ret.add(segment);
            }
        });
        log.info("changed seg:{}", ret);
        return ret;
    }

    /**
     * Returns the requested segments whose key is not in the deployed map, so they are new rows.
     */
    private List<Segment> getAddingSeg(Map<String, Segment> deployedSegments,
        Map<String, Segment> deployingSeg) {
        List<Segment> ret = new ArrayList<>();
        deployingSeg.forEach((key, value) -> {
            Segment segment = deployedSegments.get(key);
            if (segment == null) {
                ret.add(value);
            }
        });
        log.info("adding seg:{}", ret);
        return ret;
    }

    /**
     * Flattens every segment's non-empty add list and inserts all the binds in one call. Nothing
     * is written when no segment has binds to add.
     */
    private void addStaticUserBinds(Map<String, Segment> segments, String gid) throws BaseException {
        List<List<StaticUserBind>> userBinds = segments.values().stream()
            .map(Segment::getAddList)
            .filter(bind -> !CollectionUtil.isCollectionEmpty(bind))
            .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(userBinds)) {
            List<StaticUserBindEntity> addList = new ArrayList<>();
            userBinds.forEach(binds -> binds.forEach(bind -> addList.add(
                VirtualNetworkUtil.change2StaticUserBindEntity(bind))));
            new StaticUserBindDao(gid).insert(addList);
        }
    }

    /**
     * Collects the IDs of all binds in the delete lists and deletes them in one call limited to
     * this VN. It is skipped when there are none.
     */
    private void deleteStaticUserBinds(Map<String, Segment> segments, String gid, String vnId) throws BaseException {
        List<List<StaticUserBind>> userBinds = segments.values().stream()
                .map(Segment::getDeleteList)
                .filter(id -> !CollectionUtil.isCollectionEmpty(id))
                .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(userBinds)) {
            List<String> deleteList = new ArrayList<>();
            userBinds.forEach(bindList -> bindList.forEach(bind -> deleteList.add(bind.getId())));
            new StaticUserBindDao(gid).deleteByIds(deleteList, vnId);
        }
    }


    /**
     * Selects requested segments whose key is in the deployed map and that differ in VLAN pool,
     * name or description, any snooping or security switch, or isSegEqual. Each is rewritten with
     * DEPLOYED status. update is called even when the list is empty.
     */
    private void updatingSeg(String gid, Map<String, Segment> deployedSegments,
            VirtualNetWork deployingVn) throws BaseException {
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao(gid);
        List<Segment> segments = deployingVn.getSubnet().getSegments().entrySet().stream()
            .filter(seg -> deployedSegments.containsKey(seg.getKey())
                && (!compareVlanAttribute(deployedSegments.get(seg.getKey()), seg.getValue())
                || compareResult(deployedSegments.get(seg.getKey()), seg.getValue()) != 0
                || !deployedSegments.get(seg.getKey()).isSegEqual(seg.getValue())))
            .map(Map.Entry::getValue)
            .collect(Collectors.toList());
        List<SubnetSegmentEntity> entities = segments.stream()
                .map(entity -> VirtualNetworkUtil.changeParam2SubEntity(entity, deployingVn.getTenantId(),
                        deployingVn.getSubnet().getId(), deployingVn.getVnId(), StatusType.DEPLOYED))
                .collect(Collectors.toList());
        subnetSegmentDao.update(entities);
    }

    /**
     * True when VLAN pool and name and description all match; updatingSeg negates this to detect a
     * change.
     */
    private boolean compareVlanAttribute(Segment seg1, Segment seg2) {
        return compareVlanPool(seg1, seg2) && compareNameDescp(seg1, seg2);
    }
    /**
     * ORs one flag per differing switch, so zero means all six switches match.
     */
    private int compareResult(Segment seg1, Segment seg2) {
        int result = 0;
        result |= compareDhcpSnooping(seg1, seg2);
        result |= compareMdnsSnooping(seg1, seg2);
        result |= compareNdSnooping(seg1, seg2);
        result |= compareIpsg(seg1, seg2);
        result |= compareDai(seg1, seg2);
        result |= compareVlanReauth(seg1, seg2);
        return result;
    }

    private int compareVlanReauth(Segment seg1, Segment seg2) {
        // XOR of the two booleans is true only when they differ, so the flag is set only for a
        // changed switch. The five helpers below work the same way.
        return seg1.isVlanReauthEnable() ^ seg2.isVlanReauthEnable() ? VLANREAUTH : 0;
    }

    private int compareDhcpSnooping(Segment seg1, Segment seg2) {
        return seg1.isDhcpSnoopEnable() ^ seg2.isDhcpSnoopEnable() ? DHCPSNOOPING : 0;
    }

    private int compareMdnsSnooping(Segment seg1, Segment seg2) {
        return seg1.isMdnsSnoopingEnable() ^ seg2.isMdnsSnoopingEnable() ? MDNSSNOOPING : 0;
    }

    private int compareNdSnooping(Segment seg1, Segment seg2) {
        return seg1.isNdSnoopingEnable() ^ seg2.isNdSnoopingEnable() ? NDSNOOPING : 0;
    }

    private int compareIpsg(Segment seg1, Segment seg2) {
        return seg1.isIpsgEnable() ^ seg2.isIpsgEnable() ? IPSG : 0;
    }

    private int compareDai(Segment seg1, Segment seg2) {
        return seg1.isDaiEnable() ^ seg2.isDaiEnable() ? DAI : 0;
    }

    private boolean compareNameDescp(Segment seg1, Segment seg2) {
        return StringUtil.equal(seg1.getDescp(), seg2.getDescp())
                && StringUtil.equal(seg1.getName(), seg2.getName());
    }

    /**
     * The pool name is compared only when the new segment uses a VLAN pool. equals is called on
     * the new segment's pool name, so that name must not be null for VLANPOOL segments.
     */
    private boolean compareVlanPool(Segment seg1, Segment seg2) {
        return seg2.getVlanType() != SubnetVlanType.VLANPOOL
                || seg2.getVlanPoolName().equals(seg1.getVlanPoolName());
    }

    /**
     * Converts each added segment to a DEPLOYED row under the request's tenant, subnet and VN IDs.
     * insert is called even when the list is empty.
     */
    private void addingSeg(List<Segment> addingSeg, String gid, VirtualNetWork vn) throws BaseException {
        List<SubnetSegmentEntity> collect = addingSeg.stream()
                .map(entity -> VirtualNetworkUtil.changeParam2SubEntity(entity, vn.getTenantId(),
                        vn.getSubnet().getId(), vn.getVnId(), StatusType.DEPLOYED))
                .collect(Collectors.toList());
        new SubnetSegmentDao(gid).insert(collect);
    }

    private void deletingSeg(List<Segment> deletingSeg, String gid, String tenantId) throws BaseException {
        // When the list is empty, both deletes are skipped. Otherwise segment rows and the static
        // user binds attached to those segment IDs are removed together.
        if (!deletingSeg.isEmpty()) {
            List<String> collect = deletingSeg.stream().map(seg -> seg.getId())
                    .collect(Collectors.toList());
            new SubnetSegmentDao(gid).deleteBySegId(collect);
            new StaticUserBindDao(gid).deleteBySegmentIds(collect);
        }
    }

    /**
     * VLANs in both lists cancel out, so a VLAN moved from a deleted to an added segment is
     * neither released nor occupied. Example: adding [10, 20] and deleting [20, 30] give release
     * [30] and occupy [10]. Release runs before occupy.
     */
    private void vlanResManager(List<Segment> addingSeg, List<Segment> deletingSeg, String gid, String tenantId)
        throws BaseException {
        List<Integer> addingVlans = new ArrayList<>();
        List<Integer> deletingVlans = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(addingSeg)) {
            addingVlans = addingSeg.stream().map(seg -> seg.getVlan()).collect(Collectors.toList());
        }
        if (!CollectionUtil.isCollectionEmpty(deletingSeg)) {
            deletingVlans = deletingSeg.stream().map(seg -> seg.getVlan()).collect(Collectors.toList());
        }
        // process same vlan resource, delete in deletingVlans and remove in addingVlans
        Iterator<Integer> iterator = addingVlans.iterator();
        while (iterator.hasNext()) {
            Integer vlan = iterator.next();
            if (deletingVlans.contains(vlan)) {
                // vlan is an Integer, so this calls remove(Object) and drops one matching value
                // instead of removing by index. Duplicates therefore pair off one to one.
                deletingVlans.remove(vlan);
                iterator.remove();
            }
        }

        if (!CollectionUtil.isCollectionEmpty(deletingVlans)) {
            List<MultiValue> values = deletingVlans.stream()
                    .map(vlan -> new MultiValue().value(Integer.toString(vlan)))
                    .collect(Collectors.toList());
            NetResourceManager.INSTANCE.releaseVlans(gid, values, tenantId);
        }
        if (!CollectionUtil.isCollectionEmpty(addingVlans)) {
            List<MultiValue> values = addingVlans.stream()
                    .map(vlan -> new MultiValue().value(Integer.toString(vlan)))
                    .collect(Collectors.toList());
            NetResourceManager.INSTANCE.occupyVlans(gid, values, tenantId);
        }
    }

    /**
     * Build update logic router data
     * @param vn vn instance data
     * @param st static route entities
     * @param vrfList vrf key list
     * @return update logic router input
     * @throws BaseException Exception
     */
    public UpdateLogicRouterInput updateStaticRoutes(VNEntity vn, List<ExportRouteEntity> st, List<String> vrfList)
            throws BaseException {
        // Passes the given routes and VRF keys straight to build4SRUpdate.
        return LogicModelUtil.build4SRUpdate(vn, st, vrfList);
    }

    /**
     * Build update logic router data
     * @param vn vn instance data
     * @param gid gid
     * @return UpdateLogicRouterInput
     * @throws BaseException Exception
     */

    public UpdateLogicRouterInput updateStaticRoutes(String gid, VirtualNetWork vn)
            throws BaseException {
        ExportRouteDao routeDao = new ExportRouteDao(gid);
        // Loads the VN's stored export routes with an empty list as the second argument, then
        // builds the router update from the request VN and those routes.
        List<ExportRouteEntity> routeEntities = routeDao.queryByVnId(vn.getVnId(), new ArrayList<>());

        return LogicModelUtil.build4SRUpdate(vn, routeEntities);
    }
}
