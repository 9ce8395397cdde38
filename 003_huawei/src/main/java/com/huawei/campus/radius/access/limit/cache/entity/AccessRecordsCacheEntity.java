/*
 * A serializable cache entity that records, for each tenant and account, the set of terminal
 * identifiers and the set of session ids. The class annotations register it under a shared cache
 * name and a local cache name. Serialization uses the default form, so the transient isDel flag is
 * not written and reads back as false.
 */
package com.huawei.campus.radius.access.limit.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;
import com.huawei.campus.radiusserver.spi.localcache.annotation.LocalCacheEntity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

/**
 * 接入会话信息
 *
 */
@CacheEntity(cacheName = AccessRecordsCacheEntity.CACHE_NAME)
@LocalCacheEntity(localCacheName = AccessRecordsCacheEntity.LOCAL_CACHE_NAME)
public class AccessRecordsCacheEntity implements ICacheEntity {
    /**
     * Both names are used by the class annotations, so changing either one changes which cache
     * holds the entity.
     */
    public static final String CACHE_NAME = "ac_campus_auth_access_limit_record";

    public static final String LOCAL_CACHE_NAME = "accessRecordsCacheEntity";

    private static final long serialVersionUID = -2374089906447022117L;

    /**
     * tenantId and accountName are the only two fields marked with CacheKeyField.
     */
    @CacheKeyField
    private String tenantId;

    @CacheKeyField
    private String accountName;

    private Set<String> terminalIdentifies;

    private Set<String> seesionIds;

    /**
     * This flag lives only in memory and is never serialized with the entity.
     */
    private transient boolean isDel;

    public AccessRecordsCacheEntity() {
    }

    public Set<String> getTerminalIdentifies() {
        return terminalIdentifies;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAccountName() {
        return accountName;
    }

    public Set<String> getSeesionIds() {
        return seesionIds;
    }

    /**
     * These hooks only call the default mechanism, so the stream holds exactly the non-transient
     * fields.
     */
    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setTerminalIdentifies(Set<String> terminalIdentifies) {
        this.terminalIdentifies = terminalIdentifies;
    }

    public void setSeesionIds(Set<String> seesionIds) {
        this.seesionIds = seesionIds;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public boolean isDel() {
        return isDel;
    }
}
