/*
 * Converts external gateway interconnect data between API DTOs and ExternalGatewayDeviceEntity
 * rows, in both directions, with the layout chosen by the interface access type. On the way in,
 * changeParam2DeviceEntity hands off to a VBDIF path or a VLANIF path. The VBDIF path writes one
 * row per device port in each BDIF connection, and the VLANIF path writes one row per device. On
 * the way out, changeEntity2Fabric looks up the fabric name and then rebuilds either a flat device
 * list or BDIF connections regrouped by VLAN, querying each device's name one at a time. Only
 * static members and a logger are held, so nothing is shared between calls.
 */
package com.huawei.campus.fabric.virtual.network.service.util.externalgateway;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.BdifConnectDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DevicePortDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ExternalGateway Interface Util
 *
 */
public final class ExternalGatewayDeviceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGatewayDeviceUtil.class);

    private ExternalGatewayDeviceUtil() {
    }

    /**
     * changeParam2DeviceEntity
     *
     * @param dto externalgatewayDto
     * @return List<ExternalGatewayDeviceEntity>
     */
    public static List<ExternalGatewayDeviceEntity> changeParam2DeviceEntity(ExternalGatewayDto dto) {
        // A null dto or a missing fabric yields null rather than an empty list, so callers must
        // handle both outcomes.
        if (null == dto || null == dto.getFabric()) {
            return null;
        }

        List<ExternalGatewayDeviceEntity> entityList = new ArrayList<>();
        // Any access type other than VBDIF, including null, is converted with the VLANIF layout.
        if (InterfaceAccessType.VBDIF.equals(dto.getInterfaceAccessType())) {
            // bdif接入格式
            changeParam4VbdifDeviceEntity(dto, entityList);
        } else {
            // 默认VLANIF接入格式
            changeParam4VlanifDeviceEntity(dto, entityList);
        }
        // Can be empty when the chosen branch finds no connections or devices.
        return entityList;
    }

    /**
     * Flattens each BDIF connection into one entity per DevicePortDto and copies the
     * connection-level name, addresses, VLAN and VNI into every row, so that
     * changeEntity2BdifDevice can regroup the rows by VLAN; for example, connections with 2 and 3
     * device ports give 5 entities.
     */
    private static void changeParam4VbdifDeviceEntity(ExternalGatewayDto dto,
            List<ExternalGatewayDeviceEntity> entityList) {
        List<BdifConnectDto> bdifConnectList = dto.getFabric().getBdifConnectList();
        // A null or empty connection list leaves entityList untouched.
        if (CollectionUtil.isCollectionEmpty(bdifConnectList)) {
            return;
        }

        for (BdifConnectDto bdifConnect : bdifConnectList) {
            // 一个BDIF互联包含多个互联的device，一个device单独一个entity
            for (DevicePortDto item : bdifConnect.getDevicePorts()) {
                ExternalGatewayDeviceEntity entity = new ExternalGatewayDeviceEntity();
                // Ids here are always newly generated, so converting the same input twice gives
                // different ids, unlike the VLANIF path, which keeps a supplied id.
                entity.setId(UUID.randomUUID().toString());
                entity.setDeviceId(item.getDeviceId());
                entity.setGatewayId(dto.getId());
                entity.setName(bdifConnect.getName());
                // Several local ports are packed into one string column; the read methods split it
                // back with fromStringToList.
                entity.setLocalPort(CommonStringUtil.fromListToString(item.getLocalPorts()));
                // IPv4 and IPv6 addresses are normalised by the common IP utilities before they
                // are stored.
                entity.setLocalIp(CommonIpUtil.formatIp(bdifConnect.getLocalIp()));
                entity.setPeerIp(CommonIpUtil.formatIp(bdifConnect.getPeerIp()));
                entity.setMask(bdifConnect.getMask());
                entity.setLocalIpV6(CommonIpv6Util.formatIpV6(bdifConnect.getLocalIpV6()));
                entity.setPeerIpV6(CommonIpv6Util.formatIpV6(bdifConnect.getPeerIpV6()));
                entity.setMaskV6(bdifConnect.getMaskV6());
                entity.setVlan(bdifConnect.getVlan());
                entity.setVlanDescription(bdifConnect.getVlanDescription());
                entity.setVni(bdifConnect.getVni());
                entityList.add(entity);
            }
        }
    }

    /**
     * Writes one entity per device; unlike the BDIF path, it also carries preference and track
     * settings.
     */
    private static void changeParam4VlanifDeviceEntity(ExternalGatewayDto dto,
            List<ExternalGatewayDeviceEntity> entityList) {
        List<DeviceDto> deviceList = dto.getFabric().getDeviceList();
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            return;
        }

        // 一个vlanif跟一个跟device的绑定关系是一个单独的entity
        for (DeviceDto device : deviceList) {
            // A non-blank supplied id is kept so an existing row keeps its identity, while a blank
            // or whitespace-only id gets a new UUID.
            ExternalGatewayDeviceEntity entity = new ExternalGatewayDeviceEntity();
            // 初始化ID
            entity.setId(StringUtil.isTrimStrEmpty(device.getId()) ? UUID.randomUUID().toString() : device.getId());
            entity.setDeviceId(device.getDeviceId());
            entity.setGatewayId(dto.getId());
            entity.setName(device.getName());
            entity.setLocalPort(CommonStringUtil.fromListToString(device.getLocalPorts()));
            entity.setLocalIp(CommonIpUtil.formatIp(device.getLocalIp()));
            entity.setPeerIp(CommonIpUtil.formatIp(device.getPeerIp()));
            entity.setMask(device.getMask());
            entity.setLocalIpV6(CommonIpv6Util.formatIpV6(device.getLocalIpV6()));
            entity.setPeerIpV6(CommonIpv6Util.formatIpV6(device.getPeerIpV6()));
            entity.setMaskV6(device.getMaskV6());
            entity.setVlan(device.getVlan());
            entity.setPreference(device.getPreference());
            entity.setTrackType(device.getTrackType());
            entity.setTrackId(device.getTrackId());
            entity.setTrackName(device.getTrackName());
            entity.setVlanDescription(device.getVlanDescription());
            entity.setVni(device.getVni());
            entityList.add(entity);
        }
    }

    /**
     * ExternalGatewayDeviceEntity trans to FabricDto
     *
     * @param gid gid
     * @param accessType InterfaceAccessType
     * @param fabricId fabricId
     * @param deviceList deviceList
     * @return FabricDto
     */
    public static FabricDto changeEntity2Fabric(String gid, InterfaceAccessType accessType, String fabricId,
            List<ExternalGatewayDeviceEntity> deviceList) {
        // The fabric id is set before the lookup, so it is present even when the name lookup
        // fails.
        FabricDto dto = new FabricDto();
        dto.setFabricId(fabricId);
        try {
            // The name lookup is best effort: a BaseException is only logged, and the DTO is
            // returned without a fabric name.
            List<com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto> fabrics = VNCommonUtil.queryFabricInfoById(
                    null, Arrays.asList(fabricId));
            if (!CollectionUtil.isCollectionEmpty(fabrics)) {
                // When several fabrics match, only the first one's name is used.
                dto.setFabricName(fabrics.get(0).getName());
            }
        } catch (BaseException e) {
            LOGGER.error("Get fabric info fail.");
        }

        // For an access type that is neither VLANIF nor VBDIF, or is null, neither the device list
        // nor the BDIF list is set.
        if (InterfaceAccessType.VLANIF.equals(accessType)) {
            // 默认VLANIF接入格式
            dto.setDeviceList(changeEntity2Device(gid, deviceList));
        } else if (InterfaceAccessType.VBDIF.equals(accessType)) {
            // bdif接入格式
            dto.setBdifConnectList(changeEntity2BdifDevice(gid, deviceList));
        }

        return dto;
    }

    /**
     * ExternalGatewayDeviceEntity trans to DeviceDto
     *
     * @param gid gid
     * @param deviceList deviceList
     * @return List<DeviceDto>
     */
    public static List<DeviceDto> changeEntity2Device(String gid, List<ExternalGatewayDeviceEntity> deviceList) {
        // Null or empty input returns null, not an empty list.
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            LOGGER.warn("No need to change entity for null device.");
            return null;
        }

        List<DeviceDto> dtoList = new ArrayList<>();
        for (ExternalGatewayDeviceEntity entity : deviceList) {
            DeviceDto dto = new DeviceDto();
            dto.setId(entity.getId());
            dto.setDeviceId(entity.getDeviceId());
            dto.setName(entity.getName());
            List<String> devIds = new ArrayList<>();
            devIds.add(entity.getDeviceId());
            // Runs one fabric device query per entity, so the cost grows with the list size; if
            // nothing matches, deviceName stays unset.
            List<FabricDeviceEntity> devices = VNCommonUtil.queryDevInFabricByIdAndRole(null, devIds, null);
            if (!CollectionUtil.isCollectionEmpty(devices)) {
                dto.setDeviceName(devices.get(0).getName());
            }
            List<String> localPorts = CommonStringUtil.fromStringToList(entity.getLocalPort());
            dto.setLocalPorts(localPorts);
            // The single-value localPort is filled only when exactly one port is stored: a stored
            // port list of one entry sets both fields, while two ports set only localPorts.
            if (!CollectionUtil.isCollectionEmpty(localPorts) && localPorts.size() == 1) {
                dto.setLocalPort(entity.getLocalPort());
            }
            dto.setLocalIp(entity.getLocalIp());
            dto.setPeerIp(entity.getPeerIp());
            dto.setMask(entity.getMask());
            dto.setLocalIpV6(entity.getLocalIpV6());
            dto.setPeerIpV6(entity.getPeerIpV6());
            dto.setMaskV6(entity.getMaskV6());
            dto.setVlan(entity.getVlan());
            dto.setPreference(entity.getPreference());
            dto.setTrackType(entity.getTrackType());
            dto.setTrackId(entity.getTrackId());
            dto.setTrackName(entity.getTrackName());
            dto.setVlanDescription(entity.getVlanDescription());
            dto.setVni(entity.getVni());
            // The bridge domain comes from the entity; the entity builders in this class do not
            // set it.
            dto.setBd(entity.getBridgedomain());
            dtoList.add(dto);
        }
        return dtoList;
    }

    /**
     * ExternalGatewayDeviceEntity trans to BdifConnectDto
     *
     * @param gid gid
     * @param deviceList deviceList
     * @return List<BdifConnectDto>
     */
    public static List<BdifConnectDto> changeEntity2BdifDevice(String gid, List<ExternalGatewayDeviceEntity> deviceList) {
        // Null or empty input returns null, matching changeEntity2Device.
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            LOGGER.warn("No need to change entity for null device.");
            return null;
        }

        // 按照vlan分组
        Map<Integer, List<ExternalGatewayDeviceEntity>> vlanMap =
                deviceList.stream().collect(Collectors.groupingBy(ExternalGatewayDeviceEntity::getVlan));

        // Rows are grouped by VLAN with groupingBy, which uses a HashMap, so the order of the
        // resulting connections is not fixed; an entity with a null VLAN makes groupingBy throw
        // NullPointerException.
        List<BdifConnectDto> dtoList = new ArrayList<>();
        // 一组vlan相同的device分为一个BDIF互联
        for (Map.Entry<Integer, List<ExternalGatewayDeviceEntity>> item : vlanMap.entrySet()) {
            BdifConnectDto dto = new BdifConnectDto();
            // The group's first row supplies the shared connection fields, which relies on every
            // row with the same VLAN carrying the same name, addresses and VNI, as
            // changeParam4VbdifDeviceEntity writes them; for example, 3 rows on VLAN 100 and 2 on
            // VLAN 200 become two connections with 3 and 2 device ports.
            List<ExternalGatewayDeviceEntity> bdifGrp = item.getValue();
            // 取相同的互联参数赋值
            ExternalGatewayDeviceEntity connInfo = bdifGrp.get(0);

            List<DevicePortDto> devicePortDtos = new ArrayList<>();
            for (ExternalGatewayDeviceEntity deviceItem : bdifGrp) {
                DevicePortDto devicePortDto = new DevicePortDto();
                devicePortDto.setDeviceId(deviceItem.getDeviceId());
                List<String> devIds = new ArrayList<>();
                devIds.add(deviceItem.getDeviceId());
                // Runs one name lookup per device row; a device that is not found keeps a null
                // deviceName.
                List<FabricDeviceEntity> devices = VNCommonUtil.queryDevInFabricByIdAndRole(null, devIds, null);
                if (!CollectionUtil.isCollectionEmpty(devices)) {
                    devicePortDto.setDeviceName(devices.get(0).getName());
                }
                List<String> localPorts = CommonStringUtil.fromStringToList(deviceItem.getLocalPort());
                devicePortDto.setLocalPorts(localPorts);
                devicePortDtos.add(devicePortDto);
            }

            // 组装多个device与隧道的绑定关系
            dto.setDevicePorts(devicePortDtos);

            // 给共享部份赋值
            dto.setName(connInfo.getName());
            dto.setLocalIp(connInfo.getLocalIp());
            dto.setPeerIp(connInfo.getPeerIp());
            dto.setMask(connInfo.getMask());
            dto.setLocalIpV6(connInfo.getLocalIpV6());
            dto.setPeerIpV6(connInfo.getPeerIpV6());
            dto.setMaskV6(connInfo.getMaskV6());
            dto.setVlan(connInfo.getVlan());
            dto.setVlanDescription(connInfo.getVlanDescription());
            dto.setVni(connInfo.getVni());
            // As in the VLANIF read path, the bridge domain is read back from the entity.
            dto.setBd(connInfo.getBridgedomain());

            dtoList.add(dto);
        }
        return dtoList;
    }
}
