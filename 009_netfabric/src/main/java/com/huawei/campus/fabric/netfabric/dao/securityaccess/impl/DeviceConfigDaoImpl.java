/*
 * Reads and writes SecurityAccessDeviceConfig rows by delegating every call to the
 * HibernateBaseDao parent. Batch insert, update and delete take collections of entities and do
 * nothing when the collection is empty. Query methods build HQL with numbered parameters and pass
 * the values as an Object array in matching order. Queries filter by service, device and source
 * device in various combinations, and one bulk delete removes all rows of a set of services.
 */
package com.huawei.campus.fabric.netfabric.dao.securityaccess.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.api.IDeviceConfigDao;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DeviceConfigDaoImpl extends HibernateBaseDao<SecurityAccessDeviceConfig>
    implements IDeviceConfigDao {
    /**
     * The gtId goes straight to the parent constructor; this class keeps no state of its own.
     */
    public DeviceConfigDaoImpl(String gtId) {
        super(gtId);
    }

    @Override
    public void createDeviceConfig(Collection<SecurityAccessDeviceConfig> deviceConfigs) throws BaseException {
        // Null or empty input is a no-op, so callers need not check before a batch write; delete
        // and update use the same guard.
        if (!CollectionUtil.isCollectionEmpty(deviceConfigs)) {
            super.insert(deviceConfigs);
        }
    }

    @Override
    public void deleteDeviceConfig(Collection<SecurityAccessDeviceConfig> deviceConfigs)
            throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(deviceConfigs)) {
            super.delete(deviceConfigs);
        }
    }

    @Override
    public List<SecurityAccessDeviceConfig> queryByFromDevId(String serviceId, String deviceId)
            throws BaseException {
        // Filters on fromDeviceId, not on the deviceId column used by the other queries.
        String hql = "from SecurityAccessDeviceConfig fl where fl.serviceId = ?0 and fl.fromDeviceId = ?1 ";
        return super.find(hql, new Object[]{serviceId, deviceId});
    }

    @Override
    public List<SecurityAccessDeviceConfig> queryByFromOtherDevId(String serviceId, String deviceId,
            List<String> deviceIds) throws BaseException {
        String hql = "from SecurityAccessDeviceConfig fl where fl.serviceId = ?0 "
                + "and fl.deviceId in ?1 and fl.fromDeviceId <> ?2 ";
        // The array order serviceId, deviceIds, deviceId must match ?0, ?1, ?2, which differs from
        // the method's parameter order. Swapping the last two would bind the list to the
        // single-value comparison. Only this query turns a null result from find into an empty
        // list.
        List<SecurityAccessDeviceConfig> result = super.find(hql, new Object[]{serviceId, deviceIds, deviceId});
        return result == null ? new ArrayList<>() : result;
    }

    @Override
    public List<SecurityAccessDeviceConfig> queryByDeviceIds(Collection<String> deviceIds)
            throws BaseException {
        String hql = "from SecurityAccessDeviceConfig where deviceId in ?0";
        return super.find(hql, new Object[]{deviceIds});
    }

    @Override
    public List<SecurityAccessDeviceConfig> queryByDeviceIds(String serviceId,
            Collection<String> deviceIds) throws BaseException {
        String hql = "from SecurityAccessDeviceConfig a where a.serviceId = ?0 and a.deviceId in ?1";
        return super.find(hql, new Object[]{serviceId, deviceIds});
    }

    @Override
    public void deleteByServiceIds(Collection<String> serviceIds) throws BaseException {
        // Unlike the entity-based delete, this has no empty check, so the collection is bound to
        // the IN clause as given.
        String hql = "delete from SecurityAccessDeviceConfig where serviceId in ?0";
        super.delete(hql, new Object[]{serviceIds});
    }

    @Override
    public void updateDeviceConfig(Collection<SecurityAccessDeviceConfig> deviceLists)
            throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(deviceLists)) {
            super.update(deviceLists);
        }
    }

    @Override
    public List<SecurityAccessDeviceConfig> queryByServiceIds(List<String> serviceIds)
            throws BaseException {
        String hql = "from SecurityAccessDeviceConfig config where config.serviceId in ?0";
        return super.find(hql, new Object[]{serviceIds});
    }

    @Override
    public SecurityAccessDeviceConfig queryOneByServiceIds(List<String> serviceIds) throws BaseException {
        String hql = "from SecurityAccessDeviceConfig config where config.serviceId in ?0";
        // Uses the same filter as queryByServiceIds but returns a single entity from findOne. The
        // HQL sets no order, so when several rows match, which one comes back is not fixed here.
        return super.findOne(hql, new Object[]{serviceIds});
    }

    @Override
    public List<SecurityAccessDeviceConfig> queryByServiceAndDev(List<String> svcList,
            Collection<String> devLst) throws BaseException {
        // If either list is null or empty, this returns a fresh empty list without running the
        // query, so the IN clauses never get an empty collection.
        if (CollectionUtil.isCollectionEmpty(svcList) || CollectionUtil.isCollectionEmpty(devLst)) {
            return new ArrayList<>();
        } else {
            String hql = "from SecurityAccessDeviceConfig a where a.serviceId in ?0 and deviceId in ?1 ";
            return super.find(hql, new Object[]{svcList, devLst});
        }
    }

    @Override
    public Object getDeviceAdvisoryLock(int key1, int key2) throws BaseException  {
        return super.getAdvisoryLock(key1, key2);
    }
}
