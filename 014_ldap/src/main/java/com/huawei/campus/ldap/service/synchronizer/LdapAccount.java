/*
 * Holds one LDAP user account for the sync steps: names, contact attributes, expiry and validity
 * settings, groups, a role id, ten custom fields and login options. Values pass through plain
 * accessors with no checks. The exception is organizationSign, which is copied on the way in and
 * on the way out, so callers cannot change the stored array. name is the only property whose
 * accessors override LdapModel.
 */
package com.huawei.campus.ldap.service.synchronizer;

import java.util.Map;
import java.util.Set;

/**
 * ldap用户账号模型类
 */
public class LdapAccount extends LdapModel {

    private String name; // 用户名称

    private String accountName; // 用户名

    private String title; // 标题

    private String phone; // 座机号

    private String mobile; // 手机号

    private String email; // 邮箱地址

    private String description; // 用户描述

    private String[] organizationSign; // 用户自定义属性，可以做组织标识（AD)，用户自定义属性（LDAP）。

    /**
     * Stored and returned by reference, so changes the caller makes to the map after setting it
     * show up here.
     */
    private Map<String, String> extraAttrMap; // 额外用户属性

    private String parOrgUniqueIdValue; // 父组织唯一标识的值

    private String validTime; // 用户过期时间

    private String stopCode; // 停用账号的code

    /**
     * Like the other int fields, it stays 0 until set, so an unset value cannot be told apart from
     * an explicit 0.
     */
    private int type;

    /**
     * Held by reference; getGroups returns this same set, or null if it was never set.
     */
    private Set<String> groups;

    /**
     * The accessors are isExtUser and setExtUser, so bean-style tools see the property as extUser.
     */
    private boolean isExtUser; // 是否是外部用户

    /**
     * validPeriod, enableValidPeriod and vaildPeriodLong are independent fields; nothing in this
     * class keeps them consistent with each other or with validTime.
     */
    private String validPeriod;

    private int enableValidPeriod;

    private long vaildPeriodLong;

    // LC角色获取
    private String roleId;

    // 自定义字段
    private String customField1;

    /**
     * The custom fields are plain strings with no length or format checks, and each is null until
     * set.
     */
    private String customField2;

    private String customField3;

    private String customField4;

    private String customField5;

    private String customField6;

    private String customField7;

    private String customField8;

    private String customField9;

    private String customField10;

    /**
     * loginType and forcePkiAuth are plain ints with no range check; both are 0 until set.
     */
    private int loginType;

    private int forcePkiAuth;

    /**
     * Returns a copy, or a new empty array when nothing was set, so callers never get null and
     * cannot modify the stored array.
     */
    public String[] getOrganizationSign() {
        if(this.organizationSign != null){
            return this.organizationSign.clone();
        }else{
            return new String[0];
        }
    }

    public void setOrganizationSign(String[] organizationSign) {
        // Copies the argument, so later changes to the caller's array do not reach this object. A
        // null argument throws NullPointerException because clone is called on it.
        this.organizationSign = organizationSign.clone();
    }

    @Override
    public String toString() {
        // Only name, accountName, title and description are written, so phone, mobile, email and
        // the custom fields stay out of this text.
        final StringBuilder sb = new StringBuilder();
        sb.append("userName:").append(this.name).append(",")
                .append("accountName").append(this.accountName).append(",")
                .append("title").append(this.title).append(",")
                .append("description").append(this.description);
        return sb.toString();
    }

    /**
     * Overrides the LdapModel accessor, so code that holds this object as an LdapModel reads this
     * class's name field.
     */
    @Override
    public String getName() {
        return this.name;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public String getTitle() {
        return this.title;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getEmail() {
        return this.email;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the stored map itself, not a copy as getOrganizationSign does.
     */
    public Map<String, String> getExtraAttrMap() {
        return this.extraAttrMap;
    }

    public String getParOrgUniqueIdValue() {
        return this.parOrgUniqueIdValue;
    }

    public String getValidTime() {
        return this.validTime;
    }

    public String getStopCode() {
        return this.stopCode;
    }

    public int getType() {
        return this.type;
    }

    public Set<String> getGroups() {
        return this.groups;
    }

    public boolean isExtUser() {
        return this.isExtUser;
    }

    public String getValidPeriod() {
        return this.validPeriod;
    }

    public int getEnableValidPeriod() {
        return this.enableValidPeriod;
    }

    public long getVaildPeriodLong() {
        return this.vaildPeriodLong;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public String getCustomField1() {
        return this.customField1;
    }

    public String getCustomField2() {
        return this.customField2;
    }

    public String getCustomField3() {
        return this.customField3;
    }

    public String getCustomField4() {
        return this.customField4;
    }

    public String getCustomField5() {
        return this.customField5;
    }

    public String getCustomField6() {
        return this.customField6;
    }

    public String getCustomField7() {
        return this.customField7;
    }

    public String getCustomField8() {
        return this.customField8;
    }

    public String getCustomField9() {
        return this.customField9;
    }

    public String getCustomField10() {
        return this.customField10;
    }

    public int getLoginType() {
        return this.loginType;
    }

    public int getForcePkiAuth() {
        return this.forcePkiAuth;
    }

    /**
     * Overrides the LdapModel setter and stores the value as given, null included.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The caller's map is kept as given, null included, with no copy.
     */
    public void setExtraAttrMap(Map<String, String> extraAttrMap) {
        this.extraAttrMap = extraAttrMap;
    }

    public void setParOrgUniqueIdValue(String parOrgUniqueIdValue) {
        this.parOrgUniqueIdValue = parOrgUniqueIdValue;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public void setStopCode(String stopCode) {
        this.stopCode = stopCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stored by reference like extraAttrMap, and null is accepted.
     */
    public void setGroups(Set<String> groups) {
        this.groups = groups;
    }

    /**
     * Sets the field read by isExtUser; the default is false.
     */
    public void setExtUser(boolean isExtUser) {
        this.isExtUser = isExtUser;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public void setEnableValidPeriod(int enableValidPeriod) {
        this.enableValidPeriod = enableValidPeriod;
    }

    public void setVaildPeriodLong(long vaildPeriodLong) {
        this.vaildPeriodLong = vaildPeriodLong;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setCustomField1(String customField1) {
        this.customField1 = customField1;
    }

    public void setCustomField2(String customField2) {
        this.customField2 = customField2;
    }

    public void setCustomField3(String customField3) {
        this.customField3 = customField3;
    }

    public void setCustomField4(String customField4) {
        this.customField4 = customField4;
    }

    public void setCustomField5(String customField5) {
        this.customField5 = customField5;
    }

    public void setCustomField6(String customField6) {
        this.customField6 = customField6;
    }

    public void setCustomField7(String customField7) {
        this.customField7 = customField7;
    }

    public void setCustomField8(String customField8) {
        this.customField8 = customField8;
    }

    public void setCustomField9(String customField9) {
        this.customField9 = customField9;
    }

    public void setCustomField10(String customField10) {
        this.customField10 = customField10;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setForcePkiAuth(int forcePkiAuth) {
        this.forcePkiAuth = forcePkiAuth;
    }
}
