// Stand-in for the platform's generic Hibernate DAO: reads and writes one entity class on PostgreSQL through
// HWHibernateUtil (in the thread's @HWTransactional transaction, else in one of its own).
package com.huawei.enterprise.naas.persistence.hibernate;

import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.enterprise.naas.persistence.hibernate.api.QueryParam;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Sort;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import org.hibernate.Session;
import org.hibernate.query.NativeQuery;
import org.hibernate.query.Query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class HibernateDaoImpl<T, P extends Serializable> implements IHibernateDao<T, P> {
    private Class<T> entityClass;

    public static void addAnnotatedClass(Class<?>... classes) {
        HWHibernateUtil.addAnnotatedClass(classes);
    }

    public static void removeAnnotatedClass(Class<?>... classes) {
        HWHibernateUtil.removeAnnotatedClass(classes);
    }

    public void setEntityClass(Class<T> entityClass) {
        this.entityClass = entityClass;
        HWHibernateUtil.addAnnotatedClass(entityClass);
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    protected <R> R run(Function<Session, R> action) throws DataAccessException {
        try {
            return HWHibernateUtil.execute(action);
        } catch (javax.persistence.PersistenceException e) {
            throw new DataAccessException("publicinfocode.db.access.failed", e);
        }
    }

    @Override
    public T findById(P id) throws DataAccessException {
        return id == null ? null : run(s -> s.get(entityClass, id));
    }

    public T get(P id) throws DataAccessException {
        return findById(id);
    }

    public List<T> get(Collection<P> ids) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter(idName(), ids));
        return find(filters);
    }

    public List<T> findAll() throws DataAccessException {
        return find(new ArrayList<>());
    }

    public List<T> getAll() throws DataAccessException {
        return findAll();
    }

    @Override
    public List<T> find(List<Filter> filters) throws DataAccessException {
        return find(filters, null);
    }

    public List<T> find(List<Filter> filters, List<Sort> sorts) throws DataAccessException {
        return getPageList(filters, sorts, 0, 0);
    }

    public List<T> getPageList(int pageIndex, int pageSize) throws DataAccessException {
        return getPageList(null, null, pageIndex, pageSize);
    }

    /** Rows of page pageIndex (from 1) of pageSize rows; all rows when either is not positive. */
    public List<T> getPageList(List<Filter> filters, List<Sort> sorts, int pageIndex, int pageSize)
        throws DataAccessException {
        return run(s -> {
            Query<T> query = s.createQuery("select e from " + entityClass.getName() + " e" + where(filters)
                + orderBy(sorts, "e."), entityClass);
            bind(query, filters);
            page(query, pageIndex, pageSize);
            return query.list();
        });
    }

    public int getTotalCount(List<Filter> filters) throws DataAccessException {
        return run(s -> {
            Query<Long> query = s.createQuery("select count(e) from " + entityClass.getName() + " e"
                + where(filters), Long.class);
            bind(query, filters);
            return query.uniqueResult().intValue();
        });
    }

    /** Number of rows of the entity's table. */
    public long countAll() throws DataAccessException {
        return getTotalCount(null);
    }

    public <E> List<E> findByNamedQuery(String name) throws DataAccessException {
        return findByNamedQuery(name, null);
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> findByNamedQuery(String name, Map<String, ?> params) throws DataAccessException {
        return run(s -> {
            Query<?> query = s.getNamedQuery(name);
            if (params != null) {
                params.forEach((key, value) -> setParameter(query, key, value));
            }
            return (List<E>) query.list();
        });
    }

    /** Rows firstResult.. (at most maxResults) of a named HQL query, in the given order. */
    @SuppressWarnings("unchecked")
    public <E> List<E> findByNamedQuery(String name, Map<String, ?> params, List<Sort> sorts, int firstResult,
        int maxResults) throws DataAccessException {
        return run(s -> {
            Query<?> query = s.createQuery(s.getNamedQuery(name).getQueryString() + orderBy(sorts, ""));
            if (params != null) {
                params.forEach((key, value) -> setParameter(query, key, value));
            }
            query.setFirstResult(Math.max(0, firstResult));
            if (maxResults > 0) {
                query.setMaxResults(maxResults);
            }
            return (List<E>) query.list();
        });
    }

    /** Runs a named update or delete (HQL or native); the number of rows it changed. */
    public int updateOrDeleteByNamedQuery(String name, Map<String, ?> params) throws DataAccessException {
        return run(s -> {
            Query<?> query = s.getNamedQuery(name);
            if (params != null) {
                params.forEach((key, value) -> setParameter(query, key, value));
            }
            return query.executeUpdate();
        });
    }

    public List<?> getPageListByNamedQuery(String name, Map<String, ?> params, List<Sort> sorts, int pageIndex,
        int pageSize) throws DataAccessException {
        return run(s -> {
            String hql = s.getNamedQuery(name).getQueryString();
            Query<?> query = s.createQuery(hql + orderBy(sorts, ""));
            if (params != null) {
                params.forEach((key, value) -> setParameter(query, key, value));
            }
            page(query, pageIndex, pageSize);
            return query.list();
        });
    }

    public List<?> getPageListByNamedNativeQuery(QueryParam param) throws DataAccessException {
        return run(s -> {
            String sql = s.getNamedNativeQuery(param.getQueryName()).getQueryString();
            NativeQuery<?> query = param.getResultClass() == null ? s.createNativeQuery(sql + orderBy(
                param.getSorts(), "")) : s.createNativeQuery(sql + orderBy(param.getSorts(), ""),
                param.getResultClass());
            if (param.getParams() != null) {
                param.getParams().forEach((key, value) -> setParameter(query, key, value));
            }
            page(query, param.getCurrentPage(), param.getPageSize());
            return query.list();
        });
    }

    @Override
    public void save(T entity) throws DataAccessException {
        run(s -> s.save(entity));
    }

    @Override
    public void save(Collection<T> entities) throws DataAccessException {
        run(s -> {
            entities.forEach(s::save);
            return null;
        });
    }

    @Override
    public void saveOrUpdate(T entity) throws DataAccessException {
        run(s -> {
            s.saveOrUpdate(entity);
            return null;
        });
    }

    public void saveOrUpdate(Collection<T> entities) throws DataAccessException {
        run(s -> {
            entities.forEach(s::saveOrUpdate);
            return null;
        });
    }

    @Override
    public void update(T entity) throws DataAccessException {
        run(s -> {
            store(s, entity);
            return null;
        });
    }

    public void update(Collection<T> entities) throws DataAccessException {
        run(s -> {
            entities.forEach(entity -> store(s, entity));
            return null;
        });
    }

    /** Updates the row, or inserts it when there is none yet (the temp-cache tables are written only this way). */
    private static void store(Session s, Object entity) {
        Object id = s.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity);
        Object found = id == null || s.contains(entity) ? entity : s.get(entity.getClass(), (Serializable) id);
        if (found == null) {
            s.save(entity);
            return;
        }
        if (found != entity) {
            s.evict(found);
        }
        s.update(entity);
    }

    public void deleteAll(Collection<T> entities) throws DataAccessException {
        run(s -> {
            entities.forEach(s::delete);
            return null;
        });
    }

    public void delete(T entity) throws DataAccessException {
        run(s -> {
            s.delete(entity);
            return null;
        });
    }

    @Override
    public void deleteById(P id) throws DataAccessException {
        List<P> ids = new ArrayList<>();
        ids.add(id);
        deleteById(ids);
    }

    public void deleteById(Collection<P> ids) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter(idName(), ids));
        deleteByFilter(filters);
    }

    @Override
    public int deleteByFilter(List<Filter> filters) throws DataAccessException {
        return run(s -> {
            Query<?> query = s.createQuery("delete from " + entityClass.getName() + " e" + where(filters));
            bind(query, filters);
            return query.executeUpdate();
        });
    }

    private String idName() {
        return HWHibernateUtil.getSessionFactory().getMetamodel().entity(entityClass)
            .getId(Object.class).getName();
    }

    private String where(List<Filter> filters) {
        if (filters == null || filters.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(" where 1 = 1");
        for (int i = 0; i < filters.size(); i++) {
            sb.append(filters.get(i).toHql("p" + i, property(entityClass, filters.get(i).getField())));
        }
        return sb.toString();
    }

    /**
     * The property of the entity class a filter names, by the property's name or by its column's name in any case
     * (the property's own name where no @Column names the column).
     */
    public static String property(Class<?> entityClass, String field) {
        String byColumn = field;
        for (Class<?> type = entityClass; type != null; type = type.getSuperclass()) {
            for (java.lang.reflect.Field member : type.getDeclaredFields()) {
                javax.persistence.Column column = member.getAnnotation(javax.persistence.Column.class);
                if (member.getName().equals(field)) {
                    return field;
                } else if ((column == null || column.name().isEmpty() ? member.getName() : column.name())
                    .equalsIgnoreCase(field)) {
                    byColumn = member.getName();
                }
            }
        }
        return byColumn;
    }

    private static void bind(Query<?> query, List<Filter> filters) {
        if (filters != null) {
            for (int i = 0; i < filters.size(); i++) {
                filters.get(i).bind(query, "p" + i);
            }
        }
    }

    private static String orderBy(List<Sort> sorts, String alias) {
        if (sorts == null || sorts.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(" order by ");
        for (int i = 0; i < sorts.size(); i++) {
            Sort sort = sorts.get(i);
            sb.append(i == 0 ? "" : ", ").append(alias).append(sort.getField()).append(' ').append(sort.getOrder());
        }
        return sb.toString();
    }

    private static void setParameter(Query<?> query, String key, Object value) {
        if (value instanceof Collection) {
            query.setParameterList(key, (Collection<?>) value);
        } else if (value instanceof Object[]) {
            query.setParameterList(key, (Object[]) value);
        } else {
            query.setParameter(key, value);
        }
    }

    private static void page(Query<?> query, int pageIndex, int pageSize) {
        if (pageIndex > 0 && pageSize > 0) {
            query.setFirstResult((pageIndex - 1) * pageSize);
            query.setMaxResults(pageSize);
        }
    }

    /** A page (from 1) of a named native query's rows. */
    @SuppressWarnings("unchecked")
    public List<?> getPageBySQLQuery(String name, Map<String, ?> params, int pageIndex, int pageSize)
        throws DataAccessException {
        return run(s -> {
            Query<?> query = s.getNamedQuery(name);
            if (params != null) {
                params.forEach((key, value) -> setParameter(query, key, value));
            }
            page(query, pageIndex, pageSize);
            return query.list();
        });
    }

    /** Takes PostgreSQL's transaction-level advisory lock on the two keys (held until the transaction ends). */
    public void getAdvisoryLock(int key1, int key2) throws DataAccessException {
        run(s -> s.createNativeQuery("select cast(pg_advisory_xact_lock(:k1, :k2) as text)")
            .setParameter("k1", key1).setParameter("k2", key2).getSingleResult());
    }

    public void insert(T entity) throws DataAccessException {
        save(entity);
    }
}
