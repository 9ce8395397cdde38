/*
 * Cached form of an access policy, stored under the binding id it was loaded for rather than under
 * the policy's own id. fromPolicyDbEntity copies the id, tenant, name and max access number from a
 * database row and takes the binding id from the lookup key. buildDefaultPolicy hands out one
 * shared instance whose fields are all null except maxAccessNum, which is -1.
 */
package com.huawei.campus.accesscommon.policy.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

import java.io.Serializable;

/**
 * PolicyCacheEntity
 *
 */
@CacheEntity(cacheName = PolicyCacheEntity.CACHE_NAME)
public class PolicyCacheEntity implements ICacheEntity, Serializable {
    public static final String CACHE_NAME = "ac_campus_usermgr_userusergroup_policy";

    /**
     * Created before the static block below runs, since static initializers execute in textual
     * order. Every caller of buildDefaultPolicy receives this same object, so changing its fields
     * would change it for all callers.
     */
    private static final PolicyCacheEntity DEFAULT_ENTITY = new PolicyCacheEntity();

    static {
        DEFAULT_ENTITY.setMaxAccessNum(-1);
    }

    private static final long serialVersionUID = -2765155785824365990L;

    @CacheKeyField
    private String bindingId;

    private String id;

    private String tenantId;

    private String name;

    private Integer maxAccessNum;

    /**
     * fromPolicyDbEntity
     *
     * @param dbEntity dbEntity
     * @param key      key
     * @return PolicyCacheEntity
     */
    public static PolicyCacheEntity fromPolicyDbEntity(PolicyDbEntity dbEntity, String key) {
        if (null == dbEntity) {
            return null;
        }
        PolicyCacheEntity cacheEntity = new PolicyCacheEntity();
        cacheEntity.setId(dbEntity.getId());
        cacheEntity.setTenantId(dbEntity.getTenantId());
        cacheEntity.setMaxAccessNum(dbEntity.getMaxAccessNum());
        cacheEntity.setName(dbEntity.getName());
        // The binding id comes from the lookup key, not from the database row, so one policy row
        // can yield several entries, one per binding id.
        cacheEntity.setBindingId(key);
        return cacheEntity;
    }

    /**
     * buildDefaultPolicy
     *
     * @return PolicyCacheEntity
     */
    public static PolicyCacheEntity buildDefaultPolicy() {
        return DEFAULT_ENTITY;
    }

    public String getBindingId() {
        return bindingId;
    }

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getName() {
        return name;
    }

    public Integer getMaxAccessNum() {
        return maxAccessNum;
    }

    public void setBindingId(String bindingId) {
        this.bindingId = bindingId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMaxAccessNum(Integer maxAccessNum) {
        this.maxAccessNum = maxAccessNum;
    }
}
