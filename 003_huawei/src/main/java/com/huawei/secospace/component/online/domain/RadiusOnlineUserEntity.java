/*
 * Holds the mutable record for one RADIUS online user session, building on the session fields it
 * inherits from OnlineSessionEntity, such as sessionId, mac, ip, accountId, orgId and
 * ldapServerID. Most members are plain accessors that other code fills in while a user
 * authenticates. A few members derive values: orgIDs is copied on the way in and out,
 * setIdentityStore also sets ldapServerID for some store types, and getCacheKeyPart picks imsi or
 * mac as the key. convertToDeviceStatus copies a chosen subset into a RadiusOnlineUserCacheEntity,
 * and along the way it changes this entity's territoryId and its filter. equals and hashCode
 * depend on sessionId alone.
 */
package com.huawei.secospace.component.online.domain;

import com.huawei.campus.radius.access.savi.cache.entity.SaviCacheEntity;
import com.huawei.campus.radius.authentication.cache.entity.RadiusOnlineUserCacheEntity;
import com.huawei.campus.radius.proxy.RadiusRelayTemplate;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;

import java.util.Arrays;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 在线用户信息
 * 
 */
public class RadiusOnlineUserEntity extends OnlineSessionEntity {

    /**
     * Fixed serialization id, so instances serialized before a field change can still be read
     * back; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 7348237069129674385L;

    // 标准化生成ID
    private UUID id = UUID.randomUUID();

    // 记录会话创建时所在的部署组ID
    private String deviceGroupId;

    // 用户所属的业务类型
    private int serviceType;

    /**
     * Tenant of the session; used by getSessionKey and copied into the cache entity.
     */
    private String tenantId;

    // 是否在线
    private boolean online;

    /**
     * Copied as-is into the cache entity by process2FilterDeviceInfo; nothing here reads it.
     */
    private String timeFlowPolicyId;

    /**
     * Copied unchanged into the cache entity; the unit and meaning are set by whoever calls the
     * setter.
     */
    private long lastFlowRecord;

    /**
     * Copied unchanged into the cache entity next to lastFlowRecord.
     */
    private long lastTimeRecord;

    /**
     * Copied into the cache entity by convertToDeviceStatus.
     */
    private String radiusServerIp;

    /**
     * The spelling Clinet is part of the accessor names; the value goes to the cache entity
     * through setRadiusClientIp and also appears in toString.
     */
    private String radiusClinetIp;

    /**
     * Unlike radiusClinetIp, this MAC is not copied into the cache entity.
     */
    private String radiusClinetMac;

    /**
     * Included in toString and copied into the cache entity.
     */
    private String apMac;

    /**
     * Appears in toString but is not copied into the cache entity.
     */
    private String ssid;

    /**
     * 账号名称
     */
    private String accountName;

    /**
     * 用户分组ID
     */
    private String userGroupBsid;

    /**
     * 组织
     */
    private String orgName;

    // 组织ID
    private String[] orgIDs;

    /**
     * 离线原因.
     */
    private String offlineReason;

    /**
     * 终端上线时间/账号认证通过时间.
     */
    private long loginTime;

    /**
     * 管理设备id.
     */
    private String deviceId;

    /**
     * 管理设备名称.
     */
    private String deviceName;

    /**
     * 管理设备mac.
     */
    private String deviceMac;

    /**
     * 匹配时间段名称.
     */
    private String timeName;

    /**
     * 授权策略id.
     */
    private String ruleId;

    /**
     * 最近一次账号计中update时间
     */
    private long lastAccountinInterimUpdateTime;

    /**
     * 用户被加入临时离线组，标记该用户是下线
     */
    private boolean offlineFlag;

    /**
     * The only boolean flag here that defaults to true; an entity that never calls the setter
     * reports true.
     */
    private boolean terminalIpFlag = true;

    // The User online ipV6
    private String terminalIpv6;

    /**
     * 时间策略表加入离线组是是否主动下线用户
     */
    // 以此判断是在时间策略管控离线还是定时任务
    private boolean offlineBySchedule;

    /**
     * 是否更新了radius IP.
     */
    private boolean updateRadiusIP;

    /*
     * 当前用户（在线）所在用户组WAC_AP用户组ID，默认值为-1
     */
    private int uclGroupID = -1;

    /*
     * 当前用户（在线）所在用户组WAC_AP用户组名称
     */
    private String uclGroupName;

    /**
     * 保存旧终端ip.
     */
    private String terminalIpOld;

    /*
     * 保存更新前信息 若值为-1，则表示用户（在线）当前所在用户组未被更新过 若值不为-1，则表示用户（在线）当前所在用户组曾经被更新过
     */
    private int uclGroupIDOld = -1;

    /*
     * 用户（在线）当前client IP是否被更新过 flase-未被更新过 true-IP被更新过
     */
    private boolean updateRadiusClientIP;

    /*
     * 用户的DHCP信息
     */
    private String dhcp55;

    /**
     * Logged by toString under the key dhcp_12; not copied into the cache entity.
     */
    private String dhcp12;

    /**
     * Logged by toString under the key dhcp_60; not copied into the cache entity.
     */
    private String dhcp60;

    /**
     * Logged by toString under the key user-agent; not copied into the cache entity.
     */
    private String userAgent;

    /**
     * Source of getDeviceAccountPeriod and of the territoryId that convertToDeviceStatus pulls in.
     * The same object is handed to the cache entity, so changes made during conversion show up
     * here as well.
     */
    private FilterRuleEntity filter;

    /*
     * 标识该用户是否由TSM报文触发
     */
    private boolean fromTsm;

    /*
     * 标识这是否需要加入访客发现组1：需要；0：不需要
     */
    private int visitorLog;

    /*
     * 用户匹配的认证规则id
     */
    private String authenRuleId;

    /*
     * 用户匹配的载认证规则name
     */
    private String authenRuleName;

    /*
     * 用户资源ID
     */
    private String sourceId;

    /**
     * Copied to the cache entity, and its authorization result decides the cache's uclGroupID.
     */
    private AuthorizationRuleEntity authoRule;

    /**
     * Kept apart from authoRule and not used by convertToDeviceStatus.
     */
    private AuthorizationRuleEntity authoRuleCoa;

    /**
     * Held as a String, unlike the two rule entity fields above it.
     */
    private String authoRulenew;

    // 根据HASH值判断更新策略信息
    private String authoResultHashnew;

    // 身份认证源
    private AcmIdentityStoreEntity identityStore;

    /*
     * 标识用户是否是 token 认证
     */
    private boolean tokenAuth;

    /*
     * 注册接入数量
     */
    private int accessNumber;

    /*
     * tc或者证书更新用户IP后，标识用户数据信息已经更新
     */
    private boolean updateAccountInfo;

    /*
     * 重复上线时，标识在线用户信息更新 (此标识同时作为：动态授权失败后，标识离线用户信息更新)
     */
    private boolean updateOnlineAccountInfo;

    /*
     * 更新过UCL用户所属组：false-未更新过 true-更新过
     */
    private boolean updataUclUserGroup;

    /**
     * 原始身份标识
     */
    private String rawIdentity;

    /**
     * 1：从IP MAC绑定表中获取MAC，用户名取原来的radius username; 2：将请求报文中的MAC更新到IP MAC绑定表中, 用户名为new
     * attr-user name
     * 3：没用这两个限制，正常走认证流程.
     */
    private int macFirst;

    /**
     * WLAN接入NAS—Port—ID.
     */
    private String nasPortId;

    /**
     * 标记是否为社交媒体登录（社交媒体bind机制，为了日志输出）.
     */
    private boolean socialMediaAuth;

    /**
     * 标记是否为webservice接口登录（WebService，为了日志输出）.
     */
    private boolean webserviceAuth;

    /**
     * 特殊认证类型.
     */
    private SpecialAuthType specialAuthType = SpecialAuthType.NORMAL;

    /**
     * 证书认证，组织标识.
     */
    private String certificateOrg;

    /**
     * 无效用户
     */
    private boolean invalid;

    /**
     * 是否是没有同步并关闭绕过token的用户
     */
    private boolean noSynOrProxyToken;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 是否转发
     */
    private boolean radiusProxyEnable;

    /**
     * 中继模板
     */
    private RadiusRelayTemplate radiusRelayTemplate;

    /**
     * 用户类型
     */
    private int userType;

    /**
     * 用户同步开启
     */
    private boolean userSynchronizeEnable;

    /**
     * 设备IP
     */
    private String deviceIp;

    /**
     * 设备位置
     */
    private String apLocation;

    /**
     * Copied into the cache entity; this is separate from accessDeviceVlan, whose getter turns
     * null into an empty string.
     */
    private String vlan;

    /**
     * 区域ID
     */
    private String territoryId;

    /**
     * Free-form string, copied unchanged into the cache entity.
     */
    private String state;

    /**
     * 是否VPN认证
     */
    private boolean isVpnAuth;

    /**
     * ap认证方式
     */
    private int authentiationProtocal = -1;

    /**
     * Portal会话ID
     */
    private String portalSessionId;

    /**
     * 终端数据信息实体
     */
    private EndpointEntity endpointEntity;

    /**
     * 是否开启终端组功能
     */
    private boolean endpointGroupEnable;

    /**
     * cwa认证方式
     */
    private int cwaState = -1;

    /**
     * 标识是否自动匹配线上用户
     */
    private boolean autoAccess;

    /**
     * 源地址加强 用户在线数据信息
     */
    private SaviCacheEntity saviCacheEntity;

    /**
     * Not copied into the cache entity.
     */
    private String sysName;

    /**
     * 被叫号码
     */
    private String calledStationId;

    /**
     * 电话号码
     */
    private String telephone;

    /**
     * 开放ID
     */
    private String openId;

    /**
     * Stored as given; getAccessDevicePort turns null into an empty string.
     */
    private String accessDevicePort;

    /**
     * Stored as given; getAccessDeviceVlan turns null into an empty string.
     */
    private String accessDeviceVlan;

    /**
     * 接入设备IP
     */
    private String accessDeviceIp;

    // 移动认证标识
    private boolean mobileAuthFlag;

    /**
     * Becomes the cache key part in place of mac when mobileAuthFlag is true.
     */
    private String imsi;

    /**
     * Copied into the cache entity by convertMobileEndpointInfo.
     */
    private String imei;

    /**
     * Passed by reference into the cache entity by convertMobileEndpointInfo.
     */
    private MobileTerminalInfo mobileTerminalInfo;

    /**
     * 移动认证对应的id.
     */
    private String mdmServerId;

    /**
     * 1x接入状态：0接入失败、1接入成功、2不支持.
     */
    private int portal1xState;
    /**
     * 跨域交换机ID.
     */
    private String multiNetId;

    /**
     * 跨域交换机NAME.
     */
    private String multiNetName;

    /**
     * 交换机角色.
     */
    private String multiNetRole;

    /**
     * Starts as null, unlike id, which gets a random UUID; it stays null until setLogId is called.
     */
    private UUID logId;

    // 标记用户vlan是否发生变化
    private boolean vlanChange;

    /**
     * Not used by the conversion or equality logic here.
     */
    private String eventId;

    /**
     * Not used by the conversion or equality logic here.
     */
    private String authGroupId;

    /**
     * nat destination ip.
     */
    private String natTerminalIp;

    /**
     * nat start port.
     */
    private String natStartPort;

    /**
     * nat end port.
     */
    private String natEndPort;

    /**
     * enum SpecialAuthType: 特殊的认证类型 NORMAL -- 不是特殊的认证类型 ONLY_PKI -- 只能使用PKI认证.
     */
    public enum SpecialAuthType {
        /**
         * Default value of specialAuthType for each new entity.
         */
        NORMAL,

        /**
         * Set only through setSpecialAuthType; nothing in this class checks it.
         */
        ONLY_PKI,
    }

    /**
     * 获取Id
     */
    public UUID getId() {
        // Each new entity starts with its own random UUID, but equals and hashCode ignore it; two
        // entities with different ids and the same sessionId are equal.
        return id;
    }

    /**
     * 设置Id
     */
    public void setId(UUID id) {
        // Replaces the random id given at construction; nothing here checks for null.
        this.id = id;
    }

    /**
     * 获取deviceGroupId
     */
    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    /**
     * 设置deviceGroupId
     */
    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    /**
     * 获取serviceType
     */
    public int getServiceType() {
        return serviceType;
    }

    /**
     * 设置serviceType
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * 获取tenantId
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * 设置tenantId
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * 获取online
     */
    public boolean isOnline() {
        // Plain flag; nothing here changes it.
        return online;
    }

    /**
     * 设置online
     */
    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * 获取timeFlowPolicyId
     */
    public String getTimeFlowPolicyId() {
        return timeFlowPolicyId;
    }

    /**
     * 设置timeFlowPolicyId
     */
    public void setTimeFlowPolicyId(String timeFlowPolicyId) {
        this.timeFlowPolicyId = timeFlowPolicyId;
    }

    /**
     * 获取lastFlowRecord
     */
    public long getLastFlowRecord() {
        return lastFlowRecord;
    }

    /**
     * 设置lastFlowRecord
     */
    public void setLastFlowRecord(long lastFlowRecord) {
        this.lastFlowRecord = lastFlowRecord;
    }

    /**
     * 获取lastTimeRecord
     */
    public long getLastTimeRecord() {
        return lastTimeRecord;
    }

    /**
     * 设置lastTimeRecord
     */
    public void setLastTimeRecord(long lastTimeRecord) {
        this.lastTimeRecord = lastTimeRecord;
    }

    /**
     * 获取radiusServerIp
     */
    public String getRadiusServerIp() {
        return radiusServerIp;
    }

    /**
     * 设置radiusServerIp
     */
    public void setRadiusServerIp(String radiusServerIp) {
        this.radiusServerIp = radiusServerIp;
    }

    /**
     * 获取radiusClinetIp
     */
    public String getRadiusClinetIp() {
        return radiusClinetIp;
    }

    /**
     * 设置radiusClinetIp
     */
    public void setRadiusClinetIp(String radiusClinetIp) {
        this.radiusClinetIp = radiusClinetIp;
    }

    /**
     * 获取radiusClinetMac
     */
    public String getRadiusClinetMac() {
        return radiusClinetMac;
    }

    /**
     * 设置 radiusClinetMac
     */
    public void setRadiusClinetMac(String radiusClinetMac) {
        this.radiusClinetMac = radiusClinetMac;
    }

    /**
     * 获取apMac
     */
    public String getApMac() {
        return apMac;
    }

    /**
     * 设置 apMac
     */
    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    /**
     * 获取ssid
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * 设置ssid
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * 获取 accountName
     */
    public String getAccountName() {
        return accountName;
    }

    /**
     * 设置accountName
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * 获取userGroupBsid
     */
    public String getUserGroupBsid() {
        return userGroupBsid;
    }

    /**
     * 设置userGroupBsid
     */
    public void setUserGroupBsid(String userGroupBsid) {
        this.userGroupBsid = userGroupBsid;
    }

    /**
     * 获取orgName
     */
    public String getOrgName() {
        return orgName;
    }

    /**
     * 设置orgName
     */
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * 获取orgIDs
     */
    public String[] getOrgIDs() {
        // Null is returned as a shared empty array instead, so callers can loop over the result
        // without a null check.
        if (null == orgIDs) {
            return ArrayUtils.EMPTY_STRING_ARRAY;
        }
        // A copy is returned, so a caller that writes into the array does not change this entity.
        return Arrays.copyOf(orgIDs, orgIDs.length);
    }

    /**
     * 设置orgIDs
     */
    public void setOrgIDs(String[] orgIDs) {
        // Null and zero-length input are both stored as null, which the getter then turns into an
        // empty array. For example, passing new String[0] and then calling getOrgIDs gives a fresh
        // empty array.
        if (null == orgIDs || orgIDs.length == 0) {
            this.orgIDs = null;
        } else {
            // Copies the caller's array so that later writes to it do not reach this entity; the
            // element strings themselves are shared.
            String[] orgStrings = new String[orgIDs.length];
            System.arraycopy(orgIDs, 0, orgStrings, 0, orgIDs.length);
            this.orgIDs = orgStrings;
        }
    }

    /**
     * 设置offlineReason
     */
    public void setOfflineReason(String offlineReason) {
        this.offlineReason = offlineReason;
    }

    /**
     * 获取offlineReason
     */
    public String getOfflineReason() {
        return this.offlineReason;
    }

    /**
     * 获取loginTime
     */
    public long getLoginTime() {
        return loginTime;
    }

    /**
     * 设置登录时间
     */
    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * Copied into the cache entity and included in toString.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /**
     * Reads the account period from the filter's device and never returns a negative number.
     */
    public int getDeviceAccountPeriod() {
        // A null filter, a null device or a null period all fall through to 0 through the Optional
        // chain.
        int acmDeviceAccountPeriod = Optional.ofNullable(this.filter).map(FilterRuleEntity::getAcmDevice)
            .map(AcmDeviceEntity::getAccountPeriod).orElse(0);
        // Negative periods are clamped. Examples: -5 gives 0, 0 gives 0, and 30 gives 30.
        return Math.max(acmDeviceAccountPeriod, 0);
    }

    /**
     * 获取timeName
     */
    public String getTimeName() {
        return timeName;
    }

    /**
     * 设置timeName
     */
    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    /**
     * 获取ruleId.
     */
    public String getRuleId() {
        return ruleId;
    }

    /**
     * 设置ruleId
     */
    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public long getLastAccountinInterimUpdateTime() {
        return lastAccountinInterimUpdateTime;
    }

    /**
     * The parameter name is spelt differently from the field, but it assigns the same field that
     * the getter reads.
     */
    public void setLastAccountinInterimUpdateTime(long lastAccoutinInterimUpdateTime) {
        this.lastAccountinInterimUpdateTime = lastAccoutinInterimUpdateTime;
    }

    public boolean isOfflineFlag() {
        return offlineFlag;
    }

    public void setOfflineFlag(boolean offlineFlag) {
        this.offlineFlag = offlineFlag;
    }

    public boolean isTerminalIpFlag() {
        return terminalIpFlag;
    }

    public void setTerminalIpFlag(boolean terminalIpFlag) {
        this.terminalIpFlag = terminalIpFlag;
    }

    /**
     * Overrides the superclass accessor, so the IPv6 address is stored in this class's own field.
     */
    @Override
    public String getTerminalIpv6() {
        return terminalIpv6;
    }

    @Override
    public void setTerminalIpv6(String terminalIpv6) {
        this.terminalIpv6 = terminalIpv6;
    }

    public boolean isOfflineBySchedule() {
        return offlineBySchedule;
    }

    public void setOfflineBySchedule(boolean offlineBySchedule) {
        this.offlineBySchedule = offlineBySchedule;
    }

    /**
     * IP是否被更新过.
     */
    public boolean isUpdateRadiusIP() {
        return updateRadiusIP;
    }

    public void setUpdateRadiusIP(boolean updateRadiusIP) {
        this.updateRadiusIP = updateRadiusIP;
    }

    public int getUclGroupID() {
        // Defaults to -1. convertToDeviceStatus does not copy this field; the cache's uclGroupID
        // comes from authoRule instead.
        return uclGroupID;
    }

    public void setUclGroupID(int uclGroupID) {
        this.uclGroupID = uclGroupID;
    }

    public String getUclGroupName() {
        return uclGroupName;
    }

    public void setUclGroupName(String uclGroupName) {
        this.uclGroupName = uclGroupName;
    }

    public String getTerminalIpOld() {
        return terminalIpOld;
    }

    public void setTerminalIpOld(String terminalIpOld) {
        this.terminalIpOld = terminalIpOld;
    }

    public int getUclGroupIDOld() {
        // Defaults to -1, which the field comment uses to mean the group has not been updated.
        return uclGroupIDOld;
    }

    public void setUclGroupIDOld(int uclGroupIDOld) {
        this.uclGroupIDOld = uclGroupIDOld;
    }

    public boolean isUpdateRadiusClientIP() {
        return updateRadiusClientIP;
    }

    public void setUpdateRadiusClientIP(boolean updateRadiusClientIP) {
        this.updateRadiusClientIP = updateRadiusClientIP;
    }

    /**
     * 获取dhcp_55.
     */
    public String getDhcp55() {
        return dhcp55;
    }

    /**
     * 设置dhcp_55.
     */
    public void setDhcp55(String dhcp55) {
        this.dhcp55 = dhcp55;
    }

    /**
     * 获取dhcp_12.
     */
    public String getDhcp12() {
        return dhcp12;
    }

    /**
     * 设置dhcp_12.
     */
    public void setDhcp12(String dhcp12) {
        this.dhcp12 = dhcp12;
    }

    /**
     * 获取dhcp_60 .
     */
    public String getDhcp60() {
        return dhcp60;
    }

    /**
     * 设置dhcp_60 .
     */
    public void setDhcp60(String dhcp60) {
        this.dhcp60 = dhcp60;
    }

    /**
     * 获取userAgent .
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * 设置userAgent .
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public FilterRuleEntity getFilter() {
        // Returns the live filter object. Conversion changes its device entity and its
        // authentiationProtocal.
        return filter;
    }

    public void setFilter(FilterRuleEntity filter) {
        this.filter = filter;
    }

    public boolean isFromTsm() {
        return fromTsm;
    }

    public void setFromTsm(boolean fromTsm) {
        this.fromTsm = fromTsm;
    }

    public int getVisitorLog() {
        return visitorLog;
    }

    public void setVisitorLog(int visitorLog) {
        this.visitorLog = visitorLog;
    }

    public String getAuthenRuleId() {
        return authenRuleId;
    }

    public void setAuthenRuleId(String authenRuleId) {
        this.authenRuleId = authenRuleId;
    }

    public String getAuthenRuleName() {
        return authenRuleName;
    }

    public void setAuthenRuleName(String authenRuleName) {
        this.authenRuleName = authenRuleName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public AuthorizationRuleEntity getAuthoRule() {
        return authoRule;
    }

    public void setAuthoRule(AuthorizationRuleEntity authoRule) {
        this.authoRule = authoRule;
    }

    public AuthorizationRuleEntity getAuthoRuleCoa() {
        return authoRuleCoa;
    }

    public void setAuthoRuleCoa(AuthorizationRuleEntity authoRuleCoa) {
        this.authoRuleCoa = authoRuleCoa;
    }

    public String getAuthoRulenew() {
        return authoRulenew;
    }

    public void setAuthoRulenew(String authoRulenew) {
        this.authoRulenew = authoRulenew;
    }

    public String getAuthoResultHashnew() {
        return authoResultHashnew;
    }

    public void setAuthoResultHashnew(String authoResultHashnew) {
        this.authoResultHashnew = authoResultHashnew;
    }

    public AcmIdentityStoreEntity getIdentityStore() {
        return identityStore;
    }

    public void setIdentityStore(AcmIdentityStoreEntity identityStore) {
        this.identityStore = identityStore;
        // A null store clears identityStore but leaves the inherited ldapServerID as it was.
        if (identityStore != null) {
            // Only store types 0, 1 and 4 copy the store id. For any other type, ldapServerID
            // keeps whatever value it had before; for example, setting a type-2 store after a
            // type-1 store keeps the type-1 id.
            if (identityStore.getIdentityStoreType() == 0 || identityStore.getIdentityStoreType() == 1
                || identityStore.getIdentityStoreType() == 4) {
                // Writes an inherited field, so the identity store setter also changes LDAP server
                // state that other code reads.
                this.ldapServerID = identityStore.getIdentityStoreId();
            }
        }
    }

    /**
     * 是否token认证.
     */
    public boolean isTokenAuth() {
        return tokenAuth;
    }

    public void setTokenAuth(boolean tokenAuth) {
        this.tokenAuth = tokenAuth;
    }

    public int getAccessNumber() {
        return accessNumber;
    }

    public void setAccessNumber(int accessNumber) {
        this.accessNumber = accessNumber;
    }

    public boolean isUpdateAccountInfo() {
        return updateAccountInfo;
    }

    public void setUpdateAccountInfo(boolean updateAccountInfo) {
        this.updateAccountInfo = updateAccountInfo;
    }

    public boolean isUpdateOnlineAccountInfo() {
        return updateOnlineAccountInfo;
    }

    public void setUpdateOnlineAccountInfo(boolean updateOnlineAccountInfo) {
        this.updateOnlineAccountInfo = updateOnlineAccountInfo;
    }

    public boolean isUpdataUclUserGroup() {
        return updataUclUserGroup;
    }

    public void setUpdataUclUserGroup(boolean updataUclUserGroup) {
        this.updataUclUserGroup = updataUclUserGroup;
    }

    public String getCacheKeyPart() {
        // Mobile-authenticated users are keyed by IMSI and all others by MAC. The flag must be set
        // before this is called, or the key falls back to mac.
        if (this.isMobileAuthFlag()) {
            return StringUtils.defaultString(imsi);
        }
        // StringUtils.defaultString turns null into an empty string, so the key part is never
        // null.
        return StringUtils.defaultString(mac);
    }

    public String getRawIdentity() {
        return rawIdentity;
    }

    public void setRawIdentity(String rawIdentity) {
        this.rawIdentity = rawIdentity;
    }

    public int getMacFirst() {
        return macFirst;
    }

    public void setMacFirst(int macFirst) {
        this.macFirst = macFirst;
    }

    public String getNasPortId() {
        return nasPortId;
    }

    public void setNasPortId(String nasPortId) {
        this.nasPortId = nasPortId;
    }

    public boolean isSocialMediaAuth() {
        return socialMediaAuth;
    }

    public void setSocialMediaAuth(boolean socialMediaAuth) {
        this.socialMediaAuth = socialMediaAuth;
    }

    public boolean isWebserviceAuth() {
        return webserviceAuth;
    }

    public void setWebserviceAuth(boolean webserviceAuth) {
        this.webserviceAuth = webserviceAuth;
    }

    /**
     * Never null unless a caller passes null; it starts as NORMAL.
     */
    public SpecialAuthType getSpecialAuthType() {
        return specialAuthType;
    }

    public void setSpecialAuthType(SpecialAuthType specialAuthType) {
        this.specialAuthType = specialAuthType;
    }

    public String getCertificateOrg() {
        return certificateOrg;
    }

    public void setCertificateOrg(String certificateOrg) {
        this.certificateOrg = certificateOrg;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public boolean isNoSynOrProxyToken() {
        return noSynOrProxyToken;
    }

    public void setNoSynOrProxyToken(boolean noSynOrProxyToken) {
        this.noSynOrProxyToken = noSynOrProxyToken;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public boolean isRadiusProxyEnable() {
        return radiusProxyEnable;
    }

    public void setRadiusProxyEnable(boolean radiusProxyEnable) {
        this.radiusProxyEnable = radiusProxyEnable;
    }

    public RadiusRelayTemplate getRadiusRelayTemplate() {
        return radiusRelayTemplate;
    }

    public void setRadiusRelayTemplate(RadiusRelayTemplate radiusRelayTemplate) {
        this.radiusRelayTemplate = radiusRelayTemplate;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isUserSynchronizeEnable() {
        return userSynchronizeEnable;
    }

    public void setUserSynchronizeEnable(boolean userSynchronizeEnable) {
        this.userSynchronizeEnable = userSynchronizeEnable;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getApLocation() {
        return apLocation;
    }

    public void setApLocation(String apLocation) {
        this.apLocation = apLocation;
    }

    public String getVlan() {
        return vlan;
    }

    public void setVlan(String vlan) {
        this.vlan = vlan;
    }

    public String getTerritoryId() {
        return territoryId;
    }

    public void setTerritoryId(String territoryId) {
        this.territoryId = territoryId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isVpnAuth() {
        return isVpnAuth;
    }

    public void setVpnAuth(boolean isVpnAuth) {
        // The setter's name drops the "is" prefix of the field, which matches isVpnAuth() for bean
        // access.
        this.isVpnAuth = isVpnAuth;
    }

    public int getAuthentiationProtocal() {
        // Defaults to -1. During conversion this value is copied both to the cache entity and onto
        // the filter.
        return authentiationProtocal;
    }

    public void setAuthentiationProtocal(int authentiationProtocal) {
        this.authentiationProtocal = authentiationProtocal;
    }

    public String getPortalSessionId() {
        return portalSessionId;
    }

    public void setPortalSessionId(String portalSessionId) {
        this.portalSessionId = portalSessionId;
    }

    public EndpointEntity getEndpointEntity() {
        return endpointEntity;
    }

    public void setEndpointEntity(EndpointEntity endpointEntity) {
        this.endpointEntity = endpointEntity;
    }

    public boolean isEndpointGroupEnable() {
        return endpointGroupEnable;
    }

    public void setEndpointGroupEnable(boolean endpointGroupEnable) {
        this.endpointGroupEnable = endpointGroupEnable;
    }

    public int getCwaState() {
        // Defaults to -1 and is copied unchanged into the cache entity.
        return cwaState;
    }

    public void setCwaState(int cwaState) {
        this.cwaState = cwaState;
    }

    public boolean isAutoAccess() {
        return autoAccess;
    }

    public void setAutoAccess(boolean autoAccess) {
        this.autoAccess = autoAccess;
    }

    public SaviCacheEntity getSaviCacheEntity() {
        return saviCacheEntity;
    }

    public void setSaviCacheEntity(SaviCacheEntity saviCacheEntity) {
        this.saviCacheEntity = saviCacheEntity;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getCalledStationId() {
        return calledStationId;
    }

    public void setCalledStationId(String calledStationId) {
        this.calledStationId = calledStationId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessDevicePort() {
        // Null becomes an empty string; an empty or blank value is returned as it is.
        return null == accessDevicePort ? "" : accessDevicePort;
    }

    public void setAccessDevicePort(String accessDevicePort) {
        this.accessDevicePort = accessDevicePort;
    }

    public String getAccessDeviceVlan() {
        // Null becomes an empty string, as for the port.
        return null == accessDeviceVlan ? "" : accessDeviceVlan;
    }

    public void setAccessDeviceVlan(String accessDeviceVlan) {
        this.accessDeviceVlan = accessDeviceVlan;
    }

    public String getAccessDeviceIp() {
        // Null becomes an empty string, as for the port and VLAN.
        return null == accessDeviceIp ? "" : accessDeviceIp;
    }

    public void setAccessDeviceIp(String accessDeviceIp) {
        this.accessDeviceIp = accessDeviceIp;
    }

    public boolean isMobileAuthFlag() {
        return mobileAuthFlag;
    }

    public void setMobileAuthFlag(boolean mobileAuthFlag) {
        this.mobileAuthFlag = mobileAuthFlag;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public MobileTerminalInfo getMobileTerminalInfo() {
        return mobileTerminalInfo;
    }

    public void setMobileTerminalInfo(MobileTerminalInfo mobileTerminalInfo) {
        this.mobileTerminalInfo = mobileTerminalInfo;
    }

    public String getMdmServerId() {
        return mdmServerId;
    }

    public void setMdmServerId(String mdmServerId) {
        this.mdmServerId = mdmServerId;
    }

    public int getPortal1xState() {
        return portal1xState;
    }

    public void setPortal1xState(int portal1xState) {
        this.portal1xState = portal1xState;
    }

    public String getMultiNetId() {
        return multiNetId;
    }

    public void setMultiNetId(String multiNetId) {
        this.multiNetId = multiNetId;
    }

    public String getMultiNetName() {
        return multiNetName;
    }

    public void setMultiNetName(String multiNetName) {
        this.multiNetName = multiNetName;
    }

    public String getMultiNetRole() {
        return multiNetRole;
    }

    public void setMultiNetRole(String multiNetRole) {
        this.multiNetRole = multiNetRole;
    }

    public UUID getLogId() {
        return logId;
    }

    public void setLogId(UUID logId) {
        this.logId = logId;
    }

    public boolean isVlanChange() {
        return vlanChange;
    }

    public void setVlanChange(boolean vlanChange) {
        this.vlanChange = vlanChange;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getAuthGroupId() {
        return authGroupId;
    }

    public void setAuthGroupId(String authGroupId) {
        this.authGroupId = authGroupId;
    }

    public String getNatTerminalIp() {
        return natTerminalIp;
    }

    public void setNatTerminalIp(String natTerminalIp) {
        this.natTerminalIp = natTerminalIp;
    }

    public String getNatStartPort() {
        return natStartPort;
    }

    public void setNatStartPort(String natStartPort) {
        this.natStartPort = natStartPort;
    }

    public String getNatEndPort() {
        return natEndPort;
    }

    public void setNatEndPort(String natEndPort) {
        this.natEndPort = natEndPort;
    }

    @Override
    public int hashCode() {
        // Depends only on the inherited sessionId, which matches equals. The session id must be
        // set before the entity goes into a hash set or map, because a null from getSessionId
        // would throw NullPointerException here.
        return getSessionId().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Same reference: equal, with no need to look at the session id.
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // The instanceof test also accepts subclasses, so any two RadiusOnlineUserEntity instances
        // with the same sessionId are equal, whatever their other fields hold.
        if (obj instanceof RadiusOnlineUserEntity) {
            RadiusOnlineUserEntity other = (RadiusOnlineUserEntity) obj;

            // The session id of this entity must not be null, because equals is called on it.
            return this.getSessionId().equals(other.getSessionId());
        }

        return false;
    }

    @Override
    public String toString() {
        // Logs a chosen set of client and device fields. The org value is the inherited single
        // orgId, not the orgIDs array.
        return new ToStringBuilder(this).append("radiusClinetIp", radiusClinetIp).append("accountName", accountName)
            .append("apMac", apMac).append("ssid", ssid).append("dhcp_55", dhcp55).append("dhcp_12", dhcp12)
            .append("dhcp_60", dhcp60).append("user-agent", userAgent).append("deviceId", deviceId)
            .append("accountName", accountName).append("orgID", orgId).toString();
    }

    /**
     * Builds a fresh cache entity from this session. It first refreshes territoryId from the
     * filter, then copies identity, rule, group and session data, then delegates device, mobile
     * and multi-net fields to the three helpers.
     */
    public RadiusOnlineUserCacheEntity convertToDeviceStatus() {
        // When a filter is present, it overwrites this entity's own territoryId before copying, so
        // the cache and this object agree; with no filter, the existing territoryId is kept.
        if (null != this.filter) {
            this.setTerritoryId(this.filter.getTerritoryId());
        }

        RadiusOnlineUserCacheEntity radiusCacheEntity = new RadiusOnlineUserCacheEntity();
        // Computed from mobileAuthFlag, imsi and mac at the moment of conversion, so those must be
        // set before this call.
        radiusCacheEntity.setCacheKeyPart(getCacheKeyPart());
        radiusCacheEntity.setDeviceGroupId(this.deviceGroupId);
        radiusCacheEntity.setTenantId(this.tenantId);
        radiusCacheEntity.setAccountId(this.accountId);
        radiusCacheEntity.setAccountName(this.accountName);
        radiusCacheEntity.setAuthenRuleId(this.authenRuleId);
        radiusCacheEntity.setAuthenRuleName(this.authenRuleName);
        radiusCacheEntity.setAuthorRule(this.authoRule);

        // Without an authorization rule or its result, the cache entity's uclGroupID is not set
        // here.
        if (null != this.authoRule && authoRule.getAuthorizationResultEntity() != null) {
            // The ordinary user group wins unless it is -1 and the WAC AP group is set. Examples:
            // user group -1 and WAC AP group 7 give 7; user group 3 gives 3 whatever the AP group
            // is; both -1 give -1.
            if (authoRule.getAuthorizationResultEntity().getUserGroupId() == -1
                && authoRule.getAuthorizationResultEntity().getUserWacApGroupId() != -1) {
                radiusCacheEntity.setUclGroupID(authoRule.getAuthorizationResultEntity().getUserWacApGroupId());
            } else {
                radiusCacheEntity.setUclGroupID(authoRule.getAuthorizationResultEntity().getUserGroupId());
            }
        }

        radiusCacheEntity.setServiceType(this.serviceType);
        radiusCacheEntity.setOrgName(this.orgName);
        radiusCacheEntity.setOrgId(this.orgId);
        radiusCacheEntity.setUserType(this.userType);
        radiusCacheEntity.setRadiusServerIp(this.radiusServerIp);
        radiusCacheEntity.setDeviceId(this.deviceId);
        radiusCacheEntity.setLogId(this.logId);
        radiusCacheEntity.setSessionId(this.sessionId);
        radiusCacheEntity.setSourceId(this.sourceId);

        // Device and filter data are copied after the core identity fields. This call also clears
        // some fields on the shared filter device.
        process2FilterDeviceInfo(radiusCacheEntity);
        // 用户移动终端信息
        convertMobileEndpointInfo(radiusCacheEntity);
        // 跨域联合交换机参数
        setMultiNetPara(radiusCacheEntity);

        return radiusCacheEntity;
    }

    /**
     * Copies the three multi-net values verbatim, including nulls.
     */
    private void setMultiNetPara(RadiusOnlineUserCacheEntity radiusCacheEntity) {
        // 跨域联合交换机参数
        radiusCacheEntity.setMultiNetId(multiNetId);
        radiusCacheEntity.setMultiNetRole(multiNetRole);
        radiusCacheEntity.setMultiNetName(multiNetName);
    }

    private void process2FilterDeviceInfo(RadiusOnlineUserCacheEntity radiusCacheEntity) {
        // Clears the description, name and ESN of the filter's device before the filter is shared
        // with the cache entity. Because the same object is held in this.filter, those values are
        // also gone from this entity afterwards.
        Consumer<AcmDeviceEntity> acmDeviceEntityConsumer = acmDeviceEntity -> {
            acmDeviceEntity.setDescription(null);
            acmDeviceEntity.setDeviceName(null);
            acmDeviceEntity.setEsn(null);
        };
        // Runs only when both the filter and its device are present; otherwise nothing is cleared.
        Optional.ofNullable(this.filter).flatMap(filter -> Optional.ofNullable(filter.getAcmDevice()))
            .ifPresent(acmDeviceEntityConsumer);
        // Shares the filter by reference rather than copying it, so later changes made through
        // either entity are seen by both.
        radiusCacheEntity.setFilter(this.filter);
        radiusCacheEntity.setIp(this.ip);
        radiusCacheEntity.setLoginTime(this.loginTime);
        radiusCacheEntity.setMac(this.mac);
        radiusCacheEntity.setRadiusClientIp(this.radiusClinetIp);
        radiusCacheEntity.setVlan(this.vlan);
        radiusCacheEntity.setApMac(this.apMac);
        radiusCacheEntity.setApLocation(this.apLocation);
        radiusCacheEntity.setTerritoryId(this.territoryId);
        radiusCacheEntity.setState(this.state);
        radiusCacheEntity.setTimeFlowPolicyId(this.timeFlowPolicyId);
        radiusCacheEntity.setLastFlowRecord(this.lastFlowRecord);
        radiusCacheEntity.setLastTimeRecord(this.lastTimeRecord);
        radiusCacheEntity.setUpdateOnlineAccountInfo(this.updateOnlineAccountInfo);
        radiusCacheEntity.setAuthentiationProtocal(this.authentiationProtocal);
        // Pushes this entity's authentication protocol, which defaults to -1, onto the shared
        // filter, so this.filter is changed as well.
        if (radiusCacheEntity.getFilter() != null) {
            radiusCacheEntity.getFilter().setAuthentiationProtocal(this.authentiationProtocal);
        }
        radiusCacheEntity.setPortalSessionId(this.portalSessionId);
        radiusCacheEntity.setCwaState(this.cwaState);
        radiusCacheEntity.setRoleName(this.roleName);
        radiusCacheEntity.setAutoAccess(this.autoAccess);
        radiusCacheEntity.setOpenId(this.openId);
        radiusCacheEntity.setPortal1xState(this.portal1xState);
        // logId was already copied in convertToDeviceStatus; writing the same value again leaves
        // it unchanged.
        radiusCacheEntity.setLogId(this.logId);
    }

    /**
     * Copies the mobile flag and identifiers. The terminal info object is shared by reference.
     */
    private void convertMobileEndpointInfo(RadiusOnlineUserCacheEntity radiusCacheEntity) {
        // 用户移动终端信息
        radiusCacheEntity.setMobileAuthFlag(this.mobileAuthFlag);
        radiusCacheEntity.setImsi(this.imsi);
        radiusCacheEntity.setImei(this.imei);
        radiusCacheEntity.setMobileTerminalInfo(this.mobileTerminalInfo);
    }

    /**
     * Combines the inherited sessionId with tenantId, separated by '#', so the same session id
     * under two tenants gives two different keys. For example, session s1 in tenant t1 gives
     * s1#t1.
     */
    public String getSessionKey() {
        return sessionId + '#' + tenantId;
    }

}
