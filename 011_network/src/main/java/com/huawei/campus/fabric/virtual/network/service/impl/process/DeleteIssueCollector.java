/*
 * Gathers the segments and VN that a deletion run acts on. Under a per-VN advisory lock it loads
 * the VN's segments in any of five deletable statuses, and it loads the VN itself. If the caller
 * gives no segments, it stores all loaded segments and the VN. Otherwise it stores the caller's
 * segments and keeps the VN only when they cover every loaded segment id, so a null VN means only
 * those segments are deleted.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.process;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.AdvisoryLockType;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractIssueCollector;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除vn时，获取所有子网段，同时查询vn状态信息
 *
 */
public class DeleteIssueCollector extends AbstractIssueCollector {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeleteIssueCollector.class);

    /**
     * Constructor
     *
     * @param gid Gid
     */
    public DeleteIssueCollector(String gid) {
        super(gid);
    }

    @Override
    public void collect(String vnId, List<SubnetSegmentEntity> segments) throws BaseException {
        LOGGER.info("Collect status for undeploy begin. vnId = {}, segments = {}", vnId, segments);

        List<SubnetSegmentEntity> segmentList = getToDeleteSegments(gid, vnId);
        VNEntity entity = new VNDao(gid).queryById(vnId, null);
        // 如果上层没有给出任何信息，则值获取到所有子网段的信息即可
        if (CollectionUtil.isCollectionEmpty(segments)) {
            setSegments(segmentList);
            setVn(entity);
            return;
        }

        setSegments(segments);
        List<String> segmentToReissue = segments.stream()
            .filter(sl -> null != sl)
            .map(sl -> sl.getId())
            .collect(Collectors.toList());
        // Nulls are dropped from both lists before comparing. Example: loaded ids {a, b} with
        // given {a, b, c} keep the VN, while given {a} sets it to null. With nothing loaded,
        // containsAll on an empty list is true and the VN is kept.
        List<String> segmentAll = segmentList.stream()
            .filter(sl -> null != sl)
            .map(sl -> sl.getId())
            .collect(Collectors.toList());

        // 如果所有子网段的查询出来的id都在需要重新下发的集合中，说明需要删除VN，否则只删除子网段
        setVn(segmentToReissue.containsAll(segmentAll) ? entity : null);
    }

    /**
     * 获取需要删除的子网段列表
     *
     * @param gid   Gid
     * @param vnId  Virtual NetWork ID
     * @return List of DB Subnet Segment Entity
     * @throws BaseException e
     */
    protected List<SubnetSegmentEntity> getToDeleteSegments(String gid, String vnId) throws BaseException {
        SubnetSegmentDao segmentDao = new SubnetSegmentDao(gid);
        // The lock key is the vnId hash code, so vnId must not be null here.
        segmentDao.getAdvisoryLock(AdvisoryLockType.VN_SEGMENT.getValue(), vnId.hashCode());

        // 需要删除的包括：未下发的、已下发成功的、下发失败的、正在删除的、删除失败的
        StatusType[] status = {StatusType.UNDEPLOYED, StatusType.DEPLOYED, StatusType.DEPLOY_FAILED,
            StatusType.DELETING, StatusType.DELETE_FAILED};
        return segmentDao.findByStatus(vnId, Arrays.asList(status));
    }
}
