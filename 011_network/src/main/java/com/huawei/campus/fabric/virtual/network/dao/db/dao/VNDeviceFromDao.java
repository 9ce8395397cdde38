package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceFromEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Collection;
import java.util.List;

/**
 * VNDeviceFromDao数据库层访问类
 *
 */

public class VNDeviceFromDao extends HibernateBaseDao<VNDeviceFromEntity> {
    public VNDeviceFromDao() {
    }

    public VNDeviceFromDao(String gtId) {
        super(gtId);
    }


    /**
     * save
     *
     * @param entitys entity
     * @throws DataAccessException DataAccessException
     */
    public void save(List<VNDeviceFromEntity> entitys) throws DataAccessException {
        // Nothing is inserted when the list is empty.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.insert(entitys);
        }
    }


    /**
     *  queryByDeviceIds
     *
     * @param deviceIds deviceIds
     * @param vnId vnId
     * @return VNDeviceFromEntity
     * @throws DataAccessException DataAccessException
     */
    public List<VNDeviceFromEntity> queryByDeviceIds(Collection<String> deviceIds, String vnId) throws DataAccessException {
        // Matches on deviceId, while queryByFDeviceIds matches on fromDeviceId. Both keep only
        // rows of the given vnId.
        String hql = "from VNDeviceFromEntity tf where tf.deviceId in ?0 and vnId = ?1";
        final Object[] param = {deviceIds, vnId};
        return super.find(hql, param);
    }

    /**
     *  queryByFDeviceIds
     *
     * @param fdeviceIds from device ids
     * @param vnId vnId
     * @return VNDeviceFromEntity, null if fdeviceIds is empty
     * @throws DataAccessException DataAccessException
     */
    public List<VNDeviceFromEntity> queryByFDeviceIds(Collection<String> fdeviceIds, String vnId)
        throws DataAccessException {
        // Returns null rather than an empty list when no ids are given, so callers must check for
        // null before iterating.
        if (CollectionUtil.isCollectionEmpty(fdeviceIds)) {
            return null;
        }
        String hql = "from VNDeviceFromEntity tf where tf.fromDeviceId in ?0 and vnId = ?1";
        final Object[] param = {fdeviceIds, vnId};
        return super.find(hql, param);
    }
    /**
     *  deleteByVnId
     *
     * @param vnId vnId
     * @throws DataAccessException DataAccessException
     */
    public void deleteByVnId(String vnId) throws DataAccessException {
        String hql = "delete from VNDeviceFromEntity tf where tf.vnId = ?0 ";
        final Object[] param = {vnId};
        super.delete(hql, param);
    }
    /**
     *  deleteByVnIds
     *
     * @param vnIds vnIds
     * @throws DataAccessException DataAccessException
     */
    public void deleteByVnIds(List<String> vnIds) throws DataAccessException {
        // The "1 = 1" term does not change which rows are deleted.
        String hql = "delete from VNDeviceFromEntity tf where 1 = 1 and tf.vnId in ?0";
        final Object[] param = {vnIds};
        super.delete(hql, param);
    }
    /**
     *  deleteByIds
     *
     * @param ids ids
     * @throws DataAccessException DataAccessException
     */
    public void deleteByIds(List<String> ids) throws DataAccessException {
        // An empty id list returns early without issuing a delete.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        String hql = "delete from VNDeviceFromEntity tf where tf.id in ?0";
        final Object[] param = {ids};
        super.delete(hql, param);
    }
}
