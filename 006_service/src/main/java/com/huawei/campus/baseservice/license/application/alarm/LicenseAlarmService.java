package com.huawei.campus.baseservice.license.application.alarm;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.SubscriptionLicAlarmAction;
import com.huawei.campus.baseservice.license.infrastructure.constant.LicenseModeEnum;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.springframework.stereotype.Component;

/**
 * 按租户订阅 (云化或拆分) 的许可告警: 以各租户的订阅资源评估到期与用量告警.
 */
@Component
public class LicenseAlarmService {
    public void reportAlarm(LicenseModeEntity mode) throws ValidatorException {
        check(mode);
        new SubscriptionLicAlarmAction().dealLicenseAlarm();
    }

    public void reportAlarmByTenantId(String tenantId, LicenseModeEntity mode) throws ValidatorException {
        check(mode);
        new SubscriptionLicAlarmAction().dealLicenseAlarmByTenant(tenantId);
    }

    private static void check(LicenseModeEntity mode) throws ValidatorException {
        if (!LicenseModeEnum.isTenantSubscription(mode)) {
            throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000011");
        }
    }
}
