/*
 * Turns the multicast source settings of virtual network subnets into logic port create and delete
 * inputs, and returns them as data objects without applying them. createLogicPort groups source
 * devices by subnet, drops devices that already hold a port on that subnet, and builds one create
 * input per remaining device. deleteLogicPort and updateLogicPort read stored multicast records
 * through VirtualMulticastDao and existing ports through LogicPortDao. They then build delete
 * inputs only for ports whose name starts with the multicast source prefix. Subnet ids serve as
 * logic switch ids throughout, which is how ports are matched back to subnets. A delete for a
 * device that a VN device record ties to the same segment carries an extra passthrough context.
 */
package com.huawei.campus.fabric.virtual.network.service.process.multicast;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VirtualMulticastDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VirtualMulticastEntity;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.InterfaceInfo;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.MulticastSource;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.MulticastSources;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastModel;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.multicast.MulticastHandlerUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.l2l3app.dao.dao.vpc.port.logicport.LogicPortDao;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.port.logicport.LogicPortDBEntity;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.port.logicport.LogicPortDeviceInfoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.CreateLogicPortInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.CreateLogicPortInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.DeleteLogicPortInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.DeleteLogicPortInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AccessModeType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AccessType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VlanType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.l2.access.DevicePorts;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.l2.access.DevicePortsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.L2Access;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.L2AccessBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.PositionBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * process of multicast logic port
 */
public class MulticastLogicPortProcess {
    private static final Logger log = LoggerFactory.getLogger(MulticastLogicPortProcess.class);

    /**
     * Every created port name starts with this prefix, and buildInput checks for it before
     * deleting. Deletion therefore touches only ports named this way, and changing the value would
     * leave earlier ports unmatched.
     */
    private static final String LOGICPORT_MULTICASTSOURCE = "logicport_multicastsource";

    private final VirtualMulticastDao dao;

    private final String gid;

    /**
     * A null gid selects the default VirtualMulticastDao. The gid is passed unchanged to every
     * LogicPortDao built in getLogicPorts. VNDeviceDao is always built without it.
     */
    public MulticastLogicPortProcess(String gid) {
        this.gid = gid;
        this.dao = gid == null ? new VirtualMulticastDao() : new VirtualMulticastDao(gid);
    }

    /**
     * 虚拟网络更新组播场景ac编排流程
     *
     * @param bo virtual network multicast input.
     * @return List<DataObject>
     * @throws BaseException Exception.
     */
    public List<DataObject> updateLogicPort(VirtualMulticastServiceBo bo) throws BaseException {
        // 创建多播ac编排
        List<DataObject> result = new ArrayList<>(createLogicPort(bo));

        // Old records are fetched by the subnet ids of the incoming models. Records on subnets
        // that the request does not mention are never compared, so nothing is deleted for them
        // here.
        List<VirtualMulticastEntity> oldEntities = dao.findBySubnetIds(
                bo.getModels().stream().map(VirtualMulticastModel::getSubnetId).collect(Collectors.toSet()));
        // With no stored record there is nothing to remove, so the result holds only the create
        // inputs.
        if (CollectionUtil.isCollectionEmpty(oldEntities)) {
            return result;
        }
        // 删除多播ac编排
        result.addAll(getDeleteLogicPort(oldEntities, bo.getModels(), bo.getVnId()));
        // The list holds the create inputs first, followed by the delete inputs.
        return result;
    }

    /**
     * 比较entitie和models，获取需要删除ac资源的input
     *
     * @param oldEntities entities
     * @param models      models
     * @param vnId        vnId
     * @return List<DeleteLogicPortInput>
     * @throws BaseException Exception
     */
    private List<DeleteLogicPortInput> getDeleteLogicPort(List<VirtualMulticastEntity> oldEntities,
        List<VirtualMulticastModel> models, String vnId) throws BaseException {
        // Records and models are paired by id, and toMap throws IllegalStateException if two
        // records or two models share one. A record with no sources, or with no model of the same
        // id, is left untouched.
        Map<String, VirtualMulticastEntity> oldEntityMap = oldEntities.stream()
                .collect(Collectors.toMap(VirtualMulticastEntity::getId, value -> value));
        Map<String, VirtualMulticastModel>
                modelMap =
                models.stream().collect(Collectors.toMap(VirtualMulticastModel::getId, value -> value));
        Map<String, List<String>> deleteSubnetDeviceMap = new HashMap<>();

        // 整理出需要删除的租户子网及其ac资源对应的设备id
        oldEntityMap.forEach((id, entity) -> {
            if (entity.getSourceInfos() == null ||
                CollectionUtil.isCollectionEmpty(entity.getSourceInfos().getSourceList()) ||
                !modelMap.containsKey(id)) {
                return;
            }
            // Example: a record on subnet S with sources d1 and d2, paired with a model that has
            // no sources, maps S to [d1, d2]. Every multicast port of those devices on S is then
            // deleted.
            VirtualMulticastModel model = modelMap.get(id);
            if (model.getSourceInfos() == null ||
                CollectionUtil.isCollectionEmpty(model.getSourceInfos().getSourceList())) {
                // model 部分：没有ac资源的设备id集合，需要删除entity中对应子网的所有ac资源
                deleteSubnetDeviceMap.put(entity.getSubnetId(), new ArrayList<>());
                entity.getSourceInfos().getSourceList().forEach(source -> deleteSubnetDeviceMap
                    .get(entity.getSubnetId())
                    .add(source.getDeviceId()));
                return;
            }
            // When both sides have sources, only the devices dropped from the model are removed.
            buildDeleteForUpdate(deleteSubnetDeviceMap, entity, model);
        });
        return buildDeletePort(deleteSubnetDeviceMap, vnId);
    }

    /**
     * Example: record sources d1, d2, d3 and model source d2 add d1 and d3 under the record's
     * subnet. computeIfAbsent appends to any list that another record on the same subnet has
     * already started. The model's device list is rebuilt for each record source.
     */
    private void buildDeleteForUpdate(
        Map<String, List<String>> deleteSubnetDeviceMap,
        VirtualMulticastEntity entity,
        VirtualMulticastModel model) {
        // entity 部分：没有ac资源的设备id集合，需要删除entity中对应子网的多余的ac资源
        entity.getSourceInfos().getSourceList().forEach(source -> {
            List<String>
                    deviceIds =
                    model.getSourceInfos().getSourceList().stream().map(MulticastSource::getDeviceId)
                            .collect(Collectors.toList());
            if (!deviceIds.contains(source.getDeviceId())) {
                deleteSubnetDeviceMap.computeIfAbsent(entity.getSubnetId(), key -> new ArrayList<>())
                        .add(source.getDeviceId());
            }
        });
    }

    private List<DeleteLogicPortInput> buildDeletePort(Map<String, List<String>> deleteSubnetDeviceMap, String vnId)
            throws BaseException {
        // An empty map means nothing to delete, and both the port query and the VN device query
        // are skipped.
        if (CollectionUtil.isMapEmpty(deleteSubnetDeviceMap)) {
            return new ArrayList<>();
        }
        List<LogicPortDBEntity> logicPorts = getLogicPorts(vnId, deleteSubnetDeviceMap.keySet());
        if (CollectionUtil.isCollectionEmpty(logicPorts)) {
            log.info("no logic port");
            return new ArrayList<>();
        }
        // The VN device ids are computed once across all subnets in the map.
        // convertDeleteInputByVnDevice checks each delete input against them.
        List<String> vnDeviceIds = queryVnDeviceRefMulticast(deleteSubnetDeviceMap);
        List<DeleteLogicPortInput> inputs = new ArrayList<>();
        // Device ids are matched per subnet, so a device removed from one subnet keeps its
        // multicast ports on every other subnet in this map.
        deleteSubnetDeviceMap.forEach((key, value) -> inputs.addAll(getDeleteLogicPortInputs(logicPorts.stream()
                .filter(port -> key.equals(port.getLogicSwitchId())).collect(Collectors.toList()), value, vnDeviceIds)));
        return inputs;
    }

    /**
     * 创建组播ac编排
     *
     * @param bo multicast input.
     * @return List<CreateLogicPortInput>
     */
    public List<CreateLogicPortInput> createLogicPort(VirtualMulticastServiceBo bo) throws BaseException {
        // 获取model中的所有设备
        Map<String, Set<String>> subnetSourceMap = new HashMap<>();
        // Models without sources contribute nothing. A request in which every model lacks sources
        // returns an empty list before any port or fabric query.
        for (VirtualMulticastModel model : bo.getModels()) {
            if (null == model.getSourceInfos() || CollectionUtil.isCollectionEmpty(model.getSourceInfos().getSourceList())) {
                // 验证是否存在组播源，如果不存在则跳过
                continue;
            }

            List<String> tempSourceIds = model.getSourceInfos().getSourceList().stream().map(MulticastSource::getDeviceId)
                .collect(Collectors.toList());
            // Each device is kept under the subnet of every model that lists it as a source.
            subnetSourceMap.computeIfAbsent(model.getSubnetId(), key -> new HashSet<>()).addAll(tempSourceIds);
        }

        if (subnetSourceMap.isEmpty()) {
            log.info("No multicast source");
            return new ArrayList<>();
        }

        // 除去已经存在ac的设备
        List<LogicPortDBEntity>
                logicPorts =
                getLogicPorts(bo.getVnId(),
                        bo.getModels().stream().map(VirtualMulticastModel::getSubnetId).collect(Collectors.toList()));
        // Maps each logic switch (subnet) to the devices already on it. Any port on the subnet
        // counts, whatever its name, so a device attached there by another port gets no multicast
        // port.
        Map<String, Set<String>> alreadyCreateDevice = new HashMap<>();
        for (LogicPortDBEntity ports : logicPorts) {
            // Devices are collected per subnet, so a device with a port on one subnet can still be
            // given a port on another.
            Set<String> temp = ports.getDeviceInfos().stream().map(LogicPortDeviceInfoEntity::getDeviceId)
                .collect(Collectors.toSet());
            alreadyCreateDevice.computeIfAbsent(ports.getLogicSwitchId(), key -> new HashSet<>()).addAll(temp);
        }
        // Existing devices are removed per subnet; each remaining device gets one create input
        // per subnet it is a source of.
        subnetSourceMap.forEach((subnetId, deviceIds) ->
            deviceIds.removeAll(alreadyCreateDevice.getOrDefault(subnetId, Collections.emptySet())));
        // Subnets left without devices are dropped, so the emptiness check below sees only real
        // work.
        subnetSourceMap.values().removeIf(Set::isEmpty);

        if (subnetSourceMap.isEmpty()) {
            log.info("source ids already have logic port, return");
            return new ArrayList<>();
        }

        // 透传参数
        Passthrough passthrough = new Passthrough();
        // The fabric is looked up only once work is known to exist. ARP proxy is on for
        // DISTRIBUTION fabrics, or when L2IsolateEnable is Boolean.TRUE; a null flag counts as
        // off.
        FabricDto fabricDto = VNCommonUtil.queryFabricById(bo.getFabricId());
        passthrough.setFabricType(fabricDto
                .getType()
                .toString());
        // Create inputs carry 1 here, while convertDeleteInputByVnDevice puts 2 on delete inputs.
        passthrough.setMulticastRefVnDevice(1);
        passthrough.setArpProxy(FabricType.DISTRIBUTION.equals(fabricDto
                .getType()) || Boolean.TRUE.equals(fabricDto.getL2IsolateEnable()));
        // Serialized once and shared by the context of every create input.
        String passstr = GeneralConstants.GSON.toJson(passthrough);

        List<CreateLogicPortInput> inputList = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : subnetSourceMap.entrySet()) {
            // Maps each device to this entry's subnet only. build4PortCreate can then resolve the
            // switch and VLAN of the right subnet even when one device is a source on several
            // subnets.
            Map<String, String> sourceSubnetMap = new HashMap<>();
            entry.getValue().forEach(id -> sourceSubnetMap.put(id, entry.getKey()));
            inputList.addAll(build4PortCreate(bo, new ArrayList<>(entry.getValue()), sourceSubnetMap, passstr));
        }
        return inputList;
    }

    /**
     * Builds one create input per device id. The interface map and the VLAN map are rebuilt on
     * each call, which means once per subnet.
     */
    private List<CreateLogicPortInput> build4PortCreate(
        VirtualMulticastServiceBo bo,
        List<String> sourceDeviceIds,
        Map<String, String> sourceSubnetMap,
        String passstr)
            throws BaseException {

        // 准备多播组的亲和segment信息
        Map<String, List<InterfaceInfo>> sourceInterfaceMap = new HashMap<>();
        for (VirtualMulticastModel model : bo.getModels()) {
            if (null == model.getSourceInfos() || CollectionUtil.isCollectionEmpty(model.getSourceInfos().getSourceList())) {
                continue;
            }
            // put overwrites, so for a device listed in several models the interface list of the
            // last such model wins, whichever subnet is being built.
            model.getSourceInfos().getSourceList()
                    .forEach(source -> sourceInterfaceMap.put(source.getDeviceId(), source.getInterfaceInfos()));
        }
        SubnetDto subnetDto = MulticastHandlerUtil.getSegment(bo.getVnId(), bo.getTenantId());
        // Maps segment id to VLAN; subnet ids are looked up here as segment ids. toMap throws
        // IllegalStateException on a repeated segment id.
        Map<String, Integer> subnetVlanMap = subnetDto
                .getSegments()
                .stream()
                .collect(Collectors.toMap(SegmentDto::getSegmentId, SegmentDto::getVlan));

        // 包装ac编排参数
        List<CreateLogicPortInput> inputList = new ArrayList<>();
        for (String deviceId : sourceDeviceIds) {
            CreateLogicPortInputBuilder builder = new CreateLogicPortInputBuilder();
            // One fresh random UUID serves as both the port id and the name suffix. Each name
            // stays unique while still starting with the multicast source prefix.
            String uuid = UUID
                    .randomUUID()
                    .toString();
            builder.setFabricId(bo.getFabricId());
            builder.setId(new Uuid(uuid));
            builder.setLogicNetworkId(new Uuid(bo.getVnId()));
            builder.setName(new NameType(LOGICPORT_MULTICASTSOURCE + uuid));
            builder.setPosition(new PositionBuilder()
                    .setX(1)
                    .setY(1)
                    .build());
            builder.setReadOnly(false);
            // The context reads "<vnId>_pass_<passthrough json>".
            builder.setContext(new StringBuilder()
                    .append(bo.getVnId())
                    .append("_pass_")
                    .append(passstr)
                    .toString());
            // The subnet becomes the logic switch. getLogicPorts later matches ports back to
            // subnets by this id.
            builder.setSwitch(new Uuid(sourceSubnetMap.get(deviceId)));
            builder.setTenantId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(bo.getTenantId())));
            builder.setAccessMode(AccessModeType.Uni);
            // The VLAN passed on is that of the device's own subnet, taken through
            // sourceSubnetMap.
            builder.setL2Access(toL2Access(deviceId, sourceInterfaceMap, subnetVlanMap.get(sourceSubnetMap.get(deviceId))));
            inputList.add(builder.build());
        }
        return inputList;
    }

    /**
     * 使用组播源接口，未使用接口填0/0/1
     *
     * @param deviceId               设备id
     * @param sourceInterfaceMap     sourceInterfaceMap
     * @param vlan                   vlan
     * @return L2Access
     */
    private L2Access toL2Access(
            String deviceId, Map<String, List<InterfaceInfo>> sourceInterfaceMap, Integer vlan) {
        // 填充ac编排参数
        DevicePortsBuilder portsBuilder = new DevicePortsBuilder();
        portsBuilder.setDeviceId(new org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid(deviceId));
        // A missing key or an empty interface list falls back to GigabitEthernet0/0/1 for both the
        // port id and the name. Otherwise only the first interface is used, and the rest are
        // ignored.
        if (CollectionUtil.isCollectionEmpty(sourceInterfaceMap.get(deviceId))) {
            portsBuilder.setPortId("GigabitEthernet0/0/1");
            portsBuilder.setPortName(new NameType("GigabitEthernet0/0/1"));
        } else {
            portsBuilder.setPortId(sourceInterfaceMap.get(deviceId).get(0).getInterfaceId());
            portsBuilder.setPortName(
                    new NameType(sourceInterfaceMap.get(deviceId).get(0).getInterfaceName()));
        }

        // The device id also serves as the device group id, so the single port entry forms its own
        // group.
        portsBuilder.setDeviceGroupId(new org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid(deviceId));
        List<DevicePorts> devicePortList = new ArrayList<>();
        devicePortList.add(portsBuilder.build());
        // 组播独岛编排参数
        L2AccessBuilder builder2 = new L2AccessBuilder();
        builder2.setAccessType(AccessType.Bdvlan);
        builder2.setDevicePorts(devicePortList);
        // The result holds exactly one device port on a BD VLAN access, tagged with the VLAN of
        // the subnet.
        builder2.setVlanId(new VlanType(vlan));
        return builder2.build();
    }

    /**
     * 删除组播ac资源
     *
     * @param input multicast input.
     * @return List<DeleteLogicPortInput>
     */
    public List<DeleteLogicPortInput> deleteLogicPort(VirtualMulticastServiceBo input) throws BaseException {
        // Only records that match both the delete ids and the tenant are considered.
        List<VirtualMulticastEntity> entities = dao.findByIdsAndTenant(input.getDeleteIds(), input.getTenantId());
        if (CollectionUtil.isCollectionEmpty(entities)) {
            return new ArrayList<>();
        }
        // Source devices are gathered across all records into one list rather than per subnet.
        List<String> deleteSourceIds = getDeleteSourceIds(entities);
        if (CollectionUtil.isCollectionEmpty(deleteSourceIds)) {
            return new ArrayList<>();
        }
        Set<String> deleteSubnetIds = entities
                .stream()
                .map(VirtualMulticastEntity::getSubnetId)
                .collect(Collectors.toSet());
        // Example: records on S1 with source d1 and on S2 with source d2 give the ids [d1, d2] and
        // the ports of S1 and S2. Any multicast port of d1 or d2 on either subnet then matches in
        // buildInput.
        List<LogicPortDBEntity> logicPorts = getLogicPorts(input.getVnId(), deleteSubnetIds);

        if (CollectionUtil.isCollectionEmpty(logicPorts)) {
            return new ArrayList<>();
        }
        List<String> vnDeviceRefList = queryVnDeviceRefMulticast(deleteSourceIds, entities);
        return getDeleteLogicPortInputs(logicPorts, deleteSourceIds, vnDeviceRefList);
    }

    /**
     * The per-record Set removes repeats within one record, but a device that appears in two
     * records is listed twice.
     */
    private List<String> getDeleteSourceIds(List<VirtualMulticastEntity> entities) {
        List<String> deleteSourceIds = new ArrayList<>();
        entities
                .stream()
                .filter(entity -> entity.getSourceInfos() != null && !CollectionUtil.isCollectionEmpty(entity
                        .getSourceInfos()
                        .getSourceList()))
                .forEach(entity -> deleteSourceIds.addAll(entity
                        .getSourceInfos()
                        .getSourceList()
                        .stream()
                        .map(MulticastSource::getDeviceId)
                        .collect(Collectors.toSet())));
        return deleteSourceIds;
    }

    /**
     * Ports without device info are skipped.
     */
    private List<DeleteLogicPortInput> getDeleteLogicPortInputs(
            List<LogicPortDBEntity> logicPorts, Collection<String> deleteSourceIds, List<String> vnDeviceRefList) {
        List<DeleteLogicPortInput> inputs = new ArrayList<>();
        for (LogicPortDBEntity logicPort : logicPorts) {
            if (!CollectionUtil.isCollectionEmpty(logicPort.getDeviceInfos())) {
                buildInput(deleteSourceIds, inputs, logicPort, vnDeviceRefList);
            }
        }
        return inputs;
    }

    private void buildInput(Collection<String> deleteSourceIds, List<DeleteLogicPortInput> inputs,
        LogicPortDBEntity logicPort, List<String> vnDeviceRefList) {
        // One delete input is produced per matching device entry, so a port holding two matching
        // devices yields two inputs with the same port id.
        for (LogicPortDeviceInfoEntity devicePort : logicPort.getDeviceInfos()) {
            if (deleteSourceIds.contains(devicePort.getDeviceId()) &&
                logicPort.getName().startsWith(LOGICPORT_MULTICASTSOURCE)) {
                DeleteLogicPortInputBuilder builder = new DeleteLogicPortInputBuilder();
                builder.setLogicSwitch(logicPort.getLogicSwitchId());
                builder.setId(Uuid.getDefaultInstance(logicPort.getId()));
                convertDeleteInputByVnDevice(builder, vnDeviceRefList, devicePort.getDeviceId());
                inputs.add(builder.build());
            }
        }
    }

    private List<LogicPortDBEntity> getLogicPorts(String vnId, Collection<String> segmentIds) throws BaseException {
        // All ports of the network are loaded and then filtered in memory by logic switch id. An
        // empty query result returns a new empty list.
        List<LogicPortDBEntity> portEntities = new LogicPortDao(gid).queryLogicPortByNetworkId(vnId);
        if (CollectionUtil.isCollectionEmpty(portEntities)) {
            return new ArrayList<>();
        }
        log.info("port entity is :{}", portEntities);
        return portEntities
                .stream()
                .filter(port -> segmentIds.contains(port.getLogicSwitchId()))
                .collect(Collectors.toList());
    }

    private List<String> queryVnDeviceRefMulticast(List<String> deleteSourceIds, List<VirtualMulticastEntity> entities)
            throws DataAccessException {
        List<VNDeviceEntity> vnDeviceEntities = new VNDeviceDao().queryByDeviceIds(deleteSourceIds);
        // Maps each record's subnet to its source device ids, with a null sourceInfos mapping to
        // an empty list. toMap throws IllegalStateException if two records share a subnet.
        Map<String, List<String>> multicastMap = entities.stream().collect(Collectors.toMap(
                VirtualMulticastEntity::getSubnetId,
                val -> Optional
                        .ofNullable(val.getSourceInfos())
                        .map(MulticastSources::getSourceList)
                        .orElseGet(ArrayList::new)
                        .stream()
                        .map(MulticastSource::getDeviceId)
                        .collect(Collectors.toList())));
        return filterVnDeviceByMulticast(vnDeviceEntities, multicastMap);
    }

    private List<String> queryVnDeviceRefMulticast(Map<String, List<String>> multicastMap) throws DataAccessException {
        // Flattens the device ids of every subnet into a single query list, so one database call
        // covers the whole map.
        List<String> deleteSourceIds = multicastMap
                .entrySet()
                .stream()
                .flatMap(val -> val.getValue().stream())
                .collect(Collectors.toList());
        List<VNDeviceEntity> vnDeviceEntities = new VNDeviceDao().queryByDeviceIds(deleteSourceIds);
        return filterVnDeviceByMulticast(vnDeviceEntities, multicastMap);
    }

    private List<String> filterVnDeviceByMulticast(
            List<VNDeviceEntity> vnDeviceEntities, Map<String, List<String>> multicastMap) {
        // Keeps VN device records whose segment is a key in the map and whose device is listed
        // under that segment, then returns their device ids, which may repeat. Example: for the
        // map {S1: [d1]}, a record (S1, d1) is kept, while (S2, d1) and (S1, d2) are not.
        return vnDeviceEntities
                .stream()
                .filter(val -> multicastMap.containsKey(val.getSegmentId()))
                .filter(val -> multicastMap.get(val.getSegmentId()).contains(val.getDeviceId()))
                .map(VNDeviceEntity::getDeviceId)
                .collect(Collectors.toList());
    }

    /**
     * Leaves the builder unchanged unless the device is in the list. In that case the context is
     * "_pass_<json>" with multicastRefVnDevice 2, and unlike the create context it has no vnId
     * prefix.
     */
    private void convertDeleteInputByVnDevice(DeleteLogicPortInputBuilder builder, List<String> vnDeviceRefList,
        String devId) {
        // 此设备存在多播vn和组播，不删除entry
        if (vnDeviceRefList.contains(devId)) {
            Passthrough passthrough = new Passthrough();
            passthrough.setMulticastRefVnDevice(2);
            String passstr = GeneralConstants.GSON.toJson(passthrough);
            builder.setContext(new StringBuilder()
                .append("_pass_")
                .append(passstr)
                .toString());
        }
    }

}
