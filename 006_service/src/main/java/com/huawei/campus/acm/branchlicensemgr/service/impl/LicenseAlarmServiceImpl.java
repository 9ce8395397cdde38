/*
 * Dispatches license alarm handling by the license mode that LicenseUtil returns, and stores alarm
 * threshold settings. A "permanent" mode goes to PermanentLicAlarmAction, tenant subscription to
 * the Spring LicenseAlarmService bean, and branch subscription to SubscriptionLicAlarmAction. Any
 * other mode only logs begin and end. The save and update paths copy the DTO into an
 * AlarmInfoEntity with BeanUtils, persist it through AlarmInfoDao, and then re-run the alarm check
 * for that entity's tenant, so new thresholds take effect at once. The read paths copy entities
 * back into DTOs.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.campus.acm.branchlicensemgr.api.ILicenseAlarmService;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.AlarmInfoEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.AlarmInfoDao;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.AlarmConfigDto;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.PermanentLicAlarmAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.SubscriptionLicAlarmAction;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.baseservice.license.application.alarm.LicenseAlarmService;
import com.huawei.campus.baseservice.license.infrastructure.constant.LicenseModeEnum;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * agile license 告警
 */
@Component
public class LicenseAlarmServiceImpl implements ILicenseAlarmService {
    private static final Logger log = LoggerFactory.getLogger(LicenseAlarmServiceImpl.class);

    /**
     * Checks alarms for one tenant, but permanent mode ignores tenantId and runs the global check.
     * A missing mode returns quietly after logging. A ValidatorException from the
     * tenant-subscription path is logged and not rethrown, while DataAccessException does
     * propagate.
     */
    @Override
    public void dealTenantLicenseAlarm(String tenantId) throws DataAccessException {
        log.info("dealTenantLicenseAlarm begin.");
        LicenseModeEntity licenseModeEntity = LicenseUtil.getLicenseModeEntity();
        if (licenseModeEntity == null) {
            log.error("licenseMode is null");
            return;
        }
        String licenseMode = licenseModeEntity.getLicenseMode();
        // The literal "permanent" check comes before the enum checks, so a permanent mode never
        // reaches the subscription branches.
        if ("permanent".equals(licenseMode)) {
            new PermanentLicAlarmAction().dealLicenseAlarm();
        } else if (LicenseModeEnum.isTenantSubscription(licenseModeEntity)) {
            try {
                LicenseAlarmService licenseAlarmService =
                        SpringBeanFactory.getBean(LicenseAlarmService.class);
                licenseAlarmService.reportAlarmByTenantId(tenantId, licenseModeEntity);
            } catch (ValidatorException e) {
                log.error("licenseMode is invalid", e);
            }
        } else if (LicenseModeEnum.isBranchSubscription(licenseModeEntity)) {
            new SubscriptionLicAlarmAction().dealLicenseAlarmByTenant(tenantId);
        }
        log.info("dealTenantLicenseAlarm end.");
    }

    /**
     * Same dispatch as dealTenantLicenseAlarm, but every branch runs the all-tenant variant of its
     * check.
     */
    @Override
    public void dealAllLicenseAlarm() throws DataAccessException {
        log.info("dealAllLicenseAlarm begin.");
        LicenseModeEntity licenseModeEntity = LicenseUtil.getLicenseModeEntity();
        if (null == licenseModeEntity) {
            log.error("licenseMode is null");
            return;
        }
        String licenseMode = licenseModeEntity.getLicenseMode();
        if ("permanent".equals(licenseMode)) {
            new PermanentLicAlarmAction().dealLicenseAlarm();
        } else if (LicenseModeEnum.isTenantSubscription(licenseModeEntity)) {
            try {
                LicenseAlarmService licenseAlarmService =
                        SpringBeanFactory.getBean(LicenseAlarmService.class);
                licenseAlarmService.reportAlarm(licenseModeEntity);
            } catch (ValidatorException e) {
                log.error("licenseMode is invalid", e);
            }
        } else if (LicenseModeEnum.isBranchSubscription(licenseModeEntity)) {
            new SubscriptionLicAlarmAction().dealLicenseAlarm();
        }
        log.info("dealAllLicenseAlarm end.");
    }

    public AlarmConfigDto getAlarmInfo(String tenantId, String alarmThresholdItem) throws DataAccessException {
        AlarmInfoEntity entity = AlarmInfoDao.getInstance().getAlarmInfoByTenantIdAndType(tenantId, alarmThresholdItem);
        return getAlarmConfigDto(entity);
    }

    /**
     * BeanUtils.copyProperties takes the destination first, so DTO properties are copied onto the
     * new entity. If the copy fails, the error is logged at info level and nothing is saved or
     * re-checked. A null DTO is ignored.
     */
    public void addAlarmInfo(AlarmConfigDto alarmConfigDto) throws DataAccessException {
        if (alarmConfigDto == null) {
            return;
        }
        try {
            AlarmInfoEntity entity = new AlarmInfoEntity();
            BeanUtils.copyProperties(entity, alarmConfigDto);
            AlarmInfoDao.getInstance().savaAlarmInfo(entity);
            dealTenantLicenseAlarm(entity.getTenantId());
        } catch (IllegalAccessException | InvocationTargetException e) {
            log.info("[addAlarmInfo] copyProperties error.", e);
        }
    }

    /**
     * Mirrors addAlarmInfo but updates the stored row, and its failure log also carries the
     * addAlarmInfo tag.
     */
    public void updateAlarmInfo(AlarmConfigDto alarmConfigDto) throws DataAccessException {
        if (alarmConfigDto == null) {
            return;
        }
        try {
            AlarmInfoEntity entity = new AlarmInfoEntity();
            BeanUtils.copyProperties(entity, alarmConfigDto);
            AlarmInfoDao.getInstance().updateAlarmInfo(entity);
            dealTenantLicenseAlarm(entity.getTenantId());
        } catch (IllegalAccessException | InvocationTargetException e) {
            log.info("[addAlarmInfo] copyProperties error.", e);
        }
    }

    public AlarmConfigDto getAlarmInfoById(String id) throws DataAccessException {
        AlarmInfoEntity entity = AlarmInfoDao.getInstance().getAlarmInfoById(id);
        return getAlarmConfigDto(entity);
    }

    /**
     * Returns null both for a missing entity and for a failed copy, so callers cannot tell the two
     * apart.
     */
    private AlarmConfigDto getAlarmConfigDto(AlarmInfoEntity entity) {
        if (entity != null) {
            AlarmConfigDto dto = new AlarmConfigDto();
            try {
                BeanUtils.copyProperties(dto, entity);
            } catch (IllegalAccessException | InvocationTargetException e) {
                log.info("[getAlarmInfo] copyProperties error.", e);
                return null;
            }
            return dto;
        }
        return null;
    }
}
