/*
 * Stores per-site OSPF records in batches and reads or deletes them either by site id or through
 * FabricDeviceEntity, whose rows tie each device's siteId to a fabricId and tenantId. Each query
 * matches the OSPF entity's id against device siteId values, so a record's id is the id of its
 * site. The batch write methods return without touching the base DAO when given an empty list.
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 站点ospf数据访问
 *
 */
public class FabricSiteOspfDao extends HibernateBaseDao<FabricSiteOspfEntity> {
    /**
     * constructor
     */
    public FabricSiteOspfDao() {
    }

    /**
     * constructor
     *
     * @param gtId gtId
     */
    public FabricSiteOspfDao(String gtId) {
        // gtId is handed unchanged to the base DAO constructor, which decides what it selects.
        super(gtId);
    }

    /**
     * 新增工厂站点下的ospf
     *
     * @param entityList fabricSiteOspfEntities
     * @throws DataAccessException DataAccessException
     */
    public void create(List<FabricSiteOspfEntity> entityList) throws DataAccessException {
        // An empty list returns at once, so the base insert is only called with records to write.
        if (!CollectionUtil.isCollectionEmpty(entityList)) {
            super.insert(entityList);
        }
    }

    /**
     * 删除工厂站点下的ospf
     *
     * @param entityList fabricSiteOspfEntities
     * @throws DataAccessException DataAccessException
     */
    public void delete(List<FabricSiteOspfEntity> entityList) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(entityList)) {
            super.delete(entityList);
        }
    }

    /**
     * 更新工厂站点下的ospf
     *
     * @param entityList fabricSiteOspfEntities
     * @throws DataAccessException DataAccessException
     */
    public void update(List<FabricSiteOspfEntity> entityList) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(entityList)) {
            super.update(entityList);
        }
    }

    /**
     * 根据fabricId获取对应的ospf
     *
     * @param fabricId fabricId
     * @return 站点ospf列表
     * @throws DataAccessException DataAccessException
     */
    public List<FabricSiteOspfEntity> findByFabricId(String fabricId) throws DataAccessException {
        // The site is found through its devices: a site's row is returned once any of its devices
        // has this fabricId. Example: devices A (site s1, fabric f1), B (site s1, fabric f1) and C
        // (site s2, fabric f2) make findByFabricId("f1") return only the s1 row, once.
        String hql = "from FabricSiteOspfEntity where id in "
            + "(select distinct d.siteId from FabricDeviceEntity d where d.fabricId =?0)";
        return super.find(hql, fabricId);
    }

    /**
     * 根据站点ID列表获取对应的ospf
     *
     * @param siteIds siteIds
     * @return 站点ospf列表
     * @throws DataAccessException DataAccessException
     */
    public List<FabricSiteOspfEntity> findBySiteIds(Collection<String> siteIds) throws DataAccessException {
        // Returns a new mutable list before any query runs, so the IN clause is never bound to an
        // empty collection.
        if (CollectionUtil.isCollectionEmpty(siteIds)) {
            return new ArrayList<>();
        }
        String hql = "from FabricSiteOspfEntity where id in ?0";
        return super.find(hql, siteIds);
    }

    /**
     * 删除业务接口已被设置、但设备没有被加入Fabric的站点的ospf配置
     *
     * @param siteIds  siteIds
     * @param tenantId tenantId
     * @throws DataAccessException DataAccessException
     */
    public void deleteWithoutDevice(Collection<String> siteIds, String tenantId) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(siteIds)) {
            return;
        }
        // A row is deleted only if its id is in siteIds, the site has a device of this tenant with
        // no fabric, and no device of this tenant in that site has a fabric. Example: s1 with D1
        // (no fabric) and D2 (fabric f1) is kept, s2 with only unassigned devices is deleted, and
        // a site with no devices is kept. Both uses of ?1 bind the same tenantId.
        String hql = "delete from FabricSiteOspfEntity o where o.id in ?0 and o.id in "
            + "(select distinct d.siteId from FabricDeviceEntity d where d.tenantId = ?1 and d.fabricId is null"
            + " and d.siteId not in (select distinct s.siteId from FabricDeviceEntity s "
            + "where s.tenantId = ?1 and s.fabricId is not null))";
        super.delete(hql, siteIds, tenantId);
    }

    /**
     * 查询有站点的业务接口已在其他Fabric中被设置过ospf配置
     *
     * @param fabricId fabricId
     * @param siteIds  siteIds
     * @return 数量
     * @throws DataAccessException DataAccessException
     */
    public int findOtherFabricWithSameSites(String fabricId, Collection<String> siteIds) throws DataAccessException {
        // Counts the given sites that have at least one device in a fabric other than fabricId. A
        // device with a null fabricId never satisfies <> in SQL, so unassigned devices never add
        // to the count.
        String hql = "select count(*) from FabricSiteOspfEntity where id in ?0 and id in "
            + "(select distinct d.siteId from FabricDeviceEntity d where d.fabricId <> ?1)";
        // Array order is binding order: siteIds answers ?0 and fabricId answers ?1.
        return super.count(hql, new Object[] {
            siteIds, fabricId
        });
    }

    /**
     * 查询所有站点ospf
     *
     * @return FabricSiteOspfEntity entity
     * @throws DataAccessException dataAccessException
     */
    public List<FabricSiteOspfEntity> queryAllEntity() throws DataAccessException {
        // No filter is applied, so every site OSPF row is loaded.
        String hql = "from FabricSiteOspfEntity";
        return super.find(hql);
    }
}
