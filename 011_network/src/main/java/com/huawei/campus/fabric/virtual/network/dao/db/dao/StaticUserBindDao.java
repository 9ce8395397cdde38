package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.StaticUserBindEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * static user bind util
 */
public class StaticUserBindDao extends HibernateBaseDao<StaticUserBindEntity> {
    /**
     * Get the default constructor
     */
    public StaticUserBindDao() {
    }

    /**
     * 构造函数
     *
     * @param gtId gtId of transaction
     */
    public StaticUserBindDao(final String gtId) {
        super(gtId);
    }

    /**
     * Get static user binding communities based on segment
     *
     * @param segmentId segment Id
     * @param vnId vn_id
     * @param tenantId tenantId
     * @return static user binds
     * @throws DataAccessException DataAccessException
     */
    public List<StaticUserBindEntity> findBySegmentId(final String segmentId,
                                                      final String vnId,
                                                      final String tenantId) throws DataAccessException {
        // The parameter array is ordered segmentId, tenantId, vnId, matching ?0, ?1 and ?2, which
        // is not the argument order.
        String hql = "from StaticUserBindEntity tf where tf.segmentId = ?0 and tf.tenantId = " + "?1 and vnId = ?2 ";
        Object[] params = {segmentId, tenantId, vnId};
        return super.find(hql, params);
    }

    /**
     * 根据segment查询用户绑定
     *
     * @param segmentId segmentId
     * @return List < StaticUserBindEntity >
     * @throws DataAccessException DataAccessException
     */
    public List<StaticUserBindEntity> queryBySegmentId(final String segmentId) throws DataAccessException {
        String hql = "from StaticUserBindEntity tf where tf.segmentId = ?0";
        Object[] params = {segmentId};
        return super.find(hql, params);
    }

    /**
     * 根据vnid删除用户绑定
     *
     * @param id id of vn
     * @throws DataAccessException DataAccessException
     */
    public void deleteByVnId(final String id) throws DataAccessException {
        String hql = "delete from StaticUserBindEntity tf where tf.vnId = ?0 ";
        Object[] params = {id};
        super.delete(hql, params);
    }

    /**
     * 根据segmentId删除用户绑定
     *
     * @param ids segmentId
     * @throws DataAccessException DataAccessException
     */
    public void deleteBySegmentIds(final List<String> ids) throws DataAccessException {
        // Deletes bindings of every segment in the list, across all VNs.
        String hql = "delete from StaticUserBindEntity tf where tf.segmentId in ?0 ";
        Object[] params = {ids};
        super.delete(hql, params);
    }

    /**
     * 根据id和vnid删除用户绑定
     *
     * @param ids ids
     * @param vnId vnId
     * @throws DataAccessException DataAccessException
     */
    public void deleteByIds(final List<String> ids, final String vnId) throws DataAccessException {
        // The vnId condition limits the delete to bindings of this VN, even if ids contain
        // bindings of other VNs.
        String hql = "delete from StaticUserBindEntity tf where tf.id in ?0 and tf.vnId = ?1";
        Object[] params = {ids, vnId};
        super.delete(hql, params);
    }
}
