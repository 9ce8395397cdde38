package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDRCheckEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public class DeviceCDRCheckEntityDao {
    public List<DeviceCDRCheckEntity> checkCDR(long arg0, long arg1) {
        return null;
    }
    public static DeviceCDRCheckEntityDao getInstance() throws DataAccessException {
        return null;
    }
    public void save(DeviceCDRCheckEntity arg0) {
        
    }
}
