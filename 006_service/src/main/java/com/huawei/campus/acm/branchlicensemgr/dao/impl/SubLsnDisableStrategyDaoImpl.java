/*
 * Keeps each tenant's licence disable strategy through LsnDb: lists disabled tenants, looks
 * strategies up for one or many tenants, and saves them. updateStrategy reads before it writes, so
 * a tenant keeps a single row.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubLsnDisableStrategyDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Repository;

/**
 * 租户许可停用策略表 (每租户一行).
 */
@Repository
public class SubLsnDisableStrategyDaoImpl implements ISubLsnDisableStrategyDao {
    static {
        LsnDb.register();
    }

    private static final String FROM = "from SubLsnDisableStrategyEntity ";

    @Override
    public List<String> queryDisabled() {
        // Projects to tenantId, so the result holds tenant ids, not entities.
        return LsnDb.list(String.class, "select tenantId " + FROM + "where disableFlag = true");
    }

    @Override
    public SubLsnDisableStrategyEntity queryStrategy(Object tenantId) {
        // Objects.toString keeps null as null rather than the text "null", and an SQL equality
        // test never matches null, so a null tenant finds no row.
        return queryStrategy(Objects.toString(tenantId, null));
    }

    @Override
    public SubLsnDisableStrategyEntity queryStrategy(String tenantId) {
        return LsnDb.first(SubLsnDisableStrategyEntity.class, FROM + "where tenantId = ?1", tenantId);
    }

    @Override
    public List<SubLsnDisableStrategyEntity> queryStrategyByTenantId(List<String> tenantIds) {
        // A null or empty list returns an empty list with no query.
        return tenantIds == null || tenantIds.isEmpty() ? new ArrayList<>()
            : LsnDb.list(SubLsnDisableStrategyEntity.class, FROM + "where tenantId in (?1)", tenantIds);
    }

    @Override
    public void save(SubLsnDisableStrategyEntity entity) {
        LsnDb.save(entity);
    }

    @Override
    public void update(SubLsnDisableStrategyEntity entity) {
        // Same merge as save: an entity without an id is inserted even if the tenant already has a
        // row.
        LsnDb.save(entity);
    }

    @Override
    public void updateStrategy(SubLsnDisableStrategyEntity entity) {
        // Copying the stored id turns the merge into an overwrite of the tenant's row. With no
        // stored row, the entity's own id, or a new UUID, is used; a null entity throws
        // NullPointerException here.
        SubLsnDisableStrategyEntity stored = queryStrategy(entity.getTenantId());
        if (stored != null) {
            entity.setId(stored.getId());
        }
        LsnDb.save(entity);
    }
}
