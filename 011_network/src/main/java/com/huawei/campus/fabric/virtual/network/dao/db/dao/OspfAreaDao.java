package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.OspfAreaEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

/**
 * Ospf area dao
 */
public class OspfAreaDao extends HibernateBaseDao<OspfAreaEntity> {
    /**
     * default constructor
     */
    public OspfAreaDao() {
    }

    /**
     * constructor
     *
     * @param gtId gtId of transaction
     */
    public OspfAreaDao(final String gtId) {
        super(gtId);
    }

    /**
     * save multiple ospf area entities
     *
     * @param entitys ospf area entity collection
     * @throws DataAccessException DataAccessException
     */
    public void save(final List<OspfAreaEntity> entitys) throws DataAccessException {
        // An empty or null list skips the insert call entirely.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.insert(entitys);
        }
    }

    /**
     * find ospf area by external ids
     *
     * @param extIds external ids
     * @return ospf area collection
     * @throws DataAccessException DataAccessException
     */
    public List<OspfAreaEntity> queryByExtIds(final List<String> extIds) throws DataAccessException {
        // Returns every area whose extId is in the list; callers supply the list.
        String hql = "from OspfAreaEntity tf where tf.extId in ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(extIds);
        return super.find(hql, params.toArray());
    }

    /**
     * delete ospf area by extId from db
     *
     * @param extId the extId of ospf area
     * @throws DataAccessException DataAccessException
     */
    public void deleteByExtId(final String extId) throws DataAccessException {
        // Deletes every row with this extId, not just one.
        String hql = "delete from OspfAreaEntity tf where tf.extId = ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(extId);
        super.delete(hql, params.toArray());
    }

    /**
     * delete ospf area by id from db
     *
     * @param ids the id of ospf area
     * @throws DataAccessException DataAccessException
     */
    public void deleteByIds(final List<String> ids) throws DataAccessException {
        // Deletes only for a non-empty list; an empty or null one is a no-op.
        if (!CollectionUtil.isCollectionEmpty(ids)) {
            String hql = "delete from OspfAreaEntity tf where tf.id in ?0";
            Object[] params = {ids};
            super.delete(hql, params);
        }
    }

    /**
     * query all ospf area
     *
     * @return ospf area entities
     * @throws DataAccessException DataAccessException
     */
    public List<OspfAreaEntity> queryAllEntity() throws DataAccessException {
        // Loads every area row with no filter or paging.
        String hql = "from OspfAreaEntity";
        return super.find(hql, new Object[] {});
    }
}
