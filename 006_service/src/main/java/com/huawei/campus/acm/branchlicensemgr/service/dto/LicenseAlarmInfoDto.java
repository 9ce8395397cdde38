/*
 * Holds one license alarm for a tenant and resource. Lombok's @Getter supplies the four getters,
 * while the setters are written out by hand. Until set, alarmType and the two strings are null and
 * alarmThreshold is 0.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dto;

import com.huawei.campus.baseservice.license.application.alarm.constant.LicenseAlarmTypeEnum;

import lombok.Getter;

/**
 * 商用版预警信息dto
 */
@Getter
public class LicenseAlarmInfoDto {
    /**
     * 租户id
     */
    private String tenantId;

    /**
     * 资源名称
     */
    private String resourceName;

    /**
     * 告警类型
     */
    private LicenseAlarmTypeEnum alarmType;

    /**
     * 告警阈值
     */
    private int alarmThreshold;


    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }


    public void setAlarmType(LicenseAlarmTypeEnum alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * No range check is made, so any int, including a negative one, is stored as given.
     */
    public void setAlarmThreshold(int alarmThreshold) {
        this.alarmThreshold = alarmThreshold;
    }
}
