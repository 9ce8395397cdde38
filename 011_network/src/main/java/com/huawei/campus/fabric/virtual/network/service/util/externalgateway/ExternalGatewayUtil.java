/*
 * Converts external gateways between their request DTO and stored entity forms, normalises and
 * filters their service IP lists, and builds list responses by joining each entity with its
 * devices, export routes, BGP and OSPF data looked up by gateway id. Service IPs travel as a list
 * on the DTO and as one string on the entity, converted through CommonStringUtil in each
 * direction. The list builders call the single-entity converter with a null gid, then apply the
 * service-IP filters and attach the per-gateway lookups. Separately, the config-state methods
 * register or remove a gateway's state through NeStatusServiceSpi, with creation limited to
 * shared-VRF gateways.
 */
package com.huawei.campus.fabric.virtual.network.service.util.externalgateway;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpDto;
import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpNeighborDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.OspfDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * External Gateway util
 */
public final class ExternalGatewayUtil {
    /**
     * Shared by all static methods; several of them log the full DTO or service IP values at info
     * level.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGatewayUtil.class);

    /**
     * Private so the class is used only through its static methods and never instantiated.
     */
    private ExternalGatewayUtil() {
    }

    /**
     * change param to entity
     *
     * @param dto dto
     * @return entity
     */
    public static ExternalGatewayEntity changeParam2Entity(ExternalGatewayDto dto) {
        ExternalGatewayEntity entity = new ExternalGatewayEntity();
        // Keeps a caller-supplied id so an update maps onto the existing row; a DTO without an id
        // gets a fresh random UUID string, making this the point where new gateways receive their
        // identity.
        entity.setId(null != dto.getId() ? dto.getId() : UUID.randomUUID().toString());
        entity.setName(dto.getName());
        entity.setDescription(dto.getDescription());
        entity.setTenantId(dto.getTenantId());
        entity.setType(dto.getType());
        entity.setVrfType(dto.getVrfType());
        entity.setVrfName(dto.getVrfName());
        entity.setNetworkType(dto.getNetworkType());
        entity.setEnableInternet(dto.getEnableInternet());
        // A null or empty service IP list leaves the entity field unset rather than storing an
        // empty string.
        if (!CollectionUtil.isCollectionEmpty(dto.getServiceIp())) {
            // Each entry is normalised before joining, so CIDR values are stored in the canonical
            // form produced by CommonIpUtil or CommonIpv6Util.
            List<String> serviceIps = dto.getServiceIp().stream().map((sl) -> formatServiceIp(sl))
                .collect(Collectors.toList());
            entity.setServiceIp(CommonStringUtil.fromListToString(serviceIps));
        }
        entity.setDeployStatic(dto.getDeployStatic());
        // The DTO's fabric is dereferenced without a check, so callers must always supply one.
        entity.setFabricId(dto.getFabric().getFabricId());
        // A missing access type defaults to VLANIF, so stored entities always carry a value that
        // the reverse conversion hands to ExternalGatewayDeviceUtil.
        entity.setInterfaceAccessType(dto.getInterfaceAccessType() == null ? InterfaceAccessType.VLANIF
            : dto.getInterfaceAccessType());
        entity.setPriorityDevice(dto.getPriorityDevice());
        return entity;
    }

    /**
     * change entity to param
     *
     * @param gid gid
     * @param gateway gateway
     * @param deviceList deviceList
     * @return dto
     */
    public static ExternalGatewayDto changeEntity2Param(String gid, ExternalGatewayEntity gateway,
        List<ExternalGatewayDeviceEntity> deviceList) {
        // A null entity yields a null DTO after a warning; the list builders in this class pass
        // entities straight through, so they depend on the list holding no nulls.
        if (null == gateway) {
            LOGGER.warn("No need to change entity for null gateway.");
            return null;
        }
        ExternalGatewayDto dto = new ExternalGatewayDto();
        dto.setId(gateway.getId());
        dto.setName(gateway.getName());
        dto.setDescription(gateway.getDescription());
        dto.setTenantId(gateway.getTenantId());
        dto.setType(gateway.getType());
        dto.setVrfType(gateway.getVrfType());
        dto.setVrfName(gateway.getVrfName());
        dto.setEnableInternet(gateway.getEnableInternet());
        dto.setServiceIp(CommonStringUtil.fromStringToList(gateway.getServiceIp()));
        dto.setImportStatic(gateway.getImportStatic());
        dto.setImportDirect(gateway.getImportDirect());
        dto.setDeployStatic(gateway.getDeployStatic());
        // Entities with no stored network type are reported as L3_NETWORK.
        dto.setNetworkType(gateway.getNetworkType() == null ? NetworkType.L3_NETWORK : gateway.getNetworkType());
        // The fabric view is assembled from the gateway's fabric id, its access type and the
        // supplied device rows; gid is passed through unchanged and may be null, as the list
        // builders here pass.
        dto.setFabric(ExternalGatewayDeviceUtil.changeEntity2Fabric(gid, gateway.getInterfaceAccessType(),
            gateway.getFabricId(), deviceList));
        dto.setConnIfModel(gateway.getConnIfModel());
        dto.setInterfaceAccessType(gateway.getInterfaceAccessType());
        dto.setPriorityDevice(gateway.getPriorityDevice());
        return dto;
    }

    /**
     * change entity to param
     *
     * @param gateway gateway
     * @return dto
     */
    public static ExternalGatewayDto changeEntity2Param(ExternalGatewayEntity gateway) {
        // Lighter form of the conversion above: it copies the same scalar fields but leaves
        // fabric, connection model, access type and priority device unset, so it needs no device
        // list.
        if (null == gateway) {
            LOGGER.warn("No need to change entity for null gateway.");
            return null;
        }
        ExternalGatewayDto dto = new ExternalGatewayDto();
        dto.setId(gateway.getId());
        dto.setName(gateway.getName());
        dto.setDescription(gateway.getDescription());
        dto.setTenantId(gateway.getTenantId());
        dto.setType(gateway.getType());
        dto.setVrfType(gateway.getVrfType());
        dto.setVrfName(gateway.getVrfName());
        dto.setEnableInternet(gateway.getEnableInternet());
        dto.setServiceIp(CommonStringUtil.fromStringToList(gateway.getServiceIp()));
        dto.setImportStatic(gateway.getImportStatic());
        dto.setImportDirect(gateway.getImportDirect());
        dto.setDeployStatic(gateway.getDeployStatic());
        dto.setNetworkType(gateway.getNetworkType() == null ? NetworkType.L3_NETWORK : gateway.getNetworkType());
        return dto;
    }

    /**
     * format Service Ip
     * @param serviceIp serviceIp
     *
     * @return format Ip
     */
    private static String formatServiceIp(String serviceIp) {
        // IPv4 CIDR is tested before IPv6 CIDR; a value matching neither, such as a bare address,
        // is returned unchanged.
        LOGGER.info("external gateway service ip info {}.", serviceIp);
        if (CommonIpUtil.isCidr(serviceIp)) {
            return CommonIpUtil.formatCidr(serviceIp);
        }
        if (CommonIpv6Util.isIpv6Cidr(serviceIp)) {
            return CommonIpv6Util.formatCidrV6(serviceIp);
        }
        return serviceIp;
    }

    /**
     * merge param dto to old then update
     * @param old old dto
     * @param param param dto
     */
    public static void mergeParam2Dto(ExternalGatewayDto old, ExternalGatewayDto param) {
        // Description is the only field kept from the old DTO when the new value is null;
        // enable-internet, service IPs and priority device are overwritten even with null.
        if (null != param.getDescription()) {
            old.setDescription(param.getDescription());
        }
        old.setEnableInternet(param.getEnableInternet());
        old.setServiceIp(param.getServiceIp());
        // Device and BDIF connection lists replace the old ones only when the new fabric carries a
        // non-empty list; old.getFabric() must then be non-null because it is dereferenced.
        if (null != param.getFabric() && !CollectionUtil.isCollectionEmpty(param.getFabric().getDeviceList())) {
            old.getFabric().setDeviceList(param.getFabric().getDeviceList());
        }
        if (null != param.getFabric() && !CollectionUtil.isCollectionEmpty(param.getFabric().getBdifConnectList())) {
            old.getFabric().setBdifConnectList(param.getFabric().getBdifConnectList());
        }
        old.setPriorityDevice(param.getPriorityDevice());
    }

    /**
     * changeEntityList2Param
     *
     * @param list gatewayList
     * @param deviceMap deviceMap
     * @param bgpMap bgpMap
     * @param ospfMap ospfMap
     * @return list
     */
    public static List<ExternalGatewayDto> changeEntityList2Param(List<ExternalGatewayEntity> list,
        Map<String, List<ExternalGatewayDeviceEntity>> deviceMap, Map<String, BgpDto> bgpMap,
        Map<String, List<OspfDto>> ospfMap) {
        List<ExternalGatewayDto> dtoList = new ArrayList<>();
        // A null BGP map is swapped for an empty one so the per-gateway lookup yields null instead
        // of failing; the OSPF map gets no such guard and must be non-null.
        Map<String, BgpDto> newBgpmap = (bgpMap == null ? new HashMap<>() : bgpMap);
        for (ExternalGatewayEntity entity : list) {
            // With an empty device map every gateway gets a null device list, which is what the
            // fabric conversion receives.
            List<ExternalGatewayDeviceEntity> deviceList = CollectionUtil.isMapEmpty(deviceMap) ? null
                : deviceMap.get(entity.getId());
            ExternalGatewayDto externalGatewayDto =  changeEntity2Param(null, entity, deviceList);
            externalGatewayDto.setBgpDto(newBgpmap.get(entity.getId()));
            externalGatewayDto.setOspfDtos(ospfMap.get(entity.getId()));
            dtoList.add(externalGatewayDto);
        }
        return dtoList;
    }
    /**
     * filterEntityList2Param
     *
     * @param list external gaetway entity list
     * @param deviceMap map of external gateway device list
     * @param routeMap map of external gateway route entity list
     * @param bgpMap map of external gateway bgp dto
     * @param ospfMap map of external gateway ospf list
     * @return list
     */
    public static List<ExternalGatewayDto> filterEntityList2Param(List<ExternalGatewayEntity> list,
        Map<String, List<ExternalGatewayDeviceEntity>> deviceMap, Map<String, List<ExportRouteEntity>> routeMap,
        Map<String, BgpDto> bgpMap, Map<String, List<OspfDto>> ospfMap) {
        List<ExternalGatewayDto> dtoList = new ArrayList<>();
        // A null or empty entity list returns a new empty list before any of the maps are touched.
        if (CollectionUtil.isCollectionEmpty(list)) {
            return dtoList;
        }
        Map<String, BgpDto> newBgpmap = (bgpMap == null ? new HashMap<>() : bgpMap);
        for (ExternalGatewayEntity entity : list) {
            List<ExternalGatewayDeviceEntity> deviceList = CollectionUtil.isMapEmpty(deviceMap) ? null
                : deviceMap.get(entity.getId());
            ExternalGatewayDto externalGatewayDto =  changeEntity2Param(null, entity, deviceList);
            // Default-route service IPs are stripped before routes, BGP and OSPF are attached; the
            // DTO is modified in place.
            ExternalGatewayDto outDto = filterDefaultServiceIp(externalGatewayDto);
            // routeMap is dereferenced for every gateway, so it must be non-null even when a
            // gateway has no routes.
            outDto.setRouteDtos(ExternalGatewayRouteUtil.changeRouteEntity2Param(routeMap.get(entity.getId())));
            // Neighbor names are filled only when the gateway has both a BGP entry and at least
            // one device, because the name comes from a device row.
            if (newBgpmap.get(entity.getId()) != null && !CollectionUtil.isCollectionEmpty(deviceList)) {
                // This mutates the BgpDto held in the caller's map, so the caller sees the filled
                // connection names too.
                fillBgpNeighbor(entity, deviceList, newBgpmap);
            }
            outDto.setBgpDto(newBgpmap.get(entity.getId()));
            outDto.setOspfDtos(ospfMap.get(entity.getId()));
            dtoList.add(outDto);
        }
        return dtoList;
    }

    // Sets each BGP neighbor's connection name from the device matched by device id and VLAN.
    private static void fillBgpNeighbor(ExternalGatewayEntity entity,
        List<ExternalGatewayDeviceEntity> deviceList, Map<String, BgpDto> newBgpmap) {
        // The key is the device id concatenated with the VLAN, for example id "d1" and VLAN 10
        // give "d110"; neighbors build the same key from devId and connectVlan. Collectors.toMap
        // throws IllegalStateException if two devices produce the same key.
        Map<String, ExternalGatewayDeviceEntity> connMap = deviceList.stream().collect(Collectors.toMap(dev -> dev
            .getDeviceId() + dev.getVlan(), dev -> dev));
        List<BgpNeighborDto> bgpNeighbors = newBgpmap.get(entity.getId()).getBgpNeighbors();
        if (!CollectionUtil.isCollectionEmpty(bgpNeighbors)) {
            for (BgpNeighborDto bgpNeighbor : bgpNeighbors) {
                bgpNeighbor.setConnectName(connMap.get(bgpNeighbor.getDevId() + bgpNeighbor.getConnectVlan())
                    .getName());
            }
        }
    }

    /**
     * 创建外出口配置状态
     *
     * @param gid gid
     * @param gateway gateway
     * @throws BaseException 异常
     */
    public static void createExtGWConfigState(String gid, ExternalGatewayEntity gateway) throws BaseException {
        LOGGER.info("create external gateway config state. gid = {}, gwId = {}, type = {}", gid, gateway.getId(),
            gateway.getVrfType());
        // Only gateways whose VRF type is SHARED get a config state; every other type returns
        // after the log line, so the SPI is not called.
        if (!VrfType.SHARED.equals(gateway.getVrfType())) {
            return;
        }
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setServceId(gateway.getId());
        statDto.setServceName(gateway.getName());
        // The fixed service type "ExternalGateway" and the gateway id identify this state record;
        // fabric and tenant ids scope it.
        statDto.setServceType("ExternalGateway");
        statDto.setFabricId(gateway.getFabricId());
        statDto.setTenantId(gateway.getTenantId());
        ConfigStateDto configStatDto = new ConfigStateDto();
        configStatDto.setGtId(gid);
        configStatDto.setServiceState(statDto);
        // A BaseException from the status service propagates to the caller; the returned state is
        // only logged.
        ServiceStateDto configRet = NeStatusServiceSpi.createConfigState(configStatDto);
        LOGGER.info("Succeed to create config state: {}.", configRet);
    }

    /**
     * 过滤serviceIp
     *
     * @param externalGateway externalGateway
     */
    public static void filterServiceIp(ExternalGatewayDto externalGateway) {
        // A null or empty list is left as it is; otherwise the list is replaced with a new one
        // holding only entries that contain some non-whitespace character.
        if (CollectionUtil.isCollectionEmpty(externalGateway.getServiceIp())) {
            return;
        }
        List<String> ips = externalGateway.getServiceIp();
        List<String> serviceIpList = ips.stream().filter((ip) -> !checkTrimEmpty(ip)).collect(Collectors.toList());
        externalGateway.setServiceIp(serviceIpList);
    }

    /**
     * Returns true for "" and for strings made only of characters that Character.isWhitespace
     * accepts, such as "  " or a tab, and false as soon as any other character appears.
     */
    private static boolean checkTrimEmpty(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 过滤默认路由
     *
     * @param result result
     * @return result
     */
    public static ExternalGatewayDto filterDefaultServiceIp(ExternalGatewayDto result) {
        LOGGER.info("filterDefaultServiceIp result before : {}.", result);
        List<String> sericeIps = result.getServiceIp();
        List<String> sericeIpsNew = sericeIps.stream().filter((ip) ->
            !("0.0.0.0/0".equalsIgnoreCase(ip) || CommonIpv6Util.isIpV6DefaultCidr(ip)))
            .collect(Collectors.toList());
        // The same DTO is modified and returned, so callers holding the argument see the filtered
        // list.
        result.setServiceIp(sericeIpsNew);
        LOGGER.info("filterDefaultServiceIp result after: {}.", result);
        return result;
    }

    /**
     * 删除配置状态
     *
     * @param serviceId serviceId
     * @param gid gid
     * @throws BaseException 异常
     */
    public static void deleteExtConfigState(String serviceId, String gid) throws BaseException {
        LOGGER.info("Begin to ext config state");
        // Only the service id is set on the state; together with gid it identifies the record to
        // delete, and a BaseException from the status service propagates.
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setServceId(serviceId);
        ConfigStateDto configStateDto = new ConfigStateDto();
        configStateDto.setGtId(gid);
        configStateDto.setServiceState(statDto);
        NeStatusServiceSpi.deleteConfigState(configStateDto);
    }
}
