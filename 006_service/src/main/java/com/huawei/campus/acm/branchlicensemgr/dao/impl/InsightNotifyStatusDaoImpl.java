/*
 * Stores notify status rows for the analysis product through LsnDb: deletes by entity or by tenant
 * and type, lookups by type, serial number or tenant, and merges. Entity deletes go row by row by
 * id, while the type-based deletes are single bulk HQL statements that return a row count.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IInsightNotifyStatusDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.InsightNotifyStatusEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 分析产品许可通知状态表.
 */
@Repository
public class InsightNotifyStatusDaoImpl implements IInsightNotifyStatusDao {
    static {
        LsnDb.register();
    }

    /**
     * The trailing space lets a where clause be appended directly, and prefixing delete turns it
     * into the bulk delete statements.
     */
    private static final String FROM = "from InsightNotifyStatusEntity ";

    @Override
    public void delete(InsightNotifyStatusEntity entity) {
        // List.of rejects null, so a null entity throws NullPointerException before any database
        // work.
        LsnDb.deleteAll(List.of(entity));
    }

    @Override
    public Object deleteAll(List<InsightNotifyStatusEntity> entities) {
        LsnDb.deleteAll(entities);
        // Returns the list it was given; rows already missing from the table are skipped.
        return entities;
    }

    @Override
    public Object deleteByNotifyType(String notifyType) {
        return LsnDb.update("delete " + FROM + "where notifyType = ?1", notifyType);
    }

    @Override
    public Object deleteByTenantIdAndNotifyType(String tenantId, String notifyType) {
        return LsnDb.update("delete " + FROM + "where tenantId = ?1 and notifyType = ?2", tenantId, notifyType);
    }

    @Override
    public InsightNotifyStatusEntity getNotifyByType(String notifyType) {
        // First row of that type or null. Several tenants may share a type, so which row comes
        // back is not fixed.
        return LsnDb.first(InsightNotifyStatusEntity.class, FROM + "where notifyType = ?1", notifyType);
    }

    @Override
    public List<InsightNotifyStatusEntity> queryInsightNotifyStatus(String serialNo) {
        return LsnDb.list(InsightNotifyStatusEntity.class, FROM + "where serialNo = ?1", serialNo);
    }

    @Override
    public List<InsightNotifyStatusEntity> queryStatusBySerialNos(List<String> serialNos) {
        // A null or empty serial list returns an empty list without running a query.
        return serialNos == null || serialNos.isEmpty() ? new ArrayList<>()
            : LsnDb.list(InsightNotifyStatusEntity.class, FROM + "where serialNo in (?1)", serialNos);
    }

    @Override
    public List<InsightNotifyStatusEntity> queryTenantSeries(String tenantId, Object notifyType) {
        // notifyType is bound as its string form, so a null becomes the text "null" and a number
        // such as 2 becomes "2".
        return LsnDb.list(InsightNotifyStatusEntity.class, FROM + "where tenantId = ?1 and notifyType = ?2", tenantId,
            String.valueOf(notifyType));
    }

    @Override
    public Object save(List<InsightNotifyStatusEntity> entities) {
        LsnDb.saveAll(entities);
        return entities;
    }

    @Override
    public void update(InsightNotifyStatusEntity entity) {
        // Both update forms merge, so an entity without an id is inserted with a new UUID rather
        // than rejected.
        LsnDb.save(entity);
    }

    @Override
    public void update(List<InsightNotifyStatusEntity> entities) {
        LsnDb.saveAll(entities);
    }
}
