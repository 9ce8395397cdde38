package com.huawei.secospace.component.online.domain;

import com.huawei.campus.core.util.IpUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.Serializable;
import java.sql.Timestamp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data of one online session. Fields are protected so subclasses can fill them directly. The
 * default securityResult is 3 and the default sessionId is "-1".
 */
public class OnlineSessionEntity implements Serializable {
    /**
     * 在线用户的接入方式:1x认证,无线连接
     */
    public static final int WIRELESS_1X = 1;

    /**
     * 在线用户的接入方式：1x认证，有线连接
     */
    public static final int WIRED_1X = 2;

    /**
     * 在线用户的接入方式:portal认证,无线连接
     */
    public static final int WIRELESS_PORTAL = 3;

    /**
     * 在线用户的接入方式:portal认证,有线连接
     */
    public static final int WIRED_PORTAL = 4;

    /**
     * 默认的安全认证结果
     */
    public static final int SECURITY_RESULT = 3;

    private static final long serialVersionUID = -4660715671088799312L;

    private static final Logger LOG = LoggerFactory.getLogger(OnlineSessionEntity.class);

    // Session ID
    protected String sessionId = "-1";

    // Account ID
    protected String accountId;

    // Password
    protected String password;

    // organization
    protected String orgId;

    // MAC Address
    protected String mac;

    // IPv4 address
    protected String ip;

    // IPV6 address
    protected String terminalIpv6;

    // connect ip
    protected String connectIp;

    // ip long整形
    protected long iplong;

    // 有效时间段的开始时间
    protected Timestamp validBeginPeriod;

    // End time of an effective time segment
    protected Timestamp validPeriod;

    protected String receiver;

    protected int securityResult = SECURITY_RESULT;

    // LDAP Server ID
    protected String ldapServerID;

    // Schedule time
    protected long scheduleTime;

    // 终端类型
    protected String deviceType = "unknow";

    /**
     * 接入方式
     */
    protected int asscessType;

    /**
     * bsid
     */
    protected int bsid;

    private boolean loginAsg;

    /**
     * Never returns null; an unset MAC reads as "".
     */
    public String getMac() {
        if (null == mac) {
            return "";
        }
        return mac;
    }

    /**
     * Both the getters and setters copy the Timestamp, so callers cannot change the stored time.
     * Only milliseconds survive the copy; any sub-millisecond nanos are dropped.
     */
    public Timestamp getValidBeginPeriod() {
        return validBeginPeriod == null ? null : new Timestamp(
            validBeginPeriod.getTime());
    }

    public void setValidBeginPeriod(Timestamp validBeginPeriod) {
        this.validBeginPeriod =
            validBeginPeriod == null ? null : new Timestamp(validBeginPeriod.getTime());
    }

    public Timestamp getValidPeriod() {
        return validPeriod == null ? null : new Timestamp(validPeriod.getTime());
    }

    public void setValidPeriod(Timestamp validPeriod) {
        this.validPeriod =
            validPeriod == null ? null : new Timestamp(validPeriod.getTime());
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * A null ip is ignored and earlier values are kept. Otherwise ip and connectIp are both set,
     * and iplong is derived from connectIp. If the conversion fails, iplong keeps its previous
     * value (0 if never set).
     */
    public void setIp(String ip) {
        if (null == ip) {
            return;
        }

        this.ip = ip;
        this.connectIp = ip;

        try {
            iplong = IpUtil.ipStringToLong(connectIp);
        } catch (ValidatorException e) {
            LOG.error("Convert ip to string failed", e);
        }
    }

    /**
     * 设置本地ip和连接ip；连接ip为空时使用本地ip。
     * 
     * @param localIp local IP
     * @param connectIpParam connection IP
     */
    public void setIp(String localIp, String connectIpParam) {
        // localIp is stored even when null. connectIp falls back to localIp only when
        // connectIpParam is null; an empty string is kept as given. On a conversion failure,
        // iplong keeps its previous value.
        this.ip = localIp;
        this.connectIp = localIp;
        if (null != connectIpParam) {
            this.connectIp = connectIpParam;
        }

        try {
            iplong = IpUtil.ipStringToLong(connectIp);
        } catch (ValidatorException e) {
            LOG.error("Convert ip to string failed", e);
        }
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * @return the asscessType
     */
    public int getAsscessType() {
        // The expected values are the constants WIRELESS_1X to WIRED_PORTAL (1 to 4). A new object
        // holds 0, which matches none of them.
        return asscessType;
    }

    /**
     * @param asscessType the asscessType to set
     */
    public void setAsscessType(int asscessType) {
        this.asscessType = asscessType;
    }

    /**
     * @return the loginAsg
     */
    public boolean isLoginAsg() {
        return loginAsg;
    }

    /**
     * @param loginAsg the loginAsg to set
     */
    public void setLoginAsg(boolean loginAsg) {
        this.loginAsg = loginAsg;
    }

    /**
     * @return the accountId
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * @param accountId the accountId to set
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the orgId
     */
    public String getOrgId() {
        return orgId;
    }

    /**
     * @param orgId the orgId to set
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * @param mac the mac to set
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * @return the ip
     */
    public String getIp() {
        return ip;
    }

    public String getTerminalIpv6() {
        return terminalIpv6;
    }

    public void setTerminalIpv6(String terminalIpv6) {
        this.terminalIpv6 = terminalIpv6;
    }

    /**
     * @return the connectIp
     */
    public String getConnectIp() {
        return connectIp;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    /**
     * @return the ldapServerID
     */
    public String getLdapServerID() {
        return ldapServerID;
    }

    /**
     * @param ldapServerID the ldapServerID to set
     */
    public void setLdapServerID(String ldapServerID) {
        this.ldapServerID = ldapServerID;
    }

    /**
     * @return the scheduleTime
     */
    public long getScheduleTime() {
        return scheduleTime;
    }

    /**
     * @param scheduleTime the scheduleTime to set
     */
    public void setScheduleTime(long scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    /**
     * @return the bsid
     */
    public int getBsid() {
        return bsid;
    }

    /**
     * @param bsid the bsid to set
     */
    public void setBsid(int bsid) {
        this.bsid = bsid;
    }

}
