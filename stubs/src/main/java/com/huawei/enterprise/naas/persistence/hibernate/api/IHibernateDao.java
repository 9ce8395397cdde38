// Stand-in for the platform's generic DAO interface (implemented by HibernateDaoImpl).
package com.huawei.enterprise.naas.persistence.hibernate.api;

import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface IHibernateDao<T, P extends Serializable> {
    T findById(P id) throws DataAccessException;

    List<T> find(List<Filter> filters) throws DataAccessException;

    void save(T entity) throws DataAccessException;

    void save(Collection<T> entities) throws DataAccessException;

    void saveOrUpdate(T entity) throws DataAccessException;

    void update(T entity) throws DataAccessException;

    void deleteById(P id) throws DataAccessException;

    int deleteByFilter(List<Filter> filters) throws DataAccessException;

    void saveOrUpdate(Collection<T> entities) throws DataAccessException;

    void update(Collection<T> entities) throws DataAccessException;

    void deleteById(Collection<P> ids) throws DataAccessException;

    void deleteAll(Collection<T> entities) throws DataAccessException;

    List<T> get(Collection<P> ids) throws DataAccessException;

    List<T> findAll() throws DataAccessException;

    List<T> getAll() throws DataAccessException;

    long countAll() throws DataAccessException;

    int updateOrDeleteByNamedQuery(String name, java.util.Map<String, ?> params) throws DataAccessException;
}
