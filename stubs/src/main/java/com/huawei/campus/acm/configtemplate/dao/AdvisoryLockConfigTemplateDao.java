// Stand-in for the config framework's template DAO: its lock is a PostgreSQL transaction-level advisory lock.
package com.huawei.campus.acm.configtemplate.dao;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import org.springframework.stereotype.Component;

/**
 * Takes the advisory lock of the two keys in this thread's transaction; it is held until that transaction ends.
 */
@Component
public class AdvisoryLockConfigTemplateDao implements ConfigTemplateDao {
    @Override
    public void getAdvisoryLock(int key1, int key2) {
        HWHibernateUtil.execute(session -> session
            .createNativeQuery("SELECT 1 FROM (SELECT pg_advisory_xact_lock(:key1, :key2)) AS taken")
            .setParameter("key1", key1)
            .setParameter("key2", key2)
            .getSingleResult());
    }
}
