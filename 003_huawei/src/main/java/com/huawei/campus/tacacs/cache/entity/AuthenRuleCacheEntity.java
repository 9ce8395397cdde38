/*
 * Flattens an authentication-rule DTO into a cacheable object. It carries the shared rule fields
 * from its parent plus authentication options: a deny flag, a password-change flag, ordered data
 * sources, two-factor settings and a dynamic password length. The DTO constructor fills everything
 * in one pass, while the no-arg constructor and setters let an instance be rebuilt field by field.
 * The data-source array is the only member guarded by defensive copies.
 */
package com.huawei.campus.tacacs.cache.entity;

import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthenRuleDto;
import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;

import java.io.Serializable;
import java.util.Arrays;

@CacheEntity(cacheName = AuthenRuleCacheEntity.CACHE_NAME)
public class AuthenRuleCacheEntity extends CommonRuleCacheEntity implements Serializable {
    public static final String CACHE_NAME = "ac_campus_devadmin_authen_rule";
    private static final long serialVersionUID = 1L;
    @CacheKeyField
    private String id;
    private boolean denyAccess;
    private boolean allowModPwd;
    private String[] dataSources;
    private boolean enableTwoFactors;
    private String secondStoreId;
    private int dynamicPwdLen;

    public AuthenRuleCacheEntity() {
    }

    /**
     * The rule basic info feeds both the parent constructor and the id, so the cached id always
     * equals the basic-info id. The DTO's getDataSources() must return a non-null collection for
     * the toArray call.
     */
    public AuthenRuleCacheEntity(AuthenRuleDto dto) {
        super(dto.getRuleBasicInfo());
        this.id = dto.getRuleBasicInfo().getId();
        this.allowModPwd = dto.isAllowModPwd();
        this.denyAccess = dto.isDenyAccess();
        this.dataSources = dto.getDataSources().toArray(new String[0]);
        this.enableTwoFactors = dto.isEnableTwoFactors();
        this.secondStoreId = dto.getSecondDataStore();
        this.dynamicPwdLen = dto.getDynamicPwdLen();
    }

    /**
     * Returns a copy so callers cannot change the cached array, and returns a fresh empty array
     * instead of null when no array was ever set.
     */
    public String[] getDataSources() {
        if (null == this.dataSources) {
            return new String[0];
        }
        return this.dataSources.clone();
    }

    /**
     * A null argument is ignored, so calling setDataSources(null) after setting {"a","b"} still
     * leaves {"a","b"}; a non-null array is copied before it is stored.
     */
    public void setDataSources(String[] dataSource) {
        if (null != dataSource) {
            this.dataSources = dataSource.clone();
        }
    }

    /**
     * Appends the parent's toString so the output also covers the shared rule fields.
     */
    @Override
    public String toString() {
        return "AuthenRuleCacheEntity{" +
                "id='" + this.id + '\'' +
                ", denyAccess=" + this.denyAccess +
                ", allowModPwd=" + this.allowModPwd +
                ", dataSources=" + Arrays.toString(this.dataSources) +
                ", enableTwoFactors=" + this.enableTwoFactors +
                ", secondStoreId='" + this.secondStoreId + '\'' +
                ", dynamicPwdLen=" + this.dynamicPwdLen +
                "} " + super.toString();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDenyAccess(boolean denyAccess) {
        this.denyAccess = denyAccess;
    }

    public void setAllowModPwd(boolean allowModPwd) {
        this.allowModPwd = allowModPwd;
    }

    public void setEnableTwoFactors(boolean enableTwoFactors) {
        this.enableTwoFactors = enableTwoFactors;
    }

    public void setSecondStoreId(String secondStoreId) {
        this.secondStoreId = secondStoreId;
    }

    public void setDynamicPwdLen(int dynamicPwdLen) {
        this.dynamicPwdLen = dynamicPwdLen;
    }

    public String getId() {
        return this.id;
    }

    public boolean isDenyAccess() {
        return this.denyAccess;
    }

    public boolean isAllowModPwd() {
        return this.allowModPwd;
    }

    public boolean isEnableTwoFactors() {
        return this.enableTwoFactors;
    }

    public String getSecondStoreId() {
        return this.secondStoreId;
    }

    public int getDynamicPwdLen() {
        return this.dynamicPwdLen;
    }
}
