package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.fabric.common.util.gt.GTBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResQueryDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * NetServiceRes数据库访问对象
 */
public class NetServiceResDao extends GTBaseDao<NetServiceResEntity> {

    /**
     * checkIfNumExceedFabric treats reaching this count as over the limit, not only going past it.
     */
    private static final int MAX_FABRIC_NETRES = 8;

    // vrf_public name
    private static final String PUBLIC_VRF = "_public_";

    /**
     * With the gtId constructor, the helper is built with the same gtId as this DAO.
     */
    private final NetServiceResDaoHelper netServiceResDaoHelper;

    public NetServiceResDao(String gtId) {
        super(gtId);
        netServiceResDaoHelper = new NetServiceResDaoHelper(gtId);
    }

    public NetServiceResDao() {
        netServiceResDaoHelper = new NetServiceResDaoHelper();
    }

    /**
     * 创建资源
     *
     * @param entity 资源信息实体
     * @throws DataAccessException 异常
     */
    public void save(NetServiceResEntity entity)
            throws DataAccessException {
        // A null entity is ignored. lastTime is stamped just before the insert, so every saved row
        // carries its write time.
        if (null != entity) {
            entity.setLastTime(new Date());
            super.insert(entity);
        }
    }

    /**
     * 根据id集合批量删除资源数据
     *
     * @param ids id集合
     * @throws DataAccessException 异常
     */
    public void deleteByIds(List<String> ids) throws DataAccessException {
        // A null or empty list returns early, so no query with an empty in list is run.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        String hql = "delete from NetServiceResEntity e where e.id in ?0 ";
        super.delete(hql, new Object[] {ids});
    }

    /**
     * 更新数据接口
     *
     * @param entity 资源实体数据
     */
    @Override
    public void update(NetServiceResEntity entity) throws DataAccessException {
        // A null entity is ignored. lastTime is refreshed on every update through this method.
        if (null != entity) {
            entity.setLastTime(new Date());
            super.update(entity);
        }
    }

    /**
     * 根据id查询资源数据
     *
     * @param id id
     * @param tenantId tenantId
     * @return NetServiceResEntity 资源实体数据
     * @throws DataAccessException 异常
     */
    public NetServiceResEntity queryById(String id, String tenantId) throws DataAccessException {
        List<Object> params = new ArrayList<>();
        String hql = "from NetServiceResEntity e where e.id = ?0";
        params.add(id);
        // A null tenantId drops the tenant filter, and the lookup is by id alone.
        if (tenantId != null) {
            hql += "  and e.tenantId = ?1";
            params.add(tenantId);
        }
        return (NetServiceResEntity) super.findOne(hql, params.toArray());
    }

    /**
     * 根据vn资源Id、租户Id以及fabric集合批量查询资源
     *
     * @param ids 资源Id集合
     * @param fabricId fabricId
     * @param tenantId vn租户Id
     * @return 资源实体信息集合
     * @throws DataAccessException 异常
     */
    public List<NetServiceResEntity> queryByFabricTenantId(
            Collection<String> ids, String tenantId, String fabricId)
            throws DataAccessException {
        // Null is returned, not an empty list, so callers must check for null before iterating.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return null;
        }

        List<Object> params = new ArrayList<>();
        String hql = "from NetServiceResEntity e where e.id in ?0";
        params.add(ids);
        if (tenantId != null) {
            hql += "  and e.tenantId = ?1";
            params.add(tenantId);
        }

        // With a tenantId, two parameters are bound, so this becomes ?2. Without one it becomes
        // ?1.
        if (fabricId != null) {
            // placeholder index follows the number of parameters already bound
            hql += "  and e.fabricId = ?" + params.size();
            params.add(fabricId);
        }

        return super.find(hql, params.toArray());
    }

    /**
     * 根据id集合及租户id查询资源数据
     *
     * @param ids id集合
     * @param tenantId 租户id
     * @return NetServiceResEntity 资源实体数据集合
     * @throws DataAccessException 异常
     */
    public List<NetServiceResEntity> queryByIds(Collection<String> ids, String tenantId)
            throws DataAccessException {
        // Null is returned for a null or empty id collection, not an empty list.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return null;
        }
        List<Object> params = new ArrayList<>();
        String hql = "from NetServiceResEntity e where e.id in ?0";
        params.add(ids);
        if (tenantId != null) {
            hql += "  and e.tenantId = ?1";
            params.add(tenantId);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * 根据租户id批量查询资源数据(分页)
     *
     * @param queryParam 请求参数封装类
     * @return DataTableEntity<NetServiceResEntity> 资源数据Table
     * @throws DataAccessException 异常
     */
    public DataTableEntity<NetServiceResEntity> batchQueryByTenantId(
            NetServiceResQueryDto queryParam)
            throws DataAccessException {
        return netServiceResDaoHelper.batchQueryByTenantId(queryParam);
    }

    /**
     * 更新资源状态
     *
     * @param id id
     * @param status 状态
     * @throws DataAccessException 异常
     */
    public void updateStatus(String id, StatusType status) throws DataAccessException {
        String hql =
                "update NetServiceResEntity tf set tf.status = ?0, tf.lastTime = ?1 where tf.id = ?2";
        // lastTime is set inside the query because this path does not pass through update(entity),
        // which would otherwise stamp it.
        super.update(hql, new Object[] {status, new Date(), id});
    }

    /**
     * 根据id集合批量进行状态更新
     *
     * @param ids id集合
     * @param status 状态
     * @throws DataAccessException 异常
     */
    public void batchUpdateStatus(List<String> ids, StatusType status) throws DataAccessException {
        String hql =
                "update NetServiceResEntity tf set tf.status = ?0, tf.lastTime = ?1 where tf.id in ?2";
        // The ids list is bound as given. This method has no empty check, unlike deleteByIds.
        super.update(hql, new Object[] {status, new Date(), ids});
    }

    /**
     * 根据fabric的id查询资源类
     *
     * @param fabricId fabricId
     * @return List<NetServiceResEntity> 资源实体集合
     * @throws DataAccessException 异常
     */
    public List<NetServiceResEntity> queryByFabricId(String fabricId)
            throws DataAccessException {
        // A null or empty fabricId returns null without querying.
        if (StringUtil.isStringEmpty(fabricId)) {
            return null;
        }
        String hql = "from NetServiceResEntity e where e.fabricId = ?0";
        return super.find(hql, new Object[] {fabricId});
    }

    /**
     * 根据fabric的id查询资源类,并排除remote类型
     *
     * @param fabricId fabricId
     * @return List<NetServiceResEntity> 资源实体集合
     * @throws DataAccessException 异常
     */
    public List<NetServiceResEntity> queryByFabricIdAndNotRemote(String fabricId)
            throws DataAccessException {
        if (StringUtil.isStringEmpty(fabricId)) {
            return null;
        }
        // Resources whose connType is REMOTE are left out. A null or empty fabricId returns null.
        String hql = "from NetServiceResEntity e where e.fabricId = ?0 and e.connType != 'REMOTE' ";
        return super.find(hql, new Object[] {fabricId});
    }

    /**
     * 根据连接类型来查询资源类
     *
     * @param connType 连接类型
     * @param id id
     * @param fabricId fabricId
     * @return List<NetServiceResEntity> 同连接类型的其他资源实体信息
     * @throws DataAccessException 异常
     */
    public List<NetServiceResEntity> queryByconnType(ConnType connType, String id, String fabricId)
            throws DataAccessException {
        // The resource's own id is excluded, so an existing resource is never counted among its
        // own peers.
        String hql =
                "from NetServiceResEntity e where e.connType = ?0 and e.fabricId = ?1 and e.id <> ?2 ";
        return super.find(hql, new Object[] {connType, fabricId, id});
    }

    /**
     * 根据状态查询资源
     *
     * @param status status集合
     * @param filter 过滤条件
     * @return List<NetServiceResEntity> 资源实体集合
     * @throws DataAccessException 异常
     */
    public List<NetServiceResEntity> queryByStatus(List<StatusType> status, String filter)
            throws DataAccessException {
        return netServiceResDaoHelper.queryByStatus(status, filter);
    }

    /**
     * 根据FabricId和AuthServerId来查询服务
     *
     * @param authServerId authServerId
     * @param fabricId fabricId
     * @return 实体entity信息 NetServiceResEntity
     * @throws DataAccessException 异常
     */
    public NetServiceResEntity queryByAuthServerId(String authServerId, String fabricId)
            throws DataAccessException {
        return netServiceResDaoHelper.queryByAuthServerId(authServerId, fabricId);
    }

    /**
     * 根据租户id和RadiusServer来查询服务
     *
     * @param radiusId radiusId
     * @param tenantId tenantId
     * @return 实体entity信息
     * @throws DataAccessException 异常
     */
    public List<NetServiceResEntity> queryByRadiusServerId(String radiusId, String tenantId)
            throws DataAccessException {
        return netServiceResDaoHelper.queryByRadiusServerId(radiusId, tenantId);
    }

    /**
     * 根据portalServerId和租户Id查询服务
     *
     * @param portalId portalId
     * @param tenantId tenantId
     * @return 实体entity信息
     * @throws DataAccessException 异常
     */
    public List<NetServiceResEntity> queryByPortalServerId(String portalId, String tenantId)
            throws DataAccessException {
        return netServiceResDaoHelper.queryByPortalServerId(portalId, tenantId);
    }

    /**
     * 查询公有vrf 资源类
     *
     * @param resIds 资源id集合
     * @return NetServiceResEntity 实体entity信息
     * @throws DataAccessException 异常
     */
    public NetServiceResEntity queryPublicVrfRes(List<String> resIds) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(resIds)) {
            return null;
        }
        // Matches only the resource named by PUBLIC_VRF within the given ids. findOne yields a
        // single entity.
        String hql =
                "from NetServiceResEntity e where e.vrfName = ?0 and e.id in ?1";
        return (NetServiceResEntity) super.findOne(hql, new Object[] {PUBLIC_VRF, resIds});
    }

    /**
     * 根据vrfName查询vrf资源类
     *
     * @param vrfName vrf名字
     * @return NetServiceResEntity 资源实体信息
     * @throws DataAccessException 异常
     */
    public NetServiceResEntity queryVrfRes(String vrfName) throws DataAccessException {
        // A null or empty vrfName returns null without querying.
        if (StringUtil.isStringEmpty(vrfName)) {
            return null;
        }

        List<Object> params = new ArrayList<>();
        String hql = "from NetServiceResEntity e where e.vrfName = ?0";
        params.add(vrfName);
        return (NetServiceResEntity) super.findOne(hql, params.toArray());
    }

    /**
     * 检查当前的fabric下面的资源数量
     *
     * @param fabricId fabricId
     * @return boolean 是否超过限制标识
     * @throws DataAccessException 异常
     */
    public boolean checkIfNumExceedFabric(String fabricId) throws DataAccessException {
        String hql =
                "select count(*) from NetServiceResEntity e where e.fabricId = ?0";
        // The count covers every resource in the fabric, whatever its type or status.
        int amout = super.count(hql, new Object[] {fabricId});

        // Example: 7 existing resources return false, while 8 or more return true. Adding one more
        // is then refused at the limit.
        return amout >= MAX_FABRIC_NETRES;
    }

    /**
     * 检查当前创建的资源是否已经重名
     *
     * @param id id
     * @param name 名字
     * @param fabricId fabricId
     * @return boolean 是否重名标识
     * @throws DataAccessException 异常
     */
    public boolean checkIfNameDuplicated(String id, String name, String fabricId)
            throws DataAccessException {
        // The resource's own id is excluded, so saving an existing resource under its current name
        // is not flagged as a duplicate.
        String hql =
                "from NetServiceResEntity e where e.name = ?0 and e.fabricId = ?1 and e.id <> ?2 ";
        List<NetServiceResEntity> entityLst = super.find(hql, new Object[] {name, fabricId, id});
        // True as soon as any other resource in the fabric has this name.
        return !CollectionUtil.isCollectionEmpty(entityLst);
    }

    /**
     * 检查当前创建的资源是否已经配置了重复的Radius
     *
     * @param id id
     * @param radiusId radiusId
     * @param fabricId fabricId
     * @return Boolean 是否重复标识
     * @throws DataAccessException 异常
     */
    public boolean checkIfRadiusDuplicated(String id, String radiusId, String fabricId)
            throws DataAccessException {
        return netServiceResDaoHelper.checkIfRadiusDuplicated(id, radiusId, fabricId);
    }

    /**
     * 检查当前创建的资源是否已经配置了重复的Portal
     *
     * @param id id
     * @param portalId portalId
     * @param fabricId fabricId
     * @return Boolean 是否重复标识
     * @throws DataAccessException 异常
     */
    public boolean checkIfPortalDuplicated(String id, String portalId, String fabricId)
            throws DataAccessException {
        return netServiceResDaoHelper.checkIfPortalDuplicated(id, portalId, fabricId);
    }

    /**
     * 根据fabricId和loadbalance标签查询资源实体
     *
     * @param fabricId fabricId
     * @return List<NetServiceResEntity> 资源实体集合
     * @throws DataAccessException 异常
     */
    public List<NetServiceResEntity> queryByLoadBalance(String fabricId) throws DataAccessException {
        return netServiceResDaoHelper.queryByLoadBalance(fabricId);
    }

    /**
     * 根据ids列表来进行loadbalance更新
     *
     * @param ids ids列表
     * @throws DataAccessException 异常
     */
    public void batchUpdateLoadBalance(List<String> ids) throws DataAccessException {
        netServiceResDaoHelper.batchUpdateLoadBalance(ids);
    }
}
