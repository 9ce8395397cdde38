/*
 * Only checks that a VirtualNetWork model is already held before an update run, and throws
 * BusinessException with an error code if it is missing. vnId and segments are ignored and nothing
 * is loaded.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.process;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractIssueCollector;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateIssueCollector extends AbstractIssueCollector {
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateIssueCollector.class);

    /**
     * Constructor
     *
     * @param gid Gid
     */
    public UpdateIssueCollector(String gid) {
        super(gid);
    }

    @Override
    public void collect(String vnId, List<SubnetSegmentEntity> segments) throws BaseException {
        // The model must be set on the collector before collect runs. Segments and the VN entity
        // are left unset here.
        VirtualNetWork vnObj = getVirtualNetWork();
        if (vnObj == null) {
            LOGGER.error("vn info is null.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }
}
