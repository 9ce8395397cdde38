/*
 * Persists and queries NetFabricIpPrefixIndexEntity rows through the inherited HibernateBaseDao.
 * The list save and delete methods skip null or empty input. deleteById removes rows with a single
 * HQL bulk delete instead of loading the entities first. refreshDBForIpPrefixIndex splits a mixed
 * batch by operation type and applies inserts, updates and deletes in that order.
 */
package com.huawei.campus.fabric.netfabric.dao.routepolicy.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixIndexEntity;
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
public class IpPrefixIndexDaoImpl extends HibernateBaseDao<NetFabricIpPrefixIndexEntity> {

    public IpPrefixIndexDaoImpl(String gtId) {
        super(gtId);
    }

    /**
     * save ip-prefix index
     *
     * @param entitys entitys
     * @throws DataAccessException e
     */
    public void save(List<NetFabricIpPrefixIndexEntity> entitys) throws DataAccessException {
        // A null or empty list is a no-op. This lets refreshDBForIpPrefixIndex pass a missing
        // CREATE group, which is null.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.insert(entitys);
        }
    }

    /**
     * delete ip-prefix index
     *
     * @param entitys entitys
     * @throws DataAccessException e
     */
    public void delete(List<NetFabricIpPrefixIndexEntity> entitys) throws DataAccessException {
        // This guard absorbs the null DELETE group that refreshDBForIpPrefixIndex passes when no
        // entity is marked for deletion.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.delete(entitys);
        }
    }

    /**
     * delete ip-prefix index
     *
     * @param ids ids
     * @throws DataAccessException e
     */
    public void deleteById(List<String> ids) throws DataAccessException {
        // The whole ids list is bound to "in ?0" in a single HQL delete, so the rows are removed
        // without first being fetched as entities.
        String hql = "delete from NetFabricIpPrefixIndexEntity tf where tf.id in ?0 ";
        Object[] params = {ids};
        super.delete(hql, params);
    }

    /**
     * query
     *
     * @param ids ids
     * @return List
     * @throws DataAccessException e
     */
    public List<NetFabricIpPrefixIndexEntity> queryByIpPrefixId(List<String> ids)
            throws DataAccessException {
        // This query filters on prefixId, not on the row's own id, so it returns the index rows
        // that belong to the given prefixes. deleteById, by contrast, matches the index rows' own
        // ids.
        String hql = "from NetFabricIpPrefixIndexEntity where prefixId in ?0";
        List<Object> params = new ArrayList<>();
        params.add(ids);
        return super.find(hql, params.toArray());
    }

    /**
     * 刷新db
     *
     * @param ipPrefixIndexes ipPrefixIndexes
     * @throws BaseException baseException
     */
    public void refreshDBForIpPrefixIndex(Collection<NetFabricIpPrefixIndexEntity> ipPrefixIndexes)
            throws BaseException {
        // Null or empty input returns before grouping.
        if (CollectionUtil.isCollectionEmpty(ipPrefixIndexes)) {
            return;
        }
        // As in the prefix DAO, a null getOperType makes groupingBy throw NullPointerException,
        // and other operation types are left unwritten.
        Map<EOperType, List<NetFabricIpPrefixIndexEntity>> ipPrefixMap = ipPrefixIndexes.stream()
                .collect(Collectors.groupingBy(ipPrefix -> {
                    return ipPrefix.getOperType();
                }));
        // The order is inserts, then updates, then deletes. An operation type absent from the
        // batch yields null from get.
        save(ipPrefixMap.get(EOperType.CREATE));
        update(ipPrefixMap.get(EOperType.UPDATE));
        delete(ipPrefixMap.get(EOperType.DELETE));
    }
}
