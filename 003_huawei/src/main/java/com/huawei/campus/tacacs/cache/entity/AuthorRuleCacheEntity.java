/*
 * Flattens an authorization-rule DTO into a cacheable object that adds only three strings to the
 * shared rule fields: its own id and the DTO's shell template and command set values. The DTO
 * constructor fills it in one pass, while the no-arg constructor and setters let an instance be
 * rebuilt field by field.
 */
package com.huawei.campus.tacacs.cache.entity;

import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthorRuleDto;
import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;

import java.io.Serializable;

@CacheEntity(cacheName = AuthorRuleCacheEntity.CACHE_NAME)
public class AuthorRuleCacheEntity extends CommonRuleCacheEntity implements Serializable {
    public static final String CACHE_NAME = "ac_campus_devadmin_author_rule";
    private static final long serialVersionUID = 1L;
    @CacheKeyField
    private String id;
    private String shellTempId;
    private String cmdSetId;

    public AuthorRuleCacheEntity() {
    }

    /**
     * The id comes from the rule basic info, the same object passed to the parent, so both layers
     * describe one rule.
     */
    public AuthorRuleCacheEntity(AuthorRuleDto dto) {
        super(dto.getRuleBasicInfo());
        this.id = dto.getRuleBasicInfo().getId();
        this.shellTempId = dto.getShellTemp();
        this.cmdSetId = dto.getCmdSet();
    }

    /**
     * Ends with the parent's toString, so the shared fields appear after this class's three.
     */
    @Override
    public String toString() {
        return "AuthorRuleCacheEntity{" +
                "id='" + this.id + '\'' +
                ", shellTempId='" + this.shellTempId + '\'' +
                ", cmdSetId='" + this.cmdSetId + '\'' +
                "} " + super.toString();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShellTempId(String shellTempId) {
        this.shellTempId = shellTempId;
    }

    public void setCmdSetId(String cmdSetId) {
        this.cmdSetId = cmdSetId;
    }

    public String getId() {
        return this.id;
    }

    public String getShellTempId() {
        return this.shellTempId;
    }

    public String getCmdSetId() {
        return this.cmdSetId;
    }
}
