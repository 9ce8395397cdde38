/*
 * Shared by every DAO here. Its static initialiser hands the entity classes to HWHibernateUtil,
 * and each package-level method runs one unit of work inside HWHibernateUtil.execute. Queries go
 * through bind, which numbers parameters from 1 and expands collections. Writes go through saveAll
 * and deleteAll, which reach an entity's id by reflection on a field named id.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.AlarmInfoEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseArchiveEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEsnEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseBillEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseCheckEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseSeriesEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDRCheckEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDREntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.FuncLsnBindingRelationEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.InsightLicenseSeriesEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.InsightNotifyStatusEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailCfgEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailResEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.RemindEmailTemplateEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubTenantSeriesEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseImportRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicensePromotionEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnRecordDetailEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnRemainderEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantESDPConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.hibernate.query.Query;

/**
 * The licence manager's tables: maps the entities with Hibernate and runs the DAOs' HQL
 * (values always as positional parameters ?1, ?2 ...).
 */
public final class LsnDb {
    static {
        // Runs once, when the class is first initialised by register or by any other static call,
        // so every listed entity is mapped before a query uses it.
        HWHibernateUtil.addAnnotatedClass(AlarmInfoEntity.class, BranchLicenseArchiveEntity.class,
            BranchLicenseEntity.class, BranchLicenseEsnEntity.class, BranchLicenseSeriEntity.class,
            CloudLicenseBillEntity.class, CloudLicenseCheckEntity.class, CloudLicenseModeEntity.class,
            CloudLicenseNumEntity.class, CloudLicenseSeriesEntity.class, DeviceCDRCheckEntity.class,
            DeviceCDREntity.class, FuncLsnBindingRelationEntity.class, InsightLicenseSeriesEntity.class,
            InsightNotifyStatusEntity.class, LicenseModeEntity.class, LicenseTrailCfgEntity.class,
            LicenseTrailResEntity.class, RemindEmailTemplateEntity.class, ReportConfigEntity.class,
            SubLsnDisableStrategyEntity.class, SubLsnPackageEntity.class, SubLsnQuaConsumeEntity.class,
            SubTenantSeriesEntity.class, SubscribeLicenseImportRecordEntity.class, SubscribeLicenseItemEntity.class,
            SubscribeLicensePromotionEntity.class, SubscribeLicenseRecordEntity.class,
            SubscribeLicenseResourceEntity.class, SubscribeLsnConsumeEntity.class,
            SubscribeLsnRecordDetailEntity.class, SubscribeLsnRemainderEntity.class, TenantESDPConfigEntity.class,
            TenantEmailConfigEntity.class);
    }

    private LsnDb() {
    }

    /** Maps the tables (before the database is first used). */
    public static void register() {
        // the static block does the work
    }

    /**
     * Runs the typed HQL with the bound values; no rows gives an empty list.
     */
    static <T> List<T> list(Class<T> type, String hql, Object... params) {
        return HWHibernateUtil.execute(session -> bind(session.createQuery(hql, type), params).list());
    }

    static <T> T first(Class<T> type, String hql, Object... params) {
        return HWHibernateUtil.execute(session -> {
            // Limiting to one row keeps the load small. With no order by in the HQL, the database
            // decides which row is first.
            List<T> rows = bind(session.createQuery(hql, type), params).setMaxResults(1).list();
            return rows.isEmpty() ? null : rows.get(0);
        });
    }

    static int update(String hql, Object... params) {
        // Uses an untyped query because update and delete statements return no entities; the
        // result is the affected row count.
        return HWHibernateUtil.execute(session -> bind(session.createQuery(hql), params).executeUpdate());
    }

    /** One page (index from 1) of "from Entity where ..." with the total count. */
    static <T> DataTableEntity<T> page(Class<T> type, String where, int pageIndex, int pageSize, Object... params) {
        return HWHibernateUtil.execute(session -> {
            DataTableEntity<T> page = new DataTableEntity<>();
            // The count reuses the where clause minus a trailing order by, matched
            // case-insensitively only after a space. For example, "where tenantId = ?1 order by
            // series" is counted as "where tenantId = ?1".
            page.setTotalRecords(bind(session.createQuery("select count(*) from " + type.getSimpleName() + " "
                + where.replaceAll("(?i) order by.*$", ""), Long.class), params).uniqueResult());
            // The where text follows the entity's simple class name, so it may begin with where or
            // with order by, as the DAOs pass it.
            Query<T> query = bind(session.createQuery("from " + type.getSimpleName() + " " + where, type), params);
            // A size of 0 or less skips the limit and returns all matching rows on one page.
            if (pageSize > 0) {
                // An index below 1 counts as 1. Index 3 with size 20 starts at row 40 and reads 20
                // rows; index 0 starts at row 0.
                query.setFirstResult(Math.max(pageIndex - 1, 0) * pageSize).setMaxResults(pageSize);
            }
            page.setDataList(query.list());
            return page;
        });
    }

    /** Inserts or updates the row; a row without id gets a new one. */
    static <T> T save(T entity) {
        saveAll(List.of(entity));
        return entity;
    }

    /**
     * Null or empty input returns at once without opening a session.
     */
    static void saveAll(Collection<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        HWHibernateUtil.execute(session -> {
            for (Object entity : entities) {
                // The id is written into the caller's object before the merge, so the caller keeps
                // the key of the inserted row; merge itself works on a managed copy.
                ensureId(entity);
                // Merge updates the row with that id if it exists and inserts it otherwise; the
                // returned managed copy is dropped.
                session.merge(entity);
            }
            return null;
        });
    }

    static void deleteAll(Collection<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        HWHibernateUtil.execute(session -> {
            for (Object entity : entities) {
                // Loads the stored row by the entity's id first, so a row already removed is
                // skipped instead of failing the batch.
                Object stored = session.get(entity.getClass(), (Serializable) idOf(entity));
                if (stored != null) {
                    session.delete(stored);
                }
            }
            return null;
        });
    }

    /**
     * Accepts any value whose text is a number: null or "" gives 1, "3" or 3 gives 3, and text
     * such as "x" throws NumberFormatException.
     */
    static int pageIndex(Object index) {
        return index == null || String.valueOf(index).isEmpty() ? 1 : Integer.parseInt(String.valueOf(index));
    }

    /**
     * Array element i binds to ?(i+1), so the HQL must number its placeholders in the same order
     * the values are passed.
     */
    private static <Q extends Query<?>> Q bind(Q query, Object... params) {
        for (int i = 0; i < params.length; i++) {
            if (params[i] instanceof Collection) {
                // A collection expands into a parameter list for in (?n); any other value, null
                // included, binds as a single value.
                query.setParameterList(i + 1, (Collection<?>) params[i]);
            } else {
                query.setParameter(i + 1, params[i]);
            }
        }
        return query;
    }

    private static Field idField(Class<?> type) throws NoSuchFieldException {
        // getDeclaredField looks only at the class itself, not its superclasses, so the id field
        // must be declared on the entity class.
        Field field = type.getDeclaredField("id");
        field.setAccessible(true);
        return field;
    }

    private static Object idOf(Object entity) {
        try {
            return idField(entity.getClass()).get(entity);
        } catch (ReflectiveOperationException e) {
            // A missing id field becomes an unchecked IllegalStateException that wraps the
            // reflective cause.
            throw new IllegalStateException(e);
        }
    }

    private static void ensureId(Object entity) {
        try {
            Field field = idField(entity.getClass());
            // Only a null id is replaced, so an existing key is kept and the merge updates that
            // row.
            if (field.get(entity) == null) {
                field.set(entity, UUID.randomUUID().toString());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
