/*
 * Carries the outcome of one firewall mirror status check for one device: the device ID, a message
 * ID, an error message and six nullable Boolean checks. FwMirrorOnlineStatusAlarm reads the device
 * ID and the six Booleans, where TRUE leads to a recovery, FALSE to an alarm and null to nothing.
 */
package com.huawei.fw.fwhrp.alarm;

/**
 * 防火墙主备状态检查结果.
 */
public class FwMirrorStatusResult {
    /**
     * Used both to look the device up and as the alarm's resource ID and queue message key.
     */
    private String deviceId;
    private String errorMsg;
    private String messageId;
    /**
     * Boxed Booleans let an unset check (null) be told apart from a failed one (FALSE); null means
     * no alarm message of either kind for that check.
     */
    private Boolean isOnline;
    private Boolean isMirrorFW;
    private Boolean isConfigMirror;
    private Boolean isVersionMatch;
    private Boolean isDoubleMaster;
    private Boolean isEsnMatch;

    @Override
    public String toString() {
        // Prints all nine fields, with unset values shown as "null".
        return "ConfigResult [deviceId=" + deviceId + ", errorMsg=" + errorMsg + ", messageId=" + messageId
                + ", isOnline=" + isOnline + ", isMirrorFw=" + isMirrorFW + ", isConfigMirror=" + isConfigMirror
                + ", isVersionMatch=" + isVersionMatch + ", isEsnMatch=" + isEsnMatch + ", isDoubleMaster="
                + isDoubleMaster + "]";
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public Boolean getIsOnline() {
        return this.isOnline;
    }

    public Boolean getIsMirrorFW() {
        return this.isMirrorFW;
    }

    public Boolean getIsConfigMirror() {
        return this.isConfigMirror;
    }

    public Boolean getIsVersionMatch() {
        return this.isVersionMatch;
    }

    public Boolean getIsDoubleMaster() {
        return this.isDoubleMaster;
    }

    public Boolean getIsEsnMatch() {
        return this.isEsnMatch;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsMirrorFW(Boolean isMirrorFW) {
        this.isMirrorFW = isMirrorFW;
    }

    public void setIsConfigMirror(Boolean isConfigMirror) {
        this.isConfigMirror = isConfigMirror;
    }

    public void setIsVersionMatch(Boolean isVersionMatch) {
        this.isVersionMatch = isVersionMatch;
    }

    public void setIsDoubleMaster(Boolean isDoubleMaster) {
        this.isDoubleMaster = isDoubleMaster;
    }

    public void setIsEsnMatch(Boolean isEsnMatch) {
        this.isEsnMatch = isEsnMatch;
    }
}
