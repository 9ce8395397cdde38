/*
 * Builds the VirtualNetworkDto view of a stored VNEntity. It copies the entity's own fields and
 * enriches the linked fabric, external gateways and network service resources from lookup maps
 * supplied by the caller. Each linked object becomes an ObjInfo through a private helper that
 * always sets the id. The helper adds the name and type only when the map holds a DTO for that id,
 * using "" when the type is null.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.ObjInfo;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserGwLocation;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * VirtualNetwork-related data conversion tool class.
 */
public final class VNConvertUtil {
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private VNConvertUtil() {
    }

    /**
     * convert VirtualNetwork model
     *
     * @param vnEntity vnEntity
     * @param errorMsgMap errorMsgMap
     * @param fabricMap fabricMap
     * @param externalGatewayDtoMap externalGatewayDtoMap
     * @param netServiceResDtoMap netServiceResDtoMap
     * @return virtualNetworkDto
     */
    public static VirtualNetworkDto convertFromVnEntity(VNEntity vnEntity, Map<String, String> errorMsgMap,
        Map<String, FabricDto> fabricMap, Map<String, ExternalGatewayDto> externalGatewayDtoMap,
        Map<String, NetServiceResDto> netServiceResDtoMap) {
        // A null entity yields an empty DTO rather than null.
        VirtualNetworkDto queryVNDto = new VirtualNetworkDto();
        if (vnEntity == null) {
            return queryVNDto;
        }

        queryVNDto.setVnId(vnEntity.getId());
        queryVNDto.setVnName(vnEntity.getName());
        // The maps are dereferenced without checks, so they must be non-null, and a missing fabric
        // entry leaves the ObjInfo with only its id.
        queryVNDto.setFabric(convertFabricObjInfo(vnEntity.getFabricId(), fabricMap.get(vnEntity.getFabricId())));
        queryVNDto.setTenantId(vnEntity.getTenantId());
        queryVNDto.setSubnetId(vnEntity.getSubnetId());
        queryVNDto.setVnType(vnEntity.getType());
        queryVNDto.setStatus(vnEntity.getStatus());
        // The error code is looked up by VN id, so a VN with no map entry passes null to the
        // message lookup.
        queryVNDto.setErrorMsg(CommonInfoCodeUtil.getErrorMessage(errorMsgMap.get(vnEntity.getId()), null));

        // Resources are set only when present, otherwise the DTO keeps its default.
        if (!CollectionUtil.isCollectionEmpty(vnEntity.getNetSerResIds())) {
            queryVNDto.setNetServiceResources(vnEntity.getNetSerResIds()
                .stream()
                .map(resId -> convertNetResObjInfo(resId, netServiceResDtoMap.get(resId)))
                .collect(Collectors.toList()));
        }

        if (!CollectionUtil.isArrayEmpty(vnEntity.getExternalgatewayIds())) {
            List<String> externalgatewayIds = new ArrayList<>();
            for (String externalgatewayId : vnEntity.getExternalgatewayIds()) {
                // Only the text before the first underscore is kept, e.g. "gw1_a" becomes "gw1".
                // Gateway map keys must therefore be these trimmed ids, and two ids with the same
                // prefix both stay in the list.
                externalgatewayIds.add(externalgatewayId.split("_")[0]);
            }
            queryVNDto.setExtGateways(externalgatewayIds.stream()
                .map(extId -> convertExtGatewayObjInfo(extId, externalGatewayDtoMap.get(extId)))
                .collect(Collectors.toList()));
        }

        // L3 network types are placed in-fabric, and all others are placed out-of-fabric.
        queryVNDto.setUserGwLocation(NetworkTypeUtil.isL3Network(vnEntity.getNetworkType())
            ? UserGwLocation.INFABRIC : UserGwLocation.OUTFABRIC);

        // Depends on the location set just above, so the VRF name is exposed only for in-fabric
        // networks.
        queryVNDto.setVrfName(
            UserGwLocation.INFABRIC.equals(queryVNDto.getUserGwLocation()) ? vnEntity.getVrfName() : null);

        // Runs after the VRF step, so clearing the location for an entity with no id does not
        // clear an already set VRF name.
        if (StringUtil.isStringEmpty(vnEntity.getId())) {
            queryVNDto.setUserGwLocation(null);
        }

        queryVNDto.setEnableVlanNet(NetworkTypeUtil.isVlanNet(vnEntity.getNetworkType()));
        return queryVNDto;
    }

    private static ObjInfo convertFabricObjInfo(String id, FabricDto fabricDto) {
        ObjInfo objInfo = new ObjInfo();
        objInfo.setId(id);
        if (fabricDto != null) {
            objInfo.setName(fabricDto.getName());
            // The enum constant name is used as the type.
            objInfo.setType(fabricDto.getType() == null ? "" : fabricDto.getType().name());
        }
        return objInfo;
    }

    private static ObjInfo convertExtGatewayObjInfo(String id, ExternalGatewayDto externalGatewayDto) {
        ObjInfo objInfo = new ObjInfo();
        objInfo.setId(id);
        if (externalGatewayDto != null) {
            objInfo.setName(externalGatewayDto.getName());
            objInfo.setType(externalGatewayDto.getType() == null ? "" : externalGatewayDto.getType().name());
        }
        return objInfo;
    }

    private static ObjInfo convertNetResObjInfo(String id, NetServiceResDto netServiceResDto) {
        ObjInfo objInfo = new ObjInfo();
        objInfo.setId(id);
        if (netServiceResDto != null) {
            objInfo.setName(netServiceResDto.getName());
            // The server type uses toString, unlike the enum name used for fabrics and gateways.
            objInfo.setType(netServiceResDto.getServerType() == null ? "" : netServiceResDto.getServerType().toString());
        }
        return objInfo;
    }
}
