/*
 * Carries the authenticated user's identity, the access device, port and SSID used, authentication
 * type and mode, multi-network and role data, and user-group details. It is a serializable value
 * embedded in SessionCacheEntity. Unlike the other cache entities here, it declares no cache name
 * and no key field, so the shown code never addresses it in a cache by itself. Apart from plain
 * accessors, queryMultiNetRoleName resolves the multi-network role name, preferring the stored
 * name and falling back to a lookup by role ID.
 */
package com.huawei.campus.portal.cache.entity;

import com.huawei.campus.accesscommon.userrole.service.UserRoleMgrResServiceImpl;
import com.huawei.campus.cache.entity.ICacheEntity;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

/**
 * 认证用户信息对象
 *
 */
public class AuthUserInfoCacheEntity implements ICacheEntity {
    /**
     * Fixed serialization ID, so cached copies survive changes that keep the layout compatible.
     */
    private static final long serialVersionUID = 1390575129827888888L;

    private String userId;

    private String userName;

    private String deviceType;

    /**
     * The int fields userType, authType, authMode, accountType and devicePort read 0 when never
     * set, because no initializer is given.
     */
    private int userType;

    private String tenantId;

    private String userIp;

    private String userMac;

    private String esn;

    // 认证方式
    private int authType;

    // 认证模式
    private int authMode;

    private String deviceId;

    private String deviceIp;

    private String deviceMac;

    private String deviceGroupId;

    private String ssidName;

    private int accountType;

    // 是否同步用户组信息
    private boolean userSyncEnable;

    // 认证源ID
    private String sourceId;

    private int devicePort;

    /**
     * The setter keeps the caller's list reference as is, and the getter returns the same
     * reference, so changes made through either one are seen here.
     */
    private List<String> roles;

    // 多网融合ID
    private String multiNetId;

    // 多网融合名称
    private String multiNetName;

    // 多网融合角色
    private String multiNetRole;

    // 多网融合角色名称
    private String multiNetRoleName;

    // 认证后推送页面ID
    private String pushPageId;

    // 角色名称
    private String roleName;

    // 用户组ID
    private String userGroupId;

    // 用户组 BSID
    private String userGroupBsid;

    // 用户组 FULLNAME
    private String userGroupFullName;

    // 修改密码类型
    private String changePwdType;

    // 获取多网融合角色名称，未缓存时按角色ID查询
    public String queryMultiNetRoleName() {
        // A non-empty stored name wins and is returned without any lookup; a null or empty name
        // falls through to the role service.
        if (StringUtil.isNotEmpty(this.multiNetRoleName)) {
            return this.multiNetRoleName;
        }
        // Looks the name up by the role ID in multiNetRole; the result is not written back, so
        // each call made while the stored name is empty repeats the lookup.
        return UserRoleMgrResServiceImpl.getInstance().getRoleNameById(this.multiNetRole);
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getUserType() {
        return userType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserIp() {
        return userIp;
    }

    public String getUserMac() {
        return userMac;
    }

    public String getEsn() {
        return esn;
    }

    public int getAuthType() {
        return authType;
    }

    public int getAuthMode() {
        return authMode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getSsidName() {
        return ssidName;
    }

    public int getAccountType() {
        return accountType;
    }

    /**
     * Reads false unless set, the boolean default.
     */
    public boolean isUserSyncEnable() {
        return userSyncEnable;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public List<String> getRoles() {
        return roles;
    }

    public String getMultiNetId() {
        return multiNetId;
    }

    public String getMultiNetName() {
        return multiNetName;
    }

    /**
     * This is the role ID that queryMultiNetRoleName uses for its lookup.
     */
    public String getMultiNetRole() {
        return multiNetRole;
    }

    /**
     * Returns only the stored name and never looks it up, unlike queryMultiNetRoleName.
     */
    public String getMultiNetRoleName() {
        return multiNetRoleName;
    }

    public String getPushPageId() {
        return pushPageId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public String getUserGroupBsid() {
        return userGroupBsid;
    }

    public String getUserGroupFullName() {
        return userGroupFullName;
    }

    public String getChangePwdType() {
        return changePwdType;
    }

    /**
     * Each setter replaces one field with no checks, so null and empty strings are stored exactly
     * as given.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setUserMac(String userMac) {
        this.userMac = userMac;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setUserSyncEnable(boolean userSyncEnable) {
        this.userSyncEnable = userSyncEnable;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    /**
     * Stores the list by reference; copy it first if the caller will keep changing it.
     */
    public void setRoles(List<String> roles) {
        this.roles = roles;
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

    /**
     * Setting a non-empty name here makes queryMultiNetRoleName skip the role-service lookup.
     */
    public void setMultiNetRoleName(String multiNetRoleName) {
        this.multiNetRoleName = multiNetRoleName;
    }

    public void setPushPageId(String pushPageId) {
        this.pushPageId = pushPageId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setUserGroupBsid(String userGroupBsid) {
        this.userGroupBsid = userGroupBsid;
    }

    public void setUserGroupFullName(String userGroupFullName) {
        this.userGroupFullName = userGroupFullName;
    }

    public void setChangePwdType(String changePwdType) {
        this.changePwdType = changePwdType;
    }
}
