/*
 * Gathers metadata for the upgrade repair. It loads only the VN record with the given id and
 * stores it for the processor, and it ignores the segment list.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.process;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractIssueCollector;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * 安全接入升级修复元数据采集器
 *
 */
public class UpradeIssueCollector extends AbstractIssueCollector {
    /**
     * constructor function
     *
     * @param gid jobID
     */
    public UpradeIssueCollector(String gid) {
        super(gid);
    }

    @Override
    public void collect(String vnId, List<SubnetSegmentEntity> segments) throws BaseException {
        // The stored VN is the one UpgradeIssueProcessor later passes to SecuAccUpgradeTask.
        setVn(new VNDao(gid).queryById(vnId, null));
    }
}
