/*
 * Singleton access to tenant licence resource rows through LsnDb. It finds expiring rows and one
 * tenant's rows, sums the stored remain values over a tenant set, and saves row lists.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;

import java.util.List;

public class SubscribeLsnResourceDao {
    private static final SubscribeLsnResourceDao INSTANCE = new SubscribeLsnResourceDao();

    public static SubscribeLsnResourceDao getInstance() {
        return INSTANCE;
    }
    public List<SubscribeLicenseResourceEntity> queryExpireResources(long arg0) {
        // Rows whose expiredTime is 0 or negative are never returned. The cutoff is inclusive, so
        // a cutoff of 500 returns a row with expiredTime 500.
        return LsnDb.list(SubscribeLicenseResourceEntity.class, "from SubscribeLicenseResourceEntity"
            + " where expiredTime > 0 and expiredTime <= ?1", arg0);
    }
    public List<SubscribeLicenseResourceEntity> queryResourceByTenantId(String arg0) {
        return LsnDb.list(SubscribeLicenseResourceEntity.class, "from SubscribeLicenseResourceEntity where tenantId = ?1",
            arg0);
    }
    public long querySumRemainByTenantIds(List<String> arg0) {
        if (arg0 == null || arg0.isEmpty()) {
            return 0L;
        }
        // The remain column is read as text; only values made of an optional minus and digits are
        // summed. Remains "5", "-2", "x" and null give 3.
        return LsnDb.list(String.class, "select remain from SubscribeLicenseResourceEntity where tenantId in (?1)", arg0)
            .stream().filter(remain -> remain != null && remain.matches("-?\\d+")).mapToLong(Long::parseLong).sum();
    }
    public void updateLsn(List<SubscribeLicenseResourceEntity> arg0) {
        LsnDb.saveAll(arg0);
    }
}
