/*
 * Holds the cached state of one online RADIUS session as a mutable bean stored under CACHE_NAME,
 * with cacheKeyPart and deviceGroupId marked as key fields. Most members are plain accessors. The
 * logic sits in the two setIp overloads, which keep ip, connectIp and ipLong together, and in
 * getMac, which turns null into an empty string. equals and hashCode compare only sessionId.
 * Object identity and the annotated key therefore come from different fields: two entries with the
 * same session but different key parts are equal as objects while carrying different key values.
 */
package com.huawei.campus.radius.authentication.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;
import com.huawei.campus.core.util.IpUtil;
import com.huawei.campus.radius.access.savi.cache.entity.SaviCacheEntity;
import com.huawei.campus.radius.proxy.RadiusRelayTemplate;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.secospace.component.online.domain.MobileTerminalInfo;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;

import java.util.UUID;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Radius在线用户缓存实体
 *
 */
@CacheEntity(cacheName = RadiusOnlineUserCacheEntity.CACHE_NAME)
public class RadiusOnlineUserCacheEntity implements ICacheEntity {
    /**
     * 缓存名称
     */
    public static final String CACHE_NAME = "ac_campus_radiusauth_radius_device_status";

    /**
     * Used only to report an IP string that IpUtil rejects in either setIp overload; the error is
     * logged and not rethrown, so callers never see the failure.
     */
    private static final Logger LOG = LoggerFactory.getLogger(RadiusOnlineUserCacheEntity.class);
    private static final long serialVersionUID = -3221423507658252307L;
    private static final String POUND = "#";

    /**
     * 用户的MAC地址
     */
    protected String mac;

    /**
     * 用户的IPv4地址
     */
    protected String ip;

    /**
     * 用户的IPv6地址
     */
    protected String terminalIpv6;

    /**
     * 在线用户唯一标识
     */
    protected String sessionId = "-1"; // 传递的是String类型

    /**
     * 接入用户名
     */
    protected String accountId;

    /**
     * 组织id
     */
    protected String orgId;

    /**
     * The address the session is treated as connecting from. It equals ip unless the two-argument
     * setIp gets a non-null override, and it is the string that ipLong is converted from.
     */
    protected String connectIp;

    /**
     * Numeric form of connectIp, filled only by the setIp overloads or setIpLong. If conversion
     * fails it keeps its previous value, which is 0 on a new object, and setConnectIp does not
     * touch it.
     */
    protected long ipLong;

    /**
     * One of the two fields annotated as cache key parts; it is unrelated to sessionId, which
     * alone drives equals and hashCode.
     */
    @CacheKeyField
    private String cacheKeyPart;

    /**
     * Second annotated key part; like cacheKeyPart it is a plain string with no null or format
     * check in this class.
     */
    @CacheKeyField
    private String deviceGroupId;

    private String tenantId;

    private int serviceType;

    private String accountName;

    private String orgName;

    private String radiusServerIp;

    private String radiusClientIp;

    private String radiusClientMac;

    private long loginTime;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 最后一次更新计费时间
     */
    private long lastAccountinInterimUpdateTime;

    /**
     * 过滤规则
     */
    private FilterRuleEntity filter;

    /**
     * 认证规则id
     */
    private String authenRuleId;

    /**
     * 认证策略名称
     */
    private String authenRuleName;

    /**
     * 授权规则
     */
    private AuthorizationRuleEntity authorRule;

    /**
     * UCL组ID
     */
    private int uclGroupID = -1;

    /**
     * 接入时间流控策略id
     */
    private String timeFlowPolicyId;

    /**
     * 上次记录流量的记录时间
     */
    private long lastFlowRecord;

    /**
     * 上次记录时间的记录时间
     */
    private long lastTimeRecord;

    /**
     * 用户组id
     */
    private String userGroupId;

    /**
     * 用户的终端实体
     */
    private EndpointEntity endpointEntity;

    private boolean endpointGroupEnable;

    /**
     * 是否更新在线账号信息
     */
    private boolean updateOnlineAccountInfo;

    /**
     * 用户是否在线
     */
    private boolean online;

    /**
     * 用户角色名称
     */
    private String roleName;

    /**
     * 是否启用集群转发功能
     */
    private boolean radiusProxyEnable;

    /**
     * 集群转发模板
     */
    private RadiusRelayTemplate radiusRelayTemplate;

    /**
     * 用户类型
     */
    private int userType;

    /**
     * AP的MAC地址
     */
    private String apMac;

    /**
     * AP位置
     */
    private String apLocation;

    /**
     * VLAN
     */
    private String vlan;

    /**
     * 区域id
     */
    private String territoryId;

    /**
     * 状态
     */
    private String state;

    /**
     * 用户认证协议
     */
    private int authentiationProtocal = -1;

    /**
     * Portal会话ID
     */
    private String portalSessionId;

    /**
     * CWA状态
     */
    private int cwaState = -1;

    /**
     * 是否自动接入
     */
    private boolean autoAccess;

    /**
     * mobile number
     */
    private String telephone;

    /**
     * open id
     */
    private String openId;

    /**
     * source id
     */
    private String sourceId;

    /**
     * SaviCacheEntity
     */
    private SaviCacheEntity saviCacheEntity;

    /**
     * MDMServer ID
     */
    private String mdmServerId;

    /**
     * 移动终端认证标志
     */
    private boolean mobileAuthFlag;

    /**
     * IMSI
     */
    private String imsi;

    /**
     * IMEI
     */
    private String imei;

    /**
     * 移动终端信息
     */
    private MobileTerminalInfo mobileTerminalInfo;

    /**
     * Portal 1x状态
     */
    private int portal1xState;

    /**
     * 接入设备多网络ID
     */
    private String multiNetId;

    /**
     * 接入设备多网络名称
     */
    private String multiNetName;

    /**
     * 接入设备多网络角色
     */
    private String multiNetRole;

    /**
     * 日志ID
     */
    private UUID logId;

    /**
     * 本次接入终端NAT转换出去的IP地址
     */
    private String natTerminalIp;

    /**
     * 本次接入终端NAT转换出去的起始端口号
     */
    private String natStartPort;

    /**
     * 本次接入终端NAT转换出去的结束端口号
     */
    private String natEndPort;

    /**
     * Returns "" rather than null so callers can use string methods without a check. setMac still
     * stores null as given, so the field itself may be null.
     */
    public String getMac() {
        if (null == this.mac) {
            return "";
        }
        return this.mac;
    }

    /**
     * Stores localIp as ip, takes connectIp from connectIpParam when that is non-null and
     * otherwise from localIp, then derives ipLong from connectIp. For example, setIp(a, b) leaves
     * ip at a while connectIp and ipLong follow b; setIp(a, null) makes ip and connectIp both a.
     * Unlike the one-argument form, a null localIp is stored rather than ignored.
     */
    public void setIp(String localIp, String connectIpParam) {
        this.ip = localIp;
        this.connectIp = localIp;
        if (connectIpParam != null) {
            this.connectIp = connectIpParam;
        }
        // A rejected string is logged and swallowed. At that point ip and connectIp are already
        // updated while ipLong keeps its earlier value, so the three can disagree afterwards.
        try {
            this.ipLong = IpUtil.ipStringToLong(this.connectIp);
        } catch (ValidatorException e) {
            LOG.error("Convert ip to string failed", e);
        }
    }

    /**
     * A null ip is ignored and leaves all three fields unchanged. Otherwise ip and connectIp both
     * take the value, replacing any separate connect address set earlier by the two-argument form.
     */
    public void setIp(String ip) {
        if (null == ip) {
            return;
        }
        this.ip = ip;
        this.connectIp = ip;
        try {
            this.ipLong = IpUtil.ipStringToLong(this.connectIp);
        } catch (ValidatorException e) {
            LOG.error("Convert ip to string failed", e);
        }
    }

    @Override
    public int hashCode() {
        // Hashes only sessionId, matching equals. sessionId starts at "-1", but if setSessionId
        // was given null, this and equals throw NullPointerException, so a non-null id is a
        // precondition for hashing or comparing.
        return getSessionId().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // An instanceof test rather than a class comparison, so a subclass instance with the same
        // sessionId compares equal in both directions.
        if (obj instanceof RadiusOnlineUserCacheEntity) {
            RadiusOnlineUserCacheEntity other = (RadiusOnlineUserCacheEntity) obj;
            // Every object whose sessionId was never set carries "-1", so all such objects are
            // equal to one another and share one hash.
            if (this.getSessionId().equals(other.getSessionId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints only deviceId, accountName and orgId (labelled orgID); addresses, session ids,
        // phone and device identifiers stay out of the output.
        return new ToStringBuilder(this)
                .append("deviceId", deviceId)
                .append("accountName", accountName)
                .append("orgID", orgId).toString();
    }
    // CHECKSTYLE:OFF

    public String getIp() {
        // May be null, unlike getMac, since only the setIp overloads fill it.
        return this.ip;
    }

    public String getTerminalIpv6() {
        return terminalIpv6;
    }

    /**
     * Defaults to "-1" and is null only if setSessionId was given null.
     */
    public String getSessionId() {
        return this.sessionId;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getOrgId() {
        return this.orgId;
    }

    public String getConnectIp() {
        return this.connectIp;
    }

    /**
     * Zero until a setIp call converts successfully or setIpLong is used.
     */
    public long getIpLong() {
        return this.ipLong;
    }

    public String getCacheKeyPart() {
        return this.cacheKeyPart;
    }

    public String getDeviceGroupId() {
        return this.deviceGroupId;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public int getServiceType() {
        return this.serviceType;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getRadiusServerIp() {
        return this.radiusServerIp;
    }

    public String getRadiusClientIp() {
        return this.radiusClientIp;
    }

    public String getRadiusClientMac() {
        return this.radiusClientMac;
    }

    public long getLoginTime() {
        return this.loginTime;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public long getLastAccountinInterimUpdateTime() {
        return this.lastAccountinInterimUpdateTime;
    }

    public FilterRuleEntity getFilter() {
        return this.filter;
    }

    public String getAuthenRuleId() {
        return this.authenRuleId;
    }

    public String getAuthenRuleName() {
        return this.authenRuleName;
    }

    public AuthorizationRuleEntity getAuthorRule() {
        return this.authorRule;
    }

    /**
     * Starts at -1 until a value is set.
     */
    public int getUclGroupID() {
        return this.uclGroupID;
    }

    public String getTimeFlowPolicyId() {
        return this.timeFlowPolicyId;
    }

    public long getLastFlowRecord() {
        return this.lastFlowRecord;
    }

    public long getLastTimeRecord() {
        return this.lastTimeRecord;
    }

    public String getUserGroupId() {
        return this.userGroupId;
    }

    public EndpointEntity getEndpointEntity() {
        return this.endpointEntity;
    }

    public boolean isEndpointGroupEnable() {
        return this.endpointGroupEnable;
    }

    public boolean isUpdateOnlineAccountInfo() {
        return this.updateOnlineAccountInfo;
    }

    public boolean isOnline() {
        return this.online;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public boolean isRadiusProxyEnable() {
        return this.radiusProxyEnable;
    }

    public RadiusRelayTemplate getRadiusRelayTemplate() {
        return this.radiusRelayTemplate;
    }

    public int getUserType() {
        return this.userType;
    }

    public String getApMac() {
        return this.apMac;
    }

    public String getApLocation() {
        return this.apLocation;
    }

    public String getVlan() {
        return this.vlan;
    }

    public String getTerritoryId() {
        return this.territoryId;
    }

    public String getState() {
        return this.state;
    }

    /**
     * Starts at -1 until set, as cwaState does.
     */
    public int getAuthentiationProtocal() {
        return this.authentiationProtocal;
    }

    public String getPortalSessionId() {
        return this.portalSessionId;
    }

    public int getCwaState() {
        return this.cwaState;
    }

    public boolean isAutoAccess() {
        return this.autoAccess;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public SaviCacheEntity getSaviCacheEntity() {
        return this.saviCacheEntity;
    }

    public String getMdmServerId() {
        return this.mdmServerId;
    }

    public boolean isMobileAuthFlag() {
        return this.mobileAuthFlag;
    }

    public String getImsi() {
        return this.imsi;
    }

    public String getImei() {
        return this.imei;
    }

    public MobileTerminalInfo getMobileTerminalInfo() {
        return this.mobileTerminalInfo;
    }

    public int getPortal1xState() {
        return this.portal1xState;
    }

    public String getMultiNetId() {
        return this.multiNetId;
    }

    public String getMultiNetName() {
        return this.multiNetName;
    }

    public String getMultiNetRole() {
        return this.multiNetRole;
    }

    public UUID getLogId() {
        return this.logId;
    }

    public String getNatTerminalIp() {
        return this.natTerminalIp;
    }

    public String getNatStartPort() {
        return this.natStartPort;
    }

    public String getNatEndPort() {
        return this.natEndPort;
    }

    /**
     * Stores null unchanged; only getMac substitutes an empty string.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTerminalIpv6(String terminalIpv6) {
        this.terminalIpv6 = terminalIpv6;
    }

    /**
     * Changes the value that equals and hashCode use, so an entity already held in a hash-based
     * set or map key must be removed before the id changes and added again afterwards.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Sets connectIp alone. ip and ipLong are not recomputed, so a caller that needs them to agree
     * must also call setIpLong or use setIp instead.
     */
    public void setConnectIp(String connectIp) {
        this.connectIp = connectIp;
    }

    /**
     * Bypasses conversion entirely; nothing checks that the value matches connectIp.
     */
    public void setIpLong(long ipLong) {
        this.ipLong = ipLong;
    }

    /**
     * Updates one of the annotated key fields with no null or format check.
     */
    public void setCacheKeyPart(String cacheKeyPart) {
        this.cacheKeyPart = cacheKeyPart;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRadiusServerIp(String radiusServerIp) {
        this.radiusServerIp = radiusServerIp;
    }

    public void setRadiusClientIp(String radiusClientIp) {
        this.radiusClientIp = radiusClientIp;
    }

    public void setRadiusClientMac(String radiusClientMac) {
        this.radiusClientMac = radiusClientMac;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLastAccountinInterimUpdateTime(long lastAccountinInterimUpdateTime) {
        this.lastAccountinInterimUpdateTime = lastAccountinInterimUpdateTime;
    }

    public void setFilter(FilterRuleEntity filter) {
        this.filter = filter;
    }

    public void setAuthenRuleId(String authenRuleId) {
        this.authenRuleId = authenRuleId;
    }

    public void setAuthenRuleName(String authenRuleName) {
        this.authenRuleName = authenRuleName;
    }

    public void setAuthorRule(AuthorizationRuleEntity authorRule) {
        this.authorRule = authorRule;
    }

    /**
     * Overwrites the -1 starting value; any int is accepted.
     */
    public void setUclGroupID(int uclGroupID) {
        this.uclGroupID = uclGroupID;
    }

    public void setTimeFlowPolicyId(String timeFlowPolicyId) {
        this.timeFlowPolicyId = timeFlowPolicyId;
    }

    public void setLastFlowRecord(long lastFlowRecord) {
        this.lastFlowRecord = lastFlowRecord;
    }

    public void setLastTimeRecord(long lastTimeRecord) {
        this.lastTimeRecord = lastTimeRecord;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setEndpointEntity(EndpointEntity endpointEntity) {
        this.endpointEntity = endpointEntity;
    }

    public void setEndpointGroupEnable(boolean endpointGroupEnable) {
        this.endpointGroupEnable = endpointGroupEnable;
    }

    public void setUpdateOnlineAccountInfo(boolean updateOnlineAccountInfo) {
        this.updateOnlineAccountInfo = updateOnlineAccountInfo;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRadiusProxyEnable(boolean radiusProxyEnable) {
        this.radiusProxyEnable = radiusProxyEnable;
    }

    public void setRadiusRelayTemplate(RadiusRelayTemplate radiusRelayTemplate) {
        this.radiusRelayTemplate = radiusRelayTemplate;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApLocation(String apLocation) {
        this.apLocation = apLocation;
    }

    public void setVlan(String vlan) {
        this.vlan = vlan;
    }

    public void setTerritoryId(String territoryId) {
        this.territoryId = territoryId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setAuthentiationProtocal(int authentiationProtocal) {
        this.authentiationProtocal = authentiationProtocal;
    }

    public void setPortalSessionId(String portalSessionId) {
        this.portalSessionId = portalSessionId;
    }

    public void setCwaState(int cwaState) {
        this.cwaState = cwaState;
    }

    public void setAutoAccess(boolean autoAccess) {
        this.autoAccess = autoAccess;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSaviCacheEntity(SaviCacheEntity saviCacheEntity) {
        this.saviCacheEntity = saviCacheEntity;
    }

    public void setMdmServerId(String mdmServerId) {
        this.mdmServerId = mdmServerId;
    }

    public void setMobileAuthFlag(boolean mobileAuthFlag) {
        this.mobileAuthFlag = mobileAuthFlag;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMobileTerminalInfo(MobileTerminalInfo mobileTerminalInfo) {
        this.mobileTerminalInfo = mobileTerminalInfo;
    }

    public void setPortal1xState(int portal1xState) {
        this.portal1xState = portal1xState;
    }

    public void setMultiNetId(String multiNetId) {
        this.multiNetId = multiNetId;
    }

    public void setMultiNetName(String multiNetName) {
        this.multiNetName = multiNetName;
    }

    public void setMultiNetRole(String multiNetRole) {
        this.multiNetRole = multiNetRole;
    }

    public void setLogId(UUID logId) {
        this.logId = logId;
    }

    public void setNatTerminalIp(String natTerminalIp) {
        this.natTerminalIp = natTerminalIp;
    }

    /**
     * Port bounds are kept as text with no parsing or range check, here and in setNatEndPort.
     */
    public void setNatStartPort(String natStartPort) {
        this.natStartPort = natStartPort;
    }

    public void setNatEndPort(String natEndPort) {
        this.natEndPort = natEndPort;
    }

    // CHECKSTYLE:ON
}
