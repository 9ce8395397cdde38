/*
 * Stores and queries ExportRouteEntity rows, each tagged with a VN id, a producer, a track id and
 * a delivery status, through the inherited HQL helpers. Queries and deletes by VN id, VN ids,
 * track ids or producer take an optional producer or status filter that is appended to the HQL
 * only when supplied, so leaving it out widens the match to every producer or status. Status
 * updates write the current epoch milliseconds into the time column together with the new status,
 * while the description update leaves status and time untouched.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

/**
 * <访问数据库 ExportRouteEntity表 的接口>
 */
public class ExportRouteDao extends HibernateBaseDao<ExportRouteEntity> {
    /**
     * Appended to a base HQL that ends with a space, binding the producer as ?1 after the VN id at
     * ?0.
     */
    private static final String PRODUCER_MEETS_CONDITIONS = "and tf.producer = ?1";

    public ExportRouteDao() {
    }

    public ExportRouteDao(String gtId) {
        super(gtId);
    }

    /**
     * 保存实体集合信息
     *
     * @param entitys 实体集合信息
     * @throws DataAccessException 数据访问异常
     */
    public void save(List<ExportRouteEntity> entitys) throws DataAccessException {
        // An empty list inserts nothing.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.insert(entitys);
        }
    }

    /**
     * 查询ExportRoutes表中已有的vn网段配置
     *
     * @param ids 目标Id集合
     * @throws DataAccessException 数据访问异常
     */

    public List<ExportRouteEntity> queryByIds(List<String> ids) throws DataAccessException {
        // 查询的id集合存在才会查询
        if (CollectionUtil.isCollectionEmpty(ids)) {
            // Returns null rather than an empty list when ids is empty, so callers must check for
            // null before iterating.
            return null;
        }

        String hql = "from ExportRouteEntity tf where tf.id in ?0 ";
        // The id list is bound whole as the single parameter ?0 of the IN clause.
        return super.find(hql, new Object[] {ids});
    }

    /**
     * 按Vn查询信息
     *
     * @param vnId     网络ID
     * @param producer 用于区分外部网关标识和VN标识
     * @return List
     * @throws DataAccessException DB异常
     */
    public List<ExportRouteEntity> queryByVnId(String vnId, String producer) throws DataAccessException {
        String hql = "from ExportRouteEntity tf where tf.vnId = ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(vnId);
        // A null producer drops the producer condition, so queryByVnId("vn1", (String) null)
        // returns every row of vn1 whatever its producer.
        if (null != producer) {
            hql = hql + PRODUCER_MEETS_CONDITIONS;
            params.add(producer);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * 按Vn查询信息
     *
     * @param vnId      网络ID
     * @param producers 用于区分外部网关标识和VN标识
     * @return List
     * @throws DataAccessException DB异常
     */
    public List<ExportRouteEntity> queryByVnId(String vnId, List<String> producers) throws DataAccessException {
        String hql = "from ExportRouteEntity tf where tf.vnId = ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(vnId);
        // An empty producer list means no producer filter; ["a", "b"] keeps only rows whose
        // producer is a or b.
        if (!CollectionUtil.isCollectionEmpty(producers)) {
            hql = hql + "and tf.producer in ?1";
            params.add(producers);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * 按VnId集合查询信息
     *
     * @param vnIds     网络Id
     * @param producers 用于区分外部网关标识和VN标识
     * @return List ExportRouteEntity
     * @throws DataAccessException DB异常
     */

    public List<ExportRouteEntity> queryByVnIds(List<String> vnIds, List<String> producers)
        throws DataAccessException {
        // Same optional producer filter as queryByVnId, with the vnIds list bound whole as ?0.
        String hql = "from ExportRouteEntity tf where tf.vnId in ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(vnIds);
        if (!CollectionUtil.isCollectionEmpty(producers)) {
            hql = hql + "and tf.producer in ?1";
            params.add(producers);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * 根据下发跟踪ID查询实体
     *
     * @param trackIds  下发跟踪ID数组
     * @param producers 用于区分外部网关标识和VN标识
     * @return List
     * @throws DataAccessException DB异常
     */
    public List<ExportRouteEntity> queryByTrackId(List<String> trackIds, List<String> producers)
        throws DataAccessException {
        // Matches rows whose trackId is in the list, narrowed by producer only when producers is
        // not empty.
        String hql = "from ExportRouteEntity tf where tf.trackId in ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(trackIds);
        if (!CollectionUtil.isCollectionEmpty(producers)) {
            hql = hql + "and tf.producer in ?1";
            params.add(producers);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * 按Producer查询信息
     *
     * @param producer 用于区分外部网关标识和VN标识
     * @return List
     * @throws DataAccessException DB异常
     */
    public List<ExportRouteEntity> queryByProducer(String producer, List<StatusType> status)
        throws DataAccessException {
        String hql = "from ExportRouteEntity tf where tf.producer = ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(producer);
        // An empty status list returns the producer's rows in every status.
        if (!CollectionUtil.isCollectionEmpty(status)) {
            hql = hql + "and tf.status in ?1";
            params.add(status);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * 按Vn删除
     *
     * @param vnId      网络id
     * @param producers 用于区分外部网关标识和VN标识
     * @throws DataAccessException DB异常
     */
    public void deleteByVnId(String vnId, List<String> producers) throws DataAccessException {
        String hql = "delete from ExportRouteEntity tf where tf.vnId = ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(vnId);
        // With an empty producer list every row of the VN is deleted, whatever its producer.
        if (!CollectionUtil.isCollectionEmpty(producers)) {
            hql = hql + "and tf.producer in ?1";
            params.add(producers);
        }
        super.delete(hql, params.toArray());
    }

    /**
     * 按Producer删除
     *
     * @param producer 用于区分外部网关标识和VN标识
     * @throws DataAccessException DB异常
     */
    public void deleteByProducer(String producer) throws DataAccessException {
        // Removes the producer's rows across all VNs.
        String hql = "delete from ExportRouteEntity tf where tf.producer = ?0 ";
        super.delete(hql, new Object[] {producer});
    }

    /**
     * 按Vn集合删除
     *
     * @param vnIds 网络Id集合
     * @throws DataAccessException 数据访问异常
     */
    public void deleteByVnIds(List<String> vnIds) throws DataAccessException {
        String hql = "delete from ExportRouteEntity tf where tf.vnId in ?0 ";
        Object[] params = {vnIds};
        super.delete(hql, params);
    }

    /**
     * 按ID集合删除
     *
     * @param ids 组件更新实体ID集合
     * @throws DataAccessException 数据访问异常
     */
    public void deleteByIds(List<String> ids) throws DataAccessException {
        // An empty id list issues no delete statement.
        if (!CollectionUtil.isCollectionEmpty(ids)) {
            String hql = "delete from ExportRouteEntity tf where tf.id in ?0";
            Object[] params = {ids};
            super.delete(hql, params);
        }
    }

    /**
     * 按ID集合更新组件下发状态
     *
     * @param ids    组件更新实体Id集合
     * @param status 更新至目标状态
     * @throws DataAccessException 数据访问异常
     */
    public void updateStatus(List<String> ids, StatusType status) throws DataAccessException {
        // An empty id list returns before any update is issued.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        String hql = "update ExportRouteEntity tf set tf.status = ?0, tf.time = ?1 where tf.id in ?2";
        // Read once, so every row changed by this statement gets the same millisecond timestamp.
        long curTime = System.currentTimeMillis();
        Object[] params = {status, curTime, ids};
        super.update(hql, params);
    }

    /**
     * 按ID更新组件下发结果
     *
     * @param id    组件更新实体Id
     * @param descp 目标下发信息
     * @throws DataAccessException 数据访问异常
     */
    public void updateDescp(String id, String descp) throws DataAccessException {
        // Changes only the description; status and time keep their values.
        String hql = "update ExportRouteEntity tf set tf.descp = ?0 where tf.id = ?1";
        Object[] params = {descp, id};
        super.update(hql, params);
    }

    /**
     * 按Vn网段更新下发状态
     *
     * @param vnId   网络Id
     * @param status 目标下发状态
     * @throws DataAccessException 数据访问异常
     */
    public void updateStatusByVnId(String vnId, StatusType status) throws DataAccessException {
        // Updates every row of the VN regardless of its producer.
        String hql = "update ExportRouteEntity tf set tf.status = ?0, tf.time = ?1 where tf.vnId = ?2";
        long curTime = System.currentTimeMillis();
        Object[] params = {status, curTime, vnId};
        super.update(hql, params);
    }

    /**
     * 按Producer网段更新下发状态
     *
     * @param producer 联通性组件标识
     * @param status   目标下发状态
     * @throws DataAccessException 数据访问异常
     */
    public void updateStatusByProducer(String producer, StatusType status) throws DataAccessException {
        // Updates every row of the producer regardless of its VN.
        String hql = "update ExportRouteEntity tf set tf.status = ?0, tf.time = ?1 where tf.producer = ?2";
        long curTime = System.currentTimeMillis();
        Object[] params = {status, curTime, producer};
        super.update(hql, params);
    }
}
