package com.huawei.campus.fabric.common.util.gt;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HibernateTemplateDao;
import com.huawei.enterprise.naas.unified.persistence.utils.DataType;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GTBaseDao
 *
 * 供GT子事务使用的DAO
 */
public class GTBaseDao<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger(GTBaseDao.class);

    private final HibernateTemplateDao<T> dao;

    public GTBaseDao() {
        // Without a gtId, the DAO is not tied to any GT sub-transaction. It always targets the
        // PERSIS_NETWORK_CFG data type.
        this.dao = new HibernateTemplateDao<T>(DataType.PERSIS_NETWORK_CFG, null);
    }

    /**
     * Constructor
     *
     * @param gtId gtId
     */
    public GTBaseDao(String gtId) {
        // Binds every operation of this DAO to the GT transaction identified by gtId, on the same
        // PERSIS_NETWORK_CFG data type.
        this.dao = new HibernateTemplateDao<T>(gtId, DataType.PERSIS_NETWORK_CFG, null);
    }

    /**
     * insert
     *
     * @param entity 实体对象
     * @throws DataAccessException ...
     */
    public void insert(T entity) throws DataAccessException {
        dao.insert(entity);
    }

    /**
     * insert
     *
     * @param entities 实体对象
     * @throws DataAccessException ...
     */
    public void insert(Collection<T> entities) throws DataAccessException {
        // A null or empty collection returns without touching the underlying DAO, so no empty
        // batch is issued.
        if (CollectionUtil.isCollectionEmpty(entities)) {
            return;
        }

        // The whole collection is passed as one array, so all entities go through a single batch
        // call.
        dao.insert(entities.toArray());
    }

    /**
     * update
     *
     * @param entity 对象
     * @throws DataAccessException 更新数据库异常
     */
    public void update(T entity) throws DataAccessException {
        dao.update(entity);
    }

    /**
     * update
     *
     * @param entites 对象集合
     * @throws DataAccessException 更新数据库异常
     */
    public void update(Collection<T> entites) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(entites)) {
            return;
        }

        dao.update(entites.toArray());
    }

    /**
     * update
     *
     * @param hql hql语句
     * @param params 参数
     * @throws DataAccessException 更新数据库异常
     */
    public void update(String hql, Object[] params) throws DataAccessException {
        dao.update(hql, params);
    }

    /**
     * delete
     *
     * @param entity 对象
     * @throws DataAccessException 删除数据库异常
     */
    public void delete(T entity) throws DataAccessException {
        dao.delete(entity);
    }

    /**
     * delete
     *
     * @param entites 对象集合
     * @throws DataAccessException 删除数据库异常
     */
    public void delete(Collection<T> entites) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(entites)) {
            return;
        }

        dao.delete(entites.toArray());
    }

    /**
     * delete
     *
     * @param hql hql语句
     * @param params 参数
     * @throws DataAccessException 删除数据库异常
     */
    public void delete(String hql, Object[] params) throws DataAccessException {
        dao.delete(hql, params);
    }

    /**
     * find
     *
     * @param hql hql查询语句
     * @param params 查询参数
     * @return List<T>
     * @throws DataAccessException 查询数据库异常
     */
    public List<T> find(String hql, Object[] params) throws DataAccessException {
        return dao.find(hql, params);
    }

    /**
     * find one
     *
     * @param hql hql查询语句
     * @param params 查询参数
     * @return 第一条记录, 不存在时为null
     * @throws DataAccessException 查询数据库异常
     */
    public T findOne(String hql, Object[] params) throws DataAccessException {
        // Fetches at most one row (limit 1, offset 0) with no ordering, so which row comes first
        // is up to the database when several match.
        List<T> ts = dao.findAndPaged(hql, 1, 0, null, params);
        // Returns null when nothing matches, rather than an empty list.
        return CollectionUtil.isCollectionEmpty(ts) ? null : ts.get(0);
    }

    /**
     * findPaged
     *
     * @param hql     hql查询语句
     * @param limit   查询大小
     * @param offset  查询偏移量
     * @param orderby 排序语句
     * @param params  查询参数
     * @return List<T>
     * @throws DataAccessException 查询数据库异常
     */
    public List<T> findPaged(String hql, int limit, int offset, String orderby, Object[] params)
        throws DataAccessException {
        return dao.findAndPaged(hql, limit, offset, orderby, params);
    }

    /**
     * count
     *
     * @param hql    hql查询语句
     * @param params 查询参数
     * @return Integer 查询到的数量
     * @throws DataAccessException 查询数据库异常
     */
    public int count(String hql, Object[] params) throws DataAccessException {
        return dao.count(hql, params);
    }

    /**
     * exist
     *
     * @param hql    hql查询语句
     * @param params 查询参数
     * @return 是否存在
     */
    public boolean exist(String hql, Object[] params) throws DataAccessException {
        int count = dao.count(hql, params);
        // Any positive count means the record exists.
        return count > 0;
    }

    /**
     * getAdvisoryLock
     *
     * @param key1 advisory lock的第一个键
     * @param key2 advisory lock的第二个键
     * @return 加锁语句的执行结果
     */
    public Object getAdvisoryLock(int key1, int key2) throws DataAccessException {
        String lockSqlFormat = "select exec_sql('select get_xact_lock(%d)')";
        // Masking with 0x7FFFFFFF clears the sign bit so both keys are non-negative.
        // For example, -5 becomes 2147483643. The two masked keys are packed into one bigint,
        // key1 in the high bits and key2 in the low 31 bits.
        String lockSQL = String.format(Locale.ENGLISH, lockSqlFormat, combineKeys(key1, key2));
        LOGGER.info("[advisoryLock] get_xact_lock begin, lockSql={}", lockSQL);
        // Blocks until the statement returns. The raw result is handed back to the caller
        // unchanged.
        Object object = dao.getSingleResultBySQL(lockSQL);
        LOGGER.info("[advisoryLock] get_xact_lock end, result={}", object);

        return object;
    }

    /**
     * trygetAdvisoryLock
     *
     * @param key1 advisory lock的第一个键
     * @param key2 advisory lock的第二个键
     * @return 是否获取成功
     */
    public boolean tryGetAdvisoryLock(int key1, int key2) throws DataAccessException {
        String lockSqlFormat = "select GET_ADVISORY_LOCK_SQL('select try_get_xact_lock(%d)')";
        // The keys are masked and combined the same way as in getAdvisoryLock, so both methods
        // compute the same lock literal for the same keys.
        String lockSQL = String.format(Locale.ENGLISH, lockSqlFormat, combineKeys(key1, key2));
        LOGGER.info("try_get_xact_lock begin, lockSql={}", lockSQL);
        Object object = dao.getSingleResultBySQL(lockSQL);
        LOGGER.info("try_get_xact_lock end, result={}", object);

        // Only a Boolean TRUE result counts as acquired. Null or any other value yields false.
        return Boolean.TRUE.equals(object);
    }

    /**
     * executeSql
     * @param sql     sql
     * @param param   param
     * @return executeResult
     */
    public Object executeSql(String sql, Object... param) throws DataAccessException {
        return dao.getSingleResultBySQL(sql, param);
    }

    private static long combineKeys(int key1, int key2) {
        return ((long) (key1 & 0x7FFFFFFF) << 31) | (key2 & 0x7FFFFFFF);
    }
}
