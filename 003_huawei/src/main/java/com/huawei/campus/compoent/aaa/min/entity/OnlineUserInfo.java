/*
 * Carries the details of one online session as a mutable bean: the user (id, name, group, tenant),
 * where the session runs (device group, device, terminal IP and MAC, auth server and node IPs,
 * SSID), the access policy that applies, and timing data such as login time and validity period.
 * Each setter writes exactly one field, and each getter returns that field unchanged; no method
 * derives or checks anything. The class does not implement Serializable, so Java serialization of
 * an instance fails with NotSerializableException.
 */
package com.huawei.campus.compoent.aaa.min.entity;

import java.util.UUID;

public class OnlineUserInfo {
    /**
     * idStr is a String and userId is a UUID; they are independent fields, and neither setter
     * converts or fills the other.
     */
    private String idStr;
    private UUID userId;
	private String userName;
	private String userGroupId;
	private String userGroupName;
	private String tenantId;
	private String tenantName;
	/**
	 * loginTime and loginTimeLong are two independent fields; a caller that sets one must set the
	 * other itself, or readers will see values that do not match.
	 */
	private String loginTime;

    /**
     * The UUID fields are stored as given; null is accepted and returned unchanged.
     */
    private UUID deviceGroupId;
	private UUID deviceId;
	/**
	 * The terminal IP and auth server IP are kept as plain strings with no format check, so any
	 * text, including null, is stored.
	 */
	private String onlineuserTerminalIp;
    private String onlineuserAuthServerIp;
	private String terminalMac;
	/**
	 * authMode and userType are plain ints that read as 0 until set; the class defines no named
	 * values for them.
	 */
	private int authMode;
	private int userType;
	
    /**
     * ssidId and ssid are set separately, and nothing here checks that they agree.
     */
    private String ssidId;
    private String ssid;	
    /**
     * accessPolicyId and accessPolicy are separate strings; nothing ties one to the other.
     */
    private String accessPolicyId;
    private String accessPolicy;
    private String sessionId;

    /**
     * ucl and bsid are opaque strings here, copied in and out without change.
     */
    private String ucl;

    private long loginTimeLong;
    private String bsid;

    /**
     * vaildPeriod and vaildPeriodLong follow the same rule as the login time pair: they are two
     * separate fields and are never converted into each other here.
     */
    private String vaildPeriod;
    private long vaildPeriodLong;
    /**
     * Only a whole value can be written, and the class has no increment. Code that counts failures
     * must read the value, add one and set it back, with no locking in this class.
     */
    private int logoutFailTimes;
    private String authNodeIp;
    private String openId;



    /**
     * @param idStr idStr
     */
    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    /**
     * @param userId userId
     */
    public void setUserId(UUID userId) {
        this.userId = userId;
    }

    /**
     * @param userName userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @param userGroupId userGroupId
     */
    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    /**
     * @param userGroupName userGroupName
     */
    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    /**
     * @param tenantId tenantId
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * @param tenantName tenantName
     */
    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    /**
     * @param loginTime loginTime
     */
    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * @param deviceGroupId deviceGroupId
     */
    public void setDeviceGroupId(UUID deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    /**
     * @param deviceId deviceId
     */
    public void setDeviceId(UUID deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @param onlineuserTerminalIp onlineuserTerminalIp
     */
    public void setOnlineuserTerminalIp(String onlineuserTerminalIp) {
        this.onlineuserTerminalIp = onlineuserTerminalIp;
    }

    /**
     * @param onlineuserAuthServerIp onlineuserAuthServerIp
     */
    public void setOnlineuserAuthServerIp(String onlineuserAuthServerIp) {
        this.onlineuserAuthServerIp = onlineuserAuthServerIp;
    }

    /**
     * @param terminalMac terminalMac
     */
    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    /**
     * @param authMode authMode
     */
    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }
	
	public void setUserType(int userType) {
		this.userType = userType;
	}	
	
	public void setSsidId(String ssidId) {
        this.ssidId = ssidId;
    }
	
	public void setSsid(String ssid) {
        this.ssid = ssid;
    }
	
	public void setAccessPolicyId(String accessPolicyId) {
        this.accessPolicyId = accessPolicyId;
    }	
	
	public void setAccessPolicy(String accessPolicy) {
        this.accessPolicy = accessPolicy;
    }
	
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public void setUcl(String ucl) {
        this.ucl = ucl;
    }
    public void setLoginTimeLong(long loginTimeLong) {
        this.loginTimeLong = loginTimeLong;
    }
    public void setBsid(String bsid) {
        this.bsid = bsid;
    }
    /**
     * @param vaildPeriod vaildPeriod
     */
    public void setVaildPeriod(String vaildPeriod) {
        this.vaildPeriod = vaildPeriod;
    }
    /**
     * @param vaildPeriodLong vaildPeriodLong
     */
    public void setVaildPeriodLong(long vaildPeriodLong) {
        this.vaildPeriodLong = vaildPeriodLong;
    }
    /**
     * @param logoutFailTimes logoutFailTimes
     */
    public void setLogoutFailTimes(int logoutFailTimes) {
        this.logoutFailTimes = logoutFailTimes;
    }
    
    /**
     * @param authNodeIp authNodeIp
     */ 
    public void setAuthNodeIp(String authNodeIp){
        this.authNodeIp = authNodeIp;
    }
    
    /**
     * @param openId openId
     */ 
    public void setOpenId(String openId){
        this.openId = openId;
    }

    public String getIdStr(){
        return idStr;
    }
    
    public UUID getUserId() {
        return userId;
    }

	
	public String getUserName() {
        return userName;
    }
	
	public String getUserGroupId() {
        return userGroupId;
    }
	
	public String getUserGroupName() {
        return userGroupName;
    }
	
	public String getTenantId() {
        return tenantId;
    }
	
	public String getTenantName() {
        return tenantName;
    }
	
	public String getLoginTime() {
        return loginTime;
    }	
	
	public UUID getDeviceGroupId() {
        return deviceGroupId;
    }
	
	public UUID getDeviceId() {
        return deviceId;
    }
	
	public String getOnlineuserTerminalIp() {
        return onlineuserTerminalIp;
    }
	
	public String getOnlineuserAuthServerIp() {
        return onlineuserAuthServerIp;
    }
	
	public String getTerminalMac() {
        return terminalMac;
    }	
	
	public int getAuthMode() {
        return authMode;
    }
	
	public int getUserType() {
		return userType;
	}
	
	public String getSsidId() {
        return ssidId;
    }
	
	public String getSsid() {
        return ssid;
    }
	
	public String getAccessPolicyId() {
        return accessPolicyId;
    }
	
	public String getAccessPolicy() {
        return accessPolicy;
    }

    public String getSessionId() {
        return sessionId;
    }
    public String getUcl() {
        return ucl;
    }
    public long getLoginTimeLong() {
        return loginTimeLong;
    }
    public String getBsid() {
        return bsid;
    }
    /**
     * @return String
     */
    public String getVaildPeriod() {
        return vaildPeriod;
    }
    /**
     * @return long
     */
    public long getVaildPeriodLong() {
        return vaildPeriodLong;
    }
    /**
     * @return int
     */
    public int getLogoutFailTimes() {
        return logoutFailTimes;
    }
    /**
     * @return String
     */
    public String getAuthNodeIp(){
        return authNodeIp;
    }
    
    /**
     * @return String
     */
    public String getOpenId(){
        return openId;
    }
}
