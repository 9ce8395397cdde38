/*
 * Saves, looks up and deletes BgpNeighborEntity rows through the inherited HQL helpers, addressing
 * them either by their own id or by an extId shared by a group of rows. Each list argument is
 * bound whole as one positional parameter of an IN clause, and save and deleteByIds issue no
 * statement for an empty list. queryAllEntity reads the whole table with no filter.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.BgpNeighborEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

/**
 * BGP邻居配置数据访问类
 */
public class BgpNeighborDao extends HibernateBaseDao<BgpNeighborEntity> {
    public BgpNeighborDao() {
    }

    public BgpNeighborDao(String gtId) {
        super(gtId);
    }

    /**
     * 保存bgp
     *
     * @param entitys bgp邻居集合
     * @throws DataAccessException 数据访问异常
     */
    public void save(List<BgpNeighborEntity> entitys) throws DataAccessException {
        // The whole list goes to one insert call; an empty list inserts nothing.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.insert(entitys);
        }
    }

    /**
     * 按id获取BGP邻居信息
     *
     * @param extIds id列表
     * @return 实体集合
     * @throws DataAccessException 数据库异常
     */
    public List<BgpNeighborEntity> queryByExtIds(List<String> extIds) throws DataAccessException {
        // The extIds list is bound as the single parameter ?0 of the IN clause; the query sets no
        // order on the result.
        String hql = "from BgpNeighborEntity tf where tf.extId in ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(extIds);
        return super.find(hql, params.toArray());
    }

    /**
     * 按id删除bgp邻居
     *
     * @param extId 外部id
     * @throws DataAccessException 数据库异常
     */
    public void deleteByExtId(String extId) throws DataAccessException {
        // Removes every neighbor row carrying this extId, however many there are.
        String hql = "delete from BgpNeighborEntity tf where tf.extId = ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(extId);
        super.delete(hql, params.toArray());
    }

    /**
     * 按id删除bgp邻居
     *
     * @param ids id列表
     * @throws DataAccessException 数据库异常
     */
    public void deleteByIds(List<String> ids) throws DataAccessException {
        // An empty id list issues no delete statement.
        if (!CollectionUtil.isCollectionEmpty(ids)) {
            String hql = "delete from BgpNeighborEntity tf where tf.id in ?0";
            Object[] params = {ids};
            super.delete(hql, params);
        }
    }

    /**
     * 获取所有BGP邻居信息
     *
     * @return List<BgpNeighborEntity> List<BGP邻居>对象
     * @throws DataAccessException 数据访问异常
     */
    public List<BgpNeighborEntity> queryAllEntity() throws DataAccessException {
        // No filter and no order; the empty array means the query binds no parameters.
        String hql = "from BgpNeighborEntity";
        return super.find(hql, new Object[] {});
    }
}
