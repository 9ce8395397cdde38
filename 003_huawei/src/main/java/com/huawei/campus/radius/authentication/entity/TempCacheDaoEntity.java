/*
 * JPA entity that keeps one database row per temporary cache entry. A row holds a primary key that
 * is separate from the entry's own cache key, the owning cache type, the tenant, the entry itself
 * and a creation time.
 */
package com.huawei.campus.radius.authentication.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Database copy of a temporary cache entry: the cache it belongs to (type), its key and the
 * serialized entry.
 */
@Entity
@Table(name = "t_campus_radiusauth_tempcache")
public class TempCacheDaoEntity implements Serializable {
    private static final long serialVersionUID = -4480172371553021807L;

    /**
     * No generation strategy is declared, so the caller must assign a unique id before the row is
     * persisted; it is distinct from cacheKey.
     */
    @Id
    private String id;

    private String cacheKey;

    private String type;

    private String tenantId;

    private CacheEntityAbstract content;

    /**
     * Primitive long, so an entity built without setCreateTimeLong carries 0.
     */
    private long createTimeLong;

    public String getId() {
        return id;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getType() {
        return type;
    }

    public String getTenantId() {
        return tenantId;
    }

    public CacheEntityAbstract getContent() {
        return content;
    }

    public long getCreateTimeLong() {
        return createTimeLong;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setContent(CacheEntityAbstract content) {
        this.content = content;
    }

    public void setCreateTimeLong(long createTimeLong) {
        this.createTimeLong = createTimeLong;
    }
}
