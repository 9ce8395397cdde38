package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDREntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

public class DeviceCDREntityDao {
    private static final DeviceCDREntityDao INSTANCE = new DeviceCDREntityDao();

    private static final String FROM = "from DeviceCDREntity where tenantId = ?1 and type = ?2"
        + " and countTime >= ?3 and countTime <= ?4 and deviceSeries ";

    public Object deleteAgingRecord(long arg0) {
        return LsnDb.update("delete from DeviceCDREntity where countTime < ?1", arg0);
    }
    public static DeviceCDREntityDao getInstance() throws DataAccessException {
        return INSTANCE;
    }
    public List<DeviceCDREntity> queryCDRById(String arg0, String arg1, long arg2, long arg3, String arg4) {
        return LsnDb.list(DeviceCDREntity.class, FROM + "= ?5 order by countTime", arg0, arg1, arg2, arg3, arg4);
    }
    public List<DeviceCDREntity> queryCDRByIds(String arg0, String arg1, long arg2, long arg3, List<String> arg4) {
        return arg4 == null || arg4.isEmpty() ? new ArrayList<>()
            : LsnDb.list(DeviceCDREntity.class, FROM + "in (?5) order by countTime", arg0, arg1, arg2, arg3, arg4);
    }
    public Object save(List<DeviceCDREntity> arg0) {
        LsnDb.saveAll(arg0);
        return arg0;
    }
}
