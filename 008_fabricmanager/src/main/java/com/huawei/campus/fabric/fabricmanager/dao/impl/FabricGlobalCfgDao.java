/*
 * Reads the fabric global configuration table through HibernateBaseDao, using parameterless HQL
 * that selects every row.
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricGlobalCfgEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * FabricGlobalCfg的Dao
 **/
public class FabricGlobalCfgDao extends HibernateBaseDao<FabricGlobalCfgEntity> {
    /**
     * 获取全局配置信息
     *
     * @return FabricGlobalCfgEntity 全局配置对象
     * @throws DataAccessException DB异常
     */
    public FabricGlobalCfgEntity getFabricGlobalCfg() throws DataAccessException {
        // The HQL has no condition and no parameters are bound; the result of findOne is cast to
        // FabricGlobalCfgEntity.
        return (FabricGlobalCfgEntity) super.findOne("from FabricGlobalCfgEntity", null);
    }

    /**
     * 获取所有全局配置信息
     *
     * @return FabricGlobalCfgEntity 全局配置对象列表
     * @throws DataAccessException DB异常
     */
    public List<FabricGlobalCfgEntity> getAllFabricGlobalCfg() throws DataAccessException {
        // Same query as above, returning every row as a list.
        return super.find("from FabricGlobalCfgEntity", null);
    }
}
