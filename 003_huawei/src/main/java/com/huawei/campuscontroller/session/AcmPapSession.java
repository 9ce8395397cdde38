/*
 * Holds the state of one PAP-style RADIUS session that uses a second-factor validate code. It
 * keeps a random 16-byte State attribute made at construction, the encrypted validate code with
 * its generation time and timeout, the send way, the user name and the last RADIUS failure code.
 * Byte arrays are cloned on the way in and out, and null becomes an empty array. isExpired
 * advances an expiry counter and resetExpired clears it; sessionUsing is a flag that callers share
 * by reference.
 */
package com.huawei.campuscontroller.session;

import com.huawei.campus.core.util.KeyGenerator;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.concurrent.atomic.AtomicBoolean;

public class AcmPapSession {
    /**
     * default radius protocol request timeout
     */
    public static final int DEFAULTTIMEOUTMS = 120;

    private static final int NUM_8 = 8;

    private static final int NUM_16 = 16;

    private byte[] cryptValidateCode;

    private String validateCodeGenerateTime;

    private String validateCodeTimeout = PapConst.ONE_MINUTE;

    private String sendWayTFAAuth = PapConst.TFA_AUTH_SENDWAY_PHONE;

    private int nextTimeout = DEFAULTTIMEOUTMS;

    /**
     * The getter returns this same AtomicBoolean instance, so callers can compare-and-set it
     * directly; the setter swaps in another instance.
     */
    private AtomicBoolean sessionUsing = new AtomicBoolean(false);

    /**
     * Grows by 5000 on each isExpired call that returns false.
     */
    private int expireCallTimes;

    private byte[] userName;

    private RadiusAttribute state;

    // 存储Radius认证失败错误码
    private int radiusAuthErrorCode = -1;

    /**
     * Creates a session with a random State attribute
     */
    public AcmPapSession() {
        // Both 8-byte halves get the same random long, at offset 0 and at offset 8.
        byte[] stateValue = new byte[NUM_16];
        long temp = KeyGenerator.generateLongKey();
        RadiusRequestBaseStaticHandler.setLong(stateValue, 0, temp);
        RadiusRequestBaseStaticHandler.setLong(stateValue, NUM_8, temp);
        this.state = new RadiusAttribute(stateValue, 0, (byte) NUM_16);
        // Type 24 is the RADIUS State attribute.
        this.state.setType((byte) 24);
    }

    public RadiusAttribute getState() {
        return state;
    }

    public void setState(RadiusAttribute state) {
        this.state = state;
    }

    public byte[] getCryptValidateCode() {
        // Returns a copy, or an empty array if no code was ever set.
        return this.cryptValidateCode != null ? this.cryptValidateCode.clone() : new byte[0];
    }

    public void setCryptValidateCode(byte[] cryptValidateCode) {
        this.cryptValidateCode = cryptValidateCode != null ? cryptValidateCode.clone() : new byte[0];
    }

    public String getValidateCodeGenerateTime() {
        return this.validateCodeGenerateTime;
    }

    public void setValidateCodeGenerateTime(String validateCodeGenerateTime) {
        this.validateCodeGenerateTime = validateCodeGenerateTime;
    }

    public String getValidateCodeTimeout() {
        return this.validateCodeTimeout;
    }

    public void setValidateCodeTimeout(String validateCodeTimeout) {
        this.validateCodeTimeout = validateCodeTimeout;
    }

    public String getSendWayTFAAuth() {
        return this.sendWayTFAAuth;
    }

    public void setSendWayTFAAuth(String sendWayTFAAuth) {
        this.sendWayTFAAuth = sendWayTFAAuth;
    }

    public byte[] getUserName() {
        return this.userName != null ? this.userName.clone() : new byte[0];
    }

    public void setUserName(byte[] userName) {
        this.userName = userName != null ? userName.clone() : new byte[0];
    }

    public boolean isExpired() {
        // The counter starts at 0 and call k sees 5000*(k-1), so the first 61 calls return false
        // and the 62nd returns true. It then stays true until resetExpired, because the counter
        // stops growing.
        if (expireCallTimes > 300000) {
            return true;
        }

        expireCallTimes += 5000;
        return false;
    }

    public void resetExpired() {
        this.expireCallTimes = 0;
    }

    public AtomicBoolean getSessionUsing() {
        return sessionUsing;
    }

    public void setSessionUsing(AtomicBoolean sessionUsing) {
        this.sessionUsing = sessionUsing;
    }

    public int getNextTimeout() {
        return nextTimeout;
    }

    public void setNextTimeout(int nextTimeout) {
        this.nextTimeout = nextTimeout;
    }

    public int getRadiusAuthErrorCode() {
        return radiusAuthErrorCode;
    }

    public void setRadiusAuthErrorCode(int radiusAuthErrorCode) {
        this.radiusAuthErrorCode = radiusAuthErrorCode;
    }
}
