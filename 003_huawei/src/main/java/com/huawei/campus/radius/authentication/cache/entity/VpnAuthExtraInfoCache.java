/*
 * Holds per-account data kept in the named cache after a user comes online: rule and group
 * assignments, session IDs, an authorization counter and timing, offline handling, proxy relay
 * settings and the user's organisation and role. accountName is the only field annotated as the
 * cache key. The class only stores values: it checks nothing and copies nothing, so sets, maps,
 * counters and rule objects passed to setters are shared with the caller. AUTH_PERIOD and
 * DELETE_FAILED_MAX are limits for callers to compare against lastAuthTime and deleteFailedCount;
 * no method here reads them.
 */
package com.huawei.campus.radius.authentication.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;
import com.huawei.campus.radius.proxy.RadiusRelayTemplate;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description:用户上线后额外缓存信息
 */
@CacheEntity(cacheName = VpnAuthExtraInfoCache.CACHE_NAME)
public class VpnAuthExtraInfoCache implements ICacheEntity {
    /**
     * 缓存名
     */
    public static final String CACHE_NAME = "ac_campus_radiusauth_radius_vpnauth";

    /**
     * 鉴权间隔（每10秒鉴权一次）
     */
    public static final long AUTH_PERIOD = 10 * 1000;

    /**
     * 强制下线失败的最大次数
     */
    public static final int DELETE_FAILED_MAX = 3;

    private static final long serialVersionUID = 7142587297379881413L;

    private static final Logger LOG = LoggerFactory.getLogger(VpnAuthExtraInfoCache.class);

    @CacheKeyField
    private String accountName;

    /**
     * Boxed, so it can be null, unlike the int fields, which start at 0.
     */
    private Integer uclGroupId;

    private String userGroupBsid;

    private String stationId;

    /**
     * Stored by reference, so later changes through the caller's set show up in this entry too.
     */
    private Set<String> sessionIds;

    /**
     * Null until set; the AtomicInteger lets callers count without locking.
     */
    private AtomicInteger authCount;

    private FilterRuleEntity filter;

    private AuthorizationRuleEntity authorRule;

    private String authenRuleId;

    private String authenRuleName;

    /**
     * A plain int with no synchronization; DELETE_FAILED_MAX (3) is the limit callers compare it
     * against.
     */
    private int deleteFailedCount;

    /**
     * Paired with AUTH_PERIOD, which is 10 * 1000 = 10000.
     */
    private long lastAuthTime;

    // 下线原因
    private int offlineReason;

    private UUID id;

    private String ssid;

    private String tenantId;

    // 用户类型
    private String type;

    // 用户认证方式
    private int authMode;

    private boolean proxy;

    private int serviceType;

    // 代理相关信息
    private RadiusRelayTemplate radiusRelayTemplate;

    // 上线人员的信息
    private int userType;

    private String orgId;

    private String orgName;

    private String roleName;

    /**
     * Stored by reference, like sessionIds.
     */
    private Map<String, UUID> ids;

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setUclGroupId(Integer uclGroupId) {
        this.uclGroupId = uclGroupId;
    }

    public void setUserGroupBsid(String userGroupBsid) {
        this.userGroupBsid = userGroupBsid;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setSessionIds(Set<String> sessionIds) {
        this.sessionIds = sessionIds;
    }

    /**
     * Replaces the counter object; a caller still holding the old AtomicInteger keeps counting on
     * that one, not on this entry's.
     */
    public void setAuthCount(AtomicInteger authCount) {
        this.authCount = authCount;
    }

    public void setFilter(FilterRuleEntity filter) {
        this.filter = filter;
    }

    public void setAuthorRule(AuthorizationRuleEntity authorRule) {
        this.authorRule = authorRule;
    }

    public void setAuthenRuleId(String authenRuleId) {
        this.authenRuleId = authenRuleId;
    }

    public void setAuthenRuleName(String authenRuleName) {
        this.authenRuleName = authenRuleName;
    }

    public void setDeleteFailedCount(int deleteFailedCount) {
        this.deleteFailedCount = deleteFailedCount;
    }

    public void setLastAuthTime(long lastAuthTime) {
        this.lastAuthTime = lastAuthTime;
    }

    public void setOfflineReason(int offlineReason) {
        this.offlineReason = offlineReason;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public void setProxy(boolean proxy) {
        this.proxy = proxy;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setRadiusRelayTemplate(RadiusRelayTemplate radiusRelayTemplate) {
        this.radiusRelayTemplate = radiusRelayTemplate;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setIds(Map<String, UUID> ids) {
        this.ids = ids;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public Integer getUclGroupId() {
        return this.uclGroupId;
    }

    public String getUserGroupBsid() {
        return this.userGroupBsid;
    }

    public String getStationId() {
        return this.stationId;
    }

    /**
     * Returns the live set, not a copy.
     */
    public Set<String> getSessionIds() {
        return this.sessionIds;
    }

    /**
     * Returns the live counter, so increments made through it change this entry's count.
     */
    public AtomicInteger getAuthCount() {
        return this.authCount;
    }

    public FilterRuleEntity getFilter() {
        return this.filter;
    }

    public AuthorizationRuleEntity getAuthorRule() {
        return this.authorRule;
    }

    public String getAuthenRuleId() {
        return this.authenRuleId;
    }

    public String getAuthenRuleName() {
        return this.authenRuleName;
    }

    public int getDeleteFailedCount() {
        return this.deleteFailedCount;
    }

    public long getLastAuthTime() {
        return this.lastAuthTime;
    }

    public int getOfflineReason() {
        return this.offlineReason;
    }

    public UUID getId() {
        return this.id;
    }

    public String getSsid() {
        return this.ssid;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getType() {
        return this.type;
    }

    public int getAuthMode() {
        return this.authMode;
    }

    public boolean isProxy() {
        return this.proxy;
    }

    public int getServiceType() {
        return this.serviceType;
    }

    public RadiusRelayTemplate getRadiusRelayTemplate() {
        return this.radiusRelayTemplate;
    }

    public int getUserType() {
        return this.userType;
    }

    public String getOrgId() {
        return this.orgId;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, UUID> getIds() {
        return this.ids;
    }

}
