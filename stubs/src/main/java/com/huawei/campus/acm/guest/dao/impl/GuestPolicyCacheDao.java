/*
 * Each call fetches the named cache afresh through CacheServiceMgr; saves put by policy id,
 * deletes remove by id, and value changes clear every entry.
 */
package com.huawei.campus.acm.guest.dao.impl;

import com.huawei.campus.acm.guest.dao.api.IGuestPolicyCacheDao;
import com.huawei.campus.acm.guest.dao.entity.GuestAccountFieldEntity;
import com.huawei.campus.acm.guest.dao.entity.GuestAccountFieldEnumEntity;
import com.huawei.campus.acm.guest.dao.entity.GuestPolicyEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the guest service's policy cache: the named cache "ac_campus_guest_policy"; a policy
 * whose fields change leaves the cache, to be read again
 */
@Component
public class GuestPolicyCacheDao implements IGuestPolicyCacheDao {
    private static ICache<String, GuestPolicyEntity> cache() {
        return CacheServiceMgr.getCacheService().getCache("ac_campus_guest_policy");
    }

    @Override
    public void batchSaveOrUpdateAsync(List<GuestPolicyEntity> policies) {
        policies.forEach(policy -> cache().put(policy.getId(), policy));
    }

    @Override
    public void deleteGuestPolicies(List<String> policyIds) {
        cache().removeAll(policyIds);
    }

    public static void deletePolicyCacheByFieldEntities(List<GuestAccountFieldEntity> fields) {
        fields.forEach(field -> cache().remove(field.getPolicyId()));
    }

    public static void deletePolicyCacheByFieldEnumEntities(List<GuestAccountFieldEnumEntity> values) {
        cache().clear();
    }
}
