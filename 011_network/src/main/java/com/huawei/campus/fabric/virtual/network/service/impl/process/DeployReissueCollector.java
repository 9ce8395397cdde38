/*
 * Records the caller's segments as given and loads the VN by id, for a reissue run whose processor
 * then redeploys them.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.process;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractIssueCollector;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 重新下发vn时，获取所有子网段，同时查询vn状态信息
 *
 */
public class DeployReissueCollector extends AbstractIssueCollector {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeployReissueCollector.class);

    /**
     * Constructor
     *
     * @param gid Gid
     */
    public DeployReissueCollector(String gid) {
        super(gid);
    }

    @Override
    public void collect(String vnId, List<SubnetSegmentEntity> segments) throws BaseException {
        LOGGER.info("Begin to collect status for reissue. vnId = {}, segments = {}", vnId, segments);

        // No filtering or status query happens here, unlike deletion. Null or empty lists are
        // stored as they come, and the processor then adds only the security access task.
        setSegments(segments);

        setVn(new VNDao(gid).queryById(vnId, null));
    }
}
