/*
 * Works out one status for each virtual network from the statuses of its subnet segments, and
 * collects the segment ids whose status should be rewritten. collect first reads segments in an
 * intermediate state (DELETING or DEPLOYING), and each such network takes its status from them.
 * Those networks are then removed from the id list, and the rest take the highest-ordinal final
 * status among their segments. Along the way, segments that have stayed intermediate for more than
 * 30 minutes, and every segment of a network whose final status is DELETED, are added to
 * toUpdateSegments, keyed by the status they should receive.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.status;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.service.api.status.IStatusCollector;
import com.huawei.campus.fabric.virtual.network.service.util.vn.StatusTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Get segment status by vn id.
 *
 */
public class SegmentStatusCollector implements IStatusCollector {
    private static final Logger LOGGER = LoggerFactory.getLogger(SegmentStatusCollector.class);
    /**
     * Instance state that keeps growing across collect calls on the same object; the map is keyed
     * by the target status and holds segment ids.
     */
    private final Map<StatusType, List<String>> toUpdateSegments = new HashMap<>();

    public Map<StatusType, List<String>> getToUpdateSegments() {
        return toUpdateSegments;
    }

    @Override
    public Map<String, StatusType> collect(String gid, List<String> vnIds) throws BaseException {
        LOGGER.info("Begin to collect segment status. gid = {}, vnIds = {}", gid, vnIds);
        Map<String, StatusType> statusMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(vnIds)) {
            LOGGER.warn("No vn to collect statusMap.");
            return statusMap;
        }

        // 针对某状态30分钟后未变成终态， 修改最终态；
        List<SubnetSegmentEntity> interSegments = getInterSegments(gid, vnIds);
        statusMap.putAll(collectInterStatus(interSegments));

        vnIds.removeAll(interSegments.stream()
            .map(SubnetSegmentEntity::getVirtualNetworkId).collect(Collectors.toList()));
        List<SubnetSegmentEntity> finalSegments = getFinalSegments(gid, vnIds);
        statusMap.putAll(collectFinalStatus(finalSegments));
        return statusMap;
    }

    private List<SubnetSegmentEntity> getInterSegments(String gid, List<String> vnIds) throws BaseException {
        List<StatusType> status = new ArrayList<>();
        status.add(StatusType.DELETING);
        status.add(StatusType.DEPLOYING);
        SubnetSegmentDao segmentDao = null != gid ? new SubnetSegmentDao(gid) : new SubnetSegmentDao();
        return segmentDao.findByStatus(vnIds, status);
    }

    /**
     * Returns null when every network was settled by the intermediate pass; collectFinalStatus
     * then takes its empty branch.
     */
    private List<SubnetSegmentEntity> getFinalSegments(String gid, List<String> vnIds) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(vnIds)) {
            return null;
        }
        List<StatusType> status = new ArrayList<>();
        status.add(StatusType.DELETED);
        status.add(StatusType.DELETE_FAILED);
        status.add(StatusType.DEPLOYED);
        status.add(StatusType.DEPLOY_FAILED);
        SubnetSegmentDao segmentDao = null != gid ? new SubnetSegmentDao(gid) : new SubnetSegmentDao();
        return segmentDao.findByStatus(vnIds, status);
    }

    private Map<String, StatusType> collectInterStatus(List<SubnetSegmentEntity> interSegments) {
        Map<String, StatusType> statusMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(interSegments)) {
            LOGGER.warn("No inter segments to collect.");
            return statusMap;
        }

        Map<String, List<SubnetSegmentEntity>> segmentMap = interSegments.stream()
            .collect(Collectors.groupingBy(SubnetSegmentEntity::getVirtualNetworkId));
        for (Map.Entry<String, List<SubnetSegmentEntity>> entry : segmentMap.entrySet()) {
            String vnId = entry.getKey();
            List<SubnetSegmentEntity> segments = entry.getValue();
            // The network takes the status of the first segment in its group. A network with both
            // DELETING and DEPLOYING segments therefore gets whichever status the query returned
            // first.
            StatusType status = segments.get(0).getStatus();

            statusMap.put(vnId, status);
            // 超过30分钟后还在中间态的segment
            List<String> toUpdtSegmentList = segments.stream()
                .filter(segmentEntity -> !"virtualnetwork.validator.service.to.deploy.0x024d0a12"
                    .equalsIgnoreCase(segmentEntity.getReason()))
                .filter(segmentEntity -> null != segmentEntity.getOpTime()
                    && (System.currentTimeMillis() - segmentEntity.getOpTime()) > 1800000L)
                .map(SubnetSegmentEntity::getId)
                .collect(Collectors.toList());

            if(CollectionUtil.isCollectionEmpty(toUpdtSegmentList)) {
                continue;
            }
            LOGGER.info("toUpdtSegmentList {}", toUpdtSegmentList);
            // The target status sits two positions before the current one in StatusType's
            // declaration order, so reordering that enum changes this mapping.
            StatusType toUpdtstatus = StatusTypeUtil.valueOf(status.ordinal() - 2);
            List<String> segList = toUpdateSegments.get(toUpdtstatus);
            // The first list for a target status is stored as it is; later lists are appended to
            // it.
            if (CollectionUtil.isCollectionEmpty(segList)) {
                toUpdateSegments.put(toUpdtstatus, toUpdtSegmentList);
            } else {
                LOGGER.info("segment in middle status, status is :{}, segment is{}", status, toUpdtSegmentList);
                segList.addAll(toUpdtSegmentList);
            }
        }

        LOGGER.info("Collect inter status end. StatusMap = {}, ToUpdateSegments = {}",
            statusMap, toUpdateSegments);
        return statusMap;
    }

    private Map<String, StatusType> collectFinalStatus(List<SubnetSegmentEntity> finalSegments) {
        Map<String, StatusType> statusMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(finalSegments)) {
            LOGGER.warn("No final segments to collect.");
            return statusMap;
        }
        // 获取该vnId下的每个segment状态，取其中最后的那一个状态
        Map<String, List<SubnetSegmentEntity>> segmentMap = finalSegments.stream()
            .collect(Collectors.groupingBy(SubnetSegmentEntity::getVirtualNetworkId));
        for (Map.Entry<String, List<SubnetSegmentEntity>> entry : segmentMap.entrySet()) {
            String vnId = entry.getKey();
            List<SubnetSegmentEntity> segments = entry.getValue();

            // 把最后的状态，更新到vn中
            StatusType status = segments.stream().max(Comparator.comparing(SubnetSegmentEntity::getStatus,
                (source, target) -> source.ordinal() - target.ordinal())).get().getStatus();

            statusMap.put(vnId, status);

            // When the network's status is DELETED, all of its final-state segments are queued for
            // DELETED, including any whose own status is different.
            if (StatusType.DELETED.equals(status)) {
                List<String> toUpdtSegmentList = segments.stream().map(
                    sl -> sl.getId()).collect(Collectors.toList());
                List<String> segList = toUpdateSegments.get(StatusType.DELETED);
                if (CollectionUtil.isCollectionEmpty(segList)) {
                    toUpdateSegments.put(StatusType.DELETED, toUpdtSegmentList);
                } else {
                    segList.addAll(toUpdtSegmentList);
                }
            }
        }
        LOGGER.info("Collect final status end. StatusMap = {}, ToUpdateSegments = {}", statusMap,
            toUpdateSegments);
        return statusMap;
    }
}
