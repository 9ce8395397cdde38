/*
 * Raises or clears one fixed resource-mode alarm for a device through AlarmUtil. Its flag works
 * the opposite way to the one in BoardStateDeviceOnlineAlarm: here true raises the alarm and false
 * clears it.
 */
package com.huawei.lsw.lswinterface.alarm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ResourceModeDeviceOnlineAlarm
 *
 */
public final class ResourceModeDeviceOnlineAlarm {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResourceModeDeviceOnlineAlarm.class);
    private static final String ALARM_MOC = "LSWPort";
    private static final String ALARM_CONTENT = "The device resource mode is not SAC, "
            + "and application identification is disabled on the LSW interface.";
    private static final long ALARM_ID = 15933612L;
    private final String deviceId;
    private final boolean addAlarm;

    public ResourceModeDeviceOnlineAlarm(String deviceId, boolean addAlarm) {
        this.deviceId = deviceId;
        this.addAlarm = addAlarm;
    }

    /**
     * Handle Notification
     */
    public void handleNotification() {
        LOGGER.info("handleNotification is start.");
        // Both branches send the same id, MOC and text. AlarmUtil logs BaseException failures
        // itself, so this method returns normally on them.
        if (addAlarm) {
            LOGGER.info("do Alarm of device {}.", deviceId);
            AlarmUtil.doAlarm(deviceId, ALARM_ID, ALARM_MOC, ALARM_CONTENT);
        } else {
            LOGGER.info("do RecoverAlarm of device {}.", deviceId);
            AlarmUtil.doRecoverAlarm(deviceId, ALARM_ID, ALARM_MOC, ALARM_CONTENT);
        }
    }
}
