// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.othercallbacks;

public class LicOtherCallbacks {
    private LicOtherCallbackLog logCallback;
    private LicOtherCallbackAlarm alarmCallback;
    private LicOtherCallbackNotifyChange notifyCallback;

    public LicOtherCallbackLog getLogCallback() {
        return logCallback;
    }

    public void setLogCallback(LicOtherCallbackLog logCallback) {
        this.logCallback = logCallback;
    }

    public LicOtherCallbackAlarm getAlarmCallback() {
        return alarmCallback;
    }

    public void setAlarmCallback(LicOtherCallbackAlarm alarmCallback) {
        this.alarmCallback = alarmCallback;
    }

    public LicOtherCallbackNotifyChange getNotifyCallback() {
        return notifyCallback;
    }

    public void setNotifyCallback(LicOtherCallbackNotifyChange notifyCallback) {
        this.notifyCallback = notifyCallback;
    }
}
