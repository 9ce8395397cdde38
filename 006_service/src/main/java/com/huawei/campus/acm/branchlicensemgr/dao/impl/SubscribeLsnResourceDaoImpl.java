/*
 * Spring repository for tenant licence resource rows over LsnDb, querying by tenant, series or
 * both, and listing tenant ids. Each overload that takes an Object tenant id turns it into a
 * String, keeping null as null. Query methods given a null or empty series or tenant list return a
 * new empty list without querying.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnResourceDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Repository;

/**
 * 租户许可资源表.
 */
@Repository
public class SubscribeLsnResourceDaoImpl implements ISubscribeLsnResourceDao {
    static {
        // Runs once, when the class loads, before any query here reaches LsnDb.
        LsnDb.register();
    }

    /**
     * The trailing space lets a select prefix or a where clause be joined directly to it.
     */
    private static final String FROM = "from SubscribeLicenseResourceEntity ";

    /** the trial resource that each new tenant gets */
    private static final String TRIAL_SERIES = "branchlicensemgr.trial.license";

    @Override
    public List<String> queryAllTenantIdsWithLsn() {
        // Each tenant id appears once, however many resource rows it has.
        return LsnDb.list(String.class, "select distinct tenantId " + FROM);
    }

    @Override
    public List<SubscribeLicenseResourceEntity> queryResourceByLicenseSeries(ArrayList<String> series) {
        return series == null || series.isEmpty() ? new ArrayList<>()
            : LsnDb.list(SubscribeLicenseResourceEntity.class, FROM + "where series in (?1)", series);
    }

    @Override
    public List<SubscribeLicenseResourceEntity> queryResourceByTenantId(Object tenantId) {
        // A null tenant id stays null; any other object becomes its toString, so Long 42 binds as
        // "42".
        return LsnDb.list(SubscribeLicenseResourceEntity.class, FROM + "where tenantId = ?1",
            Objects.toString(tenantId, null));
    }

    @Override
    public SubscribeLicenseResourceEntity queryResourceByTenantIdAndSeries(String tenantId, String series) {
        // Returns the first matching row. The query has no ordering, so if duplicates exist, which
        // one comes back is up to the database.
        return LsnDb.first(SubscribeLicenseResourceEntity.class, FROM + "where tenantId = ?1 and series = ?2", tenantId,
            series);
    }

    @Override
    public List<SubscribeLicenseResourceEntity> queryResourceByTenantIdAndSeriesList(Object tenantId,
        List<String> series) {
        // The conversion keeps null as null, so a null tenant here reaches the String overload and
        // widens the search to all tenants.
        return queryResourceByTenantIdAndSeriesList(Objects.toString(tenantId, null), series);
    }

    /**
     * Binding tenantId == null as ?2 turns the tenant test off. For tenant "t1", ?2 is false and
     * only t1's rows match; for null, "?2 = true" holds for every row.
     */
    @Override
    public List<SubscribeLicenseResourceEntity> queryResourceByTenantIdAndSeriesList(String tenantId,
        List<String> series) {
        // no tenant: every tenant's
        return series == null || series.isEmpty() ? new ArrayList<>() : LsnDb.list(
            SubscribeLicenseResourceEntity.class, FROM + "where (tenantId = ?1 or ?2 = true) and series in (?3)",
            tenantId, tenantId == null, series);
    }

    @Override
    public List<SubscribeLicenseResourceEntity> queryResourceByTenantIdListAndSeriesList(List<String> tenantIds,
        List<String> series) {
        // Both lists must be non-empty; if either is missing, nothing is queried and an empty list
        // comes back.
        if (tenantIds == null || tenantIds.isEmpty() || series == null || series.isEmpty()) {
            return new ArrayList<>();
        }
        return LsnDb.list(SubscribeLicenseResourceEntity.class, FROM + "where tenantId in (?1) and series in (?2)",
            tenantIds, series);
    }

    @Override
    public List<String> queryTrailLsnTenant() {
        // Selects each tenant that has at least one row of the fixed trial series.
        return LsnDb.list(String.class, "select distinct tenantId " + FROM + "where series = ?1", TRIAL_SERIES);
    }

    @Override
    public void updateLsn(List<SubscribeLicenseResourceEntity> resources) {
        LsnDb.saveAll(resources);
    }
}
