// Stand-in for the platform's template DAO: HQL and native SQL through HWHibernateUtil's Hibernate sessions.
package com.huawei.enterprise.naas.unified.persistence.hibernate.api;

import com.huawei.enterprise.naas.unified.persistence.utils.DataType;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.function.Function;

import org.hibernate.Session;
import org.hibernate.query.Query;

public class HibernateTemplateDao<T> {
    private final String gtId;

    public HibernateTemplateDao(DataType dataType, Object filter) {
        this(null, dataType, filter);
    }

    /**
     * A DAO of the transaction gtId: while DistributeTransactionUtil runs that transaction, its work goes into the
     * transaction's database transaction (see HWHibernateUtil.execute(gtId, ...)); otherwise as a DAO without one,
     * whose reads see the writes of the global transaction its thread runs in (HWHibernateUtil.read).
     */
    public HibernateTemplateDao(String gtId, DataType dataType, Object filter) {
        this.gtId = gtId;
    }

    public String getGtId() {
        return gtId;
    }

    public void insert(T entity) throws DataAccessException {
        run(session -> {
            session.save(entity);
            return null;
        });
    }

    public void insert(Object[] entities) throws DataAccessException {
        run(session -> {
            for (Object entity : entities) {
                session.save(entity);
            }
            return null;
        });
    }

    public void update(T entity) throws DataAccessException {
        run(session -> {
            session.update(session.contains(entity) ? entity : session.merge(entity));
            return null;
        });
    }

    public void update(Object[] entities) throws DataAccessException {
        run(session -> {
            for (Object entity : entities) {
                session.merge(entity);
            }
            return null;
        });
    }

    public int update(String hql, Object[] params) throws DataAccessException {
        return run(session -> bind(session.createQuery(hql), params).executeUpdate());
    }

    public void delete(T entity) throws DataAccessException {
        run(session -> {
            session.delete(session.contains(entity) ? entity : session.merge(entity));
            return null;
        });
    }

    public void delete(Object[] entities) throws DataAccessException {
        run(session -> {
            for (Object entity : entities) {
                session.delete(session.contains(entity) ? entity : session.merge(entity));
            }
            return null;
        });
    }

    public int delete(String hql, Object[] params) throws DataAccessException {
        return update(hql, params);
    }

    @SuppressWarnings("unchecked")
    public List<T> find(String hql, Object[] params) throws DataAccessException {
        return read(session -> (List<T>) bind(session.createQuery(hql), params).list());
    }

    @SuppressWarnings("unchecked")
    public List<T> findAndPaged(String hql, int limit, int offset, String orderby, Object[] params)
        throws DataAccessException {
        String query = orderby == null || orderby.isEmpty() ? hql : hql + " order by " + orderby;
        // a negative limit or offset is how callers ask for all rows
        return read(session -> (List<T>) bind(session.createQuery(query), params).setFirstResult(Math.max(offset, 0))
            .setMaxResults(limit < 0 ? Integer.MAX_VALUE : limit).list());
    }

    public int count(String hql, Object[] params) throws DataAccessException {
        String query = hql.trim().toLowerCase(java.util.Locale.ENGLISH).startsWith("select") ? hql
            : "select count(*) " + hql;
        Object result = read(session -> bind(session.createQuery(query), params).uniqueResult());
        return result == null ? 0 : ((Number) result).intValue();
    }

    /** Native SQL; its "?" parameters are bound in order. */
    public Object getSingleResultBySQL(String sql, Object... params) throws DataAccessException {
        return run(session -> {
            Query<?> query = session.createNativeQuery(sql);
            for (int i = 0; params != null && i < params.length; i++) {
                query.setParameter(i + 1, params[i]);
            }
            List<?> rows = query.list();
            return rows.isEmpty() ? null : rows.get(0);
        });
    }

    private static Query<?> bind(Query<?> query, Object[] params) {
        for (int i = 0; params != null && i < params.length; i++) {
            if (params[i] instanceof java.util.Collection) {
                query.setParameterList(i, (java.util.Collection<?>) params[i]);
            } else {
                query.setParameter(i, params[i]);
            }
        }
        return query;
    }

    private <R> R run(Function<Session, R> work) throws DataAccessException {
        try {
            return HWHibernateUtil.execute(gtId, work);
        } catch (RuntimeException e) {
            throw new DataAccessException("publicinfocode.db.operation.failed.0x00c80018", e);
        }
    }

    private <R> R read(Function<Session, R> work) throws DataAccessException {
        try {
            return HWHibernateUtil.read(gtId, work);
        } catch (RuntimeException e) {
            throw new DataAccessException("publicinfocode.db.operation.failed.0x00c80018", e);
        }
    }
}
