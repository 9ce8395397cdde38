/*
 * Keeps per-conversation EAP state: the last EAP response, the remote IP, the MPPE send and
 * receive keys (cloned, with null kept as null), a password-count flag and an expiry counter
 * checked against nextTimeout. Each isExpired call that finds the counter not past nextTimeout
 * adds 5000. Storing a new response resets the counter to 0, and setSessionExpireCallTimes moves
 * it forward so only SUCCESS_PACKAGE_TIMEOUT is left.
 */
package com.huawei.campuscontroller.session;

/**
 * eap session
 */
public class EapSession {
    /**
     * default radius protocol request timeout ms
     */
    public static final int DEFAULTTIMEOUTMS = 120000;

    /**
     * password security message timeout
     */
    public static final int SECURITYMSGTIMEOUTMS = 120000;

    /**
     * The window that setSessionExpireCallTimes leaves before expiry.
     */
    private static final int SUCCESS_PACKAGE_TIMEOUT = 15000;

    private int nextTimeout = DEFAULTTIMEOUTMS;

    private boolean isCountPasswordAttr;

    private EapMessage lastResponseEap;

    private int expireCallTimes;

    private String remoteIp;

    private byte[] mppeSendKey;

    private byte[] mppeRecvKey;

    public byte[] getMppeSendKey() {
        return null == this.mppeSendKey ? null : mppeSendKey.clone();
    }

    public void setMppeSendKey(byte[] mppeSendKey) {
        this.mppeSendKey = null == mppeSendKey ? null : mppeSendKey.clone();
    }

    public byte[] getMppeRecvKey() {
        return null == this.mppeRecvKey ? null : mppeRecvKey.clone();
    }

    public void setMppeRecvKey(byte[] mppeRecvKey) {
        this.mppeRecvKey = null == mppeRecvKey ? null : mppeRecvKey.clone();
    }

    public boolean isCountPassword() {
        return isCountPasswordAttr;
    }

    public void setCountPassword(boolean isCountPasswordParam) {
        this.isCountPasswordAttr = isCountPasswordParam;
    }

    /**
     * set last response eap
     * @param lastResponseEap last response eap
     */
    public void setLastResponseEap(EapMessage lastResponseEap) {
        this.lastResponseEap = lastResponseEap;
        // A new response restarts the expiry window.
        this.expireCallTimes = 0;
    }

    public void setSessionExpireCallTimes() {
        // With nextTimeout 120000 the counter becomes 105000, so isExpired returns false at
        // 105000, 110000, 115000 and 120000, then true at 125000. When nextTimeout is 15000 or
        // less, the counter is not touched.
        if (nextTimeout > SUCCESS_PACKAGE_TIMEOUT) {
            this.expireCallTimes = this.nextTimeout - SUCCESS_PACKAGE_TIMEOUT;
        }
    }

    /**
     * is session expired
     * @return is session expired
     */
    public boolean isExpired() {
        // With the default 120000 and a counter starting at 0, the first 25 calls (0 through
        // 120000) return false and the 26th returns true.
        if(this.expireCallTimes > this.nextTimeout) {
            return true;
        }
        
        this.expireCallTimes += 5000;
        return false;
    }

    public void setNextTimeout(int nextTimeout) {
        this.nextTimeout = nextTimeout;
    }

    public int getNextTimeout() {
        return this.nextTimeout;
    }

    /**
     * get last response eap
     * @return last response eap
     */
    public EapMessage getLastResponseEap() {
        return lastResponseEap;
    }

    /**
     * get remote ip 
     * @return remote ip
     */
    public String getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }
}
