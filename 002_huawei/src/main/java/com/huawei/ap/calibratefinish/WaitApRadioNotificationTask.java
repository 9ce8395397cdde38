/*
 * Holds one pending wait for a device: its ID, its group ID and its creation time in epoch
 * milliseconds. WaitApRadioNotificationQueue compares that time with its cutoff to decide when the
 * wait has expired.
 */
package com.huawei.ap.calibratefinish;

/**
 * radio相关notification处理task
 *
 */
public class WaitApRadioNotificationTask {
    private long time;

    private String deviceId;

    private String deviceGroupId;

    public WaitApRadioNotificationTask(String deviceId, String deviceGroupId) {
        super();
        this.deviceId = deviceId;
        this.deviceGroupId = deviceGroupId;
        // Stamped at construction. The queue's early stop assumes these times rise along insertion
        // order, which setTime could break.
        this.time = System.currentTimeMillis();
    }

    public long getTime() {
        return time;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

}
