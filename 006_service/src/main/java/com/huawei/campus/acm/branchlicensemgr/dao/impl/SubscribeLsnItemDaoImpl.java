/*
 * Reads and deletes licence item rows through Hibernate sessions obtained from
 * HWHibernateUtil.execute, filtering by mode or by series code. Unlike the LsnDb-backed classes
 * here, it builds typed queries with named parameters and binds lists with setParameterList.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnItemDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 订阅许可项 (型号目录) 表.
 */
@Repository
public class SubscribeLsnItemDaoImpl implements ISubscribeLsnItemDao {
    @Override
    public void deleteAll(List<SubscribeLicenseItemEntity> items) {
        // All deletions run inside the one session callback. Each item is reloaded by its id
        // there, and only rows that still exist are deleted, so ids that are already gone are
        // skipped without error.
        HWHibernateUtil.execute(session -> {
            items.forEach(item -> {
                SubscribeLicenseItemEntity stored = session.get(SubscribeLicenseItemEntity.class, item.getId());
                if (stored != null) {
                    session.delete(stored);
                }
            });
            // The callback must return a value for execute; null is returned because a delete has
            // no result.
            return null;
        });
    }

    @Override
    public List<SubscribeLicenseItemEntity> getItemsByModes(List<Integer> modes) {
        if (modes == null || modes.isEmpty()) {
            // Collections.emptyList is immutable, so callers must not add to the list returned for
            // empty input.
            return Collections.emptyList();
        }
        return HWHibernateUtil.execute(session -> session
            .createQuery("from SubscribeLicenseItemEntity where mode in (:modes)", SubscribeLicenseItemEntity.class)
            .setParameterList("modes", modes).list());
    }

    @Override
    public SubscribeLicenseItemEntity queryItemByCode(Object seriesCode) {
        List<SubscribeLicenseItemEntity> items = HWHibernateUtil.execute(session -> session
            .createQuery("from SubscribeLicenseItemEntity where seriesCode = :code", SubscribeLicenseItemEntity.class)
            .setParameter("code", String.valueOf(seriesCode)).list());
        // With no ORDER BY, the row returned when several rows share a code is whichever one the
        // database lists first. Null means no match.
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public List<SubscribeLicenseItemEntity> queryItemsBySeriesCode(List<String> seriesCodes) {
        if (seriesCodes == null || seriesCodes.isEmpty()) {
            return Collections.emptyList();
        }
        return HWHibernateUtil.execute(session -> session
            .createQuery("from SubscribeLicenseItemEntity where seriesCode in (:codes)", SubscribeLicenseItemEntity.class)
            .setParameterList("codes", seriesCodes).list());
    }
}
