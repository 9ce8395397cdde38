/*
 * Reads and writes VNDeviceEntity rows through the inherited Hibernate base DAO. Each method
 * builds an HQL string with positional ?n placeholders and passes an Object[] whose order matches
 * them to find, update, delete, count, findPaged or insert. The class keeps no state of its own
 * beyond what the base receives through the gtId constructor. Both device lookups skip rows whose
 * virtualNetworkId points to a VNEntity of type VNType.DEFAULT.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * VNDeviceDao数据库层访问类
 *
 */

public class VNDeviceDao extends HibernateBaseDao<VNDeviceEntity> {
    public VNDeviceDao() {
    }

    /**
     * Hands gtId to the base DAO; the no-argument constructor leaves the base at its own default.
     */
    public VNDeviceDao(String gtId) {
        super(gtId);
    }


    /**
     * save
     *
     * @param entitys entity
     * @throws DataAccessException DataAccessException
     */
    public void save(List<VNDeviceEntity> entitys) throws DataAccessException {
        // An empty list skips the insert call altogether, so no statement is issued for it.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.insert(entitys);
        }
    }

    public void updateEndPortId(String id, String endPortId)throws DataAccessException{
        String hql = "update VNDeviceEntity tf set tf.endPortId = ?0 where tf.id = ?1 ";
        // Array order must follow the placeholders: ?0 is the new endPortId and ?1 the row id.
        // Swapping them would match on the port value instead of the id.
        final Object[] param = {endPortId,id};
        super.update(hql, param);
    }
    /**
     *  queryBySegmentId
     *
     * @param segmentId segmentId
     * @return VNDeviceEntity
     * @throws DataAccessException DataAccessException
     */
    public List<VNDeviceEntity> queryBySegmentId(String segmentId) throws DataAccessException {
        String hql = "from VNDeviceEntity tf where tf.segmentId = ?0";
        final Object[] param = {segmentId};
        return super.find(hql, param);
    }
    /**
     *  queryByVnId
     *
     * @param vnId vnId
     * @return VNDeviceEntity
     * @throws DataAccessException DataAccessException
     */
    public List<VNDeviceEntity> queryByVnId(String vnId) throws DataAccessException {
        String hql = "from VNDeviceEntity tf where tf.virtualNetworkId = ?0";
        final Object[] param = {vnId};
        return super.find(hql, param);
    }
    /**
     *  queryBySegmentIds
     *
     * @param segmentIds segmentIds
     * @return VNDeviceEntity
     * @throws DataAccessException DataAccessException
     */
    public List<VNDeviceEntity> queryBySegmentIds(List<String> segmentIds) throws DataAccessException {
        String hql = "from VNDeviceEntity tf where tf.segmentId in ?0";
        // The whole list is bound as a single parameter to the in clause.
        final Object[] param = {segmentIds};
        return super.find(hql, param);
    }
    /**
     *  queryByDeviceId
     *
     * @param deviceId deviceId
     * @return VNDeviceEntity
     * @throws DataAccessException DataAccessException
     */
    public List<VNDeviceEntity> queryByDeviceId(String deviceId) throws DataAccessException {
        // The subquery collects the ids of DEFAULT-type virtual networks, so rows for those
        // networks are left out of the result.
        String hql = "from VNDeviceEntity tf where tf.deviceId = ?0 and tf.virtualNetworkId not in "
            + "(select sl.id from VNEntity sl where sl.type = ?1)";
        final Object[] param = {deviceId, VNType.DEFAULT};
        return super.find(hql, param);
    }

    /**
     * query device vn info
     * @param deviceId deviceId
     * @param priType priType
     * @param enableVnIds enableVnIds
     * @return VNDeviceEntity
     * @throws DataAccessException DataAccessException
     */
    public List<VNDeviceEntity> queryByDeviceIdGroup(String deviceId, String priType, List<String> enableVnIds) throws DataAccessException {
        // With "all", every row of the device is returned. Any other priType keeps only rows whose
        // virtualNetworkId is in enableVnIds. Both branches sort by virtualNetworkId, so rows of
        // one network come out together.
        if ("all".equals(priType)) {
            String hql = "from VNDeviceEntity tf where tf.deviceId = ?0 order by virtualNetworkId";
            return super.find(hql, new Object[]{deviceId});
        } else {
            String hql = "from VNDeviceEntity tf where tf.deviceId = ?0 and tf.virtualNetworkId in ?1 order by virtualNetworkId";
            return super.find(hql, new Object[]{deviceId, enableVnIds});
        }
    }

    /**
     *  deleteByVnId
     *
     * @param vnId vnId
     * @throws DataAccessException DataAccessException
     */
    public void deleteByVnId(String vnId) throws DataAccessException {
        String hql = "delete from VNDeviceEntity tf where tf.virtualNetworkId = ?0 ";
        final Object[] param = {vnId};
        super.delete(hql, param);
    }

    /**
     *  deleteL2ByVnId
     *
     * @param vnId vnId
     * @throws DataAccessException DataAccessException
     */
    public void deleteL2ByVnId(String vnId) throws DataAccessException {
        // Only rows with a non-null portName are removed; rows of the same network with a null
        // portName stay.
        String hql = "delete from VNDeviceEntity tf where tf.virtualNetworkId = ?0 and tf.portName is not null ";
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
        // "1 = 1" filters nothing; only the in clause on virtualNetworkId limits the delete.
        String hql = "delete from VNDeviceEntity tf where 1 = 1 and tf.virtualNetworkId in ?0";
        final Object[] param = {vnIds};
        super.delete(hql, param);
    }
    /**
     *  deleteBySegmentIds
     *
     * @param segmentIds segmentIds
     * @throws DataAccessException DataAccessException
     */
    public void deleteBySegmentIds(Collection<String> segmentIds) throws DataAccessException {
        String hql = "delete from VNDeviceEntity tf where tf.segmentId in ?0";
        final Object[] param = {segmentIds};
        super.delete(hql, param);
    }
    /**
     *  queryTotal
     *
     * @return int
     * @throws DataAccessException DataAccessException
     */
    public int queryTotal() throws DataAccessException {
        String hql = "select count(*) from VNDeviceEntity tf where 1=1";
        // No placeholders appear in the query, so an empty parameter array is passed.
        final List<Object> param = new ArrayList<>();
        return super.count(hql, param.toArray());
    }

    /**
     * queryVNAuthDevices
     *
     * @param currentPage page num
     * @param pageSize    page size
     * @return List
     */
    public List<VNDeviceEntity> queryVNAuthDevices(int currentPage, int pageSize) throws DataAccessException{
        String orderValue = "vlan asc";
        String hql = "from VNDeviceEntity tf where 1=1";
        final List<Object> param = new ArrayList<>();
        // A pageSize of zero or less is sent as limit -1.
        int limit = (pageSize > 0 ? pageSize : -1);
        // Offset is pageSize*(currentPage-1). For example, pageSize 10 and currentPage 3 give
        // limit 10 and offset 20. For currentPage 1 the product is 0, so -1 is sent instead. Rows
        // are ordered by vlan ascending.
        int offset = (pageSize*(currentPage-1) > 0 ? (pageSize*(currentPage-1)) : -1);
        return super.findPaged(hql, limit, offset, orderValue, param.toArray());
    }
    /**
     *  queryByDeviceIds
     *
     * @param deviceIds deviceIds
     * @return VNDeviceEntity
     * @throws DataAccessException DataAccessException
     */
    public List<VNDeviceEntity> queryByDeviceIds(List<String> deviceIds) throws DataAccessException {
        // Same DEFAULT-network exclusion as queryByDeviceId, but for a list of devices bound to
        // ?0.
        String hql = "from VNDeviceEntity tf where tf.deviceId in ?0 and tf.virtualNetworkId not in "
            + "(select sl.id from VNEntity sl where sl.type = ?1)";
        final Object[] param = {deviceIds, VNType.DEFAULT};
        return super.find(hql, param);
    }

}
