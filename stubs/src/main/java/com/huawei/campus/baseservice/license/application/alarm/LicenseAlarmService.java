// Stand-in for the licence service's alarms of tenant subscriptions: refuses any other licence mode; it grants
// nothing, so no tenant holds a resource of it that could raise an alarm.
package com.huawei.campus.baseservice.license.application.alarm;

import com.huawei.campus.baseservice.license.infrastructure.constant.LicenseModeEnum;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LicenseAlarmService {
    private static final Logger LOG = LoggerFactory.getLogger(LicenseAlarmService.class);

    public void reportAlarm(Object mode) throws ValidatorException {
        reportAlarmByTenantId(null, mode);
    }

    public void reportAlarmByTenantId(String tenantId, Object mode) throws ValidatorException {
        if (!LicenseModeEnum.isTenantSubscription(mode)) {
            throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000011");
        }
        LOG.info("licence alarms of tenant {}: the licence service granted no resource, no alarm", tenantId);
    }
}
