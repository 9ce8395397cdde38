/*
 * Holds the matching criteria shared by authentication and authorization rules: tenant, name and
 * order, plus IP ranges and time-range data. Each criterion kind (user group, account, role, site,
 * device group, external group, authenticating device) has an enable flag next to its list of
 * values. The DTO constructor converts each enable flag to a primitive boolean and copies list
 * references as given, and the setters and getters give plain field access for rebuilding and
 * reading. The class has no matching logic of its own; it only stores what the subclasses pass up.
 */
package com.huawei.campus.tacacs.cache.entity;

import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.RuleCommonDto;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

public class CommonRuleCacheEntity {
    private String tenantId;
    private String name;
    private String description;
    /**
     * Not filled by the DTO constructor; stays false unless setDefaultRule is called.
     */
    private boolean defaultRule;
    /**
     * Copied from the DTO's order id; nothing in this class sorts by it or checks its range.
     */
    private int orderId;
    /**
     * Each enable flag sits next to the list it gates. The flag and list are set independently, so
     * an enabled criterion can still hold a null or empty list.
     */
    private boolean enableUserGrpMatch;
    private List<String> userGroupIds;
    private List<String> usrGrpBsids;
    private boolean enableAccountMatch;
    private List<String> accountIds;
    private boolean enableRoleMatch;
    private List<String> roles;
    private boolean enableSiteMatch;
    private List<String> siteIds;
    private boolean enableDevGrpMatch;
    private List<String> devGroupIds;
    private List<String> devGrpBsids;
    /**
     * Holds the strings exactly as the DTO supplied them; no parsing or validation happens in this
     * class.
     */
    private List<String> ipRanges;
    /**
     * Kept apart from timeRangeInfo, which holds the DTO's time-range list as strings.
     */
    private String timeRangeId;
    private List<String> timeRangeInfo;
    private boolean enableExGrpMatch;
    /**
     * Filled from the DTO's external group path names and gated by enableExGrpMatch.
     */
    private List<String> extnalGroupPathName;
    private boolean enableAuthDevMatch;
    private List<String> authDevIds;

    public CommonRuleCacheEntity() {
    }

    /**
     * Copies scalars directly and lists by reference, so later changes to a list the DTO returned
     * show up in this entity. Description, defaultRule and timeRangeId keep their defaults (null,
     * false, null).
     */
    public CommonRuleCacheEntity(RuleCommonDto dto) {
        this.name = dto.getName();
        this.tenantId = dto.getTenantId();
        this.orderId = dto.getOrderId();
        // BooleanUtils.toBoolean turns the DTO flag into a primitive, so a null flag yields false
        // instead of failing.
        this.enableAccountMatch = BooleanUtils.toBoolean(dto.getAccountEnable());
        this.accountIds = dto.getAccounts();
        this.enableUserGrpMatch = BooleanUtils.toBoolean(dto.getUserGroupEnable());
        this.userGroupIds = dto.getUserGroups();
        // usrGrpBsids is read separately from the DTO and kept apart from userGroupIds; nothing
        // here keeps the two lists in step.
        this.usrGrpBsids = dto.getUsrGrpBsids();
        this.enableRoleMatch = BooleanUtils.toBoolean(dto.getRoleEnable());
        this.roles = dto.getRoles();
        this.enableDevGrpMatch = BooleanUtils.toBoolean(dto.getDevGroupEnable());
        this.devGroupIds = dto.getDevGroups();
        this.devGrpBsids = dto.getDevGrpBsids();
        this.enableSiteMatch = BooleanUtils.toBoolean(dto.getSiteEnable());
        this.siteIds = dto.getSites();
        this.ipRanges = dto.getIpRanges();
        this.timeRangeInfo = dto.getTimeRange();
        this.enableExGrpMatch = BooleanUtils.toBoolean(dto.getExGroupEnable());
        this.extnalGroupPathName = dto.getExtnalGroupPathName();
        this.enableAuthDevMatch = BooleanUtils.toBoolean(dto.getAuthDevEnable());
        this.authDevIds = dto.getAuthDevIds();
    }

    /**
     * Prints the fields from tenantId through timeRangeInfo. The external-group and
     * authenticating-device flags and lists are not part of the output, so log lines will not show
     * them.
     */
    @Override
    public String toString() {
        return "CommonRuleCacheEntity{" +
                "tenantId='" + this.tenantId + '\'' +
                ", name='" + this.name + '\'' +
                ", description='" + this.description + '\'' +
                ", defaultRule=" + this.defaultRule +
                ", orderId=" + this.orderId +
                ", enableUserGrpMatch=" + this.enableUserGrpMatch +
                ", userGroupIds=" + this.userGroupIds +
                ", usrGrpBsids=" + this.usrGrpBsids +
                ", enableAccountMatch=" + this.enableAccountMatch +
                ", accountIds=" + this.accountIds +
                ", enableRoleMatch=" + this.enableRoleMatch +
                ", roles=" + this.roles +
                ", enableSiteMatch=" + this.enableSiteMatch +
                ", siteIds=" + this.siteIds +
                ", enableDevGrpMatch=" + this.enableDevGrpMatch +
                ", devGroupIds=" + this.devGroupIds +
                ", devGrpBsids=" + this.devGrpBsids +
                ", ipRanges=" + this.ipRanges +
                ", timeRangeId='" + this.timeRangeId + '\'' +
                ", timeRangeInfo=" + this.timeRangeInfo +
                '}';
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDefaultRule(boolean defaultRule) {
        this.defaultRule = defaultRule;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setEnableUserGrpMatch(boolean enableUserGrpMatch) {
        this.enableUserGrpMatch = enableUserGrpMatch;
    }

    /**
     * List setters keep the caller's reference without copying, unlike the array handling in the
     * authentication subclass.
     */
    public void setUserGroupIds(List<String> userGroupIds) {
        this.userGroupIds = userGroupIds;
    }

    public void setUsrGrpBsids(List<String> usrGrpBsids) {
        this.usrGrpBsids = usrGrpBsids;
    }

    public void setEnableAccountMatch(boolean enableAccountMatch) {
        this.enableAccountMatch = enableAccountMatch;
    }

    public void setAccountIds(List<String> accountIds) {
        this.accountIds = accountIds;
    }

    public void setEnableRoleMatch(boolean enableRoleMatch) {
        this.enableRoleMatch = enableRoleMatch;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public void setEnableSiteMatch(boolean enableSiteMatch) {
        this.enableSiteMatch = enableSiteMatch;
    }

    public void setSiteIds(List<String> siteIds) {
        this.siteIds = siteIds;
    }

    public void setEnableDevGrpMatch(boolean enableDevGrpMatch) {
        this.enableDevGrpMatch = enableDevGrpMatch;
    }

    public void setDevGroupIds(List<String> devGroupIds) {
        this.devGroupIds = devGroupIds;
    }

    public void setDevGrpBsids(List<String> devGrpBsids) {
        this.devGrpBsids = devGrpBsids;
    }

    public void setIpRanges(List<String> ipRanges) {
        this.ipRanges = ipRanges;
    }

    /**
     * The only way to give timeRangeId a value, since the DTO constructor leaves it null.
     */
    public void setTimeRangeId(String timeRangeId) {
        this.timeRangeId = timeRangeId;
    }

    public void setTimeRangeInfo(List<String> timeRangeInfo) {
        this.timeRangeInfo = timeRangeInfo;
    }

    public void setEnableExGrpMatch(boolean enableExGrpMatch) {
        this.enableExGrpMatch = enableExGrpMatch;
    }

    public void setExtnalGroupPathName(List<String> extnalGroupPathName) {
        this.extnalGroupPathName = extnalGroupPathName;
    }

    public void setEnableAuthDevMatch(boolean enableAuthDevMatch) {
        this.enableAuthDevMatch = enableAuthDevMatch;
    }

    public void setAuthDevIds(List<String> authDevIds) {
        this.authDevIds = authDevIds;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isDefaultRule() {
        return this.defaultRule;
    }

    public int getOrderId() {
        return this.orderId;
    }

    public boolean isEnableUserGrpMatch() {
        return this.enableUserGrpMatch;
    }

    /**
     * List getters return the stored list itself, so a caller that modifies it changes the cached
     * entity's state.
     */
    public List<String> getUserGroupIds() {
        return this.userGroupIds;
    }

    public List<String> getUsrGrpBsids() {
        return this.usrGrpBsids;
    }

    public boolean isEnableAccountMatch() {
        return this.enableAccountMatch;
    }

    public List<String> getAccountIds() {
        return this.accountIds;
    }

    public boolean isEnableRoleMatch() {
        return this.enableRoleMatch;
    }

    public List<String> getRoles() {
        return this.roles;
    }

    public boolean isEnableSiteMatch() {
        return this.enableSiteMatch;
    }

    public List<String> getSiteIds() {
        return this.siteIds;
    }

    public boolean isEnableDevGrpMatch() {
        return this.enableDevGrpMatch;
    }

    public List<String> getDevGroupIds() {
        return this.devGroupIds;
    }

    public List<String> getDevGrpBsids() {
        return this.devGrpBsids;
    }

    public List<String> getIpRanges() {
        return this.ipRanges;
    }

    public String getTimeRangeId() {
        return this.timeRangeId;
    }

    public List<String> getTimeRangeInfo() {
        return this.timeRangeInfo;
    }

    public boolean isEnableExGrpMatch() {
        return this.enableExGrpMatch;
    }

    public List<String> getExtnalGroupPathName() {
        return this.extnalGroupPathName;
    }

    public boolean isEnableAuthDevMatch() {
        return this.enableAuthDevMatch;
    }

    public List<String> getAuthDevIds() {
        return this.authDevIds;
    }
}
