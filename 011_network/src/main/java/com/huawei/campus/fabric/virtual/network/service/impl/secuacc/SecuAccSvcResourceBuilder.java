/*
 * Static helper that fills a caller-supplied map from device id to the DevicePort list that may be
 * offered for security access. It first checks the devices exist in the fabric. It then reads
 * usable-link ports from the topology service and adds ports this VN already uses. Finally it
 * drops ports whose peer is an LSW and attaches each remaining port's auth mode from the
 * management orchestration service. Results go into the devPortMap argument, which is mutated, and
 * nothing is returned.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.secuacc;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.model.service.common.AccessDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FilterModelType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoQueryParam;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IMgrOrchService;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ClientPortModel;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port.DevicePort;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port.DevicePortBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全接入依赖资源查询
 *
 */
public final class SecuAccSvcResourceBuilder {
    private static final Logger log = LoggerFactory.getLogger(SecuAccSvcResourceBuilder.class);

    /**
     * constructed function
     */
    private SecuAccSvcResourceBuilder() {
    }

    /**
     * build dev port info for free acc validator
     *
     * @param deviceIds           deviceId
     * @param fabricId            fabricId
     * @param devPortMap          devPortMap
     * @param tenantId         tenantId
     * @throws BusinessException BusinessException
     * @throws ValidatorException ValidatorException
     */
    public static void buildAccDevInfo4CheckDev(List<String> deviceIds, String fabricId, String tenantId,
                                                String vnId, Map<String, List<DevicePort>> devPortMap)
            throws BaseException {
        log.info("deviceIds are {} and {}", deviceIds, tenantId);
        // step1 接入设备是否存在
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            // With no device ids the method returns early and devPortMap is left untouched.
            return;
        }
        FabricDeviceQueryDto fabricInput = new FabricDeviceQueryDto();
        fabricInput.setFabricId(fabricId);
        fabricInput.setTenantId(tenantId);
        fabricInput.setDeviceIds((new ArrayList<>(deviceIds)));
        // Throws only when none of the requested devices is found; if at least one exists, the
        // check passes.
        if (CollectionUtil.isCollectionEmpty(FabricDeviceUtil.queryFabricDev(fabricInput).getDataList())) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }

        // 调用拓扑接口，批量查询选中的设备挂接的所有接口信息
        Map<String, AccessDeviceInfo> accessPortInfos = getAllPorts(deviceIds, fabricId, vnId);
        log.info("accessPortInfos are {}", accessPortInfos);
        if (CollectionUtil.isMapEmpty(accessPortInfos)) {
            // An empty topology result is reported with the same device-not-exist error as the
            // fabric check.
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
        List<ClientPortModel> authPorts = queryAuthPorts(deviceIds);
        log.info("authPorts are  {}", authPorts);
        // Groups all auth ports by device and is used only to look up each port's auth mode.
        Map<String, List<ClientPortModel>> devMapPorts = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(authPorts)) {
            devMapPorts =
                authPorts.stream().collect(Collectors.groupingBy(ClientPortModel::getDeviceId));
        }

        // 计算每个设备对端类型为LSW的接口集合
        Map<String, Set<String>> devMapLSWOrAPPorts = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(authPorts)) {
            // Maps each device to the names of its ports whose peer is an LSW. For example, D1
            // with GE0/0/1 (LSW) and GE0/0/2 (AP) gives {D1: {GE0/0/1}}.
            devMapLSWOrAPPorts = authPorts.stream()
                    .filter(port -> PeerAccTypeEnum.LSW.equals(port.getPeerType()))
                    .collect(Collectors.groupingBy(ClientPortModel::getDeviceId,
                            Collectors.mapping(ClientPortModel::getAccPortName, Collectors.toSet())));
        }

        // Each device returned by topology gets an entry, even an empty list when all its ports
        // are filtered. put replaces any earlier value under the same id.
        for (Map.Entry<String, AccessDeviceInfo> acfo : accessPortInfos.entrySet()) {
            List<DevicePort> devicePorts = new ArrayList<>();
            buildDevicePorts(acfo, devMapLSWOrAPPorts, devMapPorts, devicePorts);
            devPortMap.put(acfo.getKey(), devicePorts);
        }
        log.info("devPortMap are {}", devPortMap);
    }

    private static List<ClientPortModel> queryAuthPorts(List<String> deviceIds) throws BaseException {
        return SpringBeanFactory.getBean(IMgrOrchService.class).getPortsWithAuthMode(deviceIds);
    }

    private static void buildDevicePorts(Map.Entry<String, AccessDeviceInfo> acfo,
                                         Map<String, Set<String>> devMapLSWOrAPPorts,
                                         Map<String, List<ClientPortModel>> devMapPorts,
                                         List<DevicePort> devicePorts) {
        // Appends to the caller's devicePorts list instead of returning a new one.
        for (DevPortInfo port : acfo.getValue().getPorts()) {
            // 对端类型为LSW的接口不返回
            if (!CollectionUtil.isCollectionEmpty(devMapLSWOrAPPorts.get(acfo.getKey()))
                && devMapLSWOrAPPorts.get(acfo.getKey()).contains(port.getName())) {
                continue;
            }
            DevicePortBuilder devicePort = new DevicePortBuilder();
            devicePort.setDevicePortName(port.getName());
            // The auth mode is looked up only when the device has auth ports; otherwise it stays
            // unset on the built port.
            if (!CollectionUtil.isCollectionEmpty(devMapPorts.get(acfo.getKey()))) {
                devicePort.setDevicePortAuthMode(getAuthMode(devMapPorts.get(acfo.getKey()), port.getName()));
            }
            devicePorts.add(devicePort.build());
        }
    }

    private static String getAuthMode(List<ClientPortModel> clientPortModels, String devicePortName) {
        // Rebuilds the name-to-mode map on every call, skipping entries with a null name or mode.
        // A port name not found returns null.
        Map<String, String> portNameMapAuth = clientPortModels.stream()
                .filter(value -> null != value.getAccPortName() && null != value.getAccPortAuthMode())
                .collect(Collectors.toMap(ClientPortModel::getAccPortName, ClientPortModel::getAccPortAuthMode));
        return portNameMapAuth.get(devicePortName);
    }

    /**
     * Get All Ports.
     *
     * @param deviceIds selected devices
     * @param fabricId fabric Id
     * @return all accessDeviceInfo for selected devices
     * @throws BaseException BusinessException
     */
    private static Map<String, AccessDeviceInfo> getAllPorts(List<String> deviceIds, String fabricId, String vnId)
        throws BaseException {
        ITopoManagerService topoManagerService = SpringBeanFactory.getBean((ITopoManagerService.class));
        // A missing topology service bean is reported as a service-abnormal BusinessException
        // before any query runs.
        if (null == topoManagerService) {
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        TopoQueryParam input = new TopoQueryParam();
        input.setAccIds(deviceIds);
        input.setFabricId(fabricId);
        // ALLUSEFULLINK tells the topology service which links to count as usable when it returns
        // ports.
        input.setFilterType(FilterModelType.ALLUSEFULLINK);
        Map<String, AccessDeviceInfo> devMap = topoManagerService.batchQueryDevPorts(input);

        // 获取当前vn已下发的设备接口，补充到map中
        List<SecuAccPortEntity> secuAccPortEntities =
            SpringBeanFactory.getBean(ISecuAccOrchService.class).queryPortByDevId(deviceIds, vnId);
        addSecuUsedPorts(devMap, secuAccPortEntities);
        log.info("dev map info={}", devMap.entrySet());
        return devMap;
    }

    private static void addSecuUsedPorts(Map<String, AccessDeviceInfo> devMap,
                                         List<SecuAccPortEntity> secuAccPortEntities) {
        log.info("secuAccPortEntities are {}", secuAccPortEntities);
        if (CollectionUtil.isCollectionEmpty(secuAccPortEntities)) {
            return;
        }
        // Collects the used interface names per device as sets, so a port recorded twice is added
        // at most once.
        Map<String, Set<String>> devMapPorts = secuAccPortEntities.stream()
                .collect(Collectors.groupingBy(SecuAccPortEntity::getDevId,
                        Collectors.mapping(SecuAccPortEntity::getItfName, Collectors.toSet())));

        // Only devices already present in devMap are supplemented; used ports of other devices are
        // ignored.
        devMap.forEach((key, value) -> solveDevMap(devMapPorts, key, value));
    }

    /**
     * Adds a name-only DevPortInfo to the device's own port list for each used port not already
     * listed. For example, topology GE0/0/1 plus used {GE0/0/1, GE0/0/3} appends only GE0/0/3.
     */
    private static void solveDevMap(Map<String, Set<String>> devMapPorts, String key, AccessDeviceInfo value) {
        if (devMapPorts.containsKey(key)) {
            Set<String> newPorts = new HashSet<>();
            if (!CollectionUtil.isCollectionEmpty(value.getPorts())) {
                newPorts.addAll(value.getPorts().stream().map(DevPortInfo::getName).collect(Collectors.toList()));
            }
            devMapPorts.get(key).forEach(usedPorts -> {
                if (!newPorts.contains(usedPorts)) {
                    DevPortInfo devPortInfo = new DevPortInfo();
                    devPortInfo.setName(usedPorts);
                    value.getPorts().add(devPortInfo);
                }
            });
        }
    }
}
