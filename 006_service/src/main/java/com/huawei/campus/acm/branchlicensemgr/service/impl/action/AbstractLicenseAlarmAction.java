/*
 * Base class for license alarm actions. dealLicenseAlarm first clears every alarm type for each
 * tenant that the subclass reports as licensed. It then groups the subclass's alarm DTOs by tenant
 * and by alarm type, and raises one alarm per group through the ReportAlarmService bean taken from
 * Spring. The constructor loads two threshold maps from AlarmInfoDao, one per alarm code, and
 * subclasses read them through the package-private getters.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.impl.AlarmInfoDao;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseAlarmInfoDto;
import com.huawei.campus.baseservice.license.application.alarm.constant.LicenseAlarmTypeEnum;
import com.huawei.campus.baseservice.license.domain.alarm.service.ReportAlarmService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

@Slf4j
public abstract class AbstractLicenseAlarmAction {
    /**
     * 百分
     */
    static final int HUNDRED = 100;

    /**
     * Thresholds of the enabled alarms for the first alarm code, as returned by AlarmInfoDao; this
     * stays null if loading in the constructor throws.
     */
    private Map<String, Integer> daysAlarmThresholdMap;

    private Map<String, Integer> quantityAlarmThresholdMap;

    /**
     * Loads both maps once per instance, and a DataAccessException is only logged. A failure in
     * the first call leaves both maps null; a failure in the second leaves only the quantity map
     * null.
     */
    AbstractLicenseAlarmAction() {
        try {
            daysAlarmThresholdMap = AlarmInfoDao.getInstance().getEnabledAlarmInfos("0x00ea2006");
            quantityAlarmThresholdMap = AlarmInfoDao.getInstance().getEnabledAlarmInfos("0x00ea2007");
        } catch (DataAccessException e) {
            log.error("getEnabledAlarmInfos failed.", e);
        }
    }

    /**
     * 获取告警信息, 由子类实现
     *
     * @return 告警信息
     */
    public abstract List<LicenseAlarmInfoDto> getLicenseAlarmInfos();

    /**
     * 获取存在授权的租户
     *
     * @return List<String>存在授权的租户
     */
    public abstract List<String> getTenantIdsWithLicense();

    /**
     * 处理告警
     */
    public void dealLicenseAlarm() {
        // 先清除存在授权租户的告警
        clearAlarm();
        // 生成告警,并发送
        List<LicenseAlarmInfoDto> licenseAlarmInfos = getLicenseAlarmInfos();
        // Clearing has to run before sending: clearAlarm clears every alarm type of each licensed
        // tenant, so swapping the two steps would wipe out the alarms just raised.
        sendAlarm(licenseAlarmInfos);
    }

    /**
     * Groups the DTOs as tenant, then alarm type, then a list that keeps the input order; null or
     * empty input raises nothing. Example: (T1, type X, resource A), (T1, X, B), (T2, X, C) give
     * two groups, T1/X with [A, B] and T2/X with [C].
     */
    void sendAlarm(List<LicenseAlarmInfoDto> licenseAlarmInfos) {
        if (CollectionUtil.isCollectionEmpty(licenseAlarmInfos)) {
            return;
        }
        Map<String, Map<LicenseAlarmTypeEnum, List<LicenseAlarmInfoDto>>> tenantAlarmDtoMap = new HashMap<>();
        for (LicenseAlarmInfoDto dto : licenseAlarmInfos) {
            if (!tenantAlarmDtoMap.containsKey(dto.getTenantId())) {
                tenantAlarmDtoMap.put(dto.getTenantId(), new HashMap<>());
            }
            Map<LicenseAlarmTypeEnum, List<LicenseAlarmInfoDto>> alarmDtoMap = tenantAlarmDtoMap.get(dto.getTenantId());
            if (!alarmDtoMap.containsKey(dto.getAlarmType())) {
                alarmDtoMap.put(dto.getAlarmType(), new ArrayList<>());
            }
            alarmDtoMap.get(dto.getAlarmType()).add(dto);
        }
        sendAlarm(tenantAlarmDtoMap);
    }

    /**
     * Raises one alarm per tenant and type group: the group's resource names joined with commas,
     * plus the threshold of the group's first DTO as text. Thresholds of the other DTOs in the
     * group are not sent.
     */
    private void sendAlarm(Map<String, Map<LicenseAlarmTypeEnum, List<LicenseAlarmInfoDto>>> tenantAlarmDtoMap) {
        ReportAlarmService alarmService = SpringBeanFactory.getBean(ReportAlarmService.class);
        tenantAlarmDtoMap.forEach(
            (tenantId, alarmInfoDtoMap) -> alarmInfoDtoMap.forEach((key, value) -> {
                List<LicenseAlarmInfoDto> dtos = alarmInfoDtoMap.get(key);
                List<String> resourceNames = new ArrayList<>();
                dtos.forEach(dto -> resourceNames.add(dto.getResourceName()));
                alarmService.reportNewAlarm(tenantId, key, StringUtils.join(resourceNames, ","),
                    String.valueOf(dtos.get(0).getAlarmThreshold()));
            }));
    }

    private void clearAlarm() {
        List<String> tenantIds = getTenantIdsWithLicense();
        tenantIds.forEach(this::clearAlarmByTenant);
    }

    /**
     * Makes one clearAlarm call for each LicenseAlarmTypeEnum value. A null tenant id is replaced
     * by the fixed fallback id string.
     */
    void clearAlarmByTenant(String tenantId) {
        ReportAlarmService alarmService = (ReportAlarmService) SpringBeanFactory.getBean(ReportAlarmService.class);
        for (LicenseAlarmTypeEnum alarmTypeEnum : LicenseAlarmTypeEnum.values()) {
            String tenant = tenantId != null ? tenantId : "00000000-0000-0000-0000-000000000000";
            alarmService.clearAlarm(tenant, alarmTypeEnum);
        }
    }

    /**
     * Returns null when loading in the constructor failed.
     */
    Map<String, Integer> getDaysAlarmThresholdMap() {
        return daysAlarmThresholdMap;
    }

    Map<String, Integer> getQuantityAlarmThresholdMap() {
        return quantityAlarmThresholdMap;
    }
}
