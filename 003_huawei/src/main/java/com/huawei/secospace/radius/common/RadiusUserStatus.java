/*
 * Holds the state of one user's RADIUS authentication and accounting exchange. It records a status
 * that starts at AUTHING, a nanoTime stamp taken at construction, a timeout, the accounting flag
 * and session id, and a login/logout log record. Callers move the status with setStatus, while
 * isOnline, isOffline and isAuthFinished only read it.
 */
package com.huawei.secospace.radius.common;

import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class RadiusUserStatus {

    /**
     * Five states; nothing in this class restricts the order of transitions, and setStatus accepts
     * any value.
     */
    public enum UserStatus {
        AUTHING, ONLINE, AUTH_FAILED, OFFLINE, TIMEOUT
    }

    private boolean accounting;
    private String accountingSessionId;
    /**
     * Taken from System.nanoTime when the object is built, so it is meaningful only as a
     * difference from another nanoTime reading in the same JVM, not as a clock time.
     */
    private long timeStamp = System.nanoTime();
    /**
     * Zero until setTimeout is called; no method here compares it with timeStamp.
     */
    private long timeout;
    /**
     * New entries begin in AUTHING, for which isAuthFinished returns false.
     */
    private UserStatus status = UserStatus.AUTHING;
    private RadiusLoginOrLogoutLog radiusLog;


    /**
     * Defaults to 116 until setRadiusAuthErrorCode replaces it.
     */
    private int radiusAuthErrorCode = 116;
    private String authenticationRuleName;
    /**
     * Holds -1 until a protocol value is set.
     */
    private int authentiationProtocal = -1;
    private String dataSource;

    /**
     * @return the accounting
     */
    public boolean isAccounting() {
        return accounting;
    }

    /**
     * @param accounting the accounting to set
     */
    public void setAccounting(boolean accounting) {
        this.accounting = accounting;
    }

    /**
     * @return the accountingSessionId
     */
    public String getAccountingSessionId() {
        return accountingSessionId;
    }

    /**
     * @param accountingSessionId the accountingSessionId to set
     */
    public void setAccountingSessionId(String accountingSessionId) {
        this.accountingSessionId = accountingSessionId;
    }

    /**
     * @return the timeStamp
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * @param timeStamp the timeStamp to set
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * @return the timeout
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * @param timeout the timeout to set
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * @return the status
     */
    public UserStatus getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(UserStatus status) {
        this.status = status;
    }

    public boolean isOnline() {
        return status == UserStatus.ONLINE;
    }

    public boolean isOffline() {
        return status == UserStatus.OFFLINE;
    }

    public RadiusLoginOrLogoutLog getRadiusLog() {
        return radiusLog;
    }

    public void setRadiusLog(RadiusLoginOrLogoutLog radiusLog) {
        this.radiusLog = radiusLog;
    }

    /**
     * Whether the authentication process has been Done yet?
     *
     * @return true if the authentication process stops at one of the end points, ONLINE, OFFLINE, or TIMEOUT
     */
    public boolean isAuthFinished() {
        // AUTHING and AUTH_FAILED both give false, so a failed attempt does not count as finished;
        // after setStatus(TIMEOUT) it returns true, and a null status gives false.
        return status == UserStatus.ONLINE || status == UserStatus.OFFLINE || status == UserStatus.TIMEOUT;
    }

    @Override
    public String toString() {
        // Leaves out the error code, rule name, protocol and data source fields.
        return new ToStringBuilder(this).append("accounting", accounting)
                .append("accountingSessionId", accountingSessionId).append("timestamp", timeStamp)
                .append("timeout", timeout).append("status", status).append("radiusLog", radiusLog).toString();
    }

    public int getRadiusAuthErrorCode() {
        return radiusAuthErrorCode;
    }

    public void setRadiusAuthErrorCode(int radiusAuthErrorCode) {
        this.radiusAuthErrorCode = radiusAuthErrorCode;
    }

    public String getAuthenticationRuleName() {
        return authenticationRuleName;
    }

    public void setAuthenticationRuleName(String authenticationRuleName) {
        this.authenticationRuleName = authenticationRuleName;
    }

    public int getAuthentiationProtocal() {
        return authentiationProtocal;
    }

    public void setAuthentiationProtocal(int authentiationProtocal) {
        this.authentiationProtocal = authentiationProtocal;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
