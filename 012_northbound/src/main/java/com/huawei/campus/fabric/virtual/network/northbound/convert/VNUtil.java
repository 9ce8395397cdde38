/*
 * Converts a northbound VirtualNetworkDto into the VirtualNetWork entity, and a Fabric entity into
 * an ObjInfo. convertVirtualNetWork fills in identifiers and derives the network type through
 * convertNetworkType. It builds the service-resource id list through genNetSerResources and the
 * external networks through genExternalNetwork. The attached Subnet carries only an id and the
 * tenant. All methods are static and keep no state.
 */
package com.huawei.campus.fabric.virtual.network.northbound.convert;

import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Fabric;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.ObjInfo;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserGwLocation;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDto;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * 功能描述: 虚拟网络公共工具类
 */
public final class VNUtil {
    private VNUtil() {
    }

    /**
     * 转换成请求表单格式
     *
     * @param virtualNetworkDto virtualNetworkDto
     * @param tenantId          租户Id
     * @return VirtualNetWork
     */
    public static VirtualNetWork convertVirtualNetWork(VirtualNetworkDto virtualNetworkDto, String tenantId) {
        VirtualNetWork virtualNetWork = new VirtualNetWork();
        // The DHCP group is never taken from the DTO; it is null on every converted network.
        virtualNetWork.setDhcpGroup(null);
        // An empty vnId gets a random UUID, the same rule that is applied to the subnet id below.
        virtualNetWork.setVnId(StringUtil.isStringEmpty(virtualNetworkDto.getVnId())
                ? UUID.randomUUID().toString()
                : virtualNetworkDto.getVnId());
        virtualNetWork.setType(virtualNetworkDto.getVnType());
        // A null enableVlanNet is treated as false.
        virtualNetWork.setNetworkType(convertNetworkType(virtualNetworkDto.getUserGwLocation(),
                Boolean.TRUE.equals(virtualNetworkDto.getEnableVlanNet())));
        virtualNetWork.setVirtualNetworkName(virtualNetworkDto.getVnName());
        virtualNetWork.setVrfName(virtualNetworkDto.getVrfName());
        virtualNetWork.setTenantId(tenantId);
        genNetSerResources(virtualNetWork, virtualNetworkDto.getNetServiceResources(),
                virtualNetworkDto.getUserGwLocation());
        genExternalNetwork(virtualNetWork, virtualNetworkDto.getExtGateways());
        Subnet subnet = new Subnet();
        subnet.setId(StringUtil.isStringEmpty(virtualNetworkDto.getSubnetId())
                ? UUID.randomUUID().toString()
                : virtualNetworkDto.getSubnetId());
        subnet.setTenantId(tenantId);
        virtualNetWork.setSubnet(subnet);
        // Only the fabric id is copied. When the DTO has no fabric, the entity's fabric is not
        // set.
        if (virtualNetworkDto.getFabric() != null) {
            Fabric fabric = new Fabric();
            fabric.setFabricId(virtualNetworkDto.getFabric().getId());
            virtualNetWork.setFabric(fabric);
        }
        return virtualNetWork;
    }

    /**
     * 转换Fabric
     *
     * @param fabric fabric
     * @return ObjInfo
     */
    public static ObjInfo convertToFabric(Fabric fabric) {
        ObjInfo tempPbj = new ObjInfo();
        tempPbj.setId(fabric.getFabricId());
        tempPbj.setName(fabric.getFabricName());
        return tempPbj;
    }

    /**
     * There are four outcomes: INFABRIC with VLAN networking gives L3_VLAN, and INFABRIC without
     * it gives L3_NETWORK. Any other location, null included, gives L2_VLAN or L2_NETWORK
     * depending on the same flag.
     */
    private static NetworkType convertNetworkType(UserGwLocation userGwLocation, boolean enableVlanNet) {
        if (enableVlanNet) {
            return UserGwLocation.INFABRIC.equals(userGwLocation) ? NetworkType.L3_VLAN : NetworkType.L2_VLAN;
        }
        return UserGwLocation.INFABRIC.equals(userGwLocation) ? NetworkType.L3_NETWORK : NetworkType.L2_NETWORK;
    }

    /**
     * An OUTFABRIC location discards any supplied resources and stores an empty list, and so does
     * a null list. Otherwise only each ObjInfo's id is kept, in input order.
     */
    private static void genNetSerResources(VirtualNetWork virtualNetWork, List<ObjInfo> netSerResources, UserGwLocation userGwLocation) {
        if (UserGwLocation.OUTFABRIC.equals(userGwLocation) || netSerResources == null) {
            virtualNetWork.setNetSerResources(new ArrayList<>());
            return;
        }
        virtualNetWork.setNetSerResources(netSerResources.stream()
                .map(ObjInfo::getId)
                .collect(Collectors.toList()));
    }

    /**
     * Each gateway becomes an ExternalNetwork with the gateway's id and name and a fresh random
     * id, so converting the same DTO twice yields different external network ids. A null list
     * stores an empty list.
     */
    private static void genExternalNetwork(VirtualNetWork virtualNetWork, List<ObjInfo> externalGateways) {
        if (externalGateways == null) {
            virtualNetWork.setExternalNetwork(new ArrayList<>());
            return;
        }

        List<ExternalNetwork> externalNetworks = new ArrayList<>();
        for (ObjInfo gateWay : externalGateways) {
            ExternalNetwork externalNetwork = new ExternalNetwork();
            externalNetwork.setExternalGateway(gateWay.getId());
            externalNetwork.setExternalNetworkId(UUID.randomUUID().toString());
            externalNetwork.setExternalNetworkName(gateWay.getName());
            externalNetworks.add(externalNetwork);
        }
        virtualNetWork.setExternalNetwork(externalNetworks);
    }
}
