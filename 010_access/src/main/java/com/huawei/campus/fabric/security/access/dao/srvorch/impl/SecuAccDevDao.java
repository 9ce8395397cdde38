package com.huawei.campus.fabric.security.access.dao.srvorch.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccDevEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

/**
 * Description Definition of database access layer
 */
public class SecuAccDevDao extends HibernateBaseDao<SecuAccDevEntity> {
    /**
     * Database Access Layer Constructor
     */
    public SecuAccDevDao() {
        // not do
    }

    /**
     * Tenants Access the database
     *
     * @param gtId gtId
     */
    public SecuAccDevDao(final String gtId) {
        super(gtId);
    }

    /**
     * save
     *
     * @param entityLst Interface library
     * @throws DataAccessException DataAccessException
     */
    public void save(final List<SecuAccDevEntity> entityLst) throws DataAccessException {
        // An empty or null list returns before the base insert is called.
        if (CollectionUtil.isCollectionEmpty(entityLst)) {
            return;
        }
        super.insert(entityLst);
    }

    /**
     * delete
     *
     * @param entityLst ids
     * @throws DataAccessException DataAccessException
     */
    public void delete(final List<String> entityLst) throws DataAccessException {
        // Returns early on an empty or null id list, so the "in" clause is never built with no
        // values.
        if (CollectionUtil.isCollectionEmpty(entityLst)) {
            return;
        }
        String hql = "delete from SecuAccDevEntity e where e.id in ?0 ";
        super.delete(hql, new Object[]{entityLst});
    }

    /**
     * delete
     *
     * @param vnId vnId
     * @throws DataAccessException DataAccessException
     */
    public void deleteByVirNetId(final String vnId) throws DataAccessException {
        String hql = "delete from SecuAccDevEntity e where e.vnId = ?0 ";
        super.delete(hql, new Object[]{vnId});
    }

    /**
     * Delete the given devId under the given vn
     *
     * @param deviceId devId
     * @param vnId     vnId
     * @throws DataAccessException DataAccessException
     */
    public void deleteByDeviceId(String vnId, String deviceId) throws DataAccessException {
        String hql = "delete from SecuAccDevEntity e where e.devId = ?0 and e.vnId = ?1";
        // The parameter array order is deviceId then vnId, the reverse of the method signature, to
        // match ?0 and ?1 in the query.
        super.delete(hql, new Object[]{deviceId, vnId});
    }

    /**
     * delete
     *
     * @param deviceId deviceId
     * @param vnId     vnId
     * @throws DataAccessException DataAccessException
     */
    public void deleteDeviceIdStatus(String vnId, String deviceId) throws DataAccessException {
        // Removes only rows already soft-deleted by updateIdStatus. Rows for the same device and
        // vn that are not flagged deleted stay.
        String hql = "delete from SecuAccDevEntity e where e.devId = ?0 and e.vnId = ?1 and e.deleted = true ";
        super.delete(hql, new Object[]{deviceId, vnId});
    }

    /**
     * Update delivery status
     *
     * @param deviceId deviceId
     * @param vnId     vnId
     * @throws DataAccessException DataAccessException
     */
    public void updateDeviceIdStatus(String vnId, String deviceId) throws DataAccessException {
        // Marks only the given device's rows under this vn as deployed. The deleted flag is left
        // as it is.
        String hql = "update SecuAccDevEntity e set e.deployed = true where e.devId = ?0 and e.vnId = ?1";
        super.update(hql, new Object[]{deviceId, vnId});
    }

    /**
     * Update delete flag
     *
     * @param ids ids
     * @throws DataAccessException DataAccessException
     */
    public void updateIdStatus(List<String> ids) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        // Soft delete: the rows stay in the table flagged deleted and no longer deployed until
        // deleteDeviceIdStatus or a hard delete removes them.
        String hql = "update SecuAccDevEntity e set e.deleted = true, e.deployed = false where e.id in ?0";
        super.update(hql, new Object[]{ids});
    }

    /**
     * Update deployed flag by vnId
     *
     * @param vnId     vnId
     * @param deployed deployed
     * @throws DataAccessException DataAccessException
     */
    public void updateStatusByVnId(String vnId, boolean deployed) throws DataAccessException {
        // Sets the deployed flag on every device row of the vn, including soft-deleted ones.
        String hql = "update SecuAccDevEntity e set e.deployed = ?0 where e.vnId = ?1";
        super.update(hql, new Object[]{deployed, vnId});
    }

    /**
     * update
     *
     * @param entityLst Interface library
     * @throws DataAccessException DataAccessException
     */
    public void update(final List<SecuAccDevEntity> entityLst) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(entityLst)) {
            return;
        }
        super.update(entityLst);
    }

    /**
     * according to vnId Query
     *
     * @param offset   offset
     * @param limit    limit, 0 for no paging
     * @param vnId     vnId
     * @param deployed deployed
     * @return List
     * @throws DataAccessException DataAccessException
     */
    public List<SecuAccDevEntity> queryByVirNetId(int offset, int limit, final String vnId,
                                                  final boolean deployed) throws DataAccessException {
        String hql = "from SecuAccDevEntity e where e.vnId = ?0 and e.deployed = ?1 ";
        // A limit of 0 disables paging and returns every matching row. Any other value pages by
        // offset, ordered by id.
        if (limit == 0) {
            return super.find(hql, new Object[]{vnId, deployed});
        } else {
            return super.findPaged(hql, limit, offset, "id", new Object[]{vnId, deployed});
        }
    }

    /**
     * according to ServiceId Query list
     *
     * @param svcId      svcId
     * @param filterDeleted filterDeleted
     * @return Service Assembly
     * @throws DataAccessException DataAccessException
     */
    public List<SecuAccDevEntity> queryByServiceId(final String svcId,
                                                   final boolean filterDeleted) throws DataAccessException {
        String hql = null;
        // With filterDeleted true, soft-deleted rows are excluded. Otherwise they are returned as
        // well.
        if (filterDeleted) {
            hql = "from SecuAccDevEntity e where e.svcId = ?0 and e.deleted = false ";
        } else {
            hql = "from SecuAccDevEntity e where e.svcId = ?0 ";
        }
        return super.find(hql, new Object[]{svcId});
    }

    /**
     * according to ServiceId Query list
     *
     * @param svcId      svcId
     * @param devs       devs
     * @param filterDeleted filterDeleted
     * @return Service Assembly
     * @throws DataAccessException DataAccessException
     */
    public List<SecuAccDevEntity> queryByServiceId(final String svcId, final List<String> devs,
                                                   final boolean filterDeleted) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(devs)) {
            return new ArrayList<>();
        }
        String hql = null;
        if (filterDeleted) {
            hql = "from SecuAccDevEntity e where e.svcId = ?0 and e.devId in ?1 and e.deleted = false ";
        } else {
            hql = "from SecuAccDevEntity e where e.svcId = ?0 and e.devId in ?1 ";
        }
        return super.find(hql, new Object[]{svcId, devs});
    }

    /**
     * according to vnId Query wireless device list
     *
     * @param vnId       vnId
     * @param devIds     devIds
     * @param filterDeleted filterDeleted
     * @return Service Assembly
     * @throws DataAccessException DataAccessException
     */
    public List<SecuAccDevEntity> queryByWireless(final String vnId, final List<String> devIds,
                                                  boolean filterDeleted) throws DataAccessException {
        String hql = null;
        List<Object> objs = new ArrayList<>();
        if (filterDeleted) {
            // Wireless rows are the ones with no svcId. The query ends with a space so the devId
            // clause can be appended directly.
            hql = "from SecuAccDevEntity e where e.vnId = ?0 and e.svcId is null and e.deleted = false ";
        } else {
            hql = "from SecuAccDevEntity e where e.vnId = ?0 and e.svcId is null ";
        }
        objs.add(vnId);
        // A null or empty devIds list means no device filter. The ?1 parameter is added only
        // together with its clause.
        if (!CollectionUtil.isCollectionEmpty(devIds)) {
            hql += "and e.devId in ?1 ";
            objs.add(devIds);
        }
        return super.find(hql, objs.toArray());
    }
}
