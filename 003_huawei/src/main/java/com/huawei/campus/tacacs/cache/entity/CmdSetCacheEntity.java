/*
 * Cache value for one command set, stored under its id. Lombok's @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.huawei.campus.tacacs.cache.entity;

import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.CmdSetCfg;
import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;

import lombok.Data;

import java.io.Serializable;

/**
 * 命令集缓存
 */
@Data
@CacheEntity(cacheName = CmdSetCacheEntity.CACHE_NAME)
public class CmdSetCacheEntity implements Serializable {
    /**
     * The annotation reads this constant, so code that looks up the cache and the entity itself
     * use one shared name.
     */
    public static final String CACHE_NAME = "ac_campus_devadmin_cmdset";
    private static final long serialVersionUID = 1L;
    @CacheKeyField
    private String id;
    private String tenantId;
    private String name;

    public CmdSetCacheEntity() {
    }

    /**
     * Copies only the id, tenant and name from the configuration; a null cfg throws
     * NullPointerException on the first getter.
     */
    public CmdSetCacheEntity(CmdSetCfg cfg) {
        this.id = cfg.getId();
        this.tenantId = cfg.getTenantId();
        this.name = cfg.getName();
    }
}
