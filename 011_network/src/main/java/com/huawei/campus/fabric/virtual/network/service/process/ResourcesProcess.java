/*
 * Turns external-gateway device VLAN data into inputs that set or clear VLAN descriptions. Each
 * input targets one device as its ne id and carries the transaction id and a service id. The
 * create paths keep devices with a non-empty VLAN description, group them by device id and emit
 * one Merge input per device; the virtual-network path first keeps only gateways whose VRF type is
 * exclusive. The update path keys old and new devices by device id plus VLAN, works out which
 * descriptions to set and which to clear, then joins both per device with Merge entries before
 * Remove entries. Layer-2 networks and cases with nothing to process give null instead of a list.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayDeviceUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.DeployResourceEscriptionInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.DeployResourceEscriptionInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.ResourceType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.resource.list.Resources;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.resource.list.ResourcesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备资源描述处理类，比如vlan描述
 *
 */
public enum ResourcesProcess {
    /**
     * Singleton with no instance state; each call works only on its arguments and on the gateway
     * service it looks up.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(ResourcesProcess.class);

    /**
     * addDescription
     * @param gid 事务id
     * @param deviceList 入参
     * @return List<DeployResourceEscriptionInput>
     */
    public List<DeployResourceEscriptionInput> addDescription(String gid, List<ExternalGatewayDeviceEntity> deviceList) {
        // Builds Merge inputs straight from the stored device entities, with no network-type
        // check, unlike the other two entry points.
        return buildInput4Create(gid, deviceList);
    }

    /**
     * addDescription
     * @param gid 事务id
     * @param input 入参
     * @return List<DeployResourceEscriptionInput>
     */
    public List<DeployResourceEscriptionInput> addDescription(String gid, VirtualNetWork input) throws BaseException {
        // Layer-2 networks get null rather than an empty list, so callers must null-check. Other
        // networks can also get null when they have no external gateway, or no exclusive one.
        return NetworkTypeUtil.isL2Network(input.getNetworkType()) ? null : buildInput4Create(gid, input);
    }

    /**
     * updateDescription
     * @param gid 事务id
     * @param input 入参
     * @param oldList 旧的设备列表
     * @return List<DeployResourceEscriptionInput>
     */
    public List<DeployResourceEscriptionInput> updateDescription(String gid, ExternalGatewayDto input,
            List<ExternalGatewayDeviceEntity> oldList) {
        // Layer-2 networks get null, as on creation. For other networks the stored device list is
        // compared with the new fabric device list.
        return NetworkTypeUtil.isL2Network(input.getNetworkType()) ? null : buildInput4Update(gid, input, oldList);
    }

    private List<DeployResourceEscriptionInput> buildInput4Create(String gid, VirtualNetWork input)
            throws BaseException {
        //1. 获取vn的external list
        List<String> extIds = input.getExternalNetwork()
                .stream()
                .map(val -> val.getExternalGateway())
                .collect(Collectors.toList());
        // With no gateway ids the gateway service is never queried and null is returned.
        if (CollectionUtil.isCollectionEmpty(extIds)) {
            return null;
        }
        LOGGER.info("extIds={}", extIds);
        // Looked up from the Spring context on each call rather than injected.
        IExternalGatewayService iExternalGatewayService = SpringBeanFactory.getBean(IExternalGatewayService.class);
        List<ExternalGatewayDto> extDtos = iExternalGatewayService.queryExternalGatewayByIds(gid, extIds, true);
        //2. 过滤external列表，找到独享类型的
        List<ExternalGatewayDto> exclusiveExtDtos = extDtos.stream()
                .filter(val -> VrfType.EXCLUSIVE.equals(val.getVrfType()))
                .collect(Collectors.toList());
        LOGGER.info("exclusiveExtDtos={}", exclusiveExtDtos);
        //3. 如果不为空，则处理vlan
        if (CollectionUtil.isCollectionEmpty(exclusiveExtDtos)) {
            // Non-exclusive gateways are left out entirely, so having only those gives null, not
            // an empty list.
            return null;
        }
        // One map is shared across all exclusive gateways, so a device under two gateways ends up
        // with a single input holding the VLANs of both.
        Map<String, List<DeviceDto>> updateDeviceMap = new HashMap<>();
        for (ExternalGatewayDto extGateDto : exclusiveExtDtos) {
            generateDeviceDesc(updateDeviceMap, extGateDto.getFabric().getDeviceList());
        }

        List<DeployResourceEscriptionInput> inputs = new ArrayList<>();
        //组装给dal的入参
        if (!CollectionUtil.isCollectionEmpty(updateDeviceMap.keySet())) {
            for (Map.Entry<String, List<DeviceDto>> entry : updateDeviceMap.entrySet()) {
                DeployResourceEscriptionInputBuilder inputBuilder = new DeployResourceEscriptionInputBuilder();
                inputBuilder.setTransactionId(gid);
                // Here the service id is the virtual network id, while the gateway-based paths use
                // a gateway id.
                inputBuilder.setServiceId(input.getVnId());
                inputBuilder.setNeId(entry.getKey());
                List<Resources> resources = new ArrayList<>();
                for (DeviceDto deviceDto : entry.getValue()) {
                    // Every VLAN reaching this point has a non-empty description, because empty
                    // ones were dropped while grouping. Each becomes a Merge resource.
                    resources.add(fillResources(deviceDto.getVlan(), deviceDto.getVlanDescription(),
                            OperationBase.Merge));
                }
                inputBuilder.setResources(resources);
                inputs.add(inputBuilder.build());
            }
        }
        return inputs;
    }

    private List<DeployResourceEscriptionInput> buildInput4Create(String gid,
            List<ExternalGatewayDeviceEntity> deviceList) {
        Map<String, List<DeviceDto>> updateDeviceMap = new HashMap<>();
        // Entities become DTOs so they can share the grouping routine used by the virtual-network
        // path.
        List<DeviceDto> dtoList = ExternalGatewayDeviceUtil.changeEntity2Device(gid, deviceList);
        generateDeviceDesc(updateDeviceMap, dtoList);
        List<DeployResourceEscriptionInput> inputs = new ArrayList<>();

        //组装给dal的入参
        if (!CollectionUtil.isCollectionEmpty(updateDeviceMap.keySet())) {
            for (Map.Entry<String, List<DeviceDto>> entry : updateDeviceMap.entrySet()) {
                DeployResourceEscriptionInputBuilder inputBuilder = new DeployResourceEscriptionInputBuilder();
                inputBuilder.setTransactionId(gid);
                // Every input takes its service id from the first entity's gateway id, so all
                // entities in the list are treated as one gateway's devices.
                inputBuilder.setServiceId(deviceList.get(0).getGatewayId());
                inputBuilder.setNeId(entry.getKey());
                List<Resources> resources = new ArrayList<>();
                for (DeviceDto deviceDto : entry.getValue()) {
                    resources.add(fillResources(deviceDto.getVlan(), deviceDto.getVlanDescription(),
                            OperationBase.Merge));
                }
                inputBuilder.setResources(resources);
                inputs.add(inputBuilder.build());
            }
        }
        LOGGER.info("input 4 create={}", inputs);
        return inputs;
    }

    /**
     * Keys join device id and VLAN, e.g. device "d1" with VLAN 10 gives "d110". A key repeated
     * within either list makes Collectors.toMap throw IllegalStateException.
     */
    private List<DeployResourceEscriptionInput> buildInput4Update(String gid, ExternalGatewayDto input,
            List<ExternalGatewayDeviceEntity> oldList) {
        //1. 将新的数据转成Map
        Map<String, DeviceDto> newDtoMap = input.getFabric()
                .getDeviceList()
                .stream()
                .collect(Collectors.toMap(dto -> dto.getDeviceId() + dto.getVlan(), dto -> dto));

        //2. 将旧的数据转成Map
        List<DeviceDto> olDDeviceDtos = new ArrayList<>();
        // Old entities are copied into DTOs holding only the VLAN, device id and description, the
        // three fields the comparison and the resources read.
        for (ExternalGatewayDeviceEntity item : oldList) {
            DeviceDto device = new DeviceDto();
            device.setVlan(item.getVlan());
            device.setDeviceId(item.getDeviceId());
            device.setVlanDescription(item.getVlanDescription());
            olDDeviceDtos.add(device);
        }
        Map<String, DeviceDto> oldDtoMap = olDDeviceDtos.stream()
                .collect(Collectors.toMap(dto -> dto.getDeviceId() + dto.getVlan(), dto -> dto));

        LOGGER.info("External oldData={}", olDDeviceDtos);
        //3. 获取新增或描述有变化的数据
        Map<String, DeviceDto> addMap = getAddData(newDtoMap, oldDtoMap);

        //4. 获取要删除描述的数据
        Map<String, DeviceDto> reduceMap = getReduceData(newDtoMap, oldDtoMap);

        //5. 组装vlan描述下发的入参
        return buildResourceInput(gid, input, addMap, reduceMap);
    }

    // 新旧都有、新数据描述为空而旧数据描述不为空的，删除旧描述
    private static Map<String, DeviceDto> getReduceData(Map<String, DeviceDto> mapNew,
            Map<String, DeviceDto> mapOld) {
        // Only keys in the new map are checked, so a device/VLAN pair that is gone from the new
        // list produces no Remove here.
        Map<String, DeviceDto> removeDesc = new HashMap<>();
        for (Map.Entry<String, DeviceDto> entry : mapNew.entrySet()) {
            if (mapOld.containsKey(entry.getKey()) && StringUtil.isStringEmpty(mapNew.get(entry.getKey())
                    .getVlanDescription()) && StringUtil.isNotEmpty(mapOld.get(entry.getKey()).getVlanDescription())) {
                // The old DTO is stored, so the Remove resource carries the description being
                // cleared.
                removeDesc.put(entry.getKey(), mapOld.get(entry.getKey()));
            }
        }
        LOGGER.info("getRemoveDescData={}", removeDesc.entrySet());
        return removeDesc;
    }

    private static Map<String, DeviceDto> getAddData(Map<String, DeviceDto> mapNew,
            Map<String, DeviceDto> mapOld) {
        // Example: old {d110:"a", d130:"x"} and new {d110:"b", d120:"c", d130:"", d140:""} give
        // {d110:"b", d120:"c"}. d130 is left to getReduceData and d140 has nothing to set.
        Map<String, DeviceDto> updateDesc = new HashMap<>();
        for (Map.Entry<String, DeviceDto> entry : mapNew.entrySet()) {
            // A new key is sent only when its description is non-empty.
            if (!mapOld.keySet().contains(entry.getKey()) && StringUtil.isNotEmpty(mapNew.get(entry.getKey())
                    .getVlanDescription())) {
                updateDesc.put(entry.getKey(), mapNew.get(entry.getKey()));
            }
            // For a shared key, a non-empty description that differs from the old one is sent
            // again as an update. The two tests split on containsKey, so a key is put at most
            // once.
            if (mapOld.keySet().contains(entry.getKey()) && StringUtil.isNotEmpty(mapNew.get(entry.getKey())
                    .getVlanDescription()) && !mapNew.get(entry.getKey())
                    .getVlanDescription()
                    .equals(mapOld.get(entry.getKey()).getVlanDescription())) {
                updateDesc.put(entry.getKey(), mapNew.get(entry.getKey()));
            }
        }
        LOGGER.info("getUpdateDescDate after={}", updateDesc.entrySet());
        return updateDesc;
    }

    private static List<DeployResourceEscriptionInput> buildResourceInput(String gid,
            ExternalGatewayDto input, Map<String, DeviceDto> updateVlanDesc, Map<String, DeviceDto> removeVlanDesc) {
        // Groups both the set and the clear results by device id, so each device can be sent as
        // one input.
        Map<String, List<DeviceDto>> updateDeviceMap = generateDeviceDesc(updateVlanDesc);
        Map<String, List<DeviceDto>> removeDeviceMap = generateDeviceDesc(removeVlanDesc);
        List<DeployResourceEscriptionInput> inputs = new ArrayList<>();

        //组装给dal的入参
        if (!CollectionUtil.isCollectionEmpty(updateDeviceMap.keySet())) {
            for (Map.Entry<String, List<DeviceDto>> entry : updateDeviceMap.entrySet()) {
                // This call also removes the device from removeDeviceMap when it has clear
                // entries, which changes what the next loop sees.
                DeployResourceEscriptionInputBuilder inputBuilder = buildSingleInput(gid, input, removeDeviceMap,
                        entry);
                inputs.add(inputBuilder.build());
            }
        }

        //如果removeVlanDesc不为空，将剩下的数据组装
        if (!CollectionUtil.isCollectionEmpty(removeDeviceMap.keySet())) {
            // Only devices with removals and no updates are still in the map here, because
            // buildSingleInput took out the rest.
            for (Map.Entry<String, List<DeviceDto>> entry : removeDeviceMap.entrySet()) {
                DeployResourceEscriptionInputBuilder inputBuilder = new DeployResourceEscriptionInputBuilder();
                inputBuilder.setTransactionId(gid);
                // The service id is the gateway id, the same as for the update inputs built
                // earlier.
                inputBuilder.setServiceId(input.getId());
                inputBuilder.setNeId(entry.getKey());
                List<Resources> resources = new ArrayList<>();
                for (DeviceDto deviceDto : entry.getValue()) {
                    resources.add(fillResources(deviceDto.getVlan(), deviceDto.getVlanDescription(),
                            OperationBase.Remove));
                }
                inputBuilder.setResources(resources);
                inputs.add(inputBuilder.build());
            }
        }
        LOGGER.info("vlan desc input ={}", inputs);
        return inputs;
    }

    private static DeployResourceEscriptionInputBuilder buildSingleInput(String gid, ExternalGatewayDto input,
            Map<String, List<DeviceDto>> removeDeviceMap, Map.Entry<String, List<DeviceDto>> entry) {
        // Builds the Merge list for one device and adds any Remove items for that device after it,
        // so the caller never emits two inputs for one ne id.
        DeployResourceEscriptionInputBuilder inputBuilder = new DeployResourceEscriptionInputBuilder();
        inputBuilder.setTransactionId(gid);
        inputBuilder.setServiceId(input.getId());
        inputBuilder.setNeId(entry.getKey());
        List<Resources> resources = new ArrayList<>();
        for (DeviceDto deviceDto : entry.getValue()) {
            resources.add(fillResources(deviceDto.getVlan(), deviceDto.getVlanDescription(), OperationBase.Merge));
        }
        if (removeDeviceMap.containsKey(entry.getKey())) {
            // 同一设备的删除项追加在更新项之后，并从删除map中移除
            for (DeviceDto deviceDto : removeDeviceMap.get(entry.getKey())) {
                resources.add(
                        fillResources(deviceDto.getVlan(), deviceDto.getVlanDescription(), OperationBase.Remove));
            }
            removeDeviceMap.remove(entry.getKey());
        }
        inputBuilder.setResources(resources);
        return inputBuilder;
    }

    /**
     * Each VLAN becomes one VLAN-type resource. Its id is the VLAN number and its description is
     * the text to set, or for Remove the old text.
     */
    private static Resources fillResources(Integer vlan, String vlanDesc, OperationBase operType) {
        ResourcesBuilder resourcesBuilder = new ResourcesBuilder();
        resourcesBuilder.setResourceId(vlan);
        resourcesBuilder.setResourceDescription(vlanDesc);
        resourcesBuilder.setOperation(operType);
        resourcesBuilder.setType(ResourceType.VLAN);
        return resourcesBuilder.build();
    }

    /**
     * Groups by device id with no description filter, since getAddData and getReduceData have
     * already chosen the entries to send. Example: keys d110 and d120 both on d1 give {d1: [vlan
     * 10, vlan 20]}.
     */
    private static Map<String, List<DeviceDto>> generateDeviceDesc(Map<String, DeviceDto> vlanDesc) {
        Map<String, List<DeviceDto>> deviceVlanDesc = new HashMap<>();
        //按设备id分组
        if (!vlanDesc.isEmpty()) {
            for (Map.Entry<String, DeviceDto> entry : vlanDesc.entrySet()) {
                if (!deviceVlanDesc.containsKey(entry.getValue().getDeviceId())) {
                    List<DeviceDto> list = new ArrayList<>();
                    deviceVlanDesc.put(entry.getValue().getDeviceId(), list);
                }
                deviceVlanDesc.get(entry.getValue().getDeviceId()).add(entry.getValue());
            }
        }
        return deviceVlanDesc;
    }

    /**
     * Appends into the caller's map instead of returning a new one, so repeated calls build up one
     * shared grouping. An empty or null list adds nothing.
     */
    private static void generateDeviceDesc(Map<String, List<DeviceDto>> deviceVlanDesc, List<DeviceDto> deviceDtoList) {
        if (!CollectionUtil.isCollectionEmpty(deviceDtoList)) {
            for (DeviceDto deviceDto : deviceDtoList) {
                // A VLAN with an empty description has nothing to merge on creation, so it is
                // skipped and never reaches the device map.
                if (StringUtil.isStringEmpty(deviceDto.getVlanDescription())) {
                    continue;
                }
                if (!deviceVlanDesc.containsKey(deviceDto.getDeviceId())) {
                    List<DeviceDto> list = new ArrayList<>();
                    deviceVlanDesc.put(deviceDto.getDeviceId(), list);
                }
                deviceVlanDesc.get(deviceDto.getDeviceId()).add(deviceDto);
            }
        }
    }
}
