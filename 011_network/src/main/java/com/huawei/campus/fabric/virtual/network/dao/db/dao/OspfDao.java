package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.OspfEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

/**
 * Ospf dao
 */
public class OspfDao  extends HibernateBaseDao<OspfEntity> {
    /**
     * default constructor
     */
    public OspfDao() {
    }

    /**
     * constructor
     *
     * @param gtId gtId of transaction
     */
    public OspfDao(final String gtId) {
        super(gtId);
    }

    /**
     * save multiple ospf entities
     *
     * @param entitys ospf entity collection
     * @throws DataAccessException DataAccessException
     */
    public void save(final List<OspfEntity> entitys) throws DataAccessException {
        // An empty or null list skips the insert call entirely.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.insert(entitys);
        }
    }

    /**
     * find ospf by external ids
     *
     * @param extIds external ids
     * @return ospf collection
     * @throws DataAccessException DataAccessException
     */
    public List<OspfEntity> queryByExtIds(final List<String> extIds) throws DataAccessException {
        // Returns every OSPF row whose extId is in the list.
        String hql = "from OspfEntity tf where tf.extId in ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(extIds);
        return super.find(hql, params.toArray());
    }

    /**
     * delete ospf by extId from db
     *
     * @param extId the extId of ospf
     * @throws DataAccessException DataAccessException
     */
    public void deleteByExtId(final String extId) throws DataAccessException {
        // Deletes every row with this extId, not just one.
        String hql = "delete from OspfEntity tf where tf.extId = ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(extId);
        super.delete(hql, params.toArray());
    }

    /**
     * delete ospf by id from db
     *
     * @param ids the id list of ospf
     * @throws DataAccessException DataAccessException
     */
    public void deleteByIds(final List<String> ids) throws DataAccessException {
        // Deletes only for a non-empty list; an empty or null one is a no-op.
        if (!CollectionUtil.isCollectionEmpty(ids)) {
            String hql = "delete from OspfEntity tf where tf.id in ?0";
            Object[] params = {ids};
            super.delete(hql, params);
        }
    }
}
