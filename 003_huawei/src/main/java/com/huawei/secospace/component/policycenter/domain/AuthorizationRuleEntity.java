/*
 * Holds an authorization rule as a cache entity: inherited rule fields, portal-matching switches
 * with their lists of user groups, external groups, accounts and roles, and a link to its result.
 * The result is referenced two ways, by authResultId and by a held AuthorizationResultEntity, set
 * through separate setters that do not update each other. Only selected fields appear in toString.
 */
package com.huawei.secospace.component.policycenter.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.campus.radiusserver.spi.localcache.annotation.LocalCacheEntity;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 授权规则
 */

@LocalCacheEntity(localCacheName = AuthorizationRuleEntity.LOCAL_CACHE_NAME)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AuthorizationRuleEntity extends AcmRuleEntity {
    /**
     * LOCAL_CACHE_NAME
     */
    public static final String LOCAL_CACHE_NAME = "authorizationRuleEntity";
    /**
     * Java serialization checks this value on read, so changing it breaks deserializing existing
     * instances.
     */
    private static final long serialVersionUID = -4995059214576056676L;

    // cwa Portal
    private boolean cwaPortalMatchEnable;
    private boolean cwaUserGroupAccountEnable;
    /**
     * Each list pairs with the boolean switch before it. Nothing here initialises the lists, so
     * they are null until set and are stored by reference.
     */
    private List<String> cwaUserGroups;
    private boolean cwaExGroupEnable;
    private List<String> cwaExternalGroups;

    private boolean cwaUserAccountEnable;
    private List<String> cwaUserAccounts;

    private boolean cwaRoleEnable;
    private List<String> cwaRoles;

    /**
     * Set independently of authorizationResultEntity; nothing here checks that it matches that
     * entity's id.
     */
    private String authResultId;

    private AuthorizationResultEntity authorizationResultEntity;

    @Override
    public String toString() {
        // orgIds, id, ssidIds, orderId, name, description and serviceType are read directly from
        // inherited fields, so renaming them in the parent breaks this method. The cwa lists and
        // the nested result object are not printed.
        return new ToStringBuilder(this)
                .append("orgIds", this.orgIds)
                .append("id", this.id)
                .append("ssidIds", this.ssidIds)
                .append("orderId", this.orderId)
                .append("name", this.name)
                .append("description", this.description)
                .append("authResultId", this.authResultId)
                .append("serviceType", this.serviceType)
                .toString();
    }

    public boolean isCwaPortalMatchEnable() {
        return this.cwaPortalMatchEnable;
    }

    public boolean isCwaUserGroupAccountEnable() {
        return this.cwaUserGroupAccountEnable;
    }

    public List<String> getCwaUserGroups() {
        return this.cwaUserGroups;
    }

    public boolean isCwaExGroupEnable() {
        return this.cwaExGroupEnable;
    }

    public List<String> getCwaExternalGroups() {
        return this.cwaExternalGroups;
    }

    public boolean isCwaUserAccountEnable() {
        return this.cwaUserAccountEnable;
    }

    public List<String> getCwaUserAccounts() {
        return this.cwaUserAccounts;
    }

    public boolean isCwaRoleEnable() {
        return this.cwaRoleEnable;
    }

    public List<String> getCwaRoles() {
        return this.cwaRoles;
    }

    public String getAuthResultId() {
        return this.authResultId;
    }

    /**
     * Returns the held object itself, or null if never set; changes made through it show in this
     * rule.
     */
    public AuthorizationResultEntity getAuthorizationResultEntity() {
        return this.authorizationResultEntity;
    }

    public void setCwaPortalMatchEnable(boolean cwaPortalMatchEnable) {
        this.cwaPortalMatchEnable = cwaPortalMatchEnable;
    }

    public void setCwaUserGroupAccountEnable(boolean cwaUserGroupAccountEnable) {
        this.cwaUserGroupAccountEnable = cwaUserGroupAccountEnable;
    }

    public void setCwaUserGroups(List<String> cwaUserGroups) {
        this.cwaUserGroups = cwaUserGroups;
    }

    public void setCwaExGroupEnable(boolean cwaExGroupEnable) {
        this.cwaExGroupEnable = cwaExGroupEnable;
    }

    public void setCwaExternalGroups(List<String> cwaExternalGroups) {
        this.cwaExternalGroups = cwaExternalGroups;
    }

    public void setCwaUserAccountEnable(boolean cwaUserAccountEnable) {
        this.cwaUserAccountEnable = cwaUserAccountEnable;
    }

    public void setCwaUserAccounts(List<String> cwaUserAccounts) {
        this.cwaUserAccounts = cwaUserAccounts;
    }

    public void setCwaRoleEnable(boolean cwaRoleEnable) {
        this.cwaRoleEnable = cwaRoleEnable;
    }

    public void setCwaRoles(List<String> cwaRoles) {
        this.cwaRoles = cwaRoles;
    }

    public void setAuthResultId(String authResultId) {
        this.authResultId = authResultId;
    }

    /**
     * Stores only the reference; authResultId keeps whatever value it had.
     */
    public void setAuthorizationResultEntity(AuthorizationResultEntity authorizationResultEntity) {
        this.authorizationResultEntity = authorizationResultEntity;
    }
}
