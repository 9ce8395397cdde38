/*
 * Carries one external gateway's settings between XML and Java code: its VRF, route import and
 * export options, fabric, BGP and OSPF data. JAXB fills the annotated fields from XML and leaves
 * the field initializers as defaults for any element that is missing. Five further fields have no
 * @XmlElement, so they never reach XML and are left to their setters. Accessors read and write
 * fields directly with no checks, copies or validation, so any null or list passed in is stored as
 * given.
 */
package com.huawei.campus.fabric.virtual.network.model.externalgateway.dto;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.GatewayType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.OspfDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class ExternalGatewayDto implements Serializable {
    /**
     * A fixed serial version keeps Java-serialized instances readable across builds as long as
     * this value stays unchanged.
     */
    private static final long serialVersionUID = 5398843980707888824L;

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "name")
    private String name;

    @XmlElement(name = "description")
    private String description;

    @XmlElement(name = "tenantId")
    private String tenantId;

    /**
     * A gateway whose XML has no type or vrfType element keeps PRIVATE and EXCLUSIVE, because JAXB
     * builds the object with these initializers and only sets the elements it finds.
     */
    @XmlElement(name = "type")
    private GatewayType type = GatewayType.PRIVATE;

    @XmlElement(name = "vrfType")
    private VrfType vrfType = VrfType.EXCLUSIVE;

    @XmlElement(name = "vrfName")
    private String vrfName;

    @XmlElement(name = "vrfRt")
    private String vrfRt;

    /**
     * Each list entry is written as its own repeated serviceIp element, with no wrapper element
     * around them.
     */
    @XmlElement(name = "serviceIp")
    private List<String> serviceIp;

    /**
     * Static and direct route import default to TRUE and internet access to FALSE. A setter given
     * null replaces the default, and unboxing such a getter result into a boolean then throws
     * NullPointerException.
     */
    @XmlElement(name = "importStatic")
    private Boolean importStatic = Boolean.TRUE;

    @XmlElement(name = "enableInternet")
    private Boolean enableInternet = Boolean.FALSE;

    @XmlElement(name = "importDirect")
    private Boolean importDirect = Boolean.TRUE;

    /**
     * Unlike the neighbouring flags, deployStatic has no initializer, so it is null unless XML or
     * a setter supplies it.
     */
    @XmlElement(name = "deployStatic")
    private Boolean deployStatic;

    /**
     * Entries compare by destCidr and nexthopAddr only, so contains or remove on this list matches
     * any route with the same prefix and next hop.
     */
    @XmlElement(name = "routeDtos")
    private List<ExportRouteDto> routeDtos;

    @XmlElement(name = "fabric")
    private FabricDto fabric;

    @XmlElement(name = "bgpDto")
    private BgpDto bgpDto;

    @XmlElement(name = "ospfDtos")
    private List<OspfDto> ospfDtos;

    @XmlElement(name = "networkType")
    private NetworkType networkType;

    @XmlElement(name = "interfaceAccessType")
    private InterfaceAccessType interfaceAccessType;

    @XmlElement(name = "priorityDevice")
    private List<String> priorityDevice;

    // 内部使用参数，是否自动创建connIf
    private Boolean connIfModel;

    // 内部使用参数，出口模式是否发生变化
    private Boolean isExtModeChange;

    // 内部使用参数，Virtual_network
    private VirtualNetWork virtualNetWork;

    // 内部使用参数,原有设备
    private List<ExternalGatewayDeviceEntity> oldExtDevEntity;

    // 内部使用参数,编辑接口传来设备
    private List<ExternalGatewayDeviceEntity> newExtDevEntity;

    /**
     * Builds the text from the gateway settings and renders routeDtos, fabric, bgpDto and ospfDtos
     * through their own toString. The internal fields, such as the device entity lists, are left
     * out. Without an equals override, instances compare by identity.
     */
    @Override
    public String toString() {
        return "ExternalGatewayDto{"
                + "id='" + id + '\''
                + ", name='" + name + '\''
                + ", description='" + description + '\''
                + ", tenantId='" + tenantId + '\''
                + ", type=" + type
                + ", vrfType=" + vrfType
                + ", vrfName='" + vrfName + '\''
                + ", vrfRt='" + vrfRt + '\''
                + ", serviceIp=" + serviceIp
                + ", importStatic=" + importStatic
                + ", enableInternet=" + enableInternet
                + ", importDirect=" + importDirect
                + ", deployStatic=" + deployStatic
                + ", routeDtos=" + routeDtos
                + ", fabric=" + fabric
                + ", bgpDto=" + bgpDto
                + ", ospfDtos=" + ospfDtos
                + ", networkType=" + networkType
                + ", priorityDevice=" + priorityDevice
                + '}';
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTenantId() {
        return tenantId;
    }

    public GatewayType getType() {
        return type;
    }

    public VrfType getVrfType() {
        return vrfType;
    }

    public String getVrfName() {
        return vrfName;
    }

    public String getVrfRt() {
        return vrfRt;
    }

    public List<String> getServiceIp() {
        return serviceIp;
    }

    public Boolean getImportStatic() {
        return importStatic;
    }

    public Boolean getEnableInternet() {
        return enableInternet;
    }

    public Boolean getImportDirect() {
        return importDirect;
    }

    public Boolean getDeployStatic() {
        return deployStatic;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this DTO.
     */
    public List<ExportRouteDto> getRouteDtos() {
        return routeDtos;
    }

    public FabricDto getFabric() {
        return fabric;
    }

    public BgpDto getBgpDto() {
        return bgpDto;
    }

    public List<OspfDto> getOspfDtos() {
        return ospfDtos;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public InterfaceAccessType getInterfaceAccessType() {
        return interfaceAccessType;
    }

    public List<String> getPriorityDevice() {
        return priorityDevice;
    }

    public Boolean getConnIfModel() {
        return connIfModel;
    }

    public Boolean getIsExtModeChange() {
        return isExtModeChange;
    }

    public VirtualNetWork getVirtualNetWork() {
        return virtualNetWork;
    }

    public List<ExternalGatewayDeviceEntity> getOldExtDevEntity() {
        return oldExtDevEntity;
    }

    public List<ExternalGatewayDeviceEntity> getNewExtDevEntity() {
        return newExtDevEntity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setType(GatewayType type) {
        this.type = type;
    }

    public void setVrfType(VrfType vrfType) {
        this.vrfType = vrfType;
    }

    public void setVrfName(String vrfName) {
        this.vrfName = vrfName;
    }

    public void setVrfRt(String vrfRt) {
        this.vrfRt = vrfRt;
    }

    /**
     * Stores the caller's list reference without copying; the other list setters do the same.
     */
    public void setServiceIp(List<String> serviceIp) {
        this.serviceIp = serviceIp;
    }

    public void setImportStatic(Boolean importStatic) {
        this.importStatic = importStatic;
    }

    public void setEnableInternet(Boolean enableInternet) {
        this.enableInternet = enableInternet;
    }

    public void setImportDirect(Boolean importDirect) {
        this.importDirect = importDirect;
    }

    public void setDeployStatic(Boolean deployStatic) {
        this.deployStatic = deployStatic;
    }

    public void setRouteDtos(List<ExportRouteDto> routeDtos) {
        this.routeDtos = routeDtos;
    }

    public void setFabric(FabricDto fabric) {
        this.fabric = fabric;
    }

    public void setBgpDto(BgpDto bgpDto) {
        this.bgpDto = bgpDto;
    }

    public void setOspfDtos(List<OspfDto> ospfDtos) {
        this.ospfDtos = ospfDtos;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setInterfaceAccessType(InterfaceAccessType interfaceAccessType) {
        this.interfaceAccessType = interfaceAccessType;
    }

    public void setPriorityDevice(List<String> priorityDevice) {
        this.priorityDevice = priorityDevice;
    }

    public void setConnIfModel(Boolean connIfModel) {
        this.connIfModel = connIfModel;
    }

    public void setIsExtModeChange(Boolean extModeChange) {
        isExtModeChange = extModeChange;
    }

    public void setVirtualNetWork(VirtualNetWork virtualNetWork) {
        this.virtualNetWork = virtualNetWork;
    }

    public void setOldExtDevEntity(List<ExternalGatewayDeviceEntity> oldExtDevEntity) {
        this.oldExtDevEntity = oldExtDevEntity;
    }

    public void setNewExtDevEntity(List<ExternalGatewayDeviceEntity> newExtDevEntity) {
        this.newExtDevEntity = newExtDevEntity;
    }
}
