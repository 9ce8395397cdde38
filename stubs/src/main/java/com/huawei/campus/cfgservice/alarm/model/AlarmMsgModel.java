// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.alarm.model;

public class AlarmMsgModel {

    public static class AlarmMsg {
    }

    public static class KeyValue {
    }

    public static final String AlarmMsg = "AlarmMsg";

    public static final String KeyValue = "KeyValue";
}
