/*
 * Persists and queries NetFabricIpPrefixEntity rows through the inherited HibernateBaseDao. The
 * save and delete wrappers do nothing on null or empty input. refreshDBForIpPrefix takes a mixed
 * batch, groups it by each entity's operation type, and then writes the CREATE, UPDATE and DELETE
 * groups as inserts, updates and deletes, in that order. Each query binds positional HQL
 * parameters ?0, ?1 and ?2 from a params list, so the order of the add calls must match the
 * indexes.
 */
package com.huawei.campus.fabric.netfabric.dao.routepolicy.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 前缀列表
 *
 */
public class IpPrefixDaoImpl extends HibernateBaseDao<NetFabricIpPrefixEntity> {

    /**
     * The gtId value is passed unchanged to the HibernateBaseDao constructor.
     */
    public IpPrefixDaoImpl(String gtId) {
        super(gtId);
    }

    /**
     * 保存ip-prefix
     *
     * @param entitys entitys
     * @throws DataAccessException e
     */
    public void save(List<NetFabricIpPrefixEntity> entitys) throws DataAccessException {
        // A null or empty list is a no-op. refreshDBForIpPrefix depends on this, because
        // map.get(CREATE) returns null when no entity in the batch is marked CREATE.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.insert(entitys);
        }
    }

    /**
     * 保存ip-prefix
     *
     * @param entity entitys
     * @throws DataAccessException e
     */
    public void save(NetFabricIpPrefixEntity entity) throws DataAccessException {
        // A null entity is ignored, and no insert is issued.
        if (entity != null) {
            super.insert(entity);
        }
    }

    /**
     * 删除策略
     *
     * @param entity 删除
     * @exception DataAccessException e
     */
    @Override
    public void delete(NetFabricIpPrefixEntity entity) throws DataAccessException {
        // This override only adds a null guard before delegating to the base delete.
        if (entity != null) {
            super.delete(entity);
        }
    }

    /**
     * 删除策略
     *
     * @param entitys entitys
     * @exception DataAccessException e
     */
    public void delete(List<NetFabricIpPrefixEntity> entitys) throws DataAccessException {
        // Same guard as the list save. It absorbs the null DELETE group that refreshDBForIpPrefix
        // passes when nothing in the batch is marked for deletion.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.delete(entitys);
        }
    }

    /**
     * 查询ip-prefix
     *
     * @param consumer consumer
     * @param producer producer
     * @return List<NetFabricIpPrefixEntity>
     * @throws BaseException e
     */
    public List<NetFabricIpPrefixEntity> queryIpPrefixByConsumer(String consumer, String producer) throws BaseException {
        // Both columns use exact equality. consumer fills ?0 and producer fills ?1, in the order
        // they are added below.
        String hql = "from NetFabricIpPrefixEntity where consumer = ?0 and producer = ?1";
        List<Object> params = new ArrayList<>();
        params.add(consumer);
        params.add(producer);
        return super.find(hql, params.toArray());
    }

    /**
     * 查询ip-prefix
     *
     * @param neId     neId
     * @param consumer consumer
     * @param producer producer
     * @return List<NetFabricIpPrefixEntity>
     * @throws BaseException e
     */
    public List<NetFabricIpPrefixEntity> queryIpPrefixByConsumerAndNeId(String neId, List<String> consumer, String producer)
            throws BaseException {
        // The consumer list is bound as a collection to the "in ?1" clause. For example, neId
        // "n1", consumer ["a","b"] and producer "p" return the rows on n1 whose consumer is a or b
        // and whose producer is p.
        List<Object> params = new ArrayList<>();
        params.add(neId);
        params.add(consumer);
        params.add(producer);
        String hql = "from NetFabricIpPrefixEntity where neId = ?0 and consumer in ?1 and producer = ?2";
        return super.find(hql, params.toArray());
    }

    /**
     * 查询ip-prefix
     *
     * @param neIds    neIds
     * @param consumer consumer
     * @param producer producer
     * @return List<NetFabricIpPrefixEntity>
     * @throws BaseException e
     */
    public List<NetFabricIpPrefixEntity> queryIpPrefixByConsumerAndNeId(List<String> neIds, String consumer, String producer)
            throws BaseException {
        // This overload is the mirror of the one above: the neId list feeds "in ?0", while
        // consumer and producer are exact matches.
        List<Object> params = new ArrayList<>();
        params.add(neIds);
        params.add(consumer);
        params.add(producer);
        String hql = "from NetFabricIpPrefixEntity where neId in ?0 and consumer = ?1 and producer = ?2";
        return super.find(hql, params.toArray());
    }

    /**
     * 刷新db
     *
     * @param ipPrefixes ipPrefixes
     * @throws BaseException baseException
     */
    public void refreshDBForIpPrefix(Collection<NetFabricIpPrefixEntity> ipPrefixes)
            throws BaseException {
        // Null or empty input returns before any grouping or database work.
        if (CollectionUtil.isCollectionEmpty(ipPrefixes)) {
            return;
        }
        // Collectors.groupingBy throws NullPointerException if any entity's getOperType returns
        // null. Entities whose type is not CREATE, UPDATE or DELETE are grouped but never written.
        Map<EOperType, List<NetFabricIpPrefixEntity>> ipPrefixMap = ipPrefixes.stream()
                .collect(Collectors.groupingBy(ipPrefix -> {
                    return ipPrefix.getOperType();
                }));
        // Example: a batch of three CREATE entities and one DELETE entity yields {CREATE:[3],
        // DELETE:[1]}. The three are inserted first, get(UPDATE) is null, and then the one is
        // deleted.
        save(ipPrefixMap.get(EOperType.CREATE));
        update(ipPrefixMap.get(EOperType.UPDATE));
        delete(ipPrefixMap.get(EOperType.DELETE));
    }
}
