/*
 * JPA entity for a row of t_campus_endpoint_group. Each row is a group node linked to its parent
 * by parentId and carries a level, a sort order, a full path and a group type. Two native named
 * queries are declared on it: one finds the highest orderId under a parent, and the other loads
 * the groups tied to an endpoint through the relation table for a given type. convertToCacheEntity
 * copies the loaded values into an EndpointGroupCacheEntity. The public constants name the root
 * node id, the three group type strings and three level numbers.
 */
package com.huawei.campus.accesscommon.endpoint.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;

/**
 * 终端分组实体
 *
 */
@Entity
@Table(name = "t_campus_endpoint_group")
@SqlResultSetMapping(name = "countResult", columns = @ColumnResult(name = "count"))
@NamedNativeQueries({
    // The first query returns the largest orderId among rows whose parentid equals :parentId.
    // coalesce turns an empty result into -1 instead of null, and the value comes back under the
    // alias count through the countResult mapping. Example: children with orderId 0, 1 and 4 give
    // 4; no children give -1. The second query joins t_campus_endpoint_group_relation on groupid,
    // keeps rows for :endpointId and :groupType, and maps them back to whole EndPointGroupEntity
    // objects.
    @NamedNativeQuery(name = "EndPointGroupEntity.maxOrderId",
        query = "select coalesce(max(t.orderId), -1) as count from t_campus_endpoint_group t where t.parentid = :parentId",
        resultSetMapping = "countResult"),
    @NamedNativeQuery(name = "EndPointGroupEntity.getGroupByIdAndType",
        query = "select t.* from t_campus_endpoint_group t, t_campus_endpoint_group_relation b where t.id = b.groupid and b.endpointId = :endpointId and b.groupType = :groupType ",
        resultClass = EndPointGroupEntity.class)})
public class EndPointGroupEntity implements Serializable {
    /**
     * 根节点ID
     */
    public static final String ROOT_ID = "-4";
    /**
     * OS分组类型
     */
    public static final String GROUP_TYPE_OS = "OS";
    /**
     * 设备类型分组类型
     */
    public static final String GROUP_TYPE_DEVICE = "DEVICE";
    /**
     * 自定义分组类型
     */
    public static final String GROUP_TYPE_SELF_DEFINED = "SELF_DEFINED";
    /**
     * 五层
     */
    public static final int LEVEL_5 = 5;
    /**
     * 四层
     */
    public static final int LEVEL_4 = 4;
    /**
     * 三层
     */
    public static final int LEVEL_3 = 3;

    // Fixed serialization version id; changing it breaks reading instances serialized under the
    // old value.
    private static final long serialVersionUID = -8120131673787291366L;

    /**
     * 分组ID
     */
    @Id
    private String id;

    /**
     * 分组名称
     */
    @Column(name = "name")
    private String name;

    /**
     * 父分组ID
     */
    @Column(name = "parentId")
    private String parentId;

    /**
     * 描述信息
     */
    @Column(name = "description")
    private String description;

    /**
     * 租户ID
     */
    @Column(name = "tenantId")
    private String tenantId;

    /**
     * BSID
     */
    @Column(name = "bsid")
    private String bsid;

    /**
     * 修改标记
     */
    @Column(name = "modifyFlag")
    private boolean modifyFlag;

    /**
     * 分组所在层级
     */
    @Column(name = "_level")
    private int level;

    /**
     * 排序ID
     */
    @Column(name = "orderId")
    private int orderId;

    /**
     * 全路径
     */
    @Column(name = "fullPath")
    private String fullPath;

    /**
     * 分组类型
     */
    @Column(name = "groupType")
    private String groupType;

    /**
     * 分组短ID
     */
    @Column(name = "groupShortId")
    private String groupShortId;

    /**
     * 是否启用默认用户
     */
    private boolean enableDefaultUser;

    /**
     * APN
     */
    private String apn;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 密码
     */
    private String password;

    /**
     * 转成缓存实体
     *
     * @return 终端分组Cache实体
     */
    public EndpointGroupCacheEntity convertToCacheEntity() {
        // Creates a fresh cache object on each call and copies every field through the getters
        // except description, which is never set on the cache entity here. Values are copied
        // rather than shared, so later setter calls on either object leave the other unchanged.
        EndpointGroupCacheEntity entity = new EndpointGroupCacheEntity();
        entity.setId(this.getId());
        entity.setName(this.getName());
        entity.setParentId(this.getParentId());
        entity.setTenantId(this.getTenantId());
        entity.setBsid(this.getBsid());
        entity.setModifyFlag(this.isModifyFlag());
        entity.setLevel(this.getLevel());
        entity.setOrderId(this.getOrderId());
        entity.setFullPath(this.getFullPath());
        entity.setGroupType(this.getGroupType());
        entity.setGroupShortId(this.getGroupShortId());
        // enableDefaultUser, apn, userName and password carry no @Column. Because @Id sits on a
        // field, JPA uses field access and still maps them under default names unless they are
        // marked transient. They are copied into the cache entity with the rest.
        entity.setEnableDefaultUser(this.isEnableDefaultUser());
        entity.setApn(this.getApn());
        entity.setUserName(this.getUserName());
        entity.setPassword(this.getPassword());
        return entity;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getBsid() {
        return this.bsid;
    }

    public boolean isModifyFlag() {
        return this.modifyFlag;
    }

    public int getLevel() {
        return this.level;
    }

    public int getOrderId() {
        return this.orderId;
    }

    public String getFullPath() {
        return this.fullPath;
    }

    public String getGroupType() {
        return this.groupType;
    }

    public String getGroupShortId() {
        return this.groupShortId;
    }

    public boolean isEnableDefaultUser() {
        return this.enableDefaultUser;
    }

    public String getApn() {
        return this.apn;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * 设置分组ID
     *
     * @param id 分组ID
     */
    public void setId(String id) {
        // The identifier comes from the caller, since the @Id field has no generation annotation.
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置父分组ID
     *
     * @param parentId 父分组ID
     */
    public void setParentId(String parentId) {
        // The maxOrderId query groups siblings by this value, so changing a group's parent moves
        // it into a different ordering scope.
        this.parentId = parentId;
    }

    public void setDescription(String description) {
        this.description = description;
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

    /**
     * 设置分组所在层级
     *
     * @param level 分组所在层级
     */
    public void setLevel(int level) {
        // LEVEL_3, LEVEL_4 and LEVEL_5 exist as constants, but this setter stores any int
        // unchecked.
        this.level = level;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * 设置全路径
     *
     * @param fullPath 全路径
     */
    public void setFullPath(String fullPath) {
        // Stored as given. Nothing in this class rebuilds fullPath when parentId or name changes,
        // so callers have to keep the two in step.
        this.fullPath = fullPath;
    }

    /**
     * 设置分组类型
     *
     * @param groupType 分组类型
     */
    public void setGroupType(String groupType) {
        // Any string is stored; there is no check against GROUP_TYPE_OS, GROUP_TYPE_DEVICE or
        // GROUP_TYPE_SELF_DEFINED. getGroupByIdAndType filters on the relation table's groupType,
        // not on this column.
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

    @Override
    public String toString() {
        // Prints through the getters. description is included, while password is not.
        return "EndPointGroupEntity(id=" + this.getId() + ", name=" + this.getName() + ", parentId="
            + this.getParentId() + ", description=" + this.getDescription() + ", tenantId=" + this.getTenantId()
            + ", bsid=" + this.getBsid() + ", modifyFlag=" + this.isModifyFlag() + ", level=" + this.getLevel()
            + ", orderId=" + this.getOrderId() + ", fullPath=" + this.getFullPath() + ", groupType="
            + this.getGroupType() + ", groupShortId=" + this.getGroupShortId() + ", enableDefaultUser="
            + this.isEnableDefaultUser() + ", apn=" + this.getApn() + ", userName=" + this.getUserName() + ")";
    }
}
