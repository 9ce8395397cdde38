/*
 * Holds the settings of one authorization result as a serializable bean. Each field has one getter
 * and one setter, with no logic between them. AuthorizationRuleEntity refers to a result both by
 * authResultId and by holding an instance of this class. The class-level Jackson NON_EMPTY setting
 * leaves null values, empty strings and empty lists out of the JSON it writes.
 */
package com.huawei.secospace.component.policycenter.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.secospace.component.radius.domain.SwitcherDAclRuleEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 授权结果配置
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AuthorizationResultEntity extends DeleteDetails implements Serializable {
    /**
     * Java serialization checks this value when reading, so changing it makes already serialized
     * results unreadable.
     */
    private static final long serialVersionUID = 4540553461080923203L;

    /**
     * 授权结果ID
     */
    private String id;

    /**
     * 授权结果名称
     */
    private String name;

    /**
     * 服务类型
     */
    private int serviceType;

    /**
     * 是否启用设备管理
     */
    private boolean deviceMangerEnable;

    /**
     * VLAN ID
     */
    private String vlanId;

    /**
     * vlan类型
     */
    private int vlanType;

    /**
     * vlan地址池名
     */
    private String vlanPoolName;

    /**
     * acl或用户组
     */
    private String aclNoOrUserGroup;

    /**
     * ipv6 ACL
     */
    private String aclV6;

    /**
     * 用户组: 有线ID
     */
    private int userGroupId = -1;

    /**
     * 无线用户组Id
     */
    private int userWacApGroupId = -1;

    /**
     * 用户组名称
     */
    private String userGroupName;

    /**
     * 动态acl
     */
    private String dynamicAcl;

    /**
     * 规则优先级
     */
    private int ruleLevel;

    /**
     * 备注
     */
    private String description;

    /**
     * 授权参数
     */
    private String authorparames;

    /**
     * RADIUS属性
     */
    private List<RadiusAttributesEntity> radiusAttributes;

    /**
     * RADIUS属性对象
     */
    private List<?> radiusAttributesObj;

    /**
     * 计费授权
     */
    private int accountAuthor;

    /**
     * 上行带宽
     */
    private int upLinkBandWidth;

    /**
     * 下行带宽
     */
    private int downLinkBandWidth;

    /**
     * 上行DSCP
     */
    private int upLinkDscp;

    /**
     * 下行DSCP
     */
    private int downLinkDscp;

    /**
     * hashCode
     */
    private String hashCode;

    /**
     * 重定向ACL
     */
    private String redirectACL;

    /**
     * Portal URL
     */
    private String portalURL;

    /**
     * Portal URL类型
     */
    private int portalURLType;

    /**
     * 推送页面Id
     */
    private String pushPageId;

    /**
     * 认证类型
     */
    private int authType;

    /**
     * 是否重定向
     */
    private boolean redirectEnable;

    /**
     * 是否重定向到portal
     */
    private boolean redirect2PortalEnable;

    /**
     * 是否启用cwa portal认证
     */
    private boolean cwaPortalAuthEnable;

    /**
     * 动态ACL列表
     */
    private List<SwitcherDAclRuleEntity> dynamicRuleList;

    /**
     * VIP类型
     */
    private int vipType;

    /**
     * SAC模板名称
     */
    private String sacProfileName;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getServiceType() {
        return this.serviceType;
    }

    public boolean isDeviceMangerEnable() {
        return this.deviceMangerEnable;
    }

    public String getVlanId() {
        return this.vlanId;
    }

    public int getVlanType() {
        return this.vlanType;
    }

    public String getVlanPoolName() {
        return this.vlanPoolName;
    }

    public String getAclNoOrUserGroup() {
        return this.aclNoOrUserGroup;
    }

    public String getAclV6() {
        return this.aclV6;
    }

    /**
     * The field starts at -1, not Java's default 0, so a fresh instance reports -1 here until
     * setUserGroupId is called.
     */
    public int getUserGroupId() {
        return this.userGroupId;
    }

    /**
     * Same as getUserGroupId: a fresh instance returns -1, not 0.
     */
    public int getUserWacApGroupId() {
        return this.userWacApGroupId;
    }

    public String getUserGroupName() {
        return this.userGroupName;
    }

    public String getDynamicAcl() {
        return this.dynamicAcl;
    }

    public int getRuleLevel() {
        return this.ruleLevel;
    }

    public String getDescription() {
        return this.description;
    }

    public String getAuthorparames() {
        return this.authorparames;
    }

    /**
     * Returns the stored list itself, not a copy; changes made through it show in this object and
     * in its JSON output.
     */
    public List<RadiusAttributesEntity> getRadiusAttributes() {
        return this.radiusAttributes;
    }

    /**
     * Typed List<?>, so elements come back as Object and callers must cast them. This list is kept
     * separately from radiusAttributes, and nothing here keeps the two in step.
     */
    public List<?> getRadiusAttributesObj() {
        return this.radiusAttributesObj;
    }

    public int getAccountAuthor() {
        return this.accountAuthor;
    }

    public int getUpLinkBandWidth() {
        return this.upLinkBandWidth;
    }

    public int getDownLinkBandWidth() {
        return this.downLinkBandWidth;
    }

    public int getUpLinkDscp() {
        return this.upLinkDscp;
    }

    public int getDownLinkDscp() {
        return this.downLinkDscp;
    }

    /**
     * Returns a stored String and has nothing to do with Object.hashCode(), which returns int and
     * is not overridden here.
     */
    public String getHashCode() {
        return this.hashCode;
    }

    public String getRedirectACL() {
        return this.redirectACL;
    }

    public String getPortalURL() {
        return this.portalURL;
    }

    public int getPortalURLType() {
        return this.portalURLType;
    }

    public String getPushPageId() {
        return this.pushPageId;
    }

    public int getAuthType() {
        return this.authType;
    }

    public boolean isRedirectEnable() {
        return this.redirectEnable;
    }

    public boolean isRedirect2PortalEnable() {
        return this.redirect2PortalEnable;
    }

    public boolean isCwaPortalAuthEnable() {
        return this.cwaPortalAuthEnable;
    }

    /**
     * Returns the stored list by reference. With NON_EMPTY, a null or empty list is left out of
     * JSON.
     */
    public List<SwitcherDAclRuleEntity> getDynamicRuleList() {
        return this.dynamicRuleList;
    }

    public int getVipType() {
        return this.vipType;
    }

    public String getSacProfileName() {
        return this.sacProfileName;
    }

    /**
     * The setters store values as given, with no null or range checks; lists are kept by
     * reference, not copied.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setDeviceMangerEnable(boolean deviceMangerEnable) {
        this.deviceMangerEnable = deviceMangerEnable;
    }

    public void setVlanId(String vlanId) {
        this.vlanId = vlanId;
    }

    public void setVlanType(int vlanType) {
        this.vlanType = vlanType;
    }

    public void setVlanPoolName(String vlanPoolName) {
        this.vlanPoolName = vlanPoolName;
    }

    public void setAclNoOrUserGroup(String aclNoOrUserGroup) {
        this.aclNoOrUserGroup = aclNoOrUserGroup;
    }

    public void setAclV6(String aclV6) {
        this.aclV6 = aclV6;
    }

    /**
     * Overwrites the -1 starting value; passing -1 restores it.
     */
    public void setUserGroupId(int userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setUserWacApGroupId(int userWacApGroupId) {
        this.userWacApGroupId = userWacApGroupId;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public void setDynamicAcl(String dynamicAcl) {
        this.dynamicAcl = dynamicAcl;
    }

    public void setRuleLevel(int ruleLevel) {
        this.ruleLevel = ruleLevel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAuthorparames(String authorparames) {
        this.authorparames = authorparames;
    }

    /**
     * Later changes the caller makes to the passed list show up here, and an emptied list is
     * dropped from JSON output.
     */
    public void setRadiusAttributes(List<RadiusAttributesEntity> radiusAttributes) {
        this.radiusAttributes = radiusAttributes;
    }

    public void setRadiusAttributesObj(List<?> radiusAttributesObj) {
        this.radiusAttributesObj = radiusAttributesObj;
    }

    public void setAccountAuthor(int accountAuthor) {
        this.accountAuthor = accountAuthor;
    }

    public void setUpLinkBandWidth(int upLinkBandWidth) {
        this.upLinkBandWidth = upLinkBandWidth;
    }

    public void setDownLinkBandWidth(int downLinkBandWidth) {
        this.downLinkBandWidth = downLinkBandWidth;
    }

    public void setUpLinkDscp(int upLinkDscp) {
        this.upLinkDscp = upLinkDscp;
    }

    public void setDownLinkDscp(int downLinkDscp) {
        this.downLinkDscp = downLinkDscp;
    }

    /**
     * Writes only this string field; it does not affect the object's identity-based hashing.
     */
    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public void setRedirectACL(String redirectACL) {
        this.redirectACL = redirectACL;
    }

    public void setPortalURL(String portalURL) {
        this.portalURL = portalURL;
    }

    public void setPortalURLType(int portalURLType) {
        this.portalURLType = portalURLType;
    }

    public void setPushPageId(String pushPageId) {
        this.pushPageId = pushPageId;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setRedirectEnable(boolean redirectEnable) {
        this.redirectEnable = redirectEnable;
    }

    public void setRedirect2PortalEnable(boolean redirect2PortalEnable) {
        this.redirect2PortalEnable = redirect2PortalEnable;
    }

    public void setCwaPortalAuthEnable(boolean cwaPortalAuthEnable) {
        this.cwaPortalAuthEnable = cwaPortalAuthEnable;
    }

    /**
     * Stored by reference like the other lists, so the caller and this object share one list.
     */
    public void setDynamicRuleList(List<SwitcherDAclRuleEntity> dynamicRuleList) {
        this.dynamicRuleList = dynamicRuleList;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setSacProfileName(String sacProfileName) {
        this.sacProfileName = sacProfileName;
    }
}
