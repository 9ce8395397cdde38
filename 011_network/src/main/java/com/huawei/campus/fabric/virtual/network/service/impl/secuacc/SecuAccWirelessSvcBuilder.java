/*
 * Converts between the wireless-access DTO and the YANG WirelessService model.
 * buildWirelessAccessInfo turns each access device into a WirelessAccessInfo holding its id and
 * converted operation type, and sets the DTO's own operation type on the service.
 * generateWirelessAccessDto goes the other way: it looks up every device id in one batch through
 * genFabricDeviceMap and copies the name and site name of each device that is found. Operation
 * types are not carried back into the DTO.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.secuacc;

import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccDevDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.WirelessAccess;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessServiceBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.wireless.service.WirelessAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.wireless.service.WirelessAccessInfoBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 组装下发安全终端接入无线服务信息
 */
public class SecuAccWirelessSvcBuilder extends SecuAccSvcBaseImpl {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccWirelessSvcBuilder.class);

    /**
     * Only the second base-class argument, the wireless device list, is given; the other three are
     * null.
     */
    public SecuAccWirelessSvcBuilder(List<AccessDeviceInfo> wirelessDevMap) {
        super(null, wirelessDevMap, null, null);
    }

    @Override
    public WirelessService buildWirelessAccessInfo(UserAccessDto wirelessDto) throws BaseException {
        LOGGER.info("WirelessAccessDto {}", wirelessDto);
        List<WirelessAccessInfo> wirelessAccInfos = new ArrayList<>();
        // getAccDevs must not be null; an empty list yields a service with no access entries.
        for (AccDevDto accDevDto : wirelessDto.getAccDevs()) {

            WirelessAccessInfoBuilder wirelessAccBuilder = new WirelessAccessInfoBuilder();
            wirelessAccBuilder.setDevId(accDevDto.getDevId());
            wirelessAccBuilder.setOptType(convert2OperationType(accDevDto.getOptType()));
            wirelessAccInfos.add(wirelessAccBuilder.build());
        }
        WirelessServiceBuilder wirelessServiceBuilder = new WirelessServiceBuilder();
        wirelessServiceBuilder.setOptType(convert2OperationType(wirelessDto.getOptType()));
        wirelessServiceBuilder.setWirelessAccessInfo(wirelessAccInfos);
        return wirelessServiceBuilder.build();
    }

    @Override
    public UserAccessDto generateWirelessAccessDto(WirelessService wirelessInfo) throws BaseException {
        List<AccDevDto> wirelessDtoLst = new ArrayList<>();
        // One lookup for all ids, keyed by device id, so each entry below is a map read rather
        // than a separate query.
        Map<String, FabricDeviceDto> fabricDeviceDtoMap = genFabricDeviceMap(
                wirelessInfo.getWirelessAccessInfo().stream().map(WirelessAccess::getDevId)
                        .collect(Collectors.toList()));
        wirelessInfo.getWirelessAccessInfo().forEach(info -> {
            AccDevDto wirelessDto = new AccDevDto();
            FabricDeviceDto fabricDeviceDto = fabricDeviceDtoMap.get(info.getDevId());
            wirelessDto.setDevId(info.getDevId());
            // Devices missing from the lookup keep only their id, with name and site name left
            // unset.
            if (fabricDeviceDto != null) {
                wirelessDto.setName(fabricDeviceDto.getName());
                wirelessDto.setSiteName(fabricDeviceDto.getSiteName());
            }
            wirelessDtoLst.add(wirelessDto);
        });

        // Only accDevs is filled; the DTO's operation type is not set from the service.
        UserAccessDto userAccessDto = new UserAccessDto();
        userAccessDto.setAccDevs(wirelessDtoLst);

        return userAccessDto;
    }
}
