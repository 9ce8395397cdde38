package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Dao for network service resource devices.
 *
 */
public class NetServiceResDeviceDao extends HibernateBaseDao<NetServiceResDeviceEntity> {
    /**
     * Service Res Dev Associations.
     */
    public NetServiceResDeviceDao() {
    }

    /**
     * Service Res Dev Associations.
     */
    public NetServiceResDeviceDao(String gtId) {
        super(gtId);
    }

    /**
     * save a new ResDevInfo.
     *
     * @param entity ResDeviceInfoPojo
     * @throws DataAccessException DataAccessException
     */
    public void save(NetServiceResDeviceEntity entity) throws DataAccessException {
        // A null entity is ignored and nothing is inserted.
        if (null != entity) {
            super.insert(entity);
        }
    }

    /**
     * save a new ResDevInfos.
     *
     * @param resDevs ResDeviceInfoPojo
     * @throws DataAccessException DataAccessException
     */
    public void save(List<NetServiceResDeviceEntity> resDevs) throws DataAccessException {
        // A null or empty list is ignored and no insert is issued.
        if (!CollectionUtil.isCollectionEmpty(resDevs)) {
            super.insert(resDevs);
        }
    }

    /**
     * deleteByIds.
     *
     * @param ids ids
     * @throws DataAccessException DataAccessException
     */
    public void deleteByIds(List<String> ids) throws DataAccessException {
        // Returns before building the statement, so an empty list never reaches "in ?0".
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        final String hql = "delete from NetServiceResDeviceEntity e where e.id in ?0";
        super.delete(hql, new Object[]{ids});
    }

    /**
     * batchDelete.
     *
     * @param resDevIds resDevIds
     * @throws DataAccessException DataAccessException
     */
    public void batchDelete(Collection<String> resDevIds) throws DataAccessException {
        // Same early return for an empty collection.
        if (CollectionUtil.isCollectionEmpty(resDevIds)) {
            return;
        }
        String hql = "delete from NetServiceResDeviceEntity entity where entity.id in ?0 ";
        super.delete(hql, new Object[]{resDevIds});
    }

    /**
     * deleteByResIds.
     *
     * @param resIds resIds
     * @throws DataAccessException DataAccessException
     */
    public void deleteByResIds(List<String> resIds) throws DataAccessException {
        // Same early return for an empty list.
        if (CollectionUtil.isCollectionEmpty(resIds)) {
            return;
        }
        String hql = "delete from NetServiceResDeviceEntity e where e.resId in ?0 ";
        super.delete(hql, new Object[]{resIds});
    }

    /**
     * update the ResDevInfos.
     *
     * @param resDevs ResDeviceInfoPojo
     * @throws DataAccessException DataAccessException
     */
    public void update(List<NetServiceResDeviceEntity> resDevs) throws DataAccessException {
        // A null or empty list is ignored and no update is issued.
        if (!CollectionUtil.isCollectionEmpty(resDevs)) {
            super.update(resDevs);
        }
    }

    /**
     * queryById.
     *
     * @param id       id
     * @param tenantId tenant id, optional
     * @return NetServiceResDeviceEntity
     * @throws DataAccessException DataAccessException
     */
    public NetServiceResDeviceEntity queryById(String id, String tenantId) throws DataAccessException {
        List<Object> params = new ArrayList<>();
        String hql = "from NetServiceResDeviceEntity e where e.id = ?0";
        params.add(id);
        // A null tenantId matches the id in any tenant.
        if (tenantId != null) {
            hql += " and e.tenantId = ?1";
            params.add(tenantId);
        }
        return (NetServiceResDeviceEntity) super.findOne(hql, params.toArray());
    }

    /**
     * queryByIds.
     *
     * @param ids      ids
     * @param tenantId tenant id, optional
     * @return List<NetServiceResDeviceEntity>
     * @throws DataAccessException DataAccessException
     */
    public List<NetServiceResDeviceEntity> queryByIds(List<String> ids, String tenantId) throws DataAccessException {
        String hql = "from NetServiceResDeviceEntity e where 1=1";
        List<Object> params = new ArrayList<>();
        // An empty or null ids list adds no id condition. The query then returns every row, or
        // every row of the tenant when tenantId is given.
        if (!CollectionUtil.isCollectionEmpty(ids)) {
            hql += " and  e.id in ?" + params.size();
            params.add(ids);
        }

        if (null != tenantId) {

            hql += " and e.tenantId = ?" + params.size();
            params.add(tenantId);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * queryByResIdAndStatus.
     *
     * @param resId  resId
     * @param status status
     * @return List<NetServiceResDeviceEntity>
     * @throws DataAccessException DataAccessException
     */
    public List<NetServiceResDeviceEntity> queryByResIdAndStatus(String resId, List<StatusType> status)
            throws DataAccessException {
        String hql = "from NetServiceResDeviceEntity e where e.resId = ?0";
        List<Object> params = new ArrayList<>();
        params.add(resId);
        // A null or empty status list adds no status condition, so every status of the resource is
        // returned.
        if (!CollectionUtil.isCollectionEmpty(status)) {
            hql += " and e.status in ?1";
            params.add(status);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * queryByResIdAndStatus.
     *
     * @param resIds  resIds
     * @param status status
     * @param inFabric inFabric
     * @return List<NetServiceResDeviceEntity>
     * @throws DataAccessException DataAccessException
     */
    public List<NetServiceResDeviceEntity> queryByResIdAndStatus(List<String> resIds, List<StatusType> status, Boolean inFabric) throws DataAccessException {
        String hql = "from NetServiceResDeviceEntity e where e.resId in ?0";
        List<Object> params = new ArrayList<>();
        params.add(resIds);
        if (!CollectionUtil.isCollectionEmpty(status)) {
            hql += " and e.status in ?1";
            params.add(status);
        }
        if (inFabric != null) {
            // The index depends on whether a status condition was added: ?1 without one, ?2 with
            // one.
            hql += " and e.inFabric = ?" + params.size();
            params.add(inFabric);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * findByResIdAndNonStatus.
     *
     * @param resId  resId
     * @param status status
     * @return List of ResDeviceInfoPojo
     * @throws DataAccessException DataAccessException
     */
    public List<NetServiceResDeviceEntity> queryByResIdAndNonStatus(String resId, StatusType status)
            throws DataAccessException {
        String hql = "from NetServiceResDeviceEntity e where e.resId = ?0";
        List<Object> params = new ArrayList<>();
        params.add(resId);
        // A null status adds no condition, so rows of the resource in every status are returned.
        if (null != status) {
            hql += " and e.status != ?1";
            params.add(status);
        }
        return super.find(hql, params.toArray(new Object[0]));
    }

    /**
     * findByDeviceIds.
     *
     * @param deviceIds deviceIds
     * @return List<NetServiceResDeviceEntity>
     * @throws DataAccessException DataAccessException
     */
    public List<NetServiceResDeviceEntity> queryByDeviceIds(List<String> deviceIds)
            throws DataAccessException {
        String hql = "from NetServiceResDeviceEntity e where e.deviceId in ?0";
        return super.find(hql, new Object[]{deviceIds});
    }

    /**
     * queryMountDevices by resId.
     *
     * @param resId resId
     * @return List of NetServiceResDeviceEntity
     * @throws DataAccessException DataAccessException
     */
    public List<NetServiceResDeviceEntity> queryMountDevices(String resId)
            throws DataAccessException {
        // Mount devices are the rows that have a vlanifId.
        String hql = "from NetServiceResDeviceEntity e where e.resId = ?0 and e.vlanifId is not null";
        return super.find(hql, new Object[]{resId});
    }

    /**
     * queryMountDevices by resIds.
     *
     * @param resIds resIds
     * @return List of NetServiceResDeviceEntity
     * @throws DataAccessException DataAccessException
     */
    public List<NetServiceResDeviceEntity> queryMountDevices(List<String> resIds)
            throws DataAccessException {
        String hql = "from NetServiceResDeviceEntity e where e.resId in ?0 and e.vlanifId is not null";
        return super.find(hql, new Object[]{resIds});
    }

    /**
     * updateStatusByResId.
     *
     * @param resId  resId
     * @param status status
     * @param reason reason
     * @throws DataAccessException DataAccessException
     */
    public void updateStatusByResId(String resId, StatusType status, String reason) throws DataAccessException {
        // Changes every device row of the resource and stamps lastTime with the current time.
        String hql = "update NetServiceResDeviceEntity tf set tf.status = ?0, tf.lastTime = ?1, tf.reason = ?2 "
                + "where tf.resId = ?3";
        super.update(hql, new Object[]{status, new Date(), reason, resId});
    }

    /**
     * updateMountDevStatusByResId.
     *
     * @param resId  resId
     * @param status status
     * @throws DataAccessException DataAccessException
     */
    public void updateMountDevStatusByResId(String resId, StatusType status) throws DataAccessException {
        // Only mount devices, the rows with a vlanifId, are changed. Their reason is left as it
        // was.
        String hql = "update NetServiceResDeviceEntity tf set tf.status = ?0, tf.lastTime = ?1 "
                + "where tf.resId = ?2 and tf.vlanifId is not null";
        super.update(hql, new Object[]{status, new Date(), resId});
    }

    /**
     * updateStatusById.
     *
     * @param id     id
     * @param status status
     * @param reason reason
     * @throws DataAccessException DataAccessException
     */
    public void updateStatusById(String id, StatusType status, String reason) throws DataAccessException {
        String hql = "update NetServiceResDeviceEntity tf set tf.status = ?0, tf.lastTime = ?1, tf.reason = ?2 "
                + "where tf.id = ?3";
        super.update(hql, new Object[]{status, new Date(), reason, id});
    }

    /**
     * updateStatusByIds.
     *
     * @param ids    ids
     * @param status status
     * @param reason reason
     * @throws DataAccessException DataAccessException
     */
    public void updateStatusByIds(List<String> ids, StatusType status, String reason) throws DataAccessException {
        // Sets status and reason on all listed rows whatever their current status, and stamps
        // lastTime with the current time.
        final String hql = "update NetServiceResDeviceEntity tf set tf.status = ?0, tf.lastTime = ?1, " +
                "tf.reason = ?2 where tf.id in ?3";
        super.update(hql, new Object[]{status, new Date(), reason, ids});
    }

    /**
     * switchStatus, moves devices in the given failed status back to the matching in-progress status.
     *
     * @param ids    ids
     * @param status status
     * @param reason reason
     * @throws DataAccessException DataAccessException
     */
    public void switchStatus(List<String> ids, StatusType status, String reason) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        // Only rows still in the given status are changed, so ids that have already moved to
        // another status are left alone.
        final String hql = "update NetServiceResDeviceEntity tf set tf.status = ?0, tf.lastTime = ?1, "
                + "tf.reason = ?2 where tf.status = ?3 and tf.id in ?4";
        final StatusType statusAfter = fromFailed(status);
        super.update(hql, new Object[]{statusAfter, new Date(), reason, status, ids});
    }

    /**
     * marks devices still deploying or deleting with the given reason as failed.
     *
     * @param origReason The reason for network device failure.
     * @param uptReason  new reason to set
     * @throws DataAccessException DataAccessException
     */
    public void initFailStatus(String origReason, String uptReason) throws DataAccessException {
        // The CASE turns DEPLOYING into DEPLOY_FAILED and any other status into DELETE_FAILED.
        // That holds only because the where clause limits rows to DEPLOYING or DELETING. Only rows
        // whose reason equals origReason change, and the literals must match the stored StatusType
        // names.
        final String hql = "update NetServiceResDeviceEntity tf "
                + "set tf.status = (case tf.status when 'DEPLOYING' then 'DEPLOY_FAILED' else 'DELETE_FAILED' end), "
                + "tf.lastTime = ?0, tf.reason = ?1 where tf.reason = ?2 and "
                + "(tf.status = 'DEPLOYING' or tf.status = 'DELETING') ";
        Object[] params = {new Date(), uptReason, origReason};
        super.update(hql, params);
    }

    // maps a failed status to the in-progress status to retry with
    private StatusType fromFailed(StatusType status) {
        // Any status other than DEPLOY_FAILED, null included, maps to DELETING.
        return StatusType.DEPLOY_FAILED.equals(status) ? StatusType.DEPLOYING : StatusType.DELETING;
    }
}
