package com.huawei.campus.baseservice.license.domain.alarm.service;

import com.huawei.campus.baseservice.license.application.alarm.constant.LicenseAlarmTypeEnum;

public class ReportAlarmService {
    public void clearAlarm(String arg0, LicenseAlarmTypeEnum arg1) {
        
    }
    public Object reportNewAlarm(String arg0, LicenseAlarmTypeEnum arg1, String arg2, String arg3) {
        return null;
    }
}
