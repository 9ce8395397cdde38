/*
 * Manages the segments of a virtual network. Create, update and delete each copy the requested
 * segments into a new VirtualNetWork, keyed by segment id, and pass it to VNRpc7TaskProcess with a
 * rule class. Create and update run their rule synchronously, then queue a cache refresh and run
 * LogicSubnetCreateTask on the calling thread. Delete runs only a check rule synchronously, then
 * gives the work to a managed thread pool. There AsyncDelete removes one segment per transaction
 * and records each outcome in the segment's stored status. Reads go to SegmentProcess or
 * StaticUserBindDao.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.StaticUserBindDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.StaticUserBindEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.api.ISegmentService;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.process.SegmentProcess;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.process.vn.VNRpc7TaskProcess;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.segment.SegmentDeleteCheckRule;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.segment.SegmentDeleteRule;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.segment.SegmentUpdateRule;
import com.huawei.campus.fabric.virtual.network.service.task.vn.LogicSubnetCreateTask;
import com.huawei.campus.fabric.virtual.network.service.util.vn.StaticUserBindUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.SubnetUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StaticUserBindDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StaticUserBindOutputDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Implementation of the segment service API
 */
@Service
public class SegmentServiceImpl implements ISegmentService {
    private static final Logger log = LoggerFactory.getLogger(SegmentServiceImpl.class);

    @Override
    public SubnetDto createSegment(SubnetDto subnetDto, String tenantId) throws BaseException {
        // An empty segment list returns the input unchanged, with no transaction, cache refresh or
        // subnet task.
        if (CollectionUtil.isCollectionEmpty(subnetDto.getSegments())) {
            return subnetDto;
        }
        // The network object carries only the VN id, the tenant and the converted segments, not
        // the rest of the network's state.
        VirtualNetWork virtualNetWork = new VirtualNetWork();
        virtualNetWork.setVnId(subnetDto.getVirtualNetwork().getId());
        virtualNetWork.setSubnet(new Subnet());
        virtualNetWork.setTenantId(tenantId);
        for (SegmentDto segmentDto : subnetDto.getSegments()) {
            Segment segment = SubnetUtil.convertSegment(segmentDto, subnetDto.getVirtualNetwork().getId(), tenantId);
            // Segments are keyed by id, so two DTOs with the same id leave one entry, the later
            // one.
            virtualNetWork.getSubnet().getSegments().put(segment.getId(), segment);
        }
        // If the transaction throws, the cache refresh and subnet task below are skipped and the
        // exception reaches the caller.
        VNRpc7TaskProcess.INSTANCE.dtRpcUpdateProcess(virtualNetWork, SegmentUpdateRule.class);
        VirtualNetworkProcess.INSTANCE.executeUpdateVNToCacheAsyncTask(virtualNetWork);
        VNEntity entity = new VNEntity();
        entity.setId(virtualNetWork.getVnId());
        // run() is called directly, so the task runs on this thread before the method returns,
        // using an entity that holds only the VN id.
        new LogicSubnetCreateTask(entity, null).run();
        return subnetDto;
    }

    @Override
    public void deleteSegment(SubnetDto subnetDto, String tenantId) throws BaseException {
        // Nothing to delete, so no check, status change or async work happens.
        if (CollectionUtil.isCollectionEmpty(subnetDto.getSegments())) {
            return;
        }
        VirtualNetWork virtualNetWork = new VirtualNetWork();
        virtualNetWork.setVnId(subnetDto.getVirtualNetwork().getId());
        virtualNetWork.setSubnet(new Subnet());
        virtualNetWork.setTenantId(tenantId);
        for (SegmentDto segmentDto : subnetDto.getSegments()) {
            Segment segment = SubnetUtil.convertSegment(segmentDto, subnetDto.getVirtualNetwork().getId(), tenantId);
            virtualNetWork.getSubnet().getSegments().put(segment.getId(), segment);
        }
        // The check rule runs before anything is queued, so a rejected delete fails in the
        // caller's thread and no segment status is touched.
        VNRpc7TaskProcess.INSTANCE.dtRpcUpdateProcess(virtualNetWork, SegmentDeleteCheckRule.class);
        // The pool is looked up by group and name each call; the lookup may return null.
        ExecutorService newFixedThreadPool = ManagedExecutors.getInstance()
                .getThreadPool("virtualnetwork", "virtualNetworkItems");
        // Reaching this error means the check has already passed but no deletion was scheduled.
        if (null == newFixedThreadPool) {
            log.error("Fail to get executor of virtual network.");
            throw new BusinessException("virtualnetwork.validator.failed.to.get.excecutor.0x014d0600");
        }
        // The method returns once the task is queued; results appear only as segment statuses, not
        // as a return value or exception.
        newFixedThreadPool.execute(new AsyncDelete(virtualNetWork));
    }

    @Override
    public SegmentDto getSegmentById(String segmentId, String tenantId) throws BaseException {
        return SegmentProcess.INSTANCE.querySegmentById(segmentId, tenantId);
    }

    @Override
    public SubnetDto getSegments(SubnetDto querySubnetDto, String tenantId) throws BaseException {
        return SegmentProcess.INSTANCE.getSegments(querySubnetDto, tenantId);
    }

    /**
     * Uses the same build, transaction, cache refresh and subnet task sequence as createSegment,
     * with the same update rule.
     */
    @Override
    public SubnetDto updateSegment(SubnetDto subnetDto, String tenantId) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(subnetDto.getSegments())) {
            return subnetDto;
        }
        VirtualNetWork virtualNetWork = new VirtualNetWork();
        virtualNetWork.setVnId(subnetDto.getVirtualNetwork().getId());
        virtualNetWork.setSubnet(new Subnet());
        virtualNetWork.setTenantId(tenantId);
        for (SegmentDto segmentDto : subnetDto.getSegments()) {
            Segment segment = SubnetUtil.convertSegment(segmentDto, subnetDto.getVirtualNetwork().getId(), tenantId);
            virtualNetWork.getSubnet().getSegments().put(segment.getId(), segment);
        }
        VNRpc7TaskProcess.INSTANCE.dtRpcUpdateProcess(virtualNetWork, SegmentUpdateRule.class);
        VirtualNetworkProcess.INSTANCE.executeUpdateVNToCacheAsyncTask(virtualNetWork);

        VNEntity entity = new VNEntity();
        entity.setId(virtualNetWork.getVnId());
        new LogicSubnetCreateTask(entity, null).run();
        return subnetDto;
    }

    @Override
    public StaticUserBindOutputDto getStaticUserBind(String segmentId, String vnId, String tenantId)
            throws BaseException {
        // Bindings are looked up by segment, VN and tenant together.
        List<StaticUserBindEntity> staticUserBindEntityList =
                new StaticUserBindDao().findBySegmentId(segmentId, vnId, tenantId);
        StaticUserBindOutputDto output = new StaticUserBindOutputDto();
        // With no bindings the output keeps its staticUserBinds field unset instead of getting an
        // empty list.
        if (!CollectionUtil.isCollectionEmpty(staticUserBindEntityList)) {
            List<StaticUserBindDto> dtoList = staticUserBindEntityList.stream()
                    .map(entity -> StaticUserBindUtil.changeEntityToDto(entity))
                    .collect(Collectors.toList());
            output.setStaticUserBinds(dtoList);
        }
        return output;
    }

    /**
     * Runs the delete on a pool thread and changes the segment map of the VirtualNetWork it is
     * given.
     */
    private static class AsyncDelete implements Runnable {
        private final VirtualNetWork vn;

        AsyncDelete(VirtualNetWork vn) {
            this.vn = vn;
        }

        @Override
        public void run() {
            try {
                // This reference keeps the original map; convertVnToDelete swaps a new map into
                // vn, so the loop still walks every requested segment. For segments A, B and C,
                // three transactions run, each with a one-entry map.
                Map<String, Segment> segmentMap = vn.getSubnet().getSegments();
                if (CollectionUtil.isMapEmpty(segmentMap)) {
                    return;
                }
                log.info("Begin to delete segments. vn = {}", segmentMap.keySet());
                for (Map.Entry<String, Segment> entry : segmentMap.entrySet()) {
                    String segmentId = entry.getKey();
                    // The DELETING status is written before each transaction; if writing it fails,
                    // the failure is only logged and the delete still runs.
                    setStartResult(segmentId);
                    convertVnToDelete(entry);
                    // A failure is caught per segment, so that segment is marked DELETE_FAILED
                    // with the error code and the loop moves on to the next one.
                    try {
                        VNRpc7TaskProcess.INSTANCE.dtRpcUpdateProcess(vn, SegmentDeleteRule.class);
                    } catch (BaseException e) {
                        setFailResult(segmentId, e.getErrorCode());
                    }
                }
                // At this point vn's subnet holds only the last segment iterated, and that is what
                // the cache refresh receives.
                VirtualNetworkProcess.INSTANCE.executeUpdateVNToCacheAsyncTask(vn);
                VNEntity entity = new VNEntity();
                entity.setId(vn.getVnId());
                new LogicSubnetCreateTask(entity, null).run();
            } catch (BaseException e) {
                log.error("Delete segments fail.", e);
            }
        }

        /**
         * Swaps in a new one-entry map instead of clearing the original, which would break the
         * loop still iterating that original.
         */
        private void convertVnToDelete(Map.Entry<String, Segment> entry) {
            Map<String, Segment> segment = new HashMap<>();
            segment.put(entry.getKey(), entry.getValue());
            vn.getSubnet().setSegments(segment);
        }

        private void setStartResult(String segmenId) {
            try {
                // Errors from the status write are caught and logged, so a database failure here
                // never stops the delete.
                new SubnetSegmentDao().updateStatusById(segmenId, StatusType.DELETING, "");
            } catch (DataAccessException e) {
                log.info("Set segment start result fail. segmentId = {}", segmenId);
            }
        }

        /**
         * Stores the failure status with the transaction's error code; a failed write is only
         * logged.
         */
        private void setFailResult(String segmenId, String errorCode) {
            try {
                log.info("Update segment status 'DELETE_FAILED'. segmentId = {}", segmenId);
                new SubnetSegmentDao().updateStatusById(segmenId, StatusType.DELETE_FAILED, errorCode);
            } catch (DataAccessException e) {
                log.info("Set segment result fail. segmentId = {}", segmenId);
            }
        }
    }
}
