/*
 * Maps one row of t_campus_fabric_device: a device's inventory data (status, ESN, model, site,
 * type), its fabric settings (role, loopback, VTEP, BGP flags) and its stack membership
 * (stackType, stackId). Each constructor fills a different subset of columns from one kind of
 * incoming device data, leaving the rest null. The named native queries change a few columns by id
 * without loading the entity. The merge methods overwrite only inventory and stack fields from
 * sync or modify messages, and convertToStackMember splits this row into a new member row while
 * turning this row into the stack device.
 */
package com.huawei.campus.fabric.fabricmanager.dao.entity;

import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpStatusEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.StackDeviceType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.StackRoleType;
import com.huawei.campus.fabric.spi.consistency.DeviceSyncBean;
import com.huawei.campus.fabric.spi.dmq.stack.StackDeviceModel;
import com.huawei.campus.networkresource.client.model.DeviceBaseBean;
import com.huawei.campus.networkresource.client.model.DeviceStacks;
import com.huawei.campus.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.rdbms.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import org.hibernate.annotations.NamedNativeQueries;
import org.hibernate.annotations.NamedNativeQuery;
import org.hibernate.annotations.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Table(name = "t_campus_fabric_device")
@NamedNativeQueries({
    // These native updates write the table directly, so an instance of this entity already loaded
    // in the same persistence context keeps its old values until it is refreshed.
    // updateStackMembers binds :id to a collection for the IN clause, and batchQueryBySyncTime
    // treats both time bounds as inclusive.
    @NamedNativeQuery(name = "updateStackMembers", query = "update t_campus_fabric_device t set "
            + "t.stack_type=:stackType,t.stack_id=:stackId,t.sync_time=:updateTime where t.id in :id"
            , resultClass = FabricDeviceEntity.class),
    @NamedNativeQuery(name = "updateStackName", query = "update t_campus_fabric_device t set t.name=:name where t.id=:id"
            , resultClass = FabricDeviceEntity.class),
    @NamedNativeQuery(name = "updateStackBasicInfo", query = "update t_campus_fabric_device t set t.name=:name,"
            + "t.esn=:esn,t.sync_time=:updateTime where t.id=:id", resultClass = FabricDeviceEntity.class),
    @NamedNativeQuery(name = "updateStackStatus", query = "update t_campus_fabric_device t set t.status=:status "
            + "where t.id=:id", resultClass = FabricDeviceEntity.class),
    @NamedNativeQuery(name = "updateStackDevice", query = "update t_campus_fabric_device t set t.esn=:esn,t.model=:model "
            + "where t.id=:id", resultClass = FabricDeviceEntity.class),
    @NamedNativeQuery(name = "updateStackMemberRole", query = "update t_campus_fabric_device t set t.stack_type=:stackType "
            + "where t.id=:id", resultClass = FabricDeviceEntity.class),
    @NamedNativeQuery(name = "updateStackNameTypeAndStatus",
            query = "update t_campus_fabric_device t set t.name=:name,t.stack_type=:stackType,t.status=:status"
                    + " where t.id=:id", resultClass = FabricDeviceEntity.class),
    @NamedNativeQuery(name = "updateStatusStackTypeAndSyncTime",
            query = "update t_campus_fabric_device t set t.status=:status,t.sync_time=:syncTime, t.stack_type=:stackType"
                    + " where t.id =:id", resultClass = FabricDeviceEntity.class),
    @NamedNativeQuery(name = "updateDeviceFromDevMgr",
            query = "update t_campus_fabric_device t set t.status=:status,t.esn=:esn,t.model=:model,"
                    + "t.tenant_id=:tenantId,t.site_id=:siteId where t.id=:id", resultClass = FabricDeviceEntity.class),
    @NamedNativeQuery(name = "batchQueryBySyncTime",
            query = "select id,name,tenant_id,sync_time from t_campus_fabric_device t where t.sync_time >= :beginTime and "
                    + "t.sync_time <= :endTime", resultClass = FabricDevQryResultEntity.class)
})
public final class FabricDeviceEntity extends FabricBaseEntity {
    private static final Logger log = LoggerFactory.getLogger(FabricDeviceEntity.class);

    private static final long serialVersionUID = -8679338811619318835L;

    // Integer status code; the DeviceBaseBean constructor unwraps it from the bean's status object
    // with getValue().
    private Integer status;

    private String esn;

    private String model;

    private String description;

    @Column(name = "site_id")
    private String siteId;

    private String type;

    @Column(name = "fabric_id")
    private String fabricId;

    private Integer loopback;

    @Column(name = "connect_interface_number")
    private Integer connectInterfaceNumber;

    @Column(name = "connect_interface_type")
    private String connectInterfaceType;

    @Enumerated(EnumType.ORDINAL)
    private DeviceRoleEnum role;

    // Holds a StackDeviceType int value (NONSTACK, STACKDEVICE or SLAVEDEVICE here), the result of
    // StackRoleType.parseManageType, or a stack member's role copied as is.
    @Column(name = "stack_type")
    private Integer stackType;

    // Set only for stack members and member rows built from stack data. A sync message for a
    // member with a blank stack id falls back to the device's own id.
    @Column(name = "stack_id")
    private String stackId;

    @Column(name = "vtep_ip")
    private String vtepIp;

    @Column(name = "loopback_mask")
    private String loopbackMask;

    @Column(name = "router_reflector_enable")
    private Boolean routerReflectorEnable;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "bgp_status")
    private BgpStatusEnum bgpStatus;

    @Column(name = "bgp_config_exist")
    private Boolean bgpConfigExist;

    @Column(name = "route_policy_config_exist")
    private Boolean rpConfigExist;

    // Persisted through the custom Hibernate type "StringArray". The accessor and mutator below
    // copy the array, so the entity never shares it with callers.
    @Column(name = "nearest_borders")
    @Type(type = "StringArray")
    private String[] nearestBorders;

    // Primitive flag, so it reads false unless set; the constructors that set it also set it to
    // false explicitly.
    @Column(name = "IS_USING_BY_SVC")
    private boolean usingBySvc;

    @Column(name = "config_error_code")
    private String configErrorCode;

    @Column(name = "config_error_params")
    private String configErrorParams;

    @Column(name = "config_time")
    private Long configTime;

    /**
     * 软删除标记，true表示已经删除
     */
    @Column(name = "remove_flag")
    private Boolean removeFlag;

    // Builds a row from a full device bean. devInfo.getStatus() must be non-null, because
    // getValue() is called on it. A manage type equal to StackRoleType.STACK gives STACKDEVICE;
    // every other value, including a member value, gives NONSTACK, and stackId stays null.
    public FabricDeviceEntity(DeviceBaseBean devInfo, String tenantId) {
        this.id = devInfo.getId();
        this.status = devInfo.getStatus().getValue();
        this.name = devInfo.getName();
        this.esn = devInfo.getEsn();
        this.model = devInfo.getDeviceModel();
        this.description = devInfo.getDescription();
        this.siteId = devInfo.getSiteId();
        this.tenantId = tenantId;
        this.type = devInfo.getDeviceType();
        this.usingBySvc = false;
        this.stackType = StackRoleType.STACK.getIntValue() == devInfo.getManageType()
                ? StackDeviceType.STACKDEVICE.getIntValue() : StackDeviceType.NONSTACK.getIntValue();
    }

    // Builds a row from a sync record, with the site taken from the device group id. For a stack
    // member whose stack id is null or blank, such as " ", stackId becomes the device's own id.
    // That fallback reads the id field, so the id must be assigned first, as it is above.
    public FabricDeviceEntity(DeviceSyncBean devInfo) {
        this.id = devInfo.getId();
        this.name = devInfo.getName();
        this.tenantId = devInfo.getTenantId();
        this.esn = devInfo.getEsn();
        this.siteId = devInfo.getDeviceGroupId();
        this.status = devInfo.getStatus();
        this.description = devInfo.getDescription();
        this.type = devInfo.getType();
        this.model = devInfo.getModel();
        this.syncTime = devInfo.getUpdateTime();
        this.stackType = StackRoleType.parseManageType(devInfo.getManageType());
        if (StackRoleType.STACK_MEMBER.getIntValue() == devInfo.getManageType()) {
            this.stackId = StringUtil.isTrimStrEmpty(devInfo.getStackId()) ? id : devInfo.getStackId();
        }
    }

    // Rows from an add message always start as NONSTACK with no stackId, and all fabric settings
    // stay null until set later.
    public FabricDeviceEntity(DeviceMgrOperMsg.DeviceAddEntity devInfo) {
        this.id = devInfo.getId();
        this.tenantId = devInfo.getTenantId();
        this.name = devInfo.getName();
        this.esn = devInfo.getEsn();
        this.siteId = devInfo.getSiteId();
        this.status = devInfo.getStatus();
        this.description = devInfo.getDescription();
        this.type = devInfo.getType();
        this.model = devInfo.getModel();
        this.stackType = StackDeviceType.NONSTACK.getIntValue();
        this.syncTime = devInfo.getUpdateTime();
    }

    // Rebuilds only the four columns that batchQueryBySyncTime selects (id, name, tenant, sync
    // time); every other field stays null.
    public FabricDeviceEntity(FabricDevQryResultEntity devInfo) {
        this.id = devInfo.getId();
        this.name = devInfo.getName();
        this.tenantId = devInfo.getTenantId();
        this.syncTime = devInfo.getSyncTime();
    }

    // Builds the stack's own row. Besides the copied inventory data it seeds fabric defaults:
    // ACCESS role, loopback 0 on a "LoopBack" interface, no route reflector, BGP IDLE and no BGP
    // or route-policy config. syncTime comes from the caller, not from the record.
    public FabricDeviceEntity(DeviceStacks devInfo, Long updateTime) {
        this.id = devInfo.getId();
        this.status = devInfo.getStatus();
        this.name = devInfo.getName();
        this.esn = devInfo.getEsn();
        this.model = devInfo.getModel();
        this.description = devInfo.getDescription();
        this.siteId = devInfo.getDeviceGroupId();
        this.tenantId = devInfo.getTenantId();
        this.type = devInfo.getType();
        this.syncTime = updateTime;
        this.loopback = 0;
        this.connectInterfaceType = "LoopBack";
        this.connectInterfaceNumber = 0;
        this.role = DeviceRoleEnum.ACCESS;
        this.stackType = StackDeviceType.STACKDEVICE.getIntValue();
        this.routerReflectorEnable = false;
        this.bgpStatus = BgpStatusEnum.IDLE;
        this.bgpConfigExist = false;
        this.rpConfigExist = false;
    }

    // Creates one member row per stack member, keyed by member device id. An empty member
    // collection yields an empty map, and a repeated device id keeps only the last member because
    // HashMap.put replaces it. Tenant, site, model and stackId come from the stack, the member's
    // role goes into stackType unchanged, and syncTime is left unset.
    public static Map<String, FabricDeviceEntity> constructEntityFromStackInfo(DeviceStacks stackInfo) {
        Map<String, FabricDeviceEntity> retEntity = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(stackInfo.getStackMembers())) {
            stackInfo.getStackMembers().forEach(mem -> {
                FabricDeviceEntity entity = new FabricDeviceEntity();
                entity.setId(mem.getDeviceId());
                entity.setName(mem.getDeviceName());
                entity.setEsn(mem.getEsn());
                entity.setType("LSW");
                entity.setStatus(mem.getStatus());
                entity.setStackType(mem.getRole());
                entity.setUsingBySvc(false);
                entity.setTenantId(stackInfo.getTenantId());
                entity.setSiteId(stackInfo.getDeviceGroupId());
                entity.setModel(stackInfo.getModel());
                entity.setStackId(stackInfo.getId());
                retEntity.put(mem.getDeviceId(), entity);
            });
        }
        return retEntity;
    }

    // Splits this standalone row into two. The returned row takes the first id from
    // stackDevice.getMemberIds() and becomes a SLAVEDEVICE in stackDevice.getId(). This row keeps
    // its id and becomes the STACKDEVICE. An empty member id list throws
    // IndexOutOfBoundsException.
    public FabricDeviceEntity convertToStackMember(StackDeviceModel stackDevice) {
        FabricDeviceEntity res = new FabricDeviceEntity();
        res.setId(stackDevice.getMemberIds().get(0));
        // The copies must happen before this row is overwritten below; otherwise the member would
        // get the stack's name and status instead of the device's own.
        res.setName(this.name);
        res.setEsn(this.esn);
        res.setType("LSW");
        res.setStatus(this.status);
        res.setTenantId(this.tenantId);
        res.setSiteId(this.siteId);
        res.setModel(this.model);
        res.setStackType(StackDeviceType.SLAVEDEVICE.getIntValue());
        res.setStackId(stackDevice.getId());
        res.setUsingBySvc(false);
        res.setSyncTime(stackDevice.getUpdateTime());

        // This row's stackId is not changed here. Only its name, status, stack type and sync time
        // switch to the stack's values, so both rows carry the same syncTime.
        this.name = stackDevice.getName();
        this.status = stackDevice.getStatus();
        this.stackType = StackDeviceType.STACKDEVICE.getIntValue();
        this.syncTime = stackDevice.getUpdateTime();
        return res;
    }

    /**
     * 刷新Networkresource中数据
     *
     * @param devInfo devInfoDto
     */
    public void mergeDevInfoFromSync(DeviceSyncBean devInfo) {
        this.name = devInfo.getName();
        this.esn = devInfo.getEsn();
        this.siteId = devInfo.getDeviceGroupId();
        this.description = devInfo.getDescription();
        this.model = devInfo.getModel();
        this.type = devInfo.getType();
        this.status = devInfo.getStatus();
        // Unlike the sync constructor, this merge clears stackId for any non-member manage type,
        // so a device that leaves a stack loses its old link. Fabric settings such as role,
        // loopback and BGP state are left untouched.
        this.stackType = StackRoleType.parseManageType(devInfo.getManageType());
        this.syncTime = devInfo.getUpdateTime();
        if (StackRoleType.STACK_MEMBER.getIntValue() == devInfo.getManageType()) {
            this.stackId = StringUtil.isTrimStrEmpty(devInfo.getStackId()) ? id : devInfo.getStackId();
        } else {
            this.stackId = null;
        }
    }

    /**
     * 设备增量同步时使用，先校验同步消息到达的顺序
     *
     * @param dev 设备信息
     */
    public void mergeDevInfo(DeviceMgrOperMsg.DeviceModifyEntity dev) {
        // Returns without changes when ifNeedRefreshBySync rejects the message's update time. This
        // merge never touches site, model, status or stack fields, and it stores the new time
        // last, so the next message is checked against this one.
        if (!ifNeedRefreshBySync(dev.getUpdateTime())) {
            return;
        }
        this.name = dev.getName();
        this.esn = dev.getEsn();
        this.description = dev.getDescription();
        this.type = dev.getType();
        this.syncTime = dev.getUpdateTime();
    }

    /**
     * 获取最近的边界设备列表
     *
     * @return 不会为空对象，可能是Array.length()为0的数组。
     */
    public String[] getNearestBorders() {
        // A null column value gives a new empty array instead of null. A stored array gives a
        // copy, so changing the result never changes the entity.
        if (null == nearestBorders) {
            return new String[0];
        }
        return this.nearestBorders.clone();
    }

    /**
     * 设置最近的边界设备
     *
     * @param nearestBorders 边界设备列表
     */
    public void setNearestBorders(String[] nearestBorders) {
        // The argument is cloned, so the caller can't later change what gets saved. Passing null
        // throws NullPointerException; there is no way here to clear the field back to null.
        this.nearestBorders = nearestBorders.clone();
    }

    @Override
    public String toString() {
        // Prints only the fields declared in this class, not the id, name or tenant it inherits.
        // nearestBorders goes through its getter, so a null value prints as [].
        return "FabricDeviceEntity(status=" + this.getStatus() + ", esn=" + this.getEsn() + ", model=" + this.getModel()
                + ", description=" + this.getDescription() + ", siteId=" + this.getSiteId() + ", type=" + this.getType()
                + ", fabricId=" + this.getFabricId() + ", loopback=" + this.getLoopback() + ", connectInterfaceNumber="
                + this.getConnectInterfaceNumber() + ", connectInterfaceType=" + this.getConnectInterfaceType()
                + ", role=" + this.getRole() + ", stackType=" + this.getStackType() + ", stackId=" + this.getStackId()
                + ", vtepIp=" + this.getVtepIp() + ", loopbackMask=" + this.getLoopbackMask() + ", routerReflectorEnable="
                + this.getRouterReflectorEnable() + ", bgpStatus=" + this.getBgpStatus() + ", bgpConfigExist="
                + this.getBgpConfigExist() + ", rpConfigExist=" + this.getRpConfigExist() + ", nearestBorders="
                + Arrays.deepToString(this.getNearestBorders()) + ", usingBySvc=" + this.isUsingBySvc()
                + ", configErrorCode=" + this.getConfigErrorCode() + ", configErrorParams=" + this.getConfigErrorParams()
                + ", configTime=" + this.getConfigTime() + ", removeFlag=" + this.getRemoveFlag() + ")";
    }

    // JPA needs this no-argument constructor to load rows. constructEntityFromStackInfo and
    // convertToStackMember also use it and fill fields through setters.
    public FabricDeviceEntity() {
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public void setLoopback(Integer loopback) {
        this.loopback = loopback;
    }

    public void setConnectInterfaceNumber(Integer connectInterfaceNumber) {
        this.connectInterfaceNumber = connectInterfaceNumber;
    }

    public void setConnectInterfaceType(String connectInterfaceType) {
        this.connectInterfaceType = connectInterfaceType;
    }

    public void setRole(DeviceRoleEnum role) {
        this.role = role;
    }

    // Accepts any integer with no check; constructEntityFromStackInfo passes a member's role value
    // here directly.
    public void setStackType(Integer stackType) {
        this.stackType = stackType;
    }

    public void setStackId(String stackId) {
        this.stackId = stackId;
    }

    public void setVtepIp(String vtepIp) {
        this.vtepIp = vtepIp;
    }

    public void setLoopbackMask(String loopbackMask) {
        this.loopbackMask = loopbackMask;
    }

    public void setRouterReflectorEnable(Boolean routerReflectorEnable) {
        this.routerReflectorEnable = routerReflectorEnable;
    }

    public void setBgpStatus(BgpStatusEnum bgpStatus) {
        this.bgpStatus = bgpStatus;
    }

    public void setBgpConfigExist(Boolean bgpConfigExist) {
        this.bgpConfigExist = bgpConfigExist;
    }

    public void setRpConfigExist(Boolean rpConfigExist) {
        this.rpConfigExist = rpConfigExist;
    }

    public void setUsingBySvc(boolean usingBySvc) {
        this.usingBySvc = usingBySvc;
    }

    public void setConfigErrorCode(String configErrorCode) {
        this.configErrorCode = configErrorCode;
    }

    public void setConfigErrorParams(String configErrorParams) {
        this.configErrorParams = configErrorParams;
    }

    public void setConfigTime(Long configTime) {
        this.configTime = configTime;
    }

    public void setRemoveFlag(Boolean removeFlag) {
        this.removeFlag = removeFlag;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getEsn() {
        return this.esn;
    }

    public String getModel() {
        return this.model;
    }

    public String getDescription() {
        return this.description;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public String getType() {
        return this.type;
    }

    public String getFabricId() {
        return this.fabricId;
    }

    public Integer getLoopback() {
        return this.loopback;
    }

    public Integer getConnectInterfaceNumber() {
        return this.connectInterfaceNumber;
    }

    public String getConnectInterfaceType() {
        return this.connectInterfaceType;
    }

    public DeviceRoleEnum getRole() {
        return this.role;
    }

    // May be null on rows built from query results through the FabricDevQryResultEntity
    // constructor, so callers that compare it should unbox with care.
    public Integer getStackType() {
        return this.stackType;
    }

    public String getStackId() {
        return this.stackId;
    }

    public String getVtepIp() {
        return this.vtepIp;
    }

    public String getLoopbackMask() {
        return this.loopbackMask;
    }

    public Boolean getRouterReflectorEnable() {
        return this.routerReflectorEnable;
    }

    public BgpStatusEnum getBgpStatus() {
        return this.bgpStatus;
    }

    public Boolean getBgpConfigExist() {
        return this.bgpConfigExist;
    }

    public Boolean getRpConfigExist() {
        return this.rpConfigExist;
    }

    // Returns false for any row whose column was never set, because the field is a primitive.
    public boolean isUsingBySvc() {
        return this.usingBySvc;
    }

    public String getConfigErrorCode() {
        return this.configErrorCode;
    }

    public String getConfigErrorParams() {
        return this.configErrorParams;
    }

    public Long getConfigTime() {
        return this.configTime;
    }

    // No constructor sets this, so it stays null until a setter or a load from the table fills it.
    public Boolean getRemoveFlag() {
        return this.removeFlag;
    }

}
