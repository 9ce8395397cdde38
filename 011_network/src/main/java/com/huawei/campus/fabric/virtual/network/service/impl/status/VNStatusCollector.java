/*
 * Refreshes virtual networks left in DEPLOYING or DELETING and moves them to a final status.
 * collect takes an advisory lock and loads the matching networks. It asks SegmentStatusCollector
 * and SecuAccStatusCollector for a per-network status, merges the two into one status per network,
 * and groups the network ids by that status. Each group is then passed to the handler registered
 * for its status, together with the segment lists that the segment collector marked for update.
 * The four handlers are built once in the private constructor of the shared INSTANCE and reused on
 * every call.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.status;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.AdvisoryLockType;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.api.status.IStatusHandler;
import com.huawei.campus.fabric.virtual.network.service.util.vn.StatusTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VN status collector.
 *
 */
public final class VNStatusCollector {
    /**
     * instance
     */
    public static final VNStatusCollector INSTANCE = new VNStatusCollector();

    private static final Logger LOGGER = LoggerFactory.getLogger(VNStatusCollector.class);

    /**
     * Only the hash of this string is used as the lock key, paired with the VIRTUAL_NETWORK lock
     * type.
     */
    private static final String LOCK_RESOURCE_NAME = "DEPLOY_STATUS";

    /**
     * Filled only by the constructor, with the four terminal statuses as keys; process looks up
     * exactly these four keys.
     */
    private final Map<StatusType, IStatusHandler> handlers = new HashMap<>();

    private VNStatusCollector() {
        handlers.put(StatusType.DEPLOYED, new CreateSuccessHandler());
        handlers.put(StatusType.DELETED, new DeleteSuccessHandler());
        handlers.put(StatusType.DEPLOY_FAILED, new CreateFailHandler());
        handlers.put(StatusType.DELETE_FAILED, new DeleteFailHandler());
    }

    /**
     * Collect VN status
     *
     * @param gid the gid
     * @param filter The filter
     * @throws BaseException when querying or updating the status fails
     */
    public void collect(String gid, String filter) throws BaseException {
        // acquire lock
        VNDao vndao = new VNDao(gid);
        // When the advisory lock cannot be taken, the refresh returns quietly with no error and no
        // work done.
        if (!vndao.tryGetAdvisoryLock(AdvisoryLockType.VIRTUAL_NETWORK.getValue(), LOCK_RESOURCE_NAME.hashCode())) {
            return;
        }

        // Only networks still in a transitional state are refreshed, further narrowed by the
        // caller's filter.
        List<VNEntity> vns = vndao.queryByStatus(Arrays.asList(StatusType.DEPLOYING, StatusType.DELETING), filter);
        if (CollectionUtil.isCollectionEmpty(vns)) {
            return;
        }
        List<String> vnIds = vns.stream().map(vn -> vn.getId()).collect(Collectors.toList());
        LOGGER.info("Begin to refresh status of virtual network {}.", vnIds);

        SegmentStatusCollector segmentCollector = new SegmentStatusCollector();
        // The collector is kept in a variable because its getToUpdateSegments result is read after
        // collect has filled it.
        Map<String, StatusType> segmentMap = segmentCollector.collect(gid, vnIds);
        Map<String, StatusType> secuAccMap = new SecuAccStatusCollector().collect(gid, vnIds);

        // This map holds each network's current stored status and is used to shift the
        // security-access status; a duplicate id would make Collectors.toMap throw.
        Map<String, StatusType> statusMap = vns.stream().collect(
                Collectors.toMap(VNEntity::getId, VNEntity::getStatus));

        Map<StatusType, List<String>> vnMap = assignStatusCollection(statusMap, segmentMap, secuAccMap);

        process(gid, vnMap, segmentCollector.getToUpdateSegments());
    }

    /**
     * Result keys come only from segmentMap, so a network with no segment entry gets no final
     * status. Returns null when segmentMap is null or empty, or when secuAccMap is null.
     */
    private Map<StatusType, List<String>> assignStatusCollection(Map<String, StatusType> vsMap,
        Map<String, StatusType> segmentMap, Map<String, StatusType> secuAccMap) {
        if (null == segmentMap || segmentMap.isEmpty() || null == secuAccMap) {
            LOGGER.error("Segment map or SecuAcc map is null.");
            return null;
        }
        // Networks present only in the security-access map are dropped by the loop below, so this
        // case is only logged.
        if (segmentMap.size() < secuAccMap.size()) {
            LOGGER.warn("Segment size less then security access size, need to check data.");
        }

        Map<StatusType, List<String>> vnStatusMap = new HashMap<>();
        for (Map.Entry<String, StatusType> entry : segmentMap.entrySet()) {
            String vnId = entry.getKey();
            StatusType status = assignStatusCollectionHelper(entry, vnId, secuAccMap, vsMap);
            // Groups the network ids into one list per resulting status, creating each list when
            // its status first appears.
            if (null != vnStatusMap.get(status)) {
                List<String> vnList = vnStatusMap.get(status);
                vnList.add(vnId);
            } else {
                List<String> vnList = new ArrayList<>();
                vnList.add(vnId);
                vnStatusMap.put(status, vnList);
            }
        }
        LOGGER.info("assignStatusCollection, status map {}", vnStatusMap);
        return vnStatusMap;
    }

    private StatusType assignStatusCollectionHelper(Map.Entry<String, StatusType> entry, String vnId,
        Map<String, StatusType> secuAccMap, Map<String, StatusType> vsMap) {
        StatusType segmentStatus = entry.getValue();
        // The security-access status is shifted by the network's own offset from DEPLOYING and
        // turned back into a status by StatusTypeUtil.valueOf. For a network at DEPLOYING the two
        // DEPLOYING terms cancel, so a security-access ordinal of 4 stays 4. A network at DELETING
        // moves it up by the gap between DELETING and DEPLOYING.
        StatusType secuAccStatus = (null == secuAccMap.get(vnId)) ? null : StatusTypeUtil.valueOf(
            secuAccMap.get(vnId).ordinal() + vsMap.get(vnId).ordinal() - StatusType.DEPLOYING.ordinal());

        // A failed segment status always wins. Otherwise the shifted security-access status is
        // used only when its ordinal is higher than the segment's; a missing one leaves the
        // segment status in place.
        if (null != secuAccStatus && !StatusType.DEPLOY_FAILED.equals(segmentStatus) && !StatusType.DELETE_FAILED
            .equals(segmentStatus) && segmentStatus.ordinal() < secuAccStatus.ordinal()) {
            return secuAccStatus;
        }
        return segmentStatus;
    }

    /**
     * Handlers run in a fixed order: DEPLOYED, DELETED, DEPLOY_FAILED, DELETE_FAILED. A status
     * with no entries passes null lists. An exception from one handler stops the ones after it.
     */
    private void process(String gid, Map<StatusType, List<String>> vnMap, Map<StatusType, List<String>> segmentsMap)
            throws BaseException {
        // Check empty
        if (CollectionUtil.isMapEmpty(vnMap) && CollectionUtil.isMapEmpty(segmentsMap)) {
            LOGGER.warn("No vn or segments to update.");
            return;
        }
        handlers.get(StatusType.DEPLOYED).process(gid, vnMap.get(StatusType.DEPLOYED), segmentsMap.get(StatusType.DEPLOYED));
        handlers.get(StatusType.DELETED).process(gid, vnMap.get(StatusType.DELETED), segmentsMap.get(StatusType.DELETED));
        handlers.get(StatusType.DEPLOY_FAILED).process(gid, vnMap.get(StatusType.DEPLOY_FAILED),
            segmentsMap.get(StatusType.DEPLOY_FAILED));
        handlers.get(StatusType.DELETE_FAILED).process(gid, vnMap.get(StatusType.DELETE_FAILED),
            segmentsMap.get(StatusType.DELETE_FAILED));
    }
}
