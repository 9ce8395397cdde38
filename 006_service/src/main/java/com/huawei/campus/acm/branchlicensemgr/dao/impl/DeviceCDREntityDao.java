package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDREntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public class DeviceCDREntityDao {
    public Object deleteAgingRecord(long arg0) {
        return null;
    }
    public static DeviceCDREntityDao getInstance() throws DataAccessException {
        return null;
    }
    public List<DeviceCDREntity> queryCDRById(String arg0, String arg1, long arg2, long arg3, String arg4) {
        return null;
    }
    public List<DeviceCDREntity> queryCDRByIds(String arg0, String arg1, long arg2, long arg3, List<String> arg4) {
        return null;
    }
    public Object save(List<DeviceCDREntity> arg0) {
        return null;
    }
}
