/*
 * Builds the interface list for one access device by merging three sources keyed by port name:
 * topology ports, per-port authentication data from the MGR orchestration service, and already
 * deployed security-access port entities. Ports known only from deployed entities are appended as
 * minimal port entries so they still appear with their id. Ports in use by external gateway,
 * network service resource or L2 multicast are dropped. Ports whose peer is an LSW or that are
 * uplinks are also dropped. Each remaining port becomes an SrvAccInterfaceDto, and
 * SecuAccSvcOrchUtil wraps the list into the returned SrvAccOrchDto.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.impl;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.model.service.common.AccessDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FilterModelType;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.ServiceType;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoQueryParam;
import com.huawei.campus.fabric.fabricmanager.topo.service.util.DevPortFilter;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IMgrOrchService;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ClientPortModel;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.QueryAccDevModel;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.SrvAccInterfaceDto;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.SrvAccOrchDto;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.security.access.service.srvorch.util.SecuAccSvcOrchUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 从3个地方查询的接口进行融合，最终输出一道dto
 *
 */
public final class AssembleSecAccInterface {
    private static final Logger LOGGER = LoggerFactory.getLogger(AssembleSecAccInterface.class);

    /**
     * Private constructor; the class holds no state and is used only through its static methods.
     */
    private AssembleSecAccInterface() {
    }

    /**
     * 3处结果查询融合，返回用于前台接口展示的dto信息
     *
     * @param queryDevModel 查询model
     * @return query 结果
     * @throws BaseException BaseException
     */
    public static SrvAccOrchDto mergeInterfacesInfo(QueryAccDevModel queryDevModel) throws BaseException {
        // 查询拓扑接口
        List<DevPortInfo> devInterList = queryTopoInterInfo(queryDevModel);
        LOGGER.info("srvAccInterfaces info is {}", devInterList);

        // 查询接口认证方式
        Map<String, ClientPortModel> mgrModelMaps = queryInterAuthInfo(queryDevModel);
        LOGGER.info("mgrModelMaps info is {}", mgrModelMaps);

        // 查询安全接入已部署接口
        List<SecuAccPortEntity> secAccEntitys = querySrvInterInfo(queryDevModel);
        LOGGER.info("secAccEntitys info is {}", secAccEntitys);

        // 数据融合
        List<SrvAccInterfaceDto> srvAccInterfaces = new ArrayList<>();

        // 对端为交换机或上行口的接口Set集合
        Set<String> devicePortsWithAPOrLSW = new HashSet<>();

        // Collects ports whose peer type is LSW or that are flagged as uplinks; these are skipped
        // at the end even when deployed entities exist for them.
        if (!CollectionUtil.isMapEmpty(mgrModelMaps)) {
            mgrModelMaps.forEach((key, port) -> {
                if (PeerAccTypeEnum.LSW.equals(port.getPeerType()) || port.isUpPort()) {
                    devicePortsWithAPOrLSW.add(key);
                }
            });
        }

        // 查询安全接入接口组成map形式
        Map<String, SecuAccPortEntity> portNameMapSecuPort = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(secAccEntitys)) {
            // When two deployed entities share a port name, the first one in query order is kept.
            portNameMapSecuPort = secAccEntitys.stream()
                .collect(Collectors.toMap(SecuAccPortEntity::getItfName, Function.identity(), (oldV, newV) -> oldV));
        }

        // 拓扑接口接口名称集合
        Set<String> interfaces = devInterList.stream().map(interfaceInfo -> interfaceInfo.getName())
            .collect(Collectors.toSet());

        // 将拓扑接口保存的没有的接口名称添加到拓扑接口集合中从而获得到对应的端口id
        if (!CollectionUtil.isCollectionEmpty(secAccEntitys)) {
            // Appends to the list returned by queryTopoInterInfo, which therefore must accept
            // additions. The name set is not updated inside this loop, so two entities with the
            // same missing name are both appended.
            for (SecuAccPortEntity secAccEntity : secAccEntitys) {
                if (!interfaces.contains(secAccEntity.getItfName())) {
                    devInterList.add(buildDeviceInterfaceDto(secAccEntity));
                }
            }
        }

        // With no ports at all, the usage filter and the loop are skipped and an empty list goes
        // to the wrapper.
        if (!CollectionUtil.isCollectionEmpty(devInterList)) {
            // 过滤已经部署某些业务的端口
            List<ServiceType> serviceTypes = Arrays.asList(ServiceType.EXTERNAL_GATEWAY,
                ServiceType.NETWORK_SERVICE_RESOURCE, ServiceType.L2_MULTICAST);
            // Names of this device's ports already used by any of the three service types; those
            // ports are removed before any DTO is built.
            Set<String> usedPorts = DevPortFilter.queryAllUsingPortByDevice(null,
                queryDevModel.getDeviceId(), serviceTypes);
            LOGGER.info("All used ports = {}, deviceId = {}", usedPorts, queryDevModel.getDeviceId());
            devInterList = devInterList.stream()
                .filter(port -> !usedPorts.contains(port.getName()))
                .collect(Collectors.toList());

            // Example: topology ports A and B, a deployed entity for C, A marked as an uplink and
            // B used by L2 multicast. B is filtered out, A is skipped here, and only C produces a
            // DTO.
            for (DevPortInfo devicePort : devInterList) {
                // 对端为交换机或上行口的接口不进行查询展示
                if (devicePortsWithAPOrLSW.contains(devicePort.getName())) {
                    continue;
                }

                srvAccInterfaces.add(buildInterfaceOrchDtoForMerge(devicePort, queryDevModel, mgrModelMaps,
                    portNameMapSecuPort));
            }
        }
        // The merged list and the query model are handed to SecuAccSvcOrchUtil to build the
        // returned SrvAccOrchDto.
        return SecuAccSvcOrchUtil.bulidSrvAccInterfacs(srvAccInterfaces, queryDevModel);
    }

    /**
     * Minimal port entry with only name and id, so a deployed port missing from topology joins the
     * list under the same name.
     */
    private static DevPortInfo buildDeviceInterfaceDto(SecuAccPortEntity secAccEntity) {
        DevPortInfo devPortInfo = new DevPortInfo();
        devPortInfo.setName(secAccEntity.getItfName());
        devPortInfo.setId(secAccEntity.getItfId());
        return devPortInfo;
    }

    /**
     * 查询拓扑接口信息
     *
     * @param queryDevModel 接口查询参数
     * @return 指定设备可用接口集合
     * @throws BaseException BaseException
     */
    public static List<DevPortInfo> queryTopoInterInfo(QueryAccDevModel queryDevModel) throws BaseException {
        // Queries a single device: the access id list holds only the model's device id, scoped to
        // the model's fabric and the ALLUSEFULLINK filter.
        TopoQueryParam input = new TopoQueryParam();
        List<String> accIds = new ArrayList<>();
        accIds.add(queryDevModel.getDeviceId());
        input.setAccIds(accIds);
        input.setFabricId(queryDevModel.getFabricId());
        input.setFilterType(FilterModelType.ALLUSEFULLINK);
        Map<String, AccessDeviceInfo> devMap =
            SpringBeanFactory.getBean(ITopoManagerService.class).batchQueryDevPorts(input);

        LOGGER.info("dev map info={}", devMap.entrySet());
        List<DevPortInfo> interfaces = new ArrayList<>();
        // An empty result map yields an empty list. A non-empty map must contain the requested
        // device id, since its entry is used without a null check. The device's port list itself
        // is returned, and mergeInterfacesInfo may append to it.
        if (!CollectionUtil.isCollectionEmpty(devMap.entrySet())) {
            AccessDeviceInfo deviceInfo = devMap.get(queryDevModel.getDeviceId());
            interfaces = deviceInfo.getPorts();
        }
        LOGGER.info("query SrvAcc Devices interface = {}", interfaces);
        return interfaces;
    }

    /**
     * 查询MGR接口认证方式
     *
     * @param queryDevModel 接口查询参数
     * @return 接口信息集合
     * @throws BaseException BaseException
     */
    public static Map<String, ClientPortModel> queryInterAuthInfo(QueryAccDevModel queryDevModel)
        throws BaseException {
        IMgrOrchService iMgrService = SpringBeanFactory.getBean(IMgrOrchService.class);
        List<ClientPortModel> mgrClientModel = iMgrService.getPortsWithAuthMode(
            Arrays.asList(queryDevModel.getDeviceId()));
        LOGGER.info("mgrClientModel auth mode={}", mgrClientModel);
        // Drops null entries and entries without a port name. For a repeated port name the later
        // entry wins, unlike the deployed-entity map in mergeInterfacesInfo, which keeps the
        // first.
        Map<String, ClientPortModel> mgrModelMaps = mgrClientModel.stream()
            // 跳过为null或接口名称为null的接口
            .filter(port -> (null != port) && (null != port.getAccPortName()))
            .collect(Collectors.toMap(ClientPortModel::getAccPortName, Function.identity(), (oldV, newV) -> newV));
        LOGGER.info("mgrModelMaps auth are {}", mgrModelMaps);
        return mgrModelMaps;
    }

    /**
     * 根据设备id查询安全接入接口信息
     *
     * @param queryDevModel 接口查询参数
     * @return 安全接入接口实体集合
     * @throws BaseException BaseException
     */
    private static List<SecuAccPortEntity> querySrvInterInfo(QueryAccDevModel queryDevModel) throws BaseException {
        ISecuAccOrchService secuAccOrchService = SpringBeanFactory.getBean(ISecuAccOrchService.class);
        List<SecuAccPortEntity> secAccEntitys = secuAccOrchService.queryPortByDevIdAndVnId(
            queryDevModel.getDeviceId(), queryDevModel.getVnId(),
            queryDevModel.getServiceId());
        // Logs only a non-empty result; the service's list is returned unchanged either way.
        if (!CollectionUtil.isCollectionEmpty(secAccEntitys)) {
            LOGGER.info("querySrvInterInfo info= {}", secAccEntitys.toString());
        }
        return secAccEntitys;
    }

    /**
     * 数据融合填充 SrvAccInterfaceDto 字段信息
     *
     * @param deviceInterface deviceInterface
     * @param queryDevModel 查询model
     * @param mgrModelMaps mgrModelMaps 对象键是接口名称
     * @param portNameMapSecuPort 安全接入接口实体和接口名称map
     * @return 返回填充后的SrvAccInterfaceDto
     */
    private static SrvAccInterfaceDto buildInterfaceOrchDtoForMerge(DevPortInfo deviceInterface,
        QueryAccDevModel queryDevModel, Map<String, ClientPortModel> mgrModelMaps,
        Map<String, SecuAccPortEntity> portNameMapSecuPort) {
        SrvAccInterfaceDto interfaceOrchDto = new SrvAccInterfaceDto();
        interfaceOrchDto.setName(deviceInterface.getName());
        // The device id comes from the query model, since every port in the merge belongs to the
        // queried device.
        interfaceOrchDto.setDevId(queryDevModel.getDeviceId());
        interfaceOrchDto.setItfId(deviceInterface.getId());

        // 接口认证方式填充
        if (!CollectionUtil.isMapEmpty(mgrModelMaps) && mgrModelMaps.containsKey(deviceInterface.getName())) {
            // Auth mode is set only when MGR data has this port name; otherwise it stays unset on
            // the DTO.
            interfaceOrchDto.setAuthenMode(mgrModelMaps.get(deviceInterface.getName()).getAccPortAuthMode());
        }

        // 将业务已经下发部分的填充
        if (!CollectionUtil.isMapEmpty(portNameMapSecuPort)
            && portNameMapSecuPort.containsKey(deviceInterface.getName())) {
            // Deployed fields are copied only when an entity with this port name exists. Other
            // ports keep just name, device id, interface id and any auth mode.
            SecuAccPortEntity portEntity = portNameMapSecuPort.get(deviceInterface.getName());
            buildInterfaceOrchDto(interfaceOrchDto, portEntity);
        }
        return interfaceOrchDto;
    }

    /**
     * Copies VN type, service id, site id and all VLAN settings from the deployed entity. The
     * name, ids and auth mode already set on the DTO are left untouched.
     */
    private static void buildInterfaceOrchDto(SrvAccInterfaceDto interfaceOrchDto, SecuAccPortEntity portEntity) {
        interfaceOrchDto.setVnType(portEntity.getVnType());
        interfaceOrchDto.setSvcId(portEntity.getSvcId());
        interfaceOrchDto.setSiteId(portEntity.getSiteId());
        interfaceOrchDto.setAllowVlans(portEntity.getAllowVlans());
        interfaceOrchDto.setVoiceVlan(portEntity.getVoiceVlan());
        interfaceOrchDto.setPvid(portEntity.getPvid());
        interfaceOrchDto.setVlanType(portEntity.getVlanType());
        interfaceOrchDto.setTaggedVlans(portEntity.getTaggedVlans());
    }
}
