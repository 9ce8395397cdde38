/*
 * Describes one virtual network as returned by a query, and QueryVNResponseDto carries a list of
 * them. Its fields group into identity and naming, fabric and tenant placement, DHCP group, bound
 * service resources and external gateways, the nested subnet and security-group objects, exported
 * routes and VRF, the enum type and status values, and five boolean security-feature switches.
 * Lombok @Getter and @Setter generate the accessors, while NONE access makes JAXB map exactly the
 * @XmlElement fields. Unset references stay null and unset switches stay false, so a freshly built
 * instance reads as having every security feature off.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.query.dto;

import com.huawei.campus.fabric.virtual.network.model.vn.dto.SecuAccDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExportRoute;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/**
 * 查询虚拟网络Dto实体类
 */
@Getter
@Setter
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class QueryVirtualNetworkDto {
    /**
     * vn id.
     */
    @XmlElement
    private String vnId;

    /**
     * vn绑定的dhcpGroupId.
     */
    @XmlElement
    private String vnDhcpGroupId;

    /**
     * vn绑定的dhcpGroupName.
     */
    @XmlElement
    private String vnDhcpGroupName;

    /**
     * 绑定的网络服务资源名称.
     */
    @XmlElement
    private List<String> netServiceResource;

    /**
     * 外部网关列表
     */
    @XmlElement
    private List<String> externalGateway;

    /**
     * fabricId
     */
    @XmlElement
    private String fabricId;

    /**
     * fabricName
     */
    @XmlElement
    private String fabricName;

    /**
     * 子网；
     */
    @XmlElement
    private QuerySubnetDto subnet;

    /**
     * vn名字
     */
    @XmlElement
    private String name;

    /**
     * 租户id.
     */
    @XmlElement
    private String tenantId;

    /**
     * vn类型
     */
    @XmlElement
    private VNType type;

    /**
     * 网络类型
     */
    @XmlElement
    private NetworkType networkType;

    /**
     * vn状态
     */
    @XmlElement
    private StatusType status;

    /**
     * 微隔离安全组信息
     */
    @XmlElement
    private SecuAccDto secuAccInfo;

    /**
     * 导出的路由列表.
     */
    @XmlElement
    private List<ExportRoute> exportRoutes;

    /**
     * vpn的名字.
     */
    @XmlElement
    private String vrfName;

    /**
     * 安全特性DHCP_Snooping开关
     */
    @XmlElement
    private boolean dhcpSnoopingEnable;

    /**
     * 安全特性MDNS_Snooping开关
     */
    @XmlElement
    private boolean mdnsSnoopingEnable;

    /**
     * 安全特性ND_Snooping开关
     */
    @XmlElement
    private boolean ndSnoopingEnable;

    /**
     * 安全特性IPSG开关
     */
    @XmlElement
    private boolean ipsgEnable;

    /**
     * 安全特性DAI开关
     */
    @XmlElement
    private boolean daiEnable;

    @Override
    public String toString() {
        // Fields appear in declaration order up to vrfName; nested objects and lists print through
        // their own toString, and null references print as null.
        return "QueryVirtualNetworkDto{" + "vnId='" + vnId + '\'' + ", vnDhcpGroupId='" + vnDhcpGroupId + '\''
                + ", vnDhcpGroupName='" + vnDhcpGroupName + '\'' + ", netServiceResource=" + netServiceResource
                + ", externalGateway=" + externalGateway + ", fabricId='" + fabricId + '\'' + ", fabricName='"
                + fabricName + '\'' + ", subnet=" + subnet + ", name='" + name + '\'' + ", tenantId='" + tenantId
                + '\'' + ", type=" + type + ", networkType=" + networkType + ", status=" + status
                + ", secuAccInfo=" + secuAccInfo + ", exportRoutes=" + exportRoutes + ", vrfName='" + vrfName
                + '\'' + '}';
    }
}
