// Stand-in for the alarm service's intake: keeps each alarm record it is offered.
package com.huawei.campus.spi.baseservicemgr.producer;

import com.huawei.campus.acm.alarm.model.dmq.AlarmMsgModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceAlarmDMQProcess {
    private static final List<AlarmMsgModel.AlarmMsg> RECORDS = new CopyOnWriteArrayList<>();

    private DeviceAlarmDMQProcess() {
    }

    public static boolean offerRecord(AlarmMsgModel.AlarmMsg alarm) {
        return RECORDS.add(alarm);
    }

    public static List<AlarmMsgModel.AlarmMsg> getRecords() {
        return RECORDS;
    }
}
