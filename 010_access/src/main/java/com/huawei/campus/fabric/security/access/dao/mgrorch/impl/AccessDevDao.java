/*
 * Reads and writes access-device rows through HQL with positional ?N parameters, using the
 * HibernateBaseDao insert, update, delete, find, findOne and count methods. Most methods that take
 * a collection or map return an empty result, zero or nothing when it is null or empty, before any
 * query runs. Resetting device config and the per-site paged query are handed to a new
 * AccessDevDaoHelper, built with this DAO's global transaction id when one was given. Status
 * maintenance moves rows out of the Sending deploy state, either all of them to Failed or only
 * those whose config time is older than a cutoff.
 */
package com.huawei.campus.fabric.security.access.dao.mgrorch.impl;

import com.google.common.collect.Lists;
import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 准入设备Dao.
 *
 */
public class AccessDevDao extends HibernateBaseDao<AccessDevEntity> {
    private static final Logger LOGGER = LoggerFactory.getLogger(AccessDevDao.class);

    /**
     * Set only by the gtId constructor and stays null otherwise; the delegating methods check it
     * to decide which helper constructor to use.
     */
    private String gtIdForHelper;

    /**
     * 构造函数.
     */
    public AccessDevDao() {
    }

    /**
     * 构造函数.
     *
     * @param gtId globalTransaction Id
     */
    public AccessDevDao(String gtId) {
        super(gtId);
        // Kept so helpers created later can be built with the same gtId passed to the base class.
        this.gtIdForHelper = gtId;
    }

    /**
     * 按条件添加.
     * <p>
     *
     * @param entity 不能为空对象
     * @throws DataAccessException 数据库异常
     */
    public void save(AccessDevEntity entity) throws DataAccessException {
        // A null entity is skipped silently rather than passed to the base insert.
        if (null != entity) {
            super.insert(entity);
        }
    }

    /**
     * 按条件添加.
     * <p>
     *
     * @param entityList 不能为空列表
     * @throws DataAccessException 数据库异常
     */
    public void save(List<AccessDevEntity> entityList) throws DataAccessException {
        // Only null is skipped here; an empty list is still passed to the base insert.
        if (null != entityList) {
            super.insert(entityList);
        }
    }

    /**
     * 删除准入设备.
     *
     * @param ids - 准入设备i列表
     * @throws DataAccessException 数据库异常
     */
    public void deleteByIds(List<String> ids) throws DataAccessException {
        // Returning early avoids running an IN clause with an empty list.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("deleteByIds,ids is  empty or null");
            return;
        }
        // The whole id list is bound as one parameter to ?0 for the IN clause.
        String hql = "delete from AccessDevEntity tf where tf.accessDevId in ?0";
        Object[] params = new Object[] {ids};
        super.delete(hql, params);
    }

    /**
     * 将准入设备的边缘设备和对端设备置空.
     *
     * @param ids - 准入设备id 列表
     * @throws DataAccessException 数据库异常
     */
    public void updateEdgeToAcc(List<String> ids) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("ids updateEdgeToAcc is empty or null");
            return;
        }
        // Clears only the edge and peer device ids; port names and association mode are left
        // unchanged.
        String hql =
            "update AccessDevEntity set edgeDevId = null, peerDevId = null where accessDevId in ?0";
        Object[] params = new Object[] {ids};
        super.update(hql, params);
    }

    /**
     * Overrides the base update only to skip null entities.
     */
    @Override
    public void update(AccessDevEntity entity) throws DataAccessException {
        if (entity != null) {
            super.update(entity);
        }
    }

    /**
     * 将准入设备配置清空.
     *
     * @param deviceIds 准入设备列表 ID
     * @throws DataAccessException 数据库异常
     */
    public void resetAccessDevConfig(Collection<String> deviceIds) throws DataAccessException {
        // A fresh helper is created on each call; when this DAO has a gtId, the helper is built
        // with the same one.
        if (null == gtIdForHelper) {
            new AccessDevDaoHelper().resetAccessDevConfig(deviceIds);
        } else {
            new AccessDevDaoHelper(gtIdForHelper).resetAccessDevConfig(deviceIds);
        }
    }

    /**
     * 按照设备ID查询.
     *
     * @param id - 设备ID
     * @return 返回设备
     * @throws DataAccessException 数据库异常
     */
    public AccessDevEntity queryById(String id) throws DataAccessException {
        // Uses findOne and casts the result to AccessDevEntity.
        String hql = "from AccessDevEntity tf where tf.accessDevId = ?0";
        Object[] params = new Object[] {id};
        return (AccessDevEntity) super.findOne(hql, params);
    }

    /**
     * 按照设备Peer ID查询.
     *
     * @param peerDevId - 对端ID
     * @return 返回设备列表
     * @throws DataAccessException 数据库异常
     */
    public List<AccessDevEntity> queryByPeerDevId(String peerDevId) throws DataAccessException {
        String hql = "from AccessDevEntity tf where tf.peerDevId = ?0";
        Object[] params = new Object[] {peerDevId};
        return super.find(hql, params);
    }

    /**
     * 按照设备ID列表批量查询.
     *
     * @param ids - 设备ID列表
     * @return 返回设备列表
     * @throws DataAccessException 数据库异常
     */
    public List<AccessDevEntity> queryByIds(Collection<String> ids) throws DataAccessException {
        // Returns a new mutable list rather than querying when there are no ids.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("queryByIds,ids is  empty or null");
            return Lists.newArrayList();
        }
        String hql = "from AccessDevEntity tf where tf.accessDevId in ?0";
        Object[] params = new Object[] {ids};
        return super.find(hql, params);
    }

    /**
     * 按照设备ID列表和status批量查询.
     *
     * @param ids - 设备ID列表
     * @param status - 查询条件
     * @return 返回设备数量
     * @throws DataAccessException 数据库异常
     */
    public int queryByIdsAndStatus(Collection<String> ids, String status)
        throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("queryByIds,ids is  empty or null");
            return 0;
        }
        // Counts the rows whose id is in the list and whose deployStatus equals status; an empty
        // id list gives 0 without a query.
        String hql =
            "select count(*) from AccessDevEntity tf where tf.accessDevId in ?0 and "
            + "tf.deployStatus = ?1";
        Object[] params = new Object[] {ids, status};
        return super.count(hql, params);
    }

    /**
     * 按照设备ID列表和关键词批量查询.
     *
     * @param ids - 设备ID列表
     * @param keyword - 查询关键词
     * @return 返回设备列表
     * @throws DataAccessException 数据库异常
     */
    public List<AccessDevEntity> queryByIdsAndKeyWord(Collection<String> ids, String keyword)
        throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("queryByIds,ids is empty  or null");
            return Lists.newArrayList();
        }

        String hql = null;
        Object[] params = null;
        // A null keyword falls back to the plain id query; an empty keyword gives the pattern %%
        // and matches every name.
        if (null != keyword) {
            hql =
                "from AccessDevEntity t where t.accessDevId in ?0 and "
                + "lower(t.accDevName) like ?1 ESCAPE '\\'";
            // The keyword is wrapped as %keyword% so it matches anywhere in the name; ESCAPE makes
            // backslash the escape character, so a literal % or _ must be sent with a backslash
            // before it.
            params = new Object[] {ids, "%" + keyword + "%"};
        } else {
            hql = "from AccessDevEntity tf where tf.accessDevId in ?0";
            params = new Object[] {ids};
        }

        return super.find(hql, params);
    }

    /**
     * 按照设备ID列表批量查询总数.
     *
     * @param ids - 设备ID列表
     * @return 返回设备的总数
     * @throws DataAccessException 数据库异常
     */
    public int queryNumByIds(Collection<String> ids) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("queryByIds,ids is empty or null");
            return 0;
        }
        String hql = "select count(*) from AccessDevEntity tf where tf.accessDevId in ?0";
        Object[] params = new Object[] {ids};
        return super.count(hql, params);
    }

    /**
     * 按照边缘设备ID列表批量查询.
     *
     * @param ids - 边缘设备ID列表
     * @return 返回设备列表
     * @throws DataAccessException 数据库异常
     */
    public List<AccessDevEntity> queryByEdgeIds(List<String> ids) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("ids is empty or null");
            return Lists.newArrayList();
        }
        // Matches on edgeDevId, not on the device's own id.
        String hql = "from AccessDevEntity tf where tf.edgeDevId in ?0";
        Object[] params = new Object[] {ids};
        return super.find(hql, params);
    }

    /**
     * 按照边缘设备ID列表和关键字批量查询.
     *
     * @param ids - 边缘设备ID列表
     * @param keyword - 查询关键字
     * @return 返回设备列表
     * @throws DataAccessException 数据库异常
     */
    public List<AccessDevEntity> queryByEdgeIdsAndKeyWord(List<String> ids, String keyword)
        throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("ids is empty or null");
            return Lists.newArrayList();
        }
        String hql = null;
        Object[] params = null;
        if (null != keyword) {
            hql =
                "from AccessDevEntity tf where tf.edgeDevId in ?0 and "
                + "lower(tf.accDevName) like ?1 ESCAPE '\\'";
            // Same pattern rule as queryByIdsAndKeyWord: %keyword% with backslash as the escape
            // character, applied to the lowercased name.
            params = new Object[] {ids, "%" + keyword + "%"};
        } else {
            hql = "from AccessDevEntity tf where tf.edgeDevId in ?0";
            params = new Object[] {ids};
        }

        return super.find(hql, params);
    }

    /**
     * 按照fabric ID查询设备.
     *
     * @param fabricId - fabric id
     * @return 返回设备列表
     * @throws DataAccessException 数据库异常
     */
    public List<AccessDevEntity> queryByFabricId(String fabricId)
        throws DataAccessException {
        // No null or empty check, so the fabricId is passed straight to the query.
        String hql = "from AccessDevEntity tf where tf.fabricId = ?0";
        Object[] params = new Object[] {fabricId};

        return super.find(hql, params);
    }

    /**
     * 查询与edge关联的准入设备.
     *
     * @param fabricId - fabric id
     * @param edgeDevIds 边缘设备ID集合
     * @return 返回设备列表
     * @throws DataAccessException 数据库异常
     */
    public List<AccessDevEntity> queryAssociatedDev(String fabricId, Set<String> edgeDevIds)
        throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(edgeDevIds)) {
            LOGGER.info("ids is empty or  null");
            return Lists.newArrayList();
        }
        // The given ids are compared with accessDevId, and rows whose associationMode is
        // NoAssociation are left out.
        String hql = "from AccessDevEntity tf where tf.fabricId = ?0 "
            + "and tf.associationMode <> 'NoAssociation' and tf.accessDevId in ?1";
        Object[] params = new Object[]{fabricId, edgeDevIds};
        return super.find(hql, params);
    }

    /**
     * 查询位于某个site列表里的准入设备.
     *
     * @param inputCondition -查询条件，包括site列表，keyWord，翻页数据
     * @return 查询结果列表
     * @throws DataAccessException 数据库异常
     */
    public DataListDto<AccessDevEntity> queryAccessDevsInSite(QueryDevModel inputCondition)
        throws DataAccessException {
        if (null == gtIdForHelper) {
            return new AccessDevDaoHelper().queryAccessDevsInSite(inputCondition);
        } else {
            return new AccessDevDaoHelper(gtIdForHelper).queryAccessDevsInSite(inputCondition);
        }
    }

    /**
     * 按照传入边缘节点ID查询所有无线或混合关联的准入设备.
     *
     * @param devs 需要查询列表
     * @return 返回AP列表
     * @throws DataAccessException 数据库异常
     */
    public List<AccessDevEntity> queryAllWirelessAccDevByCtrlNode(List<String> devs)
        throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(devs)) {
            return new ArrayList<>();
        }
        // Keeps rows under the given edge ids whose association mode is wireless or hybrid; any
        // other mode is excluded.
        String hql =
        "from AccessDevEntity tf where tf.edgeDevId in ?0 "
        + "and (tf.associationMode = 'WirelessAssociation' "
        + "or tf.associationMode = 'HybridAssociation') ";
        return super.find(hql, new Object[] {devs});
    }

    /**
     * 查询准入设备（两端设备，含接入设备.
     *
     * @param dev2PortMap 指定设备及对应的接口列表
     * @return 查询结果列表
     * @throws DataAccessException 数据库异常
     */
    public List<AccessDevEntity> queryByDesignatedDevAndPort(Map<String, List<String>> dev2PortMap)
        throws DataAccessException {
        if (CollectionUtil.isMapEmpty(dev2PortMap)) {
            return new ArrayList<>();
        }
        // The HQL is a coarse pre-filter: any key with any port from any list. For {A:[p1],
        // B:[p2]} it fetches row (A, p2) as well as (A, p1).
        String hql =
        "from AccessDevEntity where accessDevId in ?0 " + "and localPortName in ?1 ";
        List<AccessDevEntity> accDevLst =
            super.find(hql, new Object[] {dev2PortMap.keySet(),
                dev2PortMap.values().stream().flatMap(el -> el.stream())
                    .collect(Collectors.toSet())});
        if (!CollectionUtil.isCollectionEmpty(accDevLst)) {
            // Because && binds tighter than ||, a row is kept when its own device and local port
            // pair is in the map, or its peer device and peer port pair is. With the example
            // above, row (A, p2) is dropped because A's list lacks p2.
            return accDevLst.stream().filter(el -> (dev2PortMap.containsKey(el.getAccessDevId()))
                && dev2PortMap.get(el.getAccessDevId()).contains(el.getLocalPortName())
                || (dev2PortMap.containsKey(el.getPeerDevId()))
                && dev2PortMap.get(el.getPeerDevId()).contains(el.getPeerPortName()))
                .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * 按fabricId(租户id)查询fabric下所有的准入设备.
     *
     * @param fabricId 租户id
     * @return 查询结果
     * @throws DataAccessException 数据库异常
     */
    public List<AccessDevEntity> queryAllAccDevInFabric(String fabricId) throws DataAccessException {
        // Rows where accessDevId equals edgeDevId are excluded, and so are rows with a null
        // edgeDevId, since an SQL comparison with null is never true.
        String hql = "from AccessDevEntity tf where tf.fabricId = ?0 " +
            "and tf.accessDevId <> tf.edgeDevId ";
        return super.find(hql, new Object[] {fabricId});
    }

    /**
     * 按fabricId(租户id)查询fabric下所有正在部署的准入设备.
     *
     * @param fabricId 租户id
     * @return 查询结果
     * @throws DataAccessException 数据库异常
     */
    public List<AccessDevEntity> queryDeployingDev(String fabricId) throws DataAccessException {
        String hql = "from AccessDevEntity tf where tf.fabricId = ?0 "
            + "and tf.deployStatus = ?1 ";
        // Sending is the deploy status that updateSendingStatues and updateOvertimeConfigscheduled
        // move rows out of.
        return super.find(hql, new Object[] {fabricId, "Sending"});
    }


    /**
     * 按fabricId(租户id)查询fabric下所有完成关联.
     *
     * @param fabricId 租户id
     * @return 查询结果
     * @throws DataAccessException 数据库异常
     */
    public List<AccessDevEntity> queryAllAssociationDevByFabric(String fabricId)
        throws DataAccessException {
        // A null or empty fabricId returns an empty list without querying.
        if (StringUtil.isStringEmpty(fabricId)) {
            return new ArrayList<>();
        }
        String hql = "from AccessDevEntity tf where tf.fabricId = ?0 "
            + "and tf.associationMode <> 'NoAssociation' ";
        Object[] params = new Object[] {fabricId};
        return super.find(hql, params);
    }

    /**
     * update statues.
     *
     */
    public void updateSendingStatues() {
        try {
            // No fabric condition, so every Sending row in the table becomes Failed in a single
            // statement.
            String hql = "update AccessDevEntity set deployStatus = 'Failed' where deployStatus = 'Sending'";
            List<Object> params = Lists.newArrayList();
            LOGGER.info("hql is :{}", hql);
            // The empty array gives the base update no parameters, matching the HQL, which has no
            // placeholders.
            super.update(hql, params.toArray());
        } catch (DataAccessException e) {
            // The exception is logged and not rethrown, so callers cannot tell whether the update
            // happened.
            LOGGER.info("Failed to update statues");
        }
    }

    /**
     * 更新超时下发配置.
     *
     * @param allowTime 允许下发配置时间
     * @param fail fail
     * @param timeOut time out
     * @throws DataAccessException 数据库异常
     */
    public void updateOvertimeConfigscheduled(long allowTime, String fail, String timeOut)
            throws DataAccessException {
        String hql = "update AccessDevEntity set configTime = ?0, deployStatus = ?1, reason = ?2"
                + " where configTime<?3 and deployStatus = 'Sending'";
        // ?0 is the current epoch time in milliseconds, ?1 the new status, ?2 the reason and ?3
        // the cutoff. With allowTime equal to now minus 300000, Sending rows whose configTime is
        // more than five minutes old are updated and re-stamped with now.
        Object[] params = new Object[] {new Date().getTime(), fail, timeOut, allowTime};
        super
            .update("update AccessDevEntity set configTime = ?0, deployStatus = ?1, reason = ?2"
                + " where configTime<?3 and deployStatus = 'Sending'", params);
    }
}
