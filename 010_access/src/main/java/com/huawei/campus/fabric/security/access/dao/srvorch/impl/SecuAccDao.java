package com.huawei.campus.fabric.security.access.dao.srvorch.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;

/**
 * Description: database access layer
 */
public class SecuAccDao extends HibernateBaseDao<SecuAccEntity> {
    /**
     * Database Access Layer Constructor
     */
    public SecuAccDao() {
        // not do
    }

    /**
     * Tenants Access the database
     *
     * @param gtId gtId
     */
    public SecuAccDao(final String gtId) {
        super(gtId);
    }

    /**
     * save
     *
     * @param entity Interface library
     * @throws DataAccessException DataAccessException
     */
    public void save(final SecuAccEntity entity) throws DataAccessException {
        super.insert(entity);
    }

    /**
     * delete
     *
     * @param id id
     * @throws DataAccessException DataAccessException
     */
    public void delete(final String id) throws DataAccessException {
        String hql = "delete from SecuAccEntity e where e.id = ?0 ";
        super.delete(hql, new Object[]{id});
    }

    /**
     * delete
     *
     * @param vnId vnId
     * @throws DataAccessException DataAccessException
     */
    public void deleteByVirNetId(final String vnId) throws DataAccessException {
        String hql = "delete from SecuAccEntity e where e.vnId = ?0 ";
        super.delete(hql, new Object[]{vnId});
    }

    /**
     * according to vnId Query
     *
     * @param vnId vnId
     * @return entity
     * @throws DataAccessException DataAccessException
     */
    public SecuAccEntity queryByVirNetId(final String vnId) throws DataAccessException {
        String hql = "from SecuAccEntity e where e.vnId = ?0 ";
        return (SecuAccEntity) super.findOne(hql, new Object[]{vnId});
    }

    /**
     * @param vnIds vnIds
     * @return List
     * @throws DataAccessException DataAccessException
     */
    public List<SecuAccEntity> queryByVirNetIds(List<String> vnIds) throws DataAccessException {
        // Only rows with a non-empty reason are returned. A null reason also fails the <>
        // comparison in SQL, so those rows are excluded too.
        String hql = "from SecuAccEntity e where e.vnId in ?0 and reason <> ''";
        return super.find(hql, new Object[]{vnIds});
    }

    /**
     * Query the default vnid according to fabricid
     *
     * @param fabricId fabricId
     * @return String
     * @throws DataAccessException DataAccessException
     */
    public String queryDefualtVnIdByFabricId(final String fabricId) throws DataAccessException {
        // Looks up the entity of type Default for the fabric; findOne yields a single entity or
        // null.
        String hql = "from SecuAccEntity e where e.fabricId = ?0 and  e.vnType = ?1";
        SecuAccEntity secuAccEntity = (SecuAccEntity) super.findOne(hql,
                new Object[]{fabricId, VirtualNetworkType.Default});
        if (secuAccEntity == null) {
            // Callers get an empty string, never null, when the fabric has no default entry.
            return "";
        }
        return secuAccEntity.getVnId();
    }

    /**
     * judgment VnId Whether it is a default vn
     *
     * @param vnId vnId
     * @return boolean boolean
     * @throws DataAccessException DataAccessException
     */
    public boolean isDefaultVnType(final String vnId) throws DataAccessException {
        String hql = "select count (*) from SecuAccEntity e where e.vnId = ?0 and  e.vnType = ?1";
        // Any matching row counts, so the result is true if at least one Default-type row carries
        // this vnId.
        int iCount = super.count(hql, new Object[]{vnId, VirtualNetworkType.Default});
        return iCount > 0;
    }

    /**
     * Update access status by vnId
     *
     * @param vnId   vnId
     * @param status status
     * @param reason reason
     * @throws DataAccessException DataAccessException
     */
    public void updatePortStatusByVNId(String vnId, DeployStatus status, String reason) throws DataAccessException {
        // Sets status and reason together so a new status never keeps the reason from an earlier
        // one.
        String hql = "update SecuAccEntity e set e.status = ?0, e.reason = ?1 where e.vnId = ?2 ";
        super.update(hql, new Object[]{status, reason, vnId});
    }

    /**
     * Set the status of entries still sending to failed
     *
     * @throws DataAccessException DataAccessException
     */
    public void updateInitStatusToFail() throws DataAccessException {
        // Bulk update over every row, not limited to one vnId or fabric. Each row still in Sending
        // becomes Failed, and rows in any other status are untouched.
        String hql = "update SecuAccEntity e set e.status = ?0 where status = ?1 ";
        super.update(hql, new Object[]{DeployStatus.Failed, DeployStatus.Sending});
    }

    /**
     * according to vnId Update update flag
     *
     * @param vnId       vnId
     * @param updradeFlag updradeFlag
     * @throws DataAccessException DataAccessException
     */
    public void updateUpgradeStatusByVNId(String vnId, String updradeFlag) throws DataAccessException {
        String hql = "update SecuAccEntity e set e.upgradeFlag = ?0 where e.vnId = ?1 ";
        super.update(hql, new Object[]{updradeFlag, vnId});
    }

    /**
     * Find the device items that need to be upgraded
     *
     * @param vnId vnId, optional
     * @param updradeFlag updradeFlag
     * @return List
     * @throws DataAccessException DataAccessException
     */
    public List<SecuAccEntity> queryNeedUpgradeSecuAcc(String vnId, final String updradeFlag) throws DataAccessException {
        String hql = "from SecuAccEntity e where e.upgradeFlag = ?0";
        List<Object> objs = new ArrayList<>();
        objs.add(updradeFlag);
        // vnId is optional. The ?1 clause and its value are appended together, so the positional
        // index always matches the order in objs.
        if (StringUtil.isNotEmpty(vnId)) {
            hql += " and e.vnId = ?1 ";
            objs.add(vnId);
        }
        // With no vnId, every entity carrying the flag is returned, across all virtual networks.
        return super.find(hql, objs.toArray());
    }

    /**
     * Query the list according to the fabric ID
     *
     * @param fabricId fabricid
     * @return Service Assembly
     * @throws DataAccessException DataAccessException
     */
    public List<SecuAccEntity> queryByServiceId(final String fabricId) throws DataAccessException {
        String hql = "from SecuAccEntity e where e.fabricId = ?0 ";
        return super.find(hql, new Object[]{fabricId});
    }
}
