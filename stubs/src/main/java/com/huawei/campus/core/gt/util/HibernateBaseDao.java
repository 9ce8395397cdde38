// Stand-in for the transaction engine's DAO base of the fabric parts: entity and HQL work through the template DAO,
// and PostgreSQL advisory transaction locks.
package com.huawei.campus.core.gt.util;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HibernateTemplateDao;
import com.huawei.enterprise.naas.unified.persistence.utils.DataType;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class HibernateBaseDao<T> {
    private final HibernateTemplateDao<T> dao;

    public HibernateBaseDao() {
        this.dao = new HibernateTemplateDao<>(DataType.PERSIS_NETWORK_CFG, null);
    }

    public HibernateBaseDao(String gtId) {
        this.dao = new HibernateTemplateDao<>(gtId, DataType.PERSIS_NETWORK_CFG, null);
    }

    public void insert(T entity) throws DataAccessException {
        dao.insert(entity);
    }

    public void insert(Collection<T> entities) throws DataAccessException {
        if (entities != null && !entities.isEmpty()) {
            dao.insert(entities.toArray());
        }
    }

    public void update(T entity) throws DataAccessException {
        dao.update(entity);
    }

    public void update(Collection<T> entities) throws DataAccessException {
        if (entities != null && !entities.isEmpty()) {
            dao.update(entities.toArray());
        }
    }

    public void update(String hql, Object... params) throws DataAccessException {
        dao.update(hql, params);
    }

    public void delete(T entity) throws DataAccessException {
        dao.delete(entity);
    }

    public void delete(Collection<T> entities) throws DataAccessException {
        if (entities != null && !entities.isEmpty()) {
            dao.delete(entities.toArray());
        }
    }

    public void delete(String hql, Object... params) throws DataAccessException {
        dao.delete(hql, params);
    }

    public List<T> find(String hql, Object... params) throws DataAccessException {
        return dao.find(hql, params);
    }

    public T findOne(String hql, Object... params) throws DataAccessException {
        List<T> rows = dao.findAndPaged(hql, 1, 0, null, params);
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    public List<T> findPaged(String hql, int limit, int offset, String orderby, Object... params)
        throws DataAccessException {
        return dao.findAndPaged(hql, limit, offset, orderby, params);
    }

    public int count(String hql, Object... params) throws DataAccessException {
        return dao.count(hql, params);
    }

    public boolean exist(String hql, Object... params) throws DataAccessException {
        return dao.count(hql, params) > 0;
    }

    /** Waits for the advisory lock of the two keys, held until the transaction ends. */
    public Object getAdvisoryLock(int key1, int key2) throws DataAccessException {
        return dao.getSingleResultBySQL(String.format(Locale.ENGLISH, "select exec_sql('select get_xact_lock(%d)')",
            combineKeys(key1, key2)));
    }

    public boolean tryGetAdvisoryLock(int key1, int key2) throws DataAccessException {
        return Boolean.TRUE.equals(dao.getSingleResultBySQL(String.format(Locale.ENGLISH,
            "select GET_ADVISORY_LOCK_SQL('select try_get_xact_lock(%d)')", combineKeys(key1, key2))));
    }

    public Object executeSql(String sql, Object... params) throws DataAccessException {
        return dao.getSingleResultBySQL(sql, params);
    }

    /** The two keys packed as 007's GTBaseDao packs them, so both take the same lock for the same keys. */
    private static long combineKeys(int key1, int key2) {
        return ((long) (key1 & 0x7FFFFFFF) << 31) | (key2 & 0x7FFFFFFF);
    }
}
