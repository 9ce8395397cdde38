/*
 * Persists BGP configuration entities through the inherited Hibernate base DAO and reads them back
 * with HQL queries keyed by service id, router id or entity id. The batch method sorts a mixed
 * collection by each entity's operation type and hands the groups to the create, update and delete
 * helpers in that order. All queries bind their values as positional ?0/?1 parameters.
 */
package com.huawei.campus.fabric.netfabric.dao.dynamicrouting.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.NetFabricBGPConfigEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * BGPConfig Dao层操作
 *
 */
public class BgpConfigDaoImpl extends HibernateBaseDao<NetFabricBGPConfigEntity> {
    /**
     * 构造函数
     *
     * @param gtId gtId
     */
    public BgpConfigDaoImpl(String gtId) {
        super(gtId);
    }

    /**
     * 批量创建或修改或删除bgp配置
     *
     * @param bgpConfigs bgp配置
     * @throws BaseException 变更异常
     */
    public void refreshDBForBgpCfg(Collection<NetFabricBGPConfigEntity> bgpConfigs) throws BaseException {
        // An empty collection returns at once, so no helper is called and nothing is written.
        if (!CollectionUtil.isCollectionEmpty(bgpConfigs)) {
            List<NetFabricBGPConfigEntity> bgp2Create = new ArrayList<>();
            List<NetFabricBGPConfigEntity> bgp2Update = new ArrayList<>();
            List<NetFabricBGPConfigEntity> bgp2Delete = new ArrayList<>();
            for (NetFabricBGPConfigEntity bgp : bgpConfigs) {
                // Only CREATE and DELETE are matched explicitly; any other operation type, a null
                // one included, lands in the update branch. Example: entities typed CREATE, null
                // and DELETE give one insert, one update and one delete.
                if (EOperType.CREATE.equals(bgp.getOperType())) {
                    // Each entity gets its own new Date when it is sorted, so times within one
                    // batch can differ by milliseconds; entities queued for deletion keep whatever
                    // time they had.
                    bgp.setTime(new Date());
                    bgp2Create.add(bgp);
                } else if (EOperType.DELETE.equals(bgp.getOperType())) {
                    bgp2Delete.add(bgp);
                } else {
                    bgp.setTime(new Date());
                    bgp2Update.add(bgp);
                }
            }
            // Inserts run before updates and updates before deletes; each helper skips an empty
            // list, so a batch of deletions alone issues a single delete call.
            createBgpConfig(bgp2Create);
            updateBgpConfig(bgp2Update);
            deleteBgpConfig(bgp2Delete);
        }
    }

    /**
     * 创建BgpConfig
     *
     * @param bgpConfigs BgpConfig列表
     * @throws BaseException 变更异常
     */
    public void createBgpConfig(List<NetFabricBGPConfigEntity> bgpConfigs) throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(bgpConfigs)) {
            super.insert(bgpConfigs);
        }
    }

    /**
     * 物理删除BgpConfig
     *
     * @param bgpConfigs BgpConfig列表
     * @throws BaseException 变更异常
     */
    public void deleteBgpConfig(List<NetFabricBGPConfigEntity> bgpConfigs) throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(bgpConfigs)) {
            super.delete(bgpConfigs);
        }
    }

    /**
     * 删除BgpConfig
     *
     * @param serviceId 服务id
     * @throws BaseException 变更异常
     */
    public void deleteByServiceId(String serviceId) throws BaseException {
        // Bulk HQL delete that removes every row of the service in one statement without loading
        // entities, unlike deleteBgpConfig, which deletes the given objects.
        String hql = "delete from NetFabricBGPConfigEntity where serviceId = ?0";
        super.delete(hql, new Object[] {serviceId});
    }

    /**
     * 更新BgpConfig
     *
     * @param bgpConfigs 更新的BgpConfig列表
     * @throws BaseException 变更异常
     */
    public void updateBgpConfig(List<NetFabricBGPConfigEntity> bgpConfigs) throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(bgpConfigs)) {
            super.update(bgpConfigs);
        }
    }

    /**
     * 按serviceId查询BGPEntity
     *
     * @param serviceId 服务id
     * @return result
     * @throws BaseException 变更异常
     */
    public List<NetFabricBGPConfigEntity> queryByServiceId(String serviceId) throws BaseException {
        String hql = "from NetFabricBGPConfigEntity where serviceId = ?0";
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
    public List<NetFabricBGPConfigEntity> queryByRouterId(String serviceId, String routerId) throws BaseException {
        // Both conditions must match, so a router id that exists only under another service gives
        // an empty list.
        String hql = "from NetFabricBGPConfigEntity where serviceId = ?0 and routerId = ?1";
        return super.find(hql, new Object[] {serviceId, routerId});
    }

    /**
     * 按BGPConfig id列表查询
     *
     * @param ids bgpConfigId
     * @return 返回的结果
     * @throws BaseException 异常信息
     */
    public List<NetFabricBGPConfigEntity> queryById(List<String> ids) throws BaseException {
        List<NetFabricBGPConfigEntity> result = new ArrayList<>();
        // With an empty id list no query runs and the fresh empty list is returned, which keeps
        // the HQL from receiving an empty IN list.
        if (!CollectionUtil.isCollectionEmpty(ids)) {
            String hql = "from NetFabricBGPConfigEntity where id in ?0";
            result = super.find(hql, new Object[] {ids});
        }
        return result;
    }

    /**
     * 查询ID所在网络服务下的所有BGPConfig
     *
     * @param id BGPConfig id
     * @return 返回的结果
     * @throws BaseException 异常信息
     */
    public List<NetFabricBGPConfigEntity> queryAllBgpCfgBinding2SameService(String id) throws BaseException {
        // The subquery finds the service of the given id and the outer query returns every entry
        // of that service, the given one included; an unknown id leaves the subquery without a
        // value, so nothing matches and the list is empty.
        String hql = "from NetFabricBGPConfigEntity where serviceId = " +
            "(select serviceId from NetFabricBGPConfigEntity target where target.id = ?0)";
        return super.find(hql, new Object[] {id});
    }
}
