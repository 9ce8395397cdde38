package com.huawei.campus.fabric.common.util.log.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LogDao.java LogDao
 * 
 */
public class LogDao extends HibernateBaseDao<LogEntity> {
    private static final int NUM_1000 = 1000;

    private static final int NUM_60 = 60;

    private static final int NUM_30 = 30;

    private static final Logger LOGGER = LoggerFactory.getLogger(LogDao.class);

    /**
     * LogDao
     */
    public LogDao() {
    }

    /**
     * 外部事务id
     * 
     * @param gtId 事务id
     */
    public LogDao(String gtId) {
        super(gtId);
    }

    /**
     * 获取失效资源
     * 
     * @return List<LogEntity>
     * @throws DataAccessException DataAccessException
     */
    public List<LogEntity> findExpired() throws DataAccessException {
        String hql = "from LogEntity where time < ?0";
        // Expiry cutoff is 30 minutes before now: 30 * 60 * 1000L = 1,800,000 ms. The long literal
        // keeps the product in long arithmetic.
        long time = new Date().getTime() - (NUM_30 * NUM_60 * 1000L);
        return super.find(hql, new Object[] {time});
    }

    /**
     * 根据参数查询日志
     * 
     * @param id id
     * @param seqId seqid
     * @param type type
     * @return List<LogEntity>
     * @throws DataAccessException DataAccessException
     */
    public List<LogEntity> find(String id, String seqId, Integer type) throws DataAccessException {
        final String hql = "from LogEntity where 1=1 ";
        List<Object> params = new ArrayList<Object>();
        String hqlConditon = buildParams(id, seqId, type, params);
        // With no filter, null parameters are passed and the bare "where 1=1" query returns every
        // entry.
        return super.find(hql.concat(hqlConditon), params.isEmpty() ? null : params
                .toArray(new Object[0]));
    }

    /**
     * find
     * 
     * @param id 资源id
     * @return LogEntity
     * @throws DataAccessException DataAccessException
     */
    public LogEntity find(String id) throws DataAccessException {
        final String hql = "from LogEntity where id = ?0 ";
        return (LogEntity) super.findOne(hql, new Object[] {id});
    }

    /**
     * delete资源
     * 
     * @param id 资源id
     * @param seqId seqId
     * @param type type
     * @throws DataAccessException DataAccessException
     */
    public void delete(String id, String seqId, Integer type) throws DataAccessException {
        final String hql = "delete from LogEntity where 1=1 ";
        List<Object> params = new ArrayList<Object>();
        String hqlConditon = buildParams(id, seqId, type, params);
        // With no filter, nothing is deleted, because "where 1=1" alone would remove every row.
        if (params.isEmpty()) {
            return;
        } else {
            super.delete(hql.concat(hqlConditon), params.toArray(new Object[0]));
        }
    }

    /**
     * 整合参数
     * 
     * @param id 字符串 id
     * @param seqId seqId
     * @param type Integer
     * @param params 条件
     * @return String
     */
    private String buildParams(String id, String seqId, Integer type, List<Object> params) {
        String hqlConditon = "";
        // Placeholders are numbered in the order values go into params, so they stay aligned. For
        // example, seqId and type alone give " and seqId = ?0 and type = ?1" with params [seqId,
        // type].
        int index = 0;

        // Empty id or seqId strings, like null ones, add no condition.
        if (!StringUtil.isStringEmpty(id)) {
            hqlConditon = hqlConditon.concat(" and id = ?").concat(String.valueOf(index++));
            params.add(id);
        }

        if (!StringUtil.isStringEmpty(seqId)) {
            hqlConditon = hqlConditon.concat(" and seqId = ?").concat(String.valueOf(index++));
            params.add(seqId);
        }

        if (type != null) {
            hqlConditon = hqlConditon.concat(" and type = ?").concat(String.valueOf(index++));
            params.add(type);
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("{}:{}", hqlConditon, params);
        }
        return hqlConditon;
    }

    /**
     * 加锁
     * 
     * @param id id
     * @throws DataAccessException DataAccessException
     */
    public void applyLock(String id) throws DataAccessException {
        // The lock key is the hash of a fixed namespace plus id.hashCode(). Ids with equal hash
        // codes share one lock, and a null id throws NullPointerException.
        super.getAdvisoryLock("logentry".hashCode(), id.hashCode());
    }

}
