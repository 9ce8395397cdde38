/*
 * Checks the fabric part of an external gateway request and throws a ValidatorException on the
 * first rule broken. checkFabricInfo is the entry point. It first confirms the fabric exists and,
 * when priority devices are given, that the fabric uses the service-priority forward model. Only
 * then does it resolve the selected device ids, confirm each one comes back from the border-role
 * query for that fabric, and require every returned device to have a VTEP IP. All methods are
 * static and hold no state; they read only the request and the VNCommonUtil fabric queries.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.externalgateway;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.ForwardModelEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * external gateway fabric validator
 *
 */
public final class ExternalGatewayFabricValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGatewayFabricValidator.class);

    private ExternalGatewayFabricValidator() {
    }

    /**
     * Package-private entry point; the fabric check runs first so that a missing fabric is
     * reported as a fabric error before any device lookup is made.
     */
    static void checkFabricInfo(ExternalGatewayDto dto) throws BaseException {
        // 校验fabric是否存在，以及优先级设备与fabric的转发模型是否匹配
        checkServicePriority(dto);
        // 校验device的vtepIp是否存在
        checkDeviceVtepIp(dto);
    }

    private static void checkDeviceVtepIp(ExternalGatewayDto dto) throws ValidatorException {
        // Starts as an empty list, so a request with neither a device list nor a bridge-domain
        // connection list still passes an empty id list to the query below.
        List<String> selectedDevs = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(dto.getFabric().getDeviceList())) {
            // Collects the device ids in request order; duplicates are kept, which does not change
            // the outcome of the existence check below.
            selectedDevs = dto.getFabric().getDeviceList().stream().map(deviceDto -> deviceDto.getDeviceId())
                    .collect(Collectors.toList());
        }
        // When a bridge-domain connection list is present, it replaces the device list. The
        // device ports of all its entries are checked.
        if (!CollectionUtil.isCollectionEmpty(dto.getFabric().getBdifConnectList())) {
            selectedDevs = dto.getFabric().getBdifConnectList().stream()
                    .flatMap(connect -> connect.getDevicePorts().stream()).map(deviceDto -> deviceDto.getDeviceId())
                    .collect(Collectors.toList());
        }
        List<DeviceRoleEnum> roles = Arrays.asList(DeviceRoleEnum.BORDER);
        // The query is filtered by fabric id, the selected ids and the BORDER role, and its result
        // is the only source used for both the existence check and the VTEP check.
        List<FabricDeviceEntity> vxlanDevices = VNCommonUtil.queryDevInFabricByIdAndRole(dto.getFabric().getFabricId(),
                selectedDevs, roles);
        // An empty result fails with the same generic device-not-found error that checkDeviceExist
        // raises.
        if (CollectionUtil.isCollectionEmpty(vxlanDevices)) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"Device"});
        }
        // 校验设备不存在情况
        List<String> devs = vxlanDevices.stream().map(fabricDeviceEntity -> fabricDeviceEntity.getId())
                .collect(Collectors.toList());
        // Comparing ids rather than counts catches a partial match: if d1 and d2 are selected and
        // only d1 is returned, the check fails on d2.
        checkDeviceExist(devs, selectedDevs);
        // 校验device的vtepIp是否存在
        List<String> failDevice = vxlanDevices.stream()
                .filter(device -> StringUtil.isStringEmpty(device.getVtepIp()))
                .map(FabricBaseEntity::getName).collect(Collectors.toList());
        // All devices without a VTEP IP are gathered before throwing, so one error names every
        // such device, joined into a single string.
        LOGGER.info("failDevice info:{}", failDevice);
        if (!CollectionUtil.isCollectionEmpty(failDevice)) {
            throw new ValidatorException("virtualnetwork.validator.device.vtep.ip.not.exist.0x024d0a09",
                    new String[]{CommonStringUtil.fromListToString(failDevice)});
        }
    }

    /**
     * Throws on the first selected id that is absent from the queried ids; each lookup is a
     * List.contains, so the cost grows with the product of both list sizes.
     */
    private static void checkDeviceExist(List<String> devs, List<String> selectedDevs) throws ValidatorException {
        for (String dev : selectedDevs) {
            if (!devs.contains(dev)) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"Device"});
            }
        }
    }

    /**
     * Fabric existence is checked even when no priority devices are given, and an empty query
     * result throws the fabric-not-found error.
     */
    private static void checkServicePriority(ExternalGatewayDto dto) throws BaseException {
        List<FabricDto> fabricInfo = VNCommonUtil.queryFabricInfoById(dto.getTenantId(),
                Arrays.asList(dto.getFabric().getFabricId()));
        if (CollectionUtil.isCollectionEmpty(fabricInfo)) {
            LOGGER.error("Create external gateway failed for fabric not exist, fabricId = {}",
                    dto.getFabric().getFabricId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"Fabric"});
        }
        // The forward-model rule applies only when the priority device list is non-empty.
        if (CollectionUtil.isCollectionEmpty(dto.getPriorityDevice())) {
            return;
        }
        // Only the first returned fabric's forward model is read.
        ForwardModelEnum forwardModel = fabricInfo.get(0).getForwardModel();
        if (!ForwardModelEnum.SERVICE_PRIORITY.equals(forwardModel)) {
            throw new ValidatorException(
                    "virtualnetwork.validator.fabric.service.priority.forward.model.error.0x014b0038");
        }
    }
}
