/*
 * Holds one online user's session record as a plain serializable bean. It covers RADIUS and portal
 * identifiers, account, organisation and location data, terminal and access-point addresses, login
 * timing, policy names and a set of boolean flags. Each field has a matching getter and setter
 * that store and return the value as given, with no checks, conversion or copying, so null and any
 * int or long are accepted. Three fields start with non-default values: uclGroupId is -1, macFirst
 * is 0 and terminalIpFlag is true. All other fields start at Java defaults: null, 0 or false.
 */
package com.huawei.campuscontroller.onlineuser.domain;

import java.io.Serializable;

public class OnlineUserEntity implements Serializable {
    /**
     * Fixed serialization version: changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException, while keeping it lets added fields read back as
     * their defaults.
     */
    private static final long serialVersionUID = 8398438343515995971L;

    /**
     * String fields stay null until set; nothing here trims or validates them, so an empty string
     * and null are different stored values.
     */
    private String id;
    private String radiusSessionID;
    private String portalServerID;
    private String radiusServerId;
    private String accountId;
    private String agentID;
    private String locationID;
    private String terminalIpv6;
    /**
     * Int codes default to 0, so a 0 read back cannot tell an unset entity from one explicitly set
     * to 0; no range is enforced here.
     */
    private int authType;
    private int loginType;
    private String ip;
    private String mac;
    /**
     * Time values are plain longs defaulting to 0; this class fixes no unit or epoch, so callers
     * must agree on one when comparing them.
     */
    private long loginTime;
    private int checkResult;
    private String accountName;
    private String orgId;
    private long updateStamp;
    private String terminalOs;
    private String internetStatus;
    private int visitorLog;
    private int authSource;
    private String radiusServerIp;
    /**
     * Spelled radiusClinetIp as it stands; the getter and setter keep the same spelling, so any
     * reflection or mapping by property name must use radiusClinetIp.
     */
    private String radiusClinetIp;
    private String apMac;
    private String ssid;
    private String uclGroupName;
    /**
     * Boxed Integer starting at -1, so a fresh entity reports -1 rather than null; the setter
     * still accepts null, after which unboxing getUclGroupId() into an int throws
     * NullPointerException.
     */
    private Integer uclGroupId = -1;
    /**
     * Boxed Integer starting at 0, with the same null caveat as uclGroupId: setMacFirst(null)
     * makes a later unboxing throw.
     */
    private Integer macFirst = 0;
    private String orgName;
    private String userName;
    private String deviceId;
    private String deviceName;
    private String endPointGroupId;
    private String endPointGroupName;
    private String endPointType;
    private String timeName;
    private String ruleId;
    /**
     * These update flags default to false and nothing in this class resets them; once set true
     * they stay true until a setter clears them.
     */
    private boolean updateRadiusIP;
    private boolean updateAccountInfo;
    private boolean updateRadiusClientIP;
    private boolean updateOnlineAccountInfo;
    private boolean updataUclUserGroup;
    private boolean offlineFlag;
    /**
     * The only boolean flag initialised to true; a freshly built entity answers isTerminalIpFlag()
     * with true until setTerminalIpFlag(false) is called.
     */
    private boolean terminalIpFlag = true;
    private boolean offlineBySchedule;
    private boolean fromTsm;
    private boolean loginAsg;
    /**
     * Field named with an is prefix, so its accessors are ifTokenAuth(), isTokenAuth() and
     * setTokenAuth(); bean introspection derives the property name tokenAuth from them, not
     * isTokenAuth.
     */
    private boolean isTokenAuth;
    private boolean socialMediaAuth; // 是否为社交媒体认证
    /**
     * Defaults to 0 until set, so a 0 reading means no value has been stored yet, or 0 was stored.
     */
    private long lastAccountinInterimUpdateTime;
    private String nasPortId;
    private String accessDeviceIp;
    
    private boolean isInvalid; // 在线账号是否无效
    
    /**
     * Plain int with no increment method; a caller counting retries must get, add and set, and
     * that pair is not atomic, so concurrent updates on a shared instance can lose counts.
     */
    private int retryTimes; // 重试次数
    
    private String roleName; // 角色名称
    
    private String ruleName; // 规则名称
    
    private String vendor; // 接入网络设备的厂商
    
    /**
     * Reads the same field as isTokenAuth(); the two accessors always agree.
     */
    public boolean ifTokenAuth()
    {
        return isTokenAuth;
    }
    
    /**
     * Reads the same field as isInvalid(); the two accessors always agree.
     */
    public boolean ifInvalid()
    {
        return isInvalid;
    }
    
    public String getId()
    {
        return id;
    }
    
    public String getRadiusSessionID()
    {
        return radiusSessionID;
    }
    
    public String getPortalServerID()
    {
        return portalServerID;
    }
    
    public String getRadiusServerId()
    {
        return radiusServerId;
    }
    
    public String getAccountId()
    {
        return accountId;
    }
    
    public String getAgentID()
    {
        return agentID;
    }
    
    public String getLocationID()
    {
        return locationID;
    }
    
    public String getTerminalIpv6()
    {
        return terminalIpv6;
    }
    
    public int getAuthType()
    {
        return authType;
    }
    
    public int getLoginType()
    {
        return loginType;
    }
    
    public String getIp()
    {
        return ip;
    }
    
    public String getMac()
    {
        return mac;
    }
    
    public long getLoginTime()
    {
        return loginTime;
    }
    
    public int getCheckResult()
    {
        return checkResult;
    }
    
    public String getAccountName()
    {
        return accountName;
    }
    
    public String getOrgId()
    {
        return orgId;
    }
    
    public long getUpdateStamp()
    {
        return updateStamp;
    }
    
    public String getTerminalOs()
    {
        return terminalOs;
    }
    
    public String getInternetStatus()
    {
        return internetStatus;
    }
    
    public int getVisitorLog()
    {
        return visitorLog;
    }
    
    public int getAuthSource()
    {
        return authSource;
    }
    
    public String getRadiusServerIp()
    {
        return radiusServerIp;
    }
    
    public String getRadiusClinetIp()
    {
        return radiusClinetIp;
    }
    
    public String getApMac()
    {
        return apMac;
    }
    
    public String getSsid()
    {
        return ssid;
    }
    
    public String getUclGroupName()
    {
        return uclGroupName;
    }
    
    /**
     * Returns -1 unless a setter changed it, and may return null if null was set.
     */
    public Integer getUclGroupId()
    {
        return uclGroupId;
    }
    
    /**
     * Returns 0 unless a setter changed it, and may return null if null was set.
     */
    public Integer getMacFirst()
    {
        return macFirst;
    }
    
    public String getOrgName()
    {
        return orgName;
    }
    
    public String getUserName()
    {
        return userName;
    }
    
    public String getDeviceId()
    {
        return deviceId;
    }
    
    public String getDeviceName()
    {
        return deviceName;
    }
    
    public String getEndPointGroupId()
    {
        return endPointGroupId;
    }
    
    public String getEndPointGroupName()
    {
        return endPointGroupName;
    }
    
    public String getEndPointType()
    {
        return endPointType;
    }
    
    public String getTimeName()
    {
        return timeName;
    }
    
    public String getRuleId()
    {
        return ruleId;
    }
    
    public boolean isUpdateRadiusIP()
    {
        return updateRadiusIP;
    }
    
    public boolean isUpdateAccountInfo()
    {
        return updateAccountInfo;
    }
    
    public boolean isUpdateRadiusClientIP()
    {
        return updateRadiusClientIP;
    }
    
    public boolean isUpdateOnlineAccountInfo()
    {
        return updateOnlineAccountInfo;
    }
    
    public boolean isUpdataUclUserGroup()
    {
        return updataUclUserGroup;
    }
    
    public boolean isOfflineFlag()
    {
        return offlineFlag;
    }
    
    /**
     * True on a new entity because the field is initialised to true, unlike the other boolean
     * flags.
     */
    public boolean isTerminalIpFlag()
    {
        return terminalIpFlag;
    }
    
    public boolean isOfflineBySchedule()
    {
        return offlineBySchedule;
    }
    
    public boolean isFromTsm()
    {
        return fromTsm;
    }
    
    public boolean isLoginAsg()
    {
        return loginAsg;
    }
    
    public boolean isTokenAuth()
    {
        return isTokenAuth;
    }
    
    public boolean isSocialMediaAuth()
    {
        return socialMediaAuth;
    }
    
    /**
     * Returns 0 until setLastAccountinInterimUpdateTime stores a value.
     */
    public long getLastAccountinInterimUpdateTime()
    {
        return lastAccountinInterimUpdateTime;
    }
    
    public String getNasPortId()
    {
        return nasPortId;
    }
    
    public String getAccessDeviceIp()
    {
        return accessDeviceIp;
    }
    
    /**
     * Same field as ifInvalid(); the JavaBeans property derived from this accessor is invalid.
     */
    public boolean isInvalid()
    {
        return isInvalid;
    }
    
    public int getRetryTimes()
    {
        return retryTimes;
    }
    
    public String getRoleName()
    {
        return roleName;
    }
    
    public String getRuleName()
    {
        return ruleName;
    }
    
    public String getVendor()
    {
        return vendor;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public void setRadiusSessionID(String radiusSessionID)
    {
        this.radiusSessionID = radiusSessionID;
    }
    
    public void setPortalServerID(String portalServerID)
    {
        this.portalServerID = portalServerID;
    }
    
    public void setRadiusServerId(String radiusServerId)
    {
        this.radiusServerId = radiusServerId;
    }
    
    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }
    
    public void setAgentID(String agentID)
    {
        this.agentID = agentID;
    }
    
    public void setLocationID(String locationID)
    {
        this.locationID = locationID;
    }
    
    public void setTerminalIpv6(String terminalIpv6)
    {
        this.terminalIpv6 = terminalIpv6;
    }
    
    public void setAuthType(int authType)
    {
        this.authType = authType;
    }
    
    public void setLoginType(int loginType)
    {
        this.loginType = loginType;
    }
    
    public void setIp(String ip)
    {
        this.ip = ip;
    }
    
    public void setMac(String mac)
    {
        this.mac = mac;
    }
    
    public void setLoginTime(long loginTime)
    {
        this.loginTime = loginTime;
    }
    
    public void setCheckResult(int checkResult)
    {
        this.checkResult = checkResult;
    }
    
    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }
    
    public void setOrgId(String orgId)
    {
        this.orgId = orgId;
    }
    
    public void setUpdateStamp(long updateStamp)
    {
        this.updateStamp = updateStamp;
    }
    
    public void setTerminalOs(String terminalOs)
    {
        this.terminalOs = terminalOs;
    }
    
    public void setInternetStatus(String internetStatus)
    {
        this.internetStatus = internetStatus;
    }
    
    public void setVisitorLog(int visitorLog)
    {
        this.visitorLog = visitorLog;
    }
    
    public void setAuthSource(int authSource)
    {
        this.authSource = authSource;
    }
    
    public void setRadiusServerIp(String radiusServerIp)
    {
        this.radiusServerIp = radiusServerIp;
    }
    
    public void setRadiusClinetIp(String radiusClinetIp)
    {
        this.radiusClinetIp = radiusClinetIp;
    }
    
    public void setApMac(String apMac)
    {
        this.apMac = apMac;
    }
    
    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }
    
    public void setUclGroupName(String uclGroupName)
    {
        this.uclGroupName = uclGroupName;
    }
    
    /**
     * Overwrites the -1 default; passing null is stored as is.
     */
    public void setUclGroupId(Integer uclGroupId)
    {
        this.uclGroupId = uclGroupId;
    }
    
    /**
     * Overwrites the 0 default; passing null is stored as is.
     */
    public void setMacFirst(Integer macFirst)
    {
        this.macFirst = macFirst;
    }
    
    public void setOrgName(String orgName)
    {
        this.orgName = orgName;
    }
    
    public void setUserName(String userName)
    {
        this.userName = userName;
    }
    
    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }
    
    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }
    
    public void setEndPointGroupId(String endPointGroupId)
    {
        this.endPointGroupId = endPointGroupId;
    }
    
    public void setEndPointGroupName(String endPointGroupName)
    {
        this.endPointGroupName = endPointGroupName;
    }
    
    public void setEndPointType(String endPointType)
    {
        this.endPointType = endPointType;
    }
    
    public void setTimeName(String timeName)
    {
        this.timeName = timeName;
    }
    
    public void setRuleId(String ruleId)
    {
        this.ruleId = ruleId;
    }
    
    public void setUpdateRadiusIP(boolean updateRadiusIP)
    {
        this.updateRadiusIP = updateRadiusIP;
    }
    
    public void setUpdateAccountInfo(boolean updateAccountInfo)
    {
        this.updateAccountInfo = updateAccountInfo;
    }
    
    public void setUpdateRadiusClientIP(boolean updateRadiusClientIP)
    {
        this.updateRadiusClientIP = updateRadiusClientIP;
    }
    
    public void setUpdateOnlineAccountInfo(boolean updateOnlineAccountInfo)
    {
        this.updateOnlineAccountInfo = updateOnlineAccountInfo;
    }
    
    public void setUpdataUclUserGroup(boolean updataUclUserGroup)
    {
        this.updataUclUserGroup = updataUclUserGroup;
    }
    
    public void setOfflineFlag(boolean offlineFlag)
    {
        this.offlineFlag = offlineFlag;
    }
    
    /**
     * The only way to turn off the flag that starts as true.
     */
    public void setTerminalIpFlag(boolean terminalIpFlag)
    {
        this.terminalIpFlag = terminalIpFlag;
    }
    
    public void setOfflineBySchedule(boolean offlineBySchedule)
    {
        this.offlineBySchedule = offlineBySchedule;
    }
    
    public void setFromTsm(boolean fromTsm)
    {
        this.fromTsm = fromTsm;
    }
    
    public void setLoginAsg(boolean loginAsg)
    {
        this.loginAsg = loginAsg;
    }
    
    /**
     * The setter name drops the is prefix of the field; the value written here is what both
     * ifTokenAuth() and isTokenAuth() return.
     */
    public void setTokenAuth(boolean isTokenAuth)
    {
        this.isTokenAuth = isTokenAuth;
    }
    
    public void setSocialMediaAuth(boolean socialMediaAuth)
    {
        this.socialMediaAuth = socialMediaAuth;
    }
    
    public void setLastAccountinInterimUpdateTime(long lastAccountinInterimUpdateTime)
    {
        this.lastAccountinInterimUpdateTime = lastAccountinInterimUpdateTime;
    }
    
    public void setNasPortId(String nasPortId)
    {
        this.nasPortId = nasPortId;
    }
    
    public void setAccessDeviceIp(String accessDeviceIp)
    {
        this.accessDeviceIp = accessDeviceIp;
    }
    
    /**
     * The setter name drops the is prefix; the value written here is what both ifInvalid() and
     * isInvalid() return.
     */
    public void setInvalid(boolean isInvalid)
    {
        this.isInvalid = isInvalid;
    }
    
    /**
     * Stores any int, including negatives; no cap or lower bound is applied here.
     */
    public void setRetryTimes(int retryTimes)
    {
        this.retryTimes = retryTimes;
    }
    
    public void setRoleName(String roleName)
    {
        this.roleName = roleName;
    }
    
    public void setRuleName(String ruleName)
    {
        this.ruleName = ruleName;
    }
    
    public void setVendor(String vendor)
    {
        this.vendor = vendor;
    }
}
