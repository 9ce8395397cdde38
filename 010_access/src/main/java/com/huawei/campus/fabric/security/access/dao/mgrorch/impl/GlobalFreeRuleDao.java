package com.huawei.campus.fabric.security.access.dao.mgrorch.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.GlobalFreeRuleEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

/**
 * 全局设备自由规则持久化接口
 *
 */
public class GlobalFreeRuleDao extends HibernateBaseDao<GlobalFreeRuleEntity> {

    /**
     * 无参构造方法
     */
    public GlobalFreeRuleDao() {
    }

    /**
     * 有参构造方法
     *
     * @param gtId 动态数据源ID
     */
    public GlobalFreeRuleDao(String gtId) {
        super(gtId);
    }

    /**
     * 通过ID查询全局设备自由规则
     *
     * @param id 全局设备自由规则ID
     * @return 全局设备自由规则
     * @throws DataAccessException 数据库异常
     */
    public GlobalFreeRuleEntity queryById(String id) throws DataAccessException {
        // An id that StringUtil reports as empty yields null without touching the database.
        if (StringUtil.isStringEmpty(id)) {
            return null;
        }
        String hql = "from GlobalFreeRuleEntity tf where tf.id = ?0";
        Object[] params = new Object[]{id};
        return super.findOne(hql, params);
    }

    /**
     * 查询所有全局设备自由规则
     *
     * @param tenantId 租户ID
     * @return 全局设备自由规则
     * @throws DataAccessException 数据库异常
     */
    public List<GlobalFreeRuleEntity> queryAll(String tenantId) throws DataAccessException {
        // Only rules belonging to the given tenant are returned.
        String hql = "from GlobalFreeRuleEntity where tenantId = ?0";
        Object[] params = new Object[]{tenantId};
        return super.find(hql, params);
    }

    /**
     * 删除全局设备自由规则
     *
     * @param id 全局设备自由规则ID
     * @throws DataAccessException 数据库异常
     */
    public void deleteById(String id) throws DataAccessException {
        String hql = "delete from GlobalFreeRuleEntity tf where tf.id = ?0";
        Object[] params = new Object[]{id};
        super.delete(hql, params);
    }

    /**
     * 更新全局自由规则信息
     *
     * @param entity 全局自由规则信息
     * @throws DataAccessException 数据库异常
     */
    @Override
    public void update(GlobalFreeRuleEntity entity) throws DataAccessException {
        // A null entity is skipped, so nothing is written and no exception is raised.
        if (entity != null) {
            super.update(entity);
        }
    }

    /**
     * 插入全局自由规则信息
     *
     * @param entity 全局自由规则信息
     * @throws DataAccessException 数据库异常
     */
    @Override
    public void insert(GlobalFreeRuleEntity entity) throws DataAccessException {
        // As with update, a null entity is skipped and nothing is inserted.
        if (entity != null) {
            super.insert(entity);
        }
    }
}
