/*
 * Holds one endpoint group as stored in the ac_campus_endpointmgr_group_endpoint cache and
 * converts between it and EndPointGroupEntity. convertToCache and convertToEntity copy the same
 * set of fields in opposite directions, and batchConvertToCache applies convertToCache across a
 * list. Level, fullPath, parentId and groupShortId record the group's tree position, which
 * EndpointDto reads when it places a group as classification, vendor or model.
 */
package com.huawei.campus.accesscommon.endpoint.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Description：接入终端分组缓存实体类
 *
 */
@CacheEntity(cacheName = EndpointGroupCacheEntity.CACHE_NAME)
public class EndpointGroupCacheEntity implements ICacheEntity {
    /**
     * 缓存名称：接入终端终端分组缓存
     */
    public static final String CACHE_NAME = "ac_campus_endpointmgr_group_endpoint";
    private static final long serialVersionUID = 7663951032327945866L;
    /**
     * Marks id as the key field of the cache entry.
     */
    @CacheKeyField
    private  String id;
    private  String name;
    private  String parentId;
    private  String tenantId;
    private  String bsid;
    private  boolean modifyFlag;
    /**
     * Depth of the group in its tree; EndpointDto treats 3, 4 and 5 or more as the classification,
     * vendor and model tiers.
     */
    private  int level;
    private  int orderId;
    /**
     * Slash-separated ancestry with a leading separator; EndpointDto drops the first character,
     * splits the rest and reads ancestor ids by position.
     */
    private  String fullPath;
    private  String groupType;
    /**
     * Alternate key: when it is non-empty, EndpointDto's cache path finds the group by it instead
     * of by id.
     */
    private  String groupShortId;
    /**
     * Neither converter copies this flag, so it stays false after convertToCache and is not
     * carried over by convertToEntity.
     */
    private boolean enableDefaultUser;
    private String apn;
    private String userName;
    /**
     * Copied unchanged in both directions by the converters; no transformation is applied here.
     */
    private String password;

    /**
     * 将接入实体对象转换为缓存对象
     *
     * @param endPointGroupEntity 接入实体
     * @return 缓存对象
     */
    public static EndpointGroupCacheEntity convertToCache(EndPointGroupEntity endPointGroupEntity) {
        // A null input still yields a new entity with every field at its default, never null.
        EndpointGroupCacheEntity cacheEntity = new EndpointGroupCacheEntity();
        if (endPointGroupEntity != null) {
            cacheEntity.setId(endPointGroupEntity.getId());
            cacheEntity.setLevel(endPointGroupEntity.getLevel());
            cacheEntity.setBsid(endPointGroupEntity.getBsid());
            cacheEntity.setFullPath(endPointGroupEntity.getFullPath());
            cacheEntity.setGroupShortId(endPointGroupEntity.getGroupShortId());
            cacheEntity.setGroupType(endPointGroupEntity.getGroupType());
            cacheEntity.setModifyFlag(endPointGroupEntity.isModifyFlag());
            cacheEntity.setName(endPointGroupEntity.getName());
            cacheEntity.setOrderId(endPointGroupEntity.getOrderId());
            cacheEntity.setParentId(endPointGroupEntity.getParentId());
            cacheEntity.setTenantId(endPointGroupEntity.getTenantId());
            cacheEntity.setApn(endPointGroupEntity.getApn());
            cacheEntity.setUserName(endPointGroupEntity.getUserName());
            cacheEntity.setPassword(endPointGroupEntity.getPassword());
        }
        return cacheEntity;
    }

    /**
     * 批量接入实体对象转换为缓存对象
     *
     * @param endPointGroupEntities 接入实体集合
     * @return 缓存对象集合
     */
    public static List<EndpointGroupCacheEntity> batchConvertToCache(List<EndPointGroupEntity> endPointGroupEntities) {
        // Always returns a LinkedList; a null or empty input, as judged by CollectionUtil, gets it
        // back empty rather than null.
        List<EndpointGroupCacheEntity> cacheEntities = new LinkedList<>();
        if (CollectionUtil.isCollectionEmpty(endPointGroupEntities)) {
            return cacheEntities;
        }
        // Null elements are filtered out before conversion, so the result can be shorter than the
        // input. Since convertToCache never returns null, each non-null input adds exactly one
        // entry.
        endPointGroupEntities.stream().filter(Objects::nonNull).forEach(
            endPointGroupEntity -> {
                EndpointGroupCacheEntity cacheEntity = convertToCache(endPointGroupEntity);
                cacheEntities.add(cacheEntity);
            }
        );

        return cacheEntities;
    }

    /**
     * 将终端分组缓存实体类转换为终端分组实体类
     *
     * @param endpointGroupCacheEntity 需要转换的缓存实体
     * @return 转换为终端分组实体类
     */
    public static EndPointGroupEntity convertToEntity(EndpointGroupCacheEntity endpointGroupCacheEntity) {
        // Mirrors convertToCache: a null cache entity gives an empty EndPointGroupEntity rather
        // than null, and the same fields are copied back.
        EndPointGroupEntity endPointGroupEntity = new EndPointGroupEntity();
        if (null != endpointGroupCacheEntity) {
            endPointGroupEntity.setId(endpointGroupCacheEntity.getId());
            endPointGroupEntity.setLevel(endpointGroupCacheEntity.getLevel());
            endPointGroupEntity.setBsid(endpointGroupCacheEntity.getBsid());
            endPointGroupEntity.setFullPath(endpointGroupCacheEntity.getFullPath());
            endPointGroupEntity.setGroupShortId(endpointGroupCacheEntity.getGroupShortId());
            endPointGroupEntity.setGroupType(endpointGroupCacheEntity.getGroupType());
            endPointGroupEntity.setModifyFlag(endpointGroupCacheEntity.isModifyFlag());
            endPointGroupEntity.setName(endpointGroupCacheEntity.getName());
            endPointGroupEntity.setOrderId(endpointGroupCacheEntity.getOrderId());
            endPointGroupEntity.setParentId(endpointGroupCacheEntity.getParentId());
            endPointGroupEntity.setTenantId(endpointGroupCacheEntity.getTenantId());
            endPointGroupEntity.setApn(endpointGroupCacheEntity.getApn());
            endPointGroupEntity.setUserName(endpointGroupCacheEntity.getUserName());
            endPointGroupEntity.setPassword(endpointGroupCacheEntity.getPassword());
        }
        return endPointGroupEntity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    public void setModifyFlag(boolean modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setGroupShortId(String groupShortId) {
        this.groupShortId = groupShortId;
    }

    public void setEnableDefaultUser(boolean enableDefaultUser) {
        this.enableDefaultUser = enableDefaultUser;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getBsid() {
        return bsid;
    }

    public boolean isModifyFlag() {
        return modifyFlag;
    }

    public int getLevel() {
        return level;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupShortId() {
        return groupShortId;
    }

    /**
     * Returns false for any entity built by convertToCache unless setEnableDefaultUser is called
     * afterwards.
     */
    public boolean isEnableDefaultUser() {
        return enableDefaultUser;
    }

    public String getApn() {
        return apn;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
