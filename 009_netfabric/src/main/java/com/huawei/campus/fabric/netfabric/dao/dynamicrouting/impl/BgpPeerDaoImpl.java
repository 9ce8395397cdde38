/*
 * Persists BGP peer entities through the inherited Hibernate base DAO and fetches them with
 * parameterized HQL queries. The batch method splits a collection by operation type and passes the
 * groups to the create, update and delete helpers in that order. Besides lookups by service,
 * router and id, it offers an unfiltered query over all peers.
 */
package com.huawei.campus.fabric.netfabric.dao.dynamicrouting.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.NetFabricBGPPeerEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * BgpPeer dao层操作
 *
 */
public class BgpPeerDaoImpl extends HibernateBaseDao<NetFabricBGPPeerEntity> {
    /**
     * 默认构造函数
     */
    public BgpPeerDaoImpl() {
    }

    /**
     * 带参数构造函数
     *
     * @param gtId 事务ID
     */
    public BgpPeerDaoImpl(String gtId) {
        super(gtId);
    }

    /**
     * 批量创建或修改或删除bgp peer
     *
     * @param peers 待处理的NetFabricBGPPeerEntity
     * @throws BaseException 异常信息
     */
    public void refreshDBForBgpPeer(Collection<NetFabricBGPPeerEntity> peers) throws BaseException {
        // Nothing happens for an empty collection; no helper is invoked.
        if (!CollectionUtil.isCollectionEmpty(peers)) {
            List<NetFabricBGPPeerEntity> peer2Create = new ArrayList<>();
            List<NetFabricBGPPeerEntity> peer2Update = new ArrayList<>();
            List<NetFabricBGPPeerEntity> peer2Delete = new ArrayList<>();
            for (NetFabricBGPPeerEntity peer : peers) {
                // Anything that is not CREATE or DELETE, a null operation type included, is
                // treated as an update.
                if (EOperType.CREATE.equals(peer.getOperType())) {
                    // Creates and updates are stamped with the current time as they are queued;
                    // peers queued for deletion are left untouched.
                    peer.setTime(new Date());
                    peer2Create.add(peer);
                } else if (EOperType.DELETE.equals(peer.getOperType())) {
                    peer2Delete.add(peer);
                } else {
                    peer.setTime(new Date());
                    peer2Update.add(peer);
                }
            }
            // The order is fixed: inserts, then updates, then deletes, and each helper ignores an
            // empty list.
            createBgpPeer(peer2Create);
            updateBgpPeer(peer2Update);
            deleteBgpPeer(peer2Delete);
        }
    }

    /**
     * 创建peer
     *
     * @param peers 创建的peer列表
     * @throws BaseException 变更异常
     */
    public void createBgpPeer(List<NetFabricBGPPeerEntity> peers) throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(peers)) {
            super.insert(peers);
        }
    }

    /**
     * 物理删除peer
     *
     * @param peers 要删除的peer列表
     * @throws BaseException 变更异常
     */
    public void deleteBgpPeer(List<NetFabricBGPPeerEntity> peers) throws BaseException {
        // Deletes exactly the given entity objects, whereas deleteByServiceId issues a bulk HQL
        // delete by service.
        if (!CollectionUtil.isCollectionEmpty(peers)) {
            super.delete(peers);
        }
    }

    /**
     * 根据service删除
     *
     * @param serviceId serviceId
     * @throws BaseException 变更异常
     */
    public void deleteByServiceId(String serviceId) throws BaseException {
        // Removes all peers of the service in a single HQL statement without loading them first.
        String hql = "delete from NetFabricBGPPeerEntity where serviceId = ?0";
        super.delete(hql, new Object[] {serviceId});
    }

    /**
     * 修改peer
     *
     * @param peers 修改的peer列表
     * @throws BaseException 变更异常
     */
    public void updateBgpPeer(List<NetFabricBGPPeerEntity> peers) throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(peers)) {
            super.update(peers);
        }
    }

    /**
     * 按serviceId查询NetFabricBGPPeerEntity
     *
     * @param serviceId 服务id
     * @return 结果
     * @throws BaseException 变更异常
     */
    public List<NetFabricBGPPeerEntity> queryByServiceId(String serviceId) throws BaseException {
        String hql = "from NetFabricBGPPeerEntity where serviceId = ?0";
        return super.find(hql, new Object[] {serviceId});
    }

    /**
     * 按serviceId和routerId查询
     *
     * @param serviceId 服务id
     * @param routerId routerId
     * @return result
     * @throws BaseException 变更异常
     */
    public List<NetFabricBGPPeerEntity> queryByRouterId(String serviceId, String routerId) throws BaseException {
        // A peer is returned only when both its service id and its router id match.
        String hql = "from NetFabricBGPPeerEntity where serviceId = ?0 and routerId = ?1";
        return super.find(hql, new Object[] {serviceId, routerId});
    }

    /**
     * 按NetFabricBGPPeerEntity id列表查询
     *
     * @param ids ids
     * @return NetFabricBGPPeerEntity列表
     * @throws BaseException 异常信息
     */
    public List<NetFabricBGPPeerEntity> queryById(List<String> ids) throws BaseException {
        List<NetFabricBGPPeerEntity> result = new ArrayList<>();
        // An empty id list short-circuits to an empty result instead of running a query with an
        // empty IN list.
        if (!CollectionUtil.isCollectionEmpty(ids)) {
            String hql = "from NetFabricBGPPeerEntity where id in ?0";
            result = super.find(hql, new Object[] {ids});
        }
        return result;
    }

    /**
     * 查询所有peer
     *
     * @return NetFabricBGPPeerEntity
     * @throws BaseException 异常信息
     */
    public List<NetFabricBGPPeerEntity> queryAllBgpPeer() throws BaseException {
        // No filter and an empty parameter array, so every peer of every service is loaded at once
        // and the result grows with the whole table.
        String hql = "from NetFabricBGPPeerEntity";
        return super.find(hql, new Object[0]);
    }
}
