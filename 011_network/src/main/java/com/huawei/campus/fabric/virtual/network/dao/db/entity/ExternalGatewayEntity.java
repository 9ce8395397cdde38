/*
 * Maps one external gateway row in t_campus_uvf_externalgateway. The row holds a name, a
 * description, the tenant, gateway and VRF types, the VRF name and route target, a service IP,
 * switches for importing and publishing routes, the fabric, the network type, an internet switch,
 * access-interface settings and a list of priority devices. The @Id on getId means property
 * access, so every mapping annotation lives on a getter and the provider goes through the
 * getter/setter pairs. Flags use Boolean rather than boolean, so a row can hold null, and callers
 * must handle null before unboxing.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.GatewayType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

/**
 * 外部网关实体基本信息表.
 */
@Entity
@Table(name = "t_campus_uvf_externalgateway")
public class ExternalGatewayEntity implements Serializable {
    /**
     * Pins the serialization version so it is not derived from the shape of the class.
     */
    private static final long serialVersionUID = -3464405759555887489L;

    /**
     * 数据库id
     */
    private String id;

    /**
     * 名称.
     */
    private String name;

    /**
     * 描述.
     */
    private String description;

    /**
     * Tenant id
     */
    private String tenantId;

    /**
     * 网关类型
     */
    private GatewayType type;

    /**
     * vrf类型
     */
    private VrfType vrfType;

    /**
     * vrf名称
     */
    private String vrfName;

    /**
     * RouteTarget for bgp.
     */
    private String vrfRt;

    /**
     * service ip
     */
    private String serviceIp;

    /**
     * 是否导入静态路由
     */
    private Boolean importStatic;

    /**
     * 是否导入直连路由
     */
    private Boolean importDirect;

    /**
     * 是否发布静态路由
     */
    private Boolean deployStatic;

    /**
     * 对应  fabric id
     */
    private String fabricId;

    /**
     * model field
     */
    private NetworkType networkType;

    /**
     * 是否开启Internet
     */
    private Boolean enableInternet;

    /**
     * 是否配置access interface
     */
    private Boolean connIfModel;

    /**
     * access interface种类
     */
    private InterfaceAccessType interfaceAccessType;

    /**
     * 优先设备列表
     */
    private List<String> priorityDevice;

    @Column(name = "enableInternet")
    public Boolean getEnableInternet() {
        return enableInternet;
    }

    public void setEnableInternet(Boolean enableInternet) {
        this.enableInternet = enableInternet;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "tenant_id")
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * EnumType.STRING stores the names of the constants, so renaming a GatewayType, VrfType,
     * NetworkType or InterfaceAccessType constant makes rows already written unreadable.
     */
    @Column(name = "type")
    @Enumerated(EnumType.STRING)
    public GatewayType getType() {
        return type;
    }

    public void setType(GatewayType type) {
        this.type = type;
    }

    @Column(name = "vrf_type")
    @Enumerated(EnumType.STRING)
    public VrfType getVrfType() {
        return vrfType;
    }

    public void setVrfType(VrfType vrfType) {
        this.vrfType = vrfType;
    }

    @Column(name = "vrf_name")
    public String getVrfName() {
        return vrfName;
    }

    public void setVrfName(String vrfName) {
        this.vrfName = vrfName;
    }

    @Id
    @Column(name = "id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "vrf_rt")
    public String getVrfRt() {
        return vrfRt;
    }

    public void setVrfRt(String vrfRt) {
        this.vrfRt = vrfRt;
    }

    @Column(name = "service_ip")
    public String getServiceIp() {
        return serviceIp;
    }

    public void setServiceIp(String serviceIp) {
        this.serviceIp = serviceIp;
    }

    /**
     * A Boolean wrapper: unboxing a null in a condition such as if (getImportStatic()) throws
     * NullPointerException, so Boolean.TRUE.equals is the null-safe test. The same applies to
     * importDirect, deployStatic, enableInternet and connIfModel.
     */
    @Column(name = "import_static")
    public Boolean getImportStatic() {
        return importStatic;
    }

    public void setImportStatic(Boolean importStatic) {
        this.importStatic = importStatic;
    }

    @Column(name = "import_direct")
    public Boolean getImportDirect() {
        return importDirect;
    }

    public void setImportDirect(Boolean importDirect) {
        this.importDirect = importDirect;
    }

    @Column(name = "deploy_static")
    public Boolean getDeployStatic() {
        return deployStatic;
    }

    public void setDeployStatic(Boolean deployStatic) {
        this.deployStatic = deployStatic;
    }

    @Column(name = "fabric_id")
    public String getFabricId() {
        return fabricId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    /**
     * The network type is stored by constant name, like the other enum columns.
     */
    @Column(name = "network_type")
    @Enumerated(EnumType.STRING)
    public NetworkType getNetworkType() {
        return networkType;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    @Column(name = "connif_model")
    public Boolean getConnIfModel() {
        return connIfModel;
    }

    public void setConnIfModel(Boolean connIfModel) {
        this.connIfModel = connIfModel;
    }

    @Column(name = "interface_access_type")
    @Enumerated(EnumType.STRING)
    public InterfaceAccessType getInterfaceAccessType() {
        return interfaceAccessType;
    }

    /**
     * The parameter name differs from the property, but property access derives the name from the
     * setter, so this method still pairs with getInterfaceAccessType.
     */
    public void setInterfaceAccessType(InterfaceAccessType accessType) {
        this.interfaceAccessType = accessType;
    }

    /**
     * Resolved through the Hibernate type named "jsonb" rather than a plain column mapping, so the
     * whole list goes into the single priority_device column.
     */
    @Column(name = "priority_device")
    @Type(type = "jsonb")
    public List<String> getPriorityDevice() {
        // Returns the stored list itself, not a copy, so changes a caller makes go straight into
        // the entity; the setter likewise keeps the caller's list.
        return priorityDevice;
    }

    public void setPriorityDevice(List<String> priorityDevice) {
        this.priorityDevice = priorityDevice;
    }

    @Override
    public String toString() {
        // Leaves out connIfModel and interfaceAccessType, so those two settings do not show in log
        // output built from this string.
        return "ExternalGatewayEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", type=" + type +
                ", vrfType=" + vrfType +
                ", vrfName='" + vrfName + '\'' +
                ", vrfRt='" + vrfRt + '\'' +
                ", serviceIp='" + serviceIp + '\'' +
                ", importStatic=" + importStatic +
                ", importDirect=" + importDirect +
                ", deployStatic=" + deployStatic +
                ", fabricId='" + fabricId + '\'' +
                ", networkType=" + networkType +
                ", enableInternet=" + enableInternet +
                ", priorityDevice=" + priorityDevice +
                '}';
    }
}
