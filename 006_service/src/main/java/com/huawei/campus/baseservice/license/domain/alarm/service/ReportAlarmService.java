package com.huawei.campus.baseservice.license.domain.alarm.service;

import com.huawei.campus.baseservice.license.application.alarm.constant.LicenseAlarmTypeEnum;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 许可告警的上报与清除: 每个租户每种告警至多一条活动告警 (资源名与阈值).
 */
@Component
public class ReportAlarmService {
    private static final Logger LOG = LoggerFactory.getLogger(ReportAlarmService.class);

    private final Map<String, String> activeAlarms = new ConcurrentHashMap<>();

    public void clearAlarm(String tenantId, LicenseAlarmTypeEnum type) {
        if (activeAlarms.remove(key(tenantId, type)) != null) {
            LOG.info("licence alarm {} of tenant {} cleared", type, tenantId);
        }
    }

    public Object reportNewAlarm(String tenantId, LicenseAlarmTypeEnum type, String resourceNames, String threshold) {
        String alarm = "resources=" + resourceNames + ";threshold=" + threshold;
        activeAlarms.put(key(tenantId, type), alarm);
        LOG.warn("licence alarm {} of tenant {}: {}", type, tenantId, alarm);
        return key(tenantId, type);
    }

    private static String key(String tenantId, LicenseAlarmTypeEnum type) {
        return tenantId + "/" + type;
    }
}
