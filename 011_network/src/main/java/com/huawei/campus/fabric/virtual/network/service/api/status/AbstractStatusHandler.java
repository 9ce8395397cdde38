/*
 * Writes one status onto lists of subnet segments and virtual networks by id, segments first and
 * then networks, through their DAOs. The status comes from getStatusType, which gives UNDEPLOYED
 * unless a subclass overrides it.
 */
package com.huawei.campus.fabric.virtual.network.service.api.status;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AbstractStatusHandler
 *
 */
public abstract class AbstractStatusHandler implements IStatusHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractStatusHandler.class);

    @Override
    public void process(final String gid, final List<String> vns, final List<String> segments) throws BaseException {
        StatusType status = getStatusType();
        LOGGER.info("Post-process vn status begin. vns = {}, segments = {}, status = {}", vns, segments, status);
        if (!CollectionUtil.isCollectionEmpty(segments)) {
            // Only a null gid selects the DAO's no-argument constructor; every other gid value is
            // handed to the DAO.
            SubnetSegmentDao subnetSegmentDao = (null != gid) ? new SubnetSegmentDao(gid) : new SubnetSegmentDao();
            subnetSegmentDao.updateStatus(segments, "", status);
        }
        // The two updates are separate calls, so an empty vns list skips only the network update
        // while segments may already have been written.
        if (!CollectionUtil.isCollectionEmpty(vns)) {
            VNDao vnDao = (null != gid) ? new VNDao(gid) : new VNDao();
            vnDao.batchUpdateStatus(vns, status);
        }
    }

    protected StatusType getStatusType() {
        return StatusType.UNDEPLOYED;
    }
}
