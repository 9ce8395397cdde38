/*
 * Raises or clears one fixed alarm for a device, depending on whether its interface configuration
 * matched. A match clears the alarm through AlarmUtil.doRecoverAlarm, and a mismatch raises it
 * through doAlarm. Both send the same id, MOC and text.
 */
package com.huawei.lsw.lswinterface.alarm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BoardStateDeviceOnlineAlarm
 *
 */
public final class BoardStateDeviceOnlineAlarm {
    private static final long ALARM_ID = 15933452L;
    private static final String ALARM_MOC = "BoardStateFailed";
    private static final String ALARM_CONTENT =
            "For some switch models, the maximum rate of some interfaces can be changed by using licenses or commands."
                    + " This alarm is generated when the interface configuration on the controller is inconsistent "
                    + "with the actual interface configuration on a device after the device goes online.";
    private static final Logger LOGGER = LoggerFactory.getLogger(BoardStateDeviceOnlineAlarm.class);
    private final String deviceId;
    private final boolean isMatch;

    public BoardStateDeviceOnlineAlarm(String deviceId, boolean isMatch) {
        this.deviceId = deviceId;
        this.isMatch = isMatch;
    }

    /**
     * The handleNotification
     */
    public void handleNotification() {
        LOGGER.info("handleNotification is start.");

        // isMatch true clears the alarm and false raises it. BaseException failures are logged
        // inside AlarmUtil, so this method returns normally on them.
        if (isMatch) {
            LOGGER.info("do RecoverAlarm of device {}.", this.deviceId);
            AlarmUtil.doRecoverAlarm(this.deviceId, ALARM_ID, ALARM_MOC, ALARM_CONTENT);
        } else {
            LOGGER.info("do Alarm of device {}.", this.deviceId);
            AlarmUtil.doAlarm(this.deviceId, ALARM_ID, ALARM_MOC, ALARM_CONTENT);
        }
    }
}
