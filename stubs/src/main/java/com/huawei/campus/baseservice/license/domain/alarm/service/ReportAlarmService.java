// Stand-in for the licence service's alarm reporter: hands licence alarms and their recovery to the alarm service.
package com.huawei.campus.baseservice.license.domain.alarm.service;

import com.huawei.campus.acm.alarm.model.dmq.AlarmMsgModel;
import com.huawei.campus.baseservice.license.application.alarm.constant.LicenseAlarmTypeEnum;
import com.huawei.campus.spi.baseservicemgr.producer.DeviceAlarmDMQProcess;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 许可告警的上报与清除: 每个租户每种告警至多一条活动告警 (资源名与阈值), 上报与恢复交给告警服务.
 */
@Component
public class ReportAlarmService {
    private static final Logger LOG = LoggerFactory.getLogger(ReportAlarmService.class);

    private final Map<String, String> activeAlarms = new ConcurrentHashMap<>();

    public void clearAlarm(String tenantId, LicenseAlarmTypeEnum type) {
        String alarm = activeAlarms.remove(key(tenantId, type));
        if (alarm != null) {
            LOG.info("licence alarm {} of tenant {} cleared", type, tenantId);
            offer(AlarmMsgModel.Category.RECOVER, tenantId, type, alarm);
        }
    }

    public Object reportNewAlarm(String tenantId, LicenseAlarmTypeEnum type, String resourceNames, String threshold) {
        String alarm = "resources=" + resourceNames + ";threshold=" + threshold;
        activeAlarms.put(key(tenantId, type), alarm);
        LOG.warn("licence alarm {} of tenant {}: {}", type, tenantId, alarm);
        offer(AlarmMsgModel.Category.FAULT, tenantId, type, alarm);
        return key(tenantId, type);
    }

    private static void offer(AlarmMsgModel.Category category, String tenantId, LicenseAlarmTypeEnum type,
        String alarm) {
        AlarmMsgModel.AlarmMsg msg = AlarmMsgModel.AlarmMsg.newBuilder().setAlarmCategory(category.getNumber())
            .setTenantId(tenantId).setResourceID(type.name()).setResourceName(alarm)
            .setOccurTime(System.currentTimeMillis()).build();
        if (!DeviceAlarmDMQProcess.offerRecord(msg)) {
            LOG.error("licence alarm {} of tenant {} not handed to the alarm service", type, tenantId);
        }
    }

    private static String key(String tenantId, LicenseAlarmTypeEnum type) {
        return tenantId + "/" + type;
    }
}
