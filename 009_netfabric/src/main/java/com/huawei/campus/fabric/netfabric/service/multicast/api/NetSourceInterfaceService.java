/*
 * Keeps a multicast service's L2 source ports in the database and builds the per-device
 * transaction inputs that deploy them. saveL2Port and deleteL2Ports write port entities through
 * the DAO and tag each with an operation type. anyRpc groups those entities by device and builds
 * one updateMulticast RPC input per device. precommit, commit and rollback then derive one input
 * per RPC input, reusing its node id and the shared gid. They should therefore be given the list
 * that anyRpc returned.
 */
package com.huawei.campus.fabric.netfabric.service.multicast.api;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.EPortType;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL2PortEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl.L2PortDaoImpl;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.ServiceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.global.vlans.GlobalVlanItem;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.L2PortInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.L2PortList;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2Port;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.multicast.config.rev191021.multicast.SourcePorts;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.multicast.config.rev191021.multicast.SourcePortsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.InterfaceTypes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.multicast.action.rev191021.UpdateMulticastInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Source Interface Service
 *
 */
public class NetSourceInterfaceService {
    private static final Logger log = LoggerFactory.getLogger(NetSourceInterfaceService.class);

    /**
     * Service name written into every RPC, precommit, commit and rollback input, so all phases of
     * one transaction name the same service.
     */
    private static final String MULTICAST_SERVICE_NAME = "multicast";

    /**
     * Global transaction id shared by the DAO and by every transaction input built here, which
     * ties all of them to one transaction.
     */
    private final String gid;

    private final L2PortDaoImpl l2PortDao;

    /**
     * Source Interface Service.
     *
     * @param gid global transaction id
     */
    public NetSourceInterfaceService(String gid) {
        this.gid = gid;
        // The DAO is bound to the same gid at construction, so one instance serves a single
        // transaction.
        this.l2PortDao = new L2PortDaoImpl(gid);
    }

    /**
     * saveL2Port
     *
     * @param input input as L2PortList
     * @param info service info
     * @return list of l2Port
     * @throws BaseException db access exception
     */
    public List<NetFabricL2PortEntity> saveL2Port(L2PortList input, ServiceInfo info) throws BaseException {
        // A null or empty port list returns an empty list without touching the database, so stored
        // ports are left as they are.
        if (null == input || CollectionUtil.isCollectionEmpty(input.getL2Port())) {
            return new ArrayList<>();
        }
        // get old port to update/delete
        Map<String, NetFabricL2PortEntity> oldEntitiesMap = l2PortDao.queryByIds(input.getL2Port().stream().
                map(L2PortInfo::getId).collect(Collectors.toList())).stream()
                .collect(Collectors.toMap(NetFabricL2PortEntity::getId, va -> va));
        // merge old port
        List<NetFabricL2PortEntity> updateEntity = new ArrayList<>();
        // Each incoming port is matched to a stored row by id. For example, with input ids {A, C}
        // and only A stored, A becomes UPDATE and C becomes CREATE.
        for (L2Port l2Port : input.getL2Port()) {
            // Ports with a blank id get a fresh UUID in refreshPortEntity, so they are always
            // written as new rows.
            if (oldEntitiesMap.containsKey(l2Port.getId())) {
                // update port in oldEntities
                updateEntity.add(refreshPortEntity(l2Port, info.getServiceId(), EOperType.UPDATE));
                // remove port in oldEntities
                oldEntitiesMap.remove(l2Port.getId());
                // Matched rows are removed from the map so that only rows left unmatched reach the
                // DELETE step below.
                continue;
            }
            // new entity to add
            updateEntity.add(refreshPortEntity(l2Port, info.getServiceId(), EOperType.CREATE));
        }
        oldEntitiesMap.values().forEach(oldMap -> oldMap.setOperType(EOperType.DELETE));
        updateEntity.addAll(oldEntitiesMap.values());
        // update db
        l2PortDao.refreshDBForL2Port(updateEntity);
        // The returned entities carry their operation types, which buildSourcePort later reads to
        // choose between created and deleted VLANs.
        return updateEntity;
    }

    /**
     * deleteL2Ports
     *
     * @param deleteIds delete port ids
     * @return l2Ports
     * @throws BaseException db access exception
     */
    public List<NetFabricL2PortEntity> deleteL2Ports(List<String> deleteIds) throws BaseException {
        // Ids that have no stored row are simply absent from the result, so unknown ids are
        // ignored without error.
        List<NetFabricL2PortEntity> l2PortEntities = l2PortDao.queryByIds(deleteIds);
        // Marking every found row DELETE lets the same refresh call remove them, and lets anyRpc
        // turn them into deleted VLAN entries.
        l2PortEntities.forEach(old -> old.setOperType(EOperType.DELETE));
        l2PortDao.refreshDBForL2Port(l2PortEntities);
        return l2PortEntities;
    }

    /**
     * Builds a fresh entity from the model port rather than changing a stored one. The port must
     * have a non-null access VLAN and connect type, or the calls below throw NullPointerException.
     */
    private NetFabricL2PortEntity refreshPortEntity(L2Port l2Port, String serviceId, EOperType operType) {
        NetFabricL2PortEntity entity = new NetFabricL2PortEntity();
        // A blank or whitespace-only id is replaced by a random UUID.
        entity.setId(StringUtil.isTrimStrEmpty(l2Port.getId()) ? UUID.randomUUID().toString() : l2Port.getId());
        entity.setNeId(l2Port.getNeid());
        entity.setAccessType(l2Port.getAccessType());
        entity.setServiceId(serviceId);
        entity.setVlan(l2Port.getAccessVlan().toString());
        entity.setOperType(operType);
        entity.setPortName(l2Port.getPortName());
        // The connect type's integer value is mapped to the entity's EPortType.
        entity.setType(EPortType.forValue(l2Port.getConnectType().getIntValue()));
        return entity;
    }

    /**
     * anyRpc, build transaction input of update multicast
     *
     * @param portEntities Port entities
     * @param globalVlanItem global vlan
     * @param info service info
     * @return input
     */
    public List<AnyrpcInput> anyRpc(List<NetFabricL2PortEntity> portEntities, List<GlobalVlanItem> globalVlanItem,
                                    ServiceInfo info) {
        // One RPC input is produced per distinct device id among the entities, so an empty entity
        // list yields an empty result.
        List<AnyrpcInput> result = new ArrayList<>();
        // group port by ne
        Map<String, List<NetFabricL2PortEntity>> nePortMap = portEntities.stream()
                .collect(Collectors.groupingBy(NetFabricL2PortEntity::getNeId));
        // Global VLANs are keyed by device id and looked up with each entity's ne id, so the two
        // must use the same identifier.
        Map<String, Set<Integer>> deviceVlanMap = mergeDeviceGlobalVlan(globalVlanItem);
        // build transaction input by ne-port-map
        for (Map.Entry<String, List<NetFabricL2PortEntity>> l2PortEntry : nePortMap.entrySet()) {
            UpdateMulticastInputBuilder deployInputBuilder = new UpdateMulticastInputBuilder();
            deployInputBuilder.setTransactionId(gid);
            deployInputBuilder.setNeId(l2PortEntry.getKey());
            deployInputBuilder.setContext(info.getServiceId());
            // A device with no global VLAN entries gets no global VLAN field, rather than an empty
            // one.
            if (!CollectionUtil.isCollectionEmpty(deviceVlanMap.get(l2PortEntry.getKey()))) {
                // The VLAN set is copied into a list, and its order follows HashSet iteration,
                // which is not defined.
                deployInputBuilder.setGlobalVlan(new ArrayList<>(deviceVlanMap.get(l2PortEntry.getKey())));
            }
            // build source ports in input
            deployInputBuilder.setSourcePorts(buildSourcePort(l2PortEntry.getValue()));
            // build transaction input
            AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
            inputBuilder.setServiceid(info.getServiceId());
            inputBuilder.setGid(gid);
            inputBuilder.setServiceName(MULTICAST_SERVICE_NAME);
            inputBuilder.setNodeId(l2PortEntry.getKey());
            inputBuilder.setMethodName("updateMulticast");
            // The multicast input is serialized to XML and carried as the generic RPC's data
            // object, with method name and QName telling the receiver how to read it.
            inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(deployInputBuilder.build()));
            // build() is called again just for logging, which creates a second, equal object.
            log.info("update input : {}", deployInputBuilder.build());
            ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
            extAttrBuilder1.setAttrName("QName");
            // The QName attribute names the update-multicast action by its namespace and revision,
            // matching UpdateMulticastInputBuilder.
            extAttrBuilder1.setAttrValue(
                "(urn:huawei:yang:huawei-ac-iapi-dal-multicast-action?revision=2019-10-21)update-multicast");
            ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
            extAttrBuilder2.setAttrName("RegisterDTP");
            extAttrBuilder2.setAttrValue("false");
            inputBuilder.setExtentAttr(Arrays.asList(extAttrBuilder1.build(), extAttrBuilder2.build()));
            result.add(inputBuilder.build());
        }
        return result;
    }

    /**
     * Unions the VLANs of all items that share a device id. For example, (d1, [10, 20]) and (d1,
     * [20, 30]) give d1 → {10, 20, 30}. A null or empty list gives an empty map.
     */
    private static Map<String, Set<Integer>> mergeDeviceGlobalVlan(List<GlobalVlanItem> globalVlanItems) {
        Map<String, Set<Integer>> result = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(globalVlanItems)) {
            return result;
        }
        globalVlanItems.forEach(global -> {
            if (!result.containsKey(global.getDeviceId())) {
                result.put(global.getDeviceId(), new HashSet<>());
            }
            // Each item's VLAN list must be non-null, since addAll would throw on null.
            result.get(global.getDeviceId()).addAll(global.getVlans());
        });
        return result;
    }

    // transaction source port in ne
    private static List<SourcePorts> buildSourcePort(List<NetFabricL2PortEntity> l2Ports) {
        // Every port becomes a Trunk source port carrying exactly one VLAN, the entity's stored
        // VLAN string.
        List<SourcePorts> ports = new ArrayList<>();
        for (NetFabricL2PortEntity l2Port : l2Ports) {
            SourcePortsBuilder portBuilder = new SourcePortsBuilder();
            portBuilder.setName(l2Port.getPortName());
            portBuilder.setType(InterfaceTypes.Trunk);
            // The operation type must be non-null. DELETE entities list their VLAN as deleted,
            // while CREATE and UPDATE entities list it as created.
            if (l2Port.getOperType().equals(EOperType.DELETE)) {
                portBuilder.setDeletedAllowvlan(Collections.singletonList(l2Port.getVlan()));
            } else {
                portBuilder.setCreatedAllowvlan(Collections.singletonList(l2Port.getVlan()));
            }
            ports.add(portBuilder.build());
        }
        return ports;
    }

    /**
     * transaction precommit
     *
     * @param anyInputs any inputs
     * @return pre commit input
     */
    public List<PrecommitInput> precommit(List<AnyrpcInput> anyInputs) {
        // A null list gives an empty result. Otherwise there is one precommit input per RPC input,
        // in the same order and with the same node id.
        if (anyInputs == null) {
            return new ArrayList<>();
        }
        List<PrecommitInput> inputs = new ArrayList<>();
        for (AnyrpcInput input : anyInputs) {
            PrecommitInputBuilder inputBuilder = new PrecommitInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(input.getNodeId());
            // set service name
            inputBuilder.setServiceName(MULTICAST_SERVICE_NAME);
            // set module class name
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    /**
     * transaction commit
     *
     * @param anyInputs any inputs
     * @return commit input
     */
    public List<CommitInput> commit(List<AnyrpcInput> anyInputs) {
        // Mirrors precommit, giving one commit input per RPC input with the same gid, node id and
        // service name.
        if (anyInputs == null) {
            return new ArrayList<>();
        }
        List<CommitInput> inputs = new ArrayList<>();
        for (AnyrpcInput input : anyInputs) {
            CommitInputBuilder inputBuilder = new CommitInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(input.getNodeId());
            // set service name
            inputBuilder.setServiceName(MULTICAST_SERVICE_NAME);
            // set module class name
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    /**
     * transaction rollback
     *
     * @param anyInputs any inputs
     * @return rollback input
     */
    public List<RollbackInput> rollback(List<AnyrpcInput> anyInputs) {
        // Mirrors precommit, giving one rollback input per RPC input so every device touched by
        // anyRpc can be rolled back.
        if (anyInputs == null) {
            return new ArrayList<>();
        }
        List<RollbackInput> rollbackInputs = new ArrayList<>();
        for (AnyrpcInput input : anyInputs) {
            RollbackInputBuilder inputBuilder = new RollbackInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(input.getNodeId());
            // set service name
            inputBuilder.setServiceName(MULTICAST_SERVICE_NAME);
            // set module class name
            inputBuilder.setModuleClassName("netfabric-cmpt");
            rollbackInputs.add(inputBuilder.build());
        }
        return rollbackInputs;
    }
}
