package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricLinkChangeMsgEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DAO for FabricLinkChangeMsgEntity rows. Each instance is built either with no gtId or with one
 * passed to the base DAO.
 */
public class FabricLinkChgMsgDao extends HibernateBaseDao<FabricLinkChangeMsgEntity> {
    private static final Logger LOG = LoggerFactory.getLogger(FabricLinkChgMsgDao.class);

    public FabricLinkChgMsgDao() {
    }

    public FabricLinkChgMsgDao(String gtId) {
        super(gtId);
    }

    public static FabricLinkChgMsgDao getInstance(String gtId) {
        // A null gtId falls back to the no-argument constructor rather than passing null to the
        // base DAO.
        if (null == gtId) {
            return new FabricLinkChgMsgDao();
        }
        return new FabricLinkChgMsgDao(gtId);
    }

    /**
     * Find LInkChgTask In Fabric
     *
     * @param fabricId fabric_id
     * @return List Of FabricLinkChangeMsgEntity
     * @throws DataAccessException DataAccessException
     */
    public List<FabricLinkChangeMsgEntity> findLinkChgTaskInFabric(String fabricId) throws DataAccessException {
        String hql = "from FabricLinkChangeMsgEntity where fabricId = ?0 ";
        return super.find(hql, new Object[] {fabricId});
    }

    /**
     * Find LInkChgTask By LinkIds
     *
     * @param linkIds link Ids
     * @return List Of FabricLinkChangeMsgEntity
     * @throws DataAccessException DataAccessException
     */
    public List<FabricLinkChangeMsgEntity> findLinkChgTaskByLinkIds(List<String> linkIds) throws DataAccessException {
        // Matches the entity's own id against the list, not a separate link column.
        String hql = "from FabricLinkChangeMsgEntity where id in ?0 ";
        return super.find(hql, new Object[] {linkIds});
    }

    /**
     * DELETE all link change task in target fabric.
     *
     * @param fabricId target fabric ID
     * @throws DataAccessException
     *              DataAccessException
     */
    public void deleteAllLinkChgTaskInFabric(String fabricId) throws DataAccessException {
        String hql = "delete from FabricLinkChangeMsgEntity where fabricId = ?0 ";
        super.delete(hql, new Object[] {fabricId});
    }

    /**
     * remove ineffectual task.
     *
     * @param ineffectualTask task need remove.
     * @throws DataAccessException
     *              DataAccessException
     */
    public void clearIneffectualTask(Collection<String> ineffectualTask) throws DataAccessException {
        // A null or empty collection returns at once, so no delete is issued with an empty IN
        // list.
        if (CollectionUtil.isCollectionEmpty(ineffectualTask)) {
            return;
        }
        String hql = "delete from FabricLinkChangeMsgEntity where id in ?0 ";
        super.delete(hql, new Object[] {ineffectualTask});
    }

    /**
     * delete all records by node ids
     *
     * @param deviceIds  device id list
     * @throws DataAccessException
     *              DataAccessException
     */
    public void deleteByNodeIds(Collection<String> deviceIds) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return;
        }
        // Deletes a message if either end of the link is on one of the given devices.
        String hql = "delete from FabricLinkChangeMsgEntity where leftNodeId in ?0 or rightNodeId in ?1";
        // The same collection is bound twice because the query has two placeholders, one for each
        // end of the link.
        super.delete(hql, new Object[] {deviceIds, deviceIds});
    }
}
