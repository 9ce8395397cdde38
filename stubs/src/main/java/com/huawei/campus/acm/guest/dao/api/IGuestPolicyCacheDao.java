package com.huawei.campus.acm.guest.dao.api;

import com.huawei.campus.acm.guest.dao.entity.GuestPolicyEntity;

import java.util.List;

/**
 * Stand-in for the guest service's policy cache
 */
public interface IGuestPolicyCacheDao {
    void batchSaveOrUpdateAsync(List<GuestPolicyEntity> policies);

    void deleteGuestPolicies(List<String> policyIds);
}
