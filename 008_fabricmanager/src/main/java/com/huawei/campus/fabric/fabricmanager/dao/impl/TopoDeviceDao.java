/*
 * Reads and deletes TopoDeviceEntity rows with HQL, either by page number or by a list of ids,
 * through the base DAO built with its no-argument constructor. Both id-list methods return early
 * on an empty list, so their IN clause is only bound to a non-empty collection.
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.fabricmanager.dao.entity.TopoDeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

public class TopoDeviceDao extends HibernateBaseDao<TopoDeviceEntity> {
    /**
     * 数据库查询拓扑信息
     *
     * @param pageNum pageNum
     * @return 拓扑列表
     * @throws DataAccessException DataAccessException
     */
    public List<TopoDeviceEntity> queryByPageNum(Integer pageNum) throws DataAccessException {
        // Returns every row whose pageNum equals the argument. A null argument binds null, and "=
        // null" matches no row in SQL.
        String hql = "from TopoDeviceEntity t where t.pageNum = ?0";
        return super.find(hql, pageNum);
    }

    /**
     * 根据ID删除拓扑
     *
     * @param ids ids
     * @throws DataAccessException DataAccessException
     */
    public void deleteByIds(List<String> ids) throws DataAccessException {
        // An empty list deletes nothing and issues no statement.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        String hql = "delete from TopoDeviceEntity where id in ?0 ";
        super.delete(hql, ids);
    }

    /**
     * 根据ID查询拓扑
     *
     * @param ids ids
     * @return 拓扑列表
     * @throws DataAccessException DataAccessException
     */
    public List<TopoDeviceEntity> queryByIds(List<String> ids) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            // A new ArrayList is returned, so callers can add to it.
            return new ArrayList<>();
        }
        String hql = "from TopoDeviceEntity t where t.id in ?0 ";
        return super.find(hql, ids);
    }
}
