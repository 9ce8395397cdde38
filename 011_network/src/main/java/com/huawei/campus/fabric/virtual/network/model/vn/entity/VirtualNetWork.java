/*
 * Holds one virtual network's settings as a plain Serializable bean: its identifiers, VRF,
 * external networks and export routes, fabric, tenant and user, security switches, subnet data,
 * type and status. Lombok @Data generates the getters, setters, equals and hashCode over every
 * non-static field, while toString is written by hand.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import com.huawei.campus.fabric.virtual.network.model.vn.dto.SecuAccDto;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.OperationType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

/**
 * 虚拟网络数据结构类
 */
@Data
@EqualsAndHashCode
public class VirtualNetWork implements Serializable
{
    /**
     * A fixed UID means deserialization does not rely on an ID computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String vnId;

    private String virtualNetworkName;

    private String vrfName;

    private List<ExternalNetwork> externalNetwork;

    private List<ExportRoute> exportRoutes;

    private Fabric fabric;

    private String tenantId;

    private String userId;

    private String userType;

    /**
     * These switches are primitive booleans, so an unset one reads false; the object fields read
     * null instead.
     */
    private boolean dhcpSnoopingEnable;

    private boolean mdnsSnoopingEnable;

    private boolean ndSnoopingEnable;

    private boolean ipsgEnable;

    private boolean daiEnable;

    // 二层子网
    private Subnet subnet;

    private String dhcpGroup;

    // 二层子网id列表
    private List<String> netSerResources;

    // 二层子网名称列表
    private List<String> netSerResourceNames;

    // 虚拟网络类型
    private VNType type;

    // 网络类型
    private NetworkType networkType;

    private OperationType optType;

    private StatusType status;

    private SecuAccDto secuAccInfo;

    /**
     * Prints a subset of the fields: userId, userType and the five snooping, IPSG and DAI flags
     * are left out, and virtualNetworkName is labelled vnName, although equals and hashCode still
     * compare all fields.
     */
    @Override
    public String toString()
    {
        return "VirtualNetWork{" + "vnId='" + vnId + '\'' + ", vnName='" + virtualNetworkName + '\'' + ", vrfName='" + vrfName + '\'' + ", externalNetwork=" + externalNetwork + ", exportRoutes=" + exportRoutes + ", fabric=" + fabric + ", tenantId='" + tenantId + '\'' + ", subnet=" + subnet + ", dhcpGroup='" + dhcpGroup + '\'' + ", netSerResources=" + netSerResources
            + ", netSerResourceNames=" + netSerResourceNames + ", type=" + type + ", networkType=" + networkType + ", optType=" + optType + ", status=" + status + ", secuAccInfo=" + secuAccInfo + '}';
    }
}
