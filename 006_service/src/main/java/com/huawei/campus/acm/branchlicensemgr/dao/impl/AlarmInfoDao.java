package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.AlarmInfoEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Map;

public class AlarmInfoDao {
    public AlarmInfoEntity getAlarmInfoById(String arg0) {
        return null;
    }
    public AlarmInfoEntity getAlarmInfoByTenantIdAndType(String arg0, String arg1) {
        return null;
    }
    public Map<String,Integer> getEnabledAlarmInfos(String arg0) {
        return null;
    }
    public static AlarmInfoDao getInstance() throws DataAccessException {
        return null;
    }
    public void savaAlarmInfo(AlarmInfoEntity arg0) {
        
    }
    public void updateAlarmInfo(AlarmInfoEntity arg0) {
        
    }
}
