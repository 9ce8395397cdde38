/*
 * Reads, deletes and saves per-tenant series status rows through LsnDb, matching rows on the pair
 * of tenant id and series. Before saving, each incoming entity is looked up by that pair, so a
 * pair that is already stored is written with the stored row's id.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubTenantSeriesDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubTenantSeriesEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 租户各序列状态表.
 */
@Repository
public class SubTenantSeriesDaoImpl implements ISubTenantSeriesDao {
    static {
        // Runs once, when the class loads, before any method here can call LsnDb.
        LsnDb.register();
    }

    @Override
    public void deleteByTenantIdAndSeries(String tenantId, List<String> series) {
        // A null or empty series list deletes nothing, so no query with an empty IN list is sent.
        if (series != null && !series.isEmpty()) {
            LsnDb.update("delete from SubTenantSeriesEntity where tenantId = ?1 and series in (?2)", tenantId, series);
        }
    }

    @Override
    public SubTenantSeriesEntity getStatusByTenantIdAndSeries(String tenantId, String series) {
        return LsnDb.first(SubTenantSeriesEntity.class, "from SubTenantSeriesEntity where tenantId = ?1 and series = ?2",
            tenantId, series);
    }

    @Override
    public Object updateTenantSeries(List<SubTenantSeriesEntity> entities) {
        for (SubTenantSeriesEntity entity : entities) {
            SubTenantSeriesEntity stored = getStatusByTenantIdAndSeries(entity.getTenantId(), entity.getSeries());
            if (stored != null) {
                // Copies the stored id onto the caller's own entity. A pair with no stored row
                // keeps whatever id it came with.
                entity.setId(stored.getId());
            }
        }
        LsnDb.saveAll(entities);
        // Returns the same list the caller passed, with its entities changed in place.
        return entities;
    }
}
