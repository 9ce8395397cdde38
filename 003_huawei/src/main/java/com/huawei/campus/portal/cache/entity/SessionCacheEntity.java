/*
 * Holds a portal user's session state under its session ID: access and authorization policy
 * results, the embedded AuthUserInfoCacheEntity, login and start times, and flags for free, SAML,
 * Portal2, CHAP and CMCC handling. It also holds the protocol, the failure reason code and the
 * xsrf token. Values go in through setters with no checks. chapEnable is the only field with a
 * non-default initial value, starting as true. TerminalToSessionCacheEntity holds a session ID
 * that can serve as this entity's key.
 */
package com.huawei.campus.portal.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

/**
 * 用户session数据
 *
 */
@CacheEntity(cacheName = SessionCacheEntity.CACHE_NAME)
public class SessionCacheEntity implements ICacheEntity {
    /**
     * Fixed serialization ID, so cached sessions stay readable while the layout stays compatible.
     */
    private static final long serialVersionUID = -3495863236682880647L;

    public static final String CACHE_NAME = "ac_campus_portalauth_session";

    @CacheKeyField
    private String sessionId;

    private String accessPolicyName;

    private String accessPolicyId;

    private String authorizeResultName;

    private String authorizePolicyhash;

    private String authorizeResultId;

    private String accessUserGroupName;

    /**
     * Serialized together with the session; the setter keeps the reference, so later changes to
     * that object show up here.
     */
    private AuthUserInfoCacheEntity authUserInfo;

    /**
     * Kept as a string, unlike the boolean result in PortalVerifyCacheEntity.
     */
    private String portalAuthResult;

    /**
     * 登录时间
     */
    private long loginTimeLong;

    /**
     * 在线用户id
     */
    private String onlineUserId;

    /**
     * 是否是免认证
     */
    private boolean freeAuth;

    /**
     * 认证节点IP
     */
    private String authNodeIp;

    /**
     * 终端类型
     */
    private String deviceType;

    /**
     * radius中继的计费会话ID
     */
    private String radiusRelayAccSessionId;

    /**
     * saml认证标识
     */
    private boolean samlAuthFlag;

    /**
     * VIP用户类型
     */

    private int vipType;

    /**
     * uclGroupId
     */
    private Integer uclGroupId;

    /**
     * 认证开始时间
     */
    private long startTime;

    /**
     * portal2认证标识
     */
    private boolean portal2Enable;

    /**
     * Portal2认证中是否使用Chap认证，默认使用chap认证
     */
    private boolean chapEnable = true;

    /**
     * 认证规则名称
     */
    private String authRuleName;

    /**
     * 是否是cmcc认证
     */
    private boolean cmccEnable;

    /**
     * 协议类型
     */
    private int protocol;

    /**
     * portal认证失败原因码
     */
    private int portalAuthReasonCode;

    /**
     * 用户侧所需的xsrfToken
     */
    private String xsrfToken;


    public String getSessionId() {
        return sessionId;
    }

    public String getAccessPolicyName() {
        return accessPolicyName;
    }

    public String getAccessPolicyId() {
        return accessPolicyId;
    }

    public String getAuthorizeResultName() {
        return authorizeResultName;
    }

    public String getAuthorizePolicyhash() {
        return authorizePolicyhash;
    }

    public String getAuthorizeResultId() {
        return authorizeResultId;
    }

    public String getAccessUserGroupName() {
        return accessUserGroupName;
    }

    public AuthUserInfoCacheEntity getAuthUserInfo() {
        return authUserInfo;
    }

    public String getPortalAuthResult() {
        return portalAuthResult;
    }

    /**
     * Raw long stored as set; reads 0 when never set, as does startTime.
     */
    public long getLoginTimeLong() {
        return loginTimeLong;
    }

    public String getOnlineUserId() {
        return onlineUserId;
    }

    public boolean isFreeAuth() {
        return freeAuth;
    }

    public String getAuthNodeIp() {
        return authNodeIp;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getRadiusRelayAccSessionId() {
        return radiusRelayAccSessionId;
    }

    public boolean isSamlAuthFlag() {
        return samlAuthFlag;
    }

    /**
     * Reads 0 when never set; the class gives that value no meaning of its own.
     */
    public int getVipType() {
        return vipType;
    }

    /**
     * Boxed, so an unset value reads null rather than 0, unlike the int fields here.
     */
    public Integer getUclGroupId() {
        return uclGroupId;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isPortal2Enable() {
        return portal2Enable;
    }

    /**
     * Reads true until setChapEnable(false) is called, because of the field initializer.
     */
    public boolean isChapEnable() {
        return chapEnable;
    }

    public String getAuthRuleName() {
        return authRuleName;
    }

    public boolean isCmccEnable() {
        return cmccEnable;
    }

    public int getProtocol() {
        return protocol;
    }

    /**
     * Reads 0 when never set, like protocol; a caller that needs to tell an unset code apart must
     * track that separately.
     */
    public int getPortalAuthReasonCode() {
        return portalAuthReasonCode;
    }

    public String getXsrfToken() {
        return xsrfToken;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAccessPolicyName(String accessPolicyName) {
        this.accessPolicyName = accessPolicyName;
    }

    public void setAccessPolicyId(String accessPolicyId) {
        this.accessPolicyId = accessPolicyId;
    }

    public void setAuthorizeResultName(String authorizeResultName) {
        this.authorizeResultName = authorizeResultName;
    }

    public void setAuthorizePolicyhash(String authorizePolicyhash) {
        this.authorizePolicyhash = authorizePolicyhash;
    }

    public void setAuthorizeResultId(String authorizeResultId) {
        this.authorizeResultId = authorizeResultId;
    }

    public void setAccessUserGroupName(String accessUserGroupName) {
        this.accessUserGroupName = accessUserGroupName;
    }

    /**
     * Stores the reference with no copy and no null check.
     */
    public void setAuthUserInfo(AuthUserInfoCacheEntity authUserInfo) {
        this.authUserInfo = authUserInfo;
    }

    public void setPortalAuthResult(String portalAuthResult) {
        this.portalAuthResult = portalAuthResult;
    }

    public void setLoginTimeLong(long loginTimeLong) {
        this.loginTimeLong = loginTimeLong;
    }

    public void setOnlineUserId(String onlineUserId) {
        this.onlineUserId = onlineUserId;
    }

    public void setFreeAuth(boolean freeAuth) {
        this.freeAuth = freeAuth;
    }

    public void setAuthNodeIp(String authNodeIp) {
        this.authNodeIp = authNodeIp;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setRadiusRelayAccSessionId(String radiusRelayAccSessionId) {
        this.radiusRelayAccSessionId = radiusRelayAccSessionId;
    }

    public void setSamlAuthFlag(boolean samlAuthFlag) {
        this.samlAuthFlag = samlAuthFlag;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setUclGroupId(Integer uclGroupId) {
        this.uclGroupId = uclGroupId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPortal2Enable(boolean portal2Enable) {
        this.portal2Enable = portal2Enable;
    }

    /**
     * The only way to turn off the default of true.
     */
    public void setChapEnable(boolean chapEnable) {
        this.chapEnable = chapEnable;
    }

    public void setAuthRuleName(String authRuleName) {
        this.authRuleName = authRuleName;
    }

    public void setCmccEnable(boolean cmccEnable) {
        this.cmccEnable = cmccEnable;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setPortalAuthReasonCode(int portalAuthReasonCode) {
        this.portalAuthReasonCode = portalAuthReasonCode;
    }

    /**
     * Stored as given; the class neither creates nor checks the token.
     */
    public void setXsrfToken(String xsrfToken) {
        this.xsrfToken = xsrfToken;
    }
}
