/*
 * Saves, looks up and deletes BgpEntity rows through the inherited HQL helpers, addressing them
 * either by their own id or by an extId shared by a group of rows. Each list argument is bound
 * whole as one positional parameter of an IN clause, and save and deleteByIds issue no statement
 * for an empty list.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.BgpEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

/**
 * <BGP配置数据访问类>
 */
public class BgpConfigDao extends HibernateBaseDao<BgpEntity> {
    public BgpConfigDao() {
    }

    public BgpConfigDao(String gtId) {
        super(gtId);
    }

    /**
     * 保存bgp
     *
     * @param entitys
     * @throws DataAccessException
     */
    public void save(List<BgpEntity> entitys) throws DataAccessException {
        // The whole list goes to one insert call; an empty list inserts nothing.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.insert(entitys);
        }
    }

    /**
     * 按id获取信息
     *
     * @param extIds id列表
     * @return List
     * @throws DataAccessException DB异常
     */
    public List<BgpEntity> queryByExtIds(List<String> extIds) throws DataAccessException {
        // The extIds list is bound as the single parameter ?0 of the IN clause; the query sets no
        // order on the result.
        String hql = "from BgpEntity tf where tf.extId in ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(extIds);
        return super.find(hql, params.toArray());
    }

    /**
     * 按id删除bgp
     *
     * @param extId
     * @throws DataAccessException
     */
    public void deleteByExtId(String extId) throws DataAccessException {
        // Removes every row carrying this extId, however many there are.
        String hql = "delete from BgpEntity tf where tf.extId = ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(extId);
        super.delete(hql, params.toArray());
    }

    /**
     * 按id删除bgp
     *
     * @param ids
     * @throws DataAccessException
     */
    public void deleteByIds(List<String> ids) throws DataAccessException {
        // An empty id list issues no delete statement.
        if (!CollectionUtil.isCollectionEmpty(ids)) {
            String hql = "delete from BgpEntity tf where tf.id in ?0";
            Object[] params = {ids};
            super.delete(hql, params);
        }
    }
}
