/*
 * Serializable value holder for a user authenticated through the web portal: name, group, roles,
 * source, type, session, tenant, account, online time, accounting flag and authentication name. It
 * has no logic; every setter stores the given value or reference as is, and every getter returns
 * it.
 */
package com.huawei.campus.radius.authentication.cache.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述 WEB PORTAL认证用户
 *
 */
public class CwaPortalUserInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across builds while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -2005471116112505076L;

    private String userName;

    private String userGroupId;

    private String userGroupFullName;

    private String userGroupBsid;

    /**
     * Several role ids may be held, while roleName is a single string.
     */
    private List<String> roleId;

    private List<String> externalGroupList;

    private String roleName;

    private String sourceId;

    /**
     * Primitive, so an unset type reads as 0 rather than null; onlineTime and accounting likewise
     * default to 0 and false.
     */
    private int userType;

    private String sessionId;

    private String tenantId;

    private String accountId;

    private long onlineTime;

    private boolean accounting;

    private String authenName;

    public String getUserName() {
        return userName;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public String getUserGroupFullName() {
        return userGroupFullName;
    }

    public String getUserGroupBsid() {
        return userGroupBsid;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object.
     */
    public List<String> getRoleId() {
        return roleId;
    }

    public List<String> getExternalGroupList() {
        return externalGroupList;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getUserType() {
        return userType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAccountId() {
        return accountId;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public boolean isAccounting() {
        return accounting;
    }

    public String getAuthenName() {
        return authenName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setUserGroupFullName(String userGroupFullName) {
        this.userGroupFullName = userGroupFullName;
    }

    public void setUserGroupBsid(String userGroupBsid) {
        this.userGroupBsid = userGroupBsid;
    }

    /**
     * Keeps the caller's list reference; setExternalGroupList works the same way.
     */
    public void setRoleId(List<String> roleId) {
        this.roleId = roleId;
    }

    public void setExternalGroupList(List<String> externalGroupList) {
        this.externalGroupList = externalGroupList;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setAccounting(boolean accounting) {
        this.accounting = accounting;
    }

    public void setAuthenName(String authenName) {
        this.authenName = authenName;
    }
}
