/*
 * Caches one shell template: its name, type, user level, idle time and three string lists of
 * attributes and authorization arguments. Lombok supplies accessors, equals, hashCode and
 * toString.
 */
package com.huawei.campus.tacacs.cache.entity;

import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.ShellTempCfg;
import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@CacheEntity(cacheName = ShellTempCacheEntity.CACHE_NAME)
public class ShellTempCacheEntity implements Serializable {
    public static final String CACHE_NAME = "ac_campus_devadmin_shell_template";
    private static final long serialVersionUID = 1L;
    @CacheKeyField
    private String id;
    private String tenantId;
    private String name;
    private String description;
    private boolean defaultTemp;
    private int type;
    private int userLevel;
    private int idleTime;
    private List<String> customizedAttr;
    private List<String> authorReqArg;
    private List<String> authorRespArg;

    public ShellTempCacheEntity() {
    }

    /**
     * Fills only the fields the config supplies; id, tenantId, description and defaultTemp stay
     * null or false until set.
     */
    public ShellTempCacheEntity(ShellTempCfg cfg) {
        this.name = cfg.getName();
        // Stores the enum's ordinal, so the second constant becomes 1. Reordering the enum
        // constants changes what cached values mean, and a null type throws NullPointerException.
        this.type = cfg.getType().ordinal();
        this.idleTime = cfg.getIdleTime();
        this.userLevel = cfg.getUserLevel();
        this.customizedAttr = cfg.getCustomizedAttr();
        this.authorReqArg = cfg.getAuthorReqArg();
        this.authorRespArg = cfg.getAuthorRespArg();
    }
}
