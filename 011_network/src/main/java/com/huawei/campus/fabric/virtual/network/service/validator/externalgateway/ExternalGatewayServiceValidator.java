/*
 * Runs the checks for creating or updating an external gateway and records results for later steps
 * in the per-request context map. Creation goes through checkExternalGatewayInfo, which checks
 * name, VRF and per-fabric count, then either the layer-2 local ports or the interface addresses
 * and resources. Updates use checkInterConnectInfos and checkRelatedServiceIp, which ask every
 * registered gateway callback whether the gateway is used by a virtual network or whether its
 * service addresses clash. getDeviceSet gives the IDs of interconnect devices from whichever list
 * matches the access type. Each failing check throws a ValidatorException and stops the rest.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.externalgateway;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayCallback;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DevicePortDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExternalGatewayProcess;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayDeviceUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 外部网关校验类
 *
 **/
public final class ExternalGatewayServiceValidator {
    private static final Logger log = LoggerFactory.getLogger(ExternalGatewayServiceValidator.class);

    // 每个fabric下外部网关最大个数
    private static final int MAX_COUNT = 500;

    private ExternalGatewayServiceValidator() {
    }

    /**
     * 校验参数合法性
     *
     * @param gid String 请求gid
     * @param taskId String 请求taskId
     * @param input ExternalGatewayDto 创建对象实体
     * @param dao ExternalGatewayDao dao
     * @throws BaseException 校验异常
     */
    public static void checkExternalGatewayInfo(String gid, String taskId, ExternalGatewayDto input, ExternalGatewayDao dao)
        throws BaseException {
        // Name uniqueness is checked first, within the tenant, so a clashing name fails before any
        // device or resource lookup.
        checkExtGatewayNameUnique(input, dao);
        // Device IDs come from the BDIF ports or the device list depending on the access type, and
        // are reused by the VRF check, the address overlap check and the context entry below.
        Set<String> deviceSet = getDeviceSet(input.getInterfaceAccessType(), input.getFabric());
        ExternalGatewayVrfValidator.checkDeviceVrf(gid, input, deviceSet, dao);

        // The count limit is checked after the VRF check, so an over-limit request that also has
        // VRF errors reports the VRF error.
        checkExtGatewayNum(input, dao);
        // Layer-2 gateways only need their local ports to exist; they return here, skipping the
        // address overlap and resource checks and leaving the device list out of the context map.
        if (NetworkTypeUtil.isL2Network(input.getNetworkType())) {
            checkL2LocalPorts(input);
            return;
        }
        ExternalGatewayIfIpValidator.checkDeviceExtIfOverlap(gid, deviceSet, input);

        // 检查资源
        ExternalGatewayResValidator.checkResources(gid, input);

        // Only layer-3 gateways reach this point; the device IDs are stored as an array under
        // fabricmanager_all_related_dev_list for later steps of the same gid and taskId.
        GtMapUtil.getCtxMap(gid, taskId)
            .put(
                "fabricmanager_all_related_dev_list",
                deviceSet.toArray(new String[0]));
    }

    /**
     * 获取外部网关互联的设备ID集合
     *
     * @param accessType InterfaceAccessType 接口接入类型
     * @param dto FabricDto fabric信息
     * @return Set 设备ID集合
     */
    public static Set<String> getDeviceSet(InterfaceAccessType accessType, FabricDto dto) {
        // A new set is built on each call, so repeated device IDs collapse; for example two BDIF
        // connections with ports on devices A, B and A give {A, B}.
        Set<String> deviceSet = new HashSet<>();
        // Only VBDIF reads the BDIF connections; any other access type, including null, reads the
        // fabric device list.
        if (InterfaceAccessType.VBDIF.equals(accessType)) {
            List<DevicePortDto> devicePortDtos = new ArrayList<>();
            dto.getBdifConnectList().forEach(bdif -> devicePortDtos.addAll(bdif.getDevicePorts()));
            deviceSet.addAll(
                devicePortDtos
                    .stream()
                    .map(DevicePortDto::getDeviceId)
                    .collect(Collectors.toSet()));
        } else {
            deviceSet.addAll(dto.getDeviceList().stream().map(DeviceDto::getDeviceId).collect(Collectors.toSet()));
        }
        return deviceSet;
    }

    private static void checkExtGatewayNameUnique(ExternalGatewayDto input, ExternalGatewayDao dao)
            throws BaseException {
        // The lookup is by name and tenant, so the same name may exist under another tenant.
        if (null != dao.queryByName(input.getName(), input.getTenantId())) {
            log.error("Create external gateway failed for exist, name = {}", input.getName());
            throw new ValidatorException("virtualnetwork.validator.external.gateway.already.exist.0x014d0109",
                new String[] {input.getName()});
        }
    }

    private static void checkExtGatewayNum(ExternalGatewayDto input, ExternalGatewayDao dao) throws BaseException {
        // The count covers the tenant's gateways in this fabric, with the third filter left null;
        // with 499 existing a new one passes, with 500 it is rejected, keeping the total at most
        // MAX_COUNT.
        if (dao.queryTotal(input.getTenantId(), input.getFabric().getFabricId(), null) >= MAX_COUNT) {
            log.error("Create external gateway failed for max count, name = {}", input.getName());
            throw new ValidatorException("virtualnetwork.validator.external.gateway.limit.fabric.0x014d0104",
                new String[] {String.valueOf(MAX_COUNT)});
        }
    }

    private static void checkL2LocalPorts(ExternalGatewayDto input) throws ValidatorException {
        // Groups local ports by device ID, so a device listed more than once is queried once with
        // all its ports merged.
        Map<String, List<String>> portsMap = new HashMap<>();
        for (DeviceDto device : input.getFabric().getDeviceList()) {
            List<String> portList = portsMap.get(device.getDeviceId());
            if (null == portList) {
                portList = new ArrayList<>();
                portsMap.put(device.getDeviceId(), portList);
            }
            portList.addAll(device.getLocalPorts());
        }
        for (Map.Entry<String, List<String>> entry : portsMap.entrySet()) {
            // Ports are looked up per device within the gateway's fabric; a null or empty result
            // leaves portNames empty, so every listed port of that device is rejected.
            List<DevPortInfo> interfacesList =
                VNCommonUtil.queryDevicePortsById(entry.getKey(), input.getFabric().getFabricId());
            Set<String> portNames = new HashSet<>();
            if (!CollectionUtil.isCollectionEmpty(interfacesList)) {
                for (DevPortInfo interfaces : interfacesList) {
                    portNames.add(interfaces.getName());
                }
            }
            for (String localPort : entry.getValue()) {
                // The error names the first local port not found among the device's port names;
                // names must match exactly.
                if (!portNames.contains(localPort)) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {localPort});
                }
            }
        }
    }

    /**
     * checkInterConnectInfos
     *
     * @param gid String
     * @param input ExternalGatewayDto 修改对象实体
     * @param oldEntity ExternalGatewayEntity
     * @param oldDeviceList List 原互联设备列表
     * @throws BaseException 校验异常
     */
    public static void checkInterConnectInfos(String gid, ExternalGatewayDto input, ExternalGatewayEntity oldEntity,
                    List<ExternalGatewayDeviceEntity> oldDeviceList) throws BaseException {
        // Builds the new interconnect entities from the input; with none there is nothing to
        // compare and the update is allowed.
        List<ExternalGatewayDeviceEntity> newDeviceList = ExternalGatewayDeviceUtil.changeParam2DeviceEntity(input);
        if (CollectionUtil.isCollectionEmpty(newDeviceList)) {
            log.warn("No interconnect interface info for update, skip.");
            return;
        }
        log.info("newDeviceList={}, oldDeviceList={}", newDeviceList, oldDeviceList);
        // The restrictions below apply only when some callback reports the gateway as used by a
        // virtual network; an unused gateway may change freely.
        boolean isUsed = isUsedByVn(gid, input.getId());

        if (isUsed) {
            // While in use, the internet flag must keep its old value.
            if (!oldEntity.getEnableInternet().equals(input.getEnableInternet())) {
                log.error("Update external gateway failed, default can not changed. id = {}", input.getId());
                throw new ValidatorException("virtualnetwork.validator.external.gateway.related.to.vn.0x014d0110");
            }
            // For layer-2 gateways in use, only the first device entry is compared: changing its
            // device ID or local port is refused, while further entries are not checked here.
            if (NetworkTypeUtil.isL2Network(input.getNetworkType())) {
                if (!newDeviceList.get(0).getDeviceId().equals(oldDeviceList.get(0).getDeviceId())
                    || !newDeviceList.get(0).getLocalPort().equals(oldDeviceList.get(0).getLocalPort())) {
                    throw new ValidatorException(
                        "virtualnetwork.validator.external.gatewayl2.related.to.vn.0x014d0330");
                }
            }
        }
    }

    /**
     * checkRelatedServiceIp
     *
     * @param gid String
     * @param taskId String
     * @param input ExternalGatewayDto 修改对象实体
     * @param oldEntity ExternalGatewayEntity 原对象实体
     * @throws BaseException 校验异常
     */
    public static void checkRelatedServiceIp(String gid, String taskId, ExternalGatewayDto input,
        ExternalGatewayEntity oldEntity) throws BaseException {
        // Each registered callback receives the updated gateway; the first one returning false
        // stops the loop and fails the update as an address overlap.
        for (IExternalGatewayCallback callback : ExternalGatewayProcess.INSTANCE.getExternalGatewayCallBack()) {
            if (!callback.updateExternalGateway(gid, input)) {
                log.error("Update external gateway failed, service ip is overlap with other. id = {}", input.getId());
                throw new ValidatorException("virtualnetwork.validator.ip.segments.overlap.0x014d0101");
            }
        }

        // The old service addresses are stored as one string and turned into a list before
        // comparison; any change sets update_related_vn_route in the context so later steps of
        // this task can act on it.
        if (isCollectionChanged(input.getServiceIp(), CommonStringUtil.fromStringToList(oldEntity.getServiceIp()))) {
            GtMapUtil.putValue(gid, taskId, "update_related_vn_route", Boolean.TRUE);
        }
    }

    private static boolean isUsedByVn(String gid, String gatewayId) {
        // Returns on the first callback that reports use; with no callbacks registered the gateway
        // counts as unused.
        for (IExternalGatewayCallback callback : ExternalGatewayProcess.INSTANCE.getExternalGatewayCallBack()) {
            if (callback.isUsedByVirtualNetwork(gid, gatewayId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order-insensitive comparison treating null and empty alike: both empty gives false, exactly
     * one empty gives true, different sizes give true, otherwise every element of cl1 must be
     * found in cl2. Example: [a, b] against [b, a] gives false, [a, b] against [a, c] gives true.
     */
    private static boolean isCollectionChanged(Collection<?> cl1, Collection<?> cl2) {
        if (CollectionUtil.isCollectionEmpty(cl1) && CollectionUtil.isCollectionEmpty(cl2)) {
            return false;
        }
        if (CollectionUtil.isCollectionEmpty(cl1) ^ CollectionUtil.isCollectionEmpty(cl2)) {
            return true;
        }
        if (cl1.size() != cl2.size()) {
            return true;
        }

        for (Object obj : cl1) {
            if (!cl2.contains(obj)) {
                return true;
            }
        }
        return false;
    }
}
