package com.huawei.campus.baseservice.license.application.alarm;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

public class LicenseAlarmService {
    public void reportAlarm(LicenseModeEntity arg0) throws ValidatorException {
        
    }
    public void reportAlarmByTenantId(String arg0, LicenseModeEntity arg1) throws ValidatorException {
        
    }
}
