/*
 * Plans the logic-port work for one VN subnet segment and passes it to later steps through a
 * shared store keyed by tenant id and service id. catagLogicSubnetOper compares the segment's VN
 * devices with the logic ports already recorded for it. It picks create, delete, update or no
 * operation and stores that type, the first logic port to create, optional end-port inputs and the
 * remaining create and delete inputs. create1stLogicPort and createLogicPort read those entries
 * back, so they must run after catagLogicSubnetOper for the same gid and serviceId.
 */
package com.huawei.campus.fabric.virtual.network.service.process.vnsubnet;

import static com.huawei.campus.core.gt.util.GtMapUtil.getValue;
import static com.huawei.campus.core.gt.util.GtMapUtil.putValue;
import static com.huawei.campus.fabric.virtual.network.model.vn.enumeration.RpcOperateType.NO_OPER;
import static com.huawei.campus.fabric.virtual.network.model.vn.enumeration.RpcOperateType.SUB_CRT;
import static com.huawei.campus.fabric.virtual.network.model.vn.enumeration.RpcOperateType.SUB_DEL;
import static com.huawei.campus.fabric.virtual.network.model.vn.enumeration.RpcOperateType.SUB_UPDT;
import static com.huawei.enterprise.naas.core.util.CollectionUtil.isCollectionEmpty;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VirtualMulticastDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VirtualMulticastEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.RpcOperateType;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel.DCNModelQueryUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.port.logicport.LogicPortDBEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.CreateLogicPortInput;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VN子逻辑板端口/链路下发操作类
 *
 */
public enum LogicPortProcess {
    /**
     * 单例枚举
     */
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(LogicPortProcess.class);
    /**
     * Name prefix of logic ports that getLogicPortBySegment leaves out, so those ports never count
     * as existing subnet ports.
     */
    private static final String LOGICPORT_MULTICASTSOURCE = "logicport_multicastsource";

    /**
     * 生成DCN创建第一个子逻辑板的字段
     *
     * @param gid 租户id
     * @param serviceId 业务id
     * @return 创建DCN第一个逻辑板的字段
     */
    public CreateLogicPortInput create1stLogicPort(String gid, String serviceId) {
        // Uses the type stored by catagLogicSubnetOper; SUB_DEL, NO_OPER or a missing entry give
        // null, as does a missing first-port entry.
        switch (getSubOperType(gid, serviceId)) {
            case SUB_CRT:
            case SUB_UPDT:
                return get1stDeployPort(gid, serviceId);
            default:
                return null;
        }
    }

    /**
     * 生成DCN下发子逻辑板和链路的配置项
     *
     * @param gid 租户id
     * @param serviceId 业务id
     * @return 下发子逻辑板和链路的配置项
     */
    public List<DataObject> createLogicPort(String gid, String serviceId) {
        // Same gate as create1stLogicPort: only create or update yields the stored list of create
        // and delete inputs.
        switch (getSubOperType(gid, serviceId)) {
            case SUB_CRT:
            case SUB_UPDT:
                return getToDeployPorts(gid, serviceId);
            default:
                return null;
        }
    }

    /**
     * 计算逻辑板端口下发参数
     *
     * @param gid 租户id
     * @param serviceId 业务id
     * @param vn 虚拟网络实体
     * @param input 配置参数
     * @throws BaseException 计算转发资源异常
     */
    public void catagLogicSubnetOper(String gid, String serviceId, VNEntity vn, CfgObj4VNDeploy input) throws
            BaseException {
        // Both lists stay null on the delete or no-op paths where they are not set, and
        // genLogicPortInputs treats null as empty.
        List<VNDeviceEntity> toCreateList = null;
        List<String> toDeleteList = null;
        SubnetSegmentEntity segment = input.getSegment();
        List<VNDeviceEntity> vnDevices = input.getDevices();
        // Existing logic port ids for the segment; the branches below compare them directly with
        // VN device ids, so a device and its logic port share one id.
        List<String> logicPorts = getLogicPortBySegment(gid, segment);

        // 需要创建对应的逻辑板
        if (!isCollectionEmpty(vnDevices) && isCollectionEmpty(logicPorts)) {
            LOGGER.info("Need to create logic subnet. gid = {}, segment = {}, toCreatePorts = {}",
                    gid, segment, vnDevices);
            putValue(gid, serviceId, "virtual_network_logic_subnet_operation", SUB_CRT);
            toCreateList = logicSubnetCreate(gid, serviceId, vn, input);
        } else if (isCollectionEmpty(vnDevices) && !isCollectionEmpty(logicPorts)) {
            // 需要删除对应的逻辑板
            LOGGER.info("Need to delete logic subnet. gid = {}, segment = {}", gid, segment);
            // No devices but ports left: every existing port id is deleted.
            putValue(gid, serviceId, "virtual_network_logic_subnet_operation", SUB_DEL);
            toDeleteList = logicPorts;
        } else if (!isCollectionEmpty(vnDevices) && !isCollectionEmpty(logicPorts)) {
            // 需要更新对应的逻辑板
            putValue(gid, serviceId, "virtual_network_logic_subnet_operation", SUB_UPDT);

            // Copies are needed because both lists are narrowed in place below while logicPorts
            // must keep its original size for the check further down.
            List<String> campusList = vnDevices.stream().map(VNDeviceEntity::getId).collect(Collectors.toList());
            List<String> dcnList = new ArrayList<>(logicPorts);

            // After this, campusList holds only device ids that already have a logic port, i.e.
            // the overlap.
            removeCampuslList(campusList, dcnList);

            // Devices outside the overlap still need ports. Example: devices A, B, C and ports B,
            // D give overlap B and toCreateList A, C.
            toCreateList = vnDevices.stream()
                    .filter(device -> !campusList.contains(device.getId()))
                    .collect(Collectors.toList());
            // Ports without a matching device are left for deletion; in the example, D.
            dcnList.removeAll(campusList);

            // Equal sizes mean no device overlaps an existing port, so the subnet is rebuilt like
            // a fresh create. Example: devices A, B and port D give first port A, later create B
            // and delete D. Here toCreateList holds every device, so get(0) exists.
            if (logicPorts.size() == dcnList.size()) {
                List<VNDeviceEntity> fDevices = new ArrayList<>();
                fDevices.add(toCreateList.get(0));
                List<CreateLogicPortInput> crtLogicPorts = LogicModelUtil.build4PortCreate(vn.getFabricId(),
                        segment, fDevices, input.getPassthrough());
                isCrtLogicPortsNull(gid, serviceId, crtLogicPorts);
                // The first device is removed even when the builder produced no input to record.
                toCreateList.remove(toCreateList.get(0));
            }

            toDeleteList = dcnList;
            LOGGER.info("Need to update logic subnet. gid = {}, segment = {}, toCreatePorts = {}, toDeletePorts = {}",
                    gid, segment, toCreateList, toDeleteList);
        } else {
            // 不需要更新对应的逻辑板
            LOGGER.info("No need to update logic subnet for null. gid = {}, segment = {}", gid, segment);
            // Reached when both devices and ports are empty.
            putValue(gid, serviceId, "virtual_network_logic_subnet_operation", NO_OPER);
        }

        // Runs on every path; with no devices it returns at once.
        genEndPortInput(gid, serviceId, vn.getFabricId(), segment, vnDevices);
        List<DataObject> logicPortDeployInputs = genLogicPortInputs(
                vn, segment, toCreateList, toDeleteList, input.getPassthrough());
        // Stores the combined create and delete inputs that createLogicPort later returns; the
        // cast holds because genLogicPortInputs builds an ArrayList.
        putValue(gid, serviceId, "virtual_network_logic_ports_to_deploy",
                (ArrayList<DataObject>) logicPortDeployInputs);
    }

    /**
     * Builds and records a port only for the first device and returns the others for the bulk
     * list. The filter compares by id, so a later entry with the first device's id is dropped as
     * well.
     */
    private List<VNDeviceEntity> logicSubnetCreate(String gid, String serviceId, VNEntity vn,
                                                   CfgObj4VNDeploy input) {
        SubnetSegmentEntity segment = input.getSegment();
        List<VNDeviceEntity> vnDevices = input.getDevices();
        List<VNDeviceEntity> fDevices = new ArrayList<>();
        fDevices.add(vnDevices.get(0));
        List<CreateLogicPortInput> crtLogicPorts = LogicModelUtil.build4PortCreate(vn.getFabricId(),
                segment, fDevices, input.getPassthrough());
        isCrtLogicPortsNull(gid, serviceId, crtLogicPorts);
        return vnDevices.stream()
                .filter(device -> !device.getId().equals(vnDevices.get(0).getId()))
                .collect(Collectors.toList());
    }

    // 记录第一个待下发的逻辑子板
    private void isCrtLogicPortsNull(String gid, String serviceId, List<CreateLogicPortInput> crtLogicPorts) {
        // An empty or null build result records nothing, so create1stLogicPort later returns null.
        if (crtLogicPorts == null || crtLogicPorts.isEmpty()) {
            return;
        }
        // Only element 0 is stored, even if the builder returned more.
        putValue(gid, serviceId, "virtual_network_1st_logic_port_to_deploy",
                (Serializable) crtLogicPorts.get(0));
    }

    /**
     * Keeps only the campus ids that also appear in the DCN list, changing campusList in place.
     */
    private void removeCampuslList(List<String> campusList, List<String> dcnList) {
        campusList.removeIf(list -> !dcnList.contains(list));
    }

    private void genEndPortInput(String gid, String serviceId, String fabricId, SubnetSegmentEntity segment,
                                 List<VNDeviceEntity> vnDevices) throws DataAccessException {
        if (isCollectionEmpty(vnDevices)) {
            return;
        }

        // If any device already has an end port, the subnet has one and no new end port or link is
        // planned.
        for (VNDeviceEntity vnDevice : vnDevices) {
            if (StringUtil.isNotEmpty(vnDevice.getEndPortId())) {
                return;
            }
        }

        // The first device gets a new random end-port id. The end port, its link to the device and
        // the database update all use that id, so the stored inputs match the persisted row.
        VNDeviceEntity vNDeviceEntity = vnDevices.get(0);
        vNDeviceEntity.setEndPortId(UUID.randomUUID().toString());
        putValue(gid, serviceId, "virtual_network_end_port_to_deploy",
                LogicModelUtil.build4EndPortCreate(fabricId, segment, vNDeviceEntity.getEndPortId()));
        putValue(gid, serviceId, "virtual_network_end_port_link_to_deploy",
                LogicModelUtil.build4EpLinkCreate(segment.getVirtualNetworkId(),
                        vNDeviceEntity.getId(), vNDeviceEntity.getEndPortId()));
        new VNDeviceDao(gid).updateEndPortId(vNDeviceEntity.getId(), vNDeviceEntity.getEndPortId());
    }

    /**
     * Create inputs come first, then delete inputs. Both use the same passthrough string, which is
     * adjusted for deletes.
     */
    private List<DataObject> genLogicPortInputs(
            VNEntity vn, SubnetSegmentEntity segment, List<VNDeviceEntity> toCreateList,
            List<String> toDeleteList, String passstr) throws DataAccessException {
        List<DataObject> logicPortInputs = new ArrayList<>();
        if (!isCollectionEmpty(toCreateList)) {
            logicPortInputs.addAll(LogicModelUtil.build4PortCreate(vn.getFabricId(),
                    segment, toCreateList, passstr));
        }

        if (!isCollectionEmpty(toDeleteList)) {
            // Only deletes see the multicast flag that judgeDeleteBDomin adds.
            String newPassStr = judgeDeleteBDomin(passstr, segment);
            logicPortInputs.addAll(LogicModelUtil.build4PortDelete(toDeleteList, vn.getId(),
                    newPassStr));
        }
        return logicPortInputs;
    }

    /**
     * Parses the passthrough JSON and, if any virtual multicast record refers to this segment id,
     * sets multicastRefVnDevice to 2. Otherwise it serializes the string back unchanged in
     * content.
     */
    private String judgeDeleteBDomin(String passstr, SubnetSegmentEntity segment) throws DataAccessException {
        JSONObject passstrJson = JSONObject.parseObject(passstr);
        List<VirtualMulticastEntity> entities = new VirtualMulticastDao().findBySubnetIds(
                Stream.of(segment.getId()).collect(Collectors.toList()));
        if (!entities.isEmpty()) {
            passstrJson.put("multicastRefVnDevice", 2);
        }
        return passstrJson.toJSONString();
    }

    /**
     * Reads the operation type stored by catagLogicSubnetOper, taking the first stored value and
     * defaulting to NO_OPER when nothing is stored.
     */
    private RpcOperateType getSubOperType(String gid, String serviceId) {
        Collection<RpcOperateType> collection = getValue(gid, serviceId,
                "virtual_network_logic_subnet_operation");
        if (isCollectionEmpty(collection)) {
            return RpcOperateType.NO_OPER;
        }

        Iterator<RpcOperateType> iter = collection.iterator();
        if (iter.hasNext()) {
            RpcOperateType rpt = iter.next();
            LOGGER.info("{}", rpt);
            return rpt;
        }
        return RpcOperateType.NO_OPER;
    }

    /**
     * Returns the first stored first-port input, or null if none was recorded.
     */
    private CreateLogicPortInput get1stDeployPort(String gid, String serviceId) {
        Collection<CreateLogicPortInput> collection = getValue(gid, serviceId,
                "virtual_network_1st_logic_port_to_deploy");
        if (isCollectionEmpty(collection)) {
            return null;
        }

        Iterator<CreateLogicPortInput> iter = collection.iterator();
        return iter.hasNext() ? iter.next() : null;
    }

    /**
     * Returns the first stored list of deploy inputs, or null when the key is empty.
     */
    private List<DataObject> getToDeployPorts(String gid, String serviceId) {
        Collection<ArrayList<DataObject>> collection = getValue(gid, serviceId, "virtual_network_logic_ports_to_deploy");
        if (isCollectionEmpty(collection)) {
            return null;
        }

        Iterator<ArrayList<DataObject>> iter = collection.iterator();
        return iter.hasNext() ? iter.next() : null;
    }

    /**
     * 根据网段ID查询逻辑板端口接口
     *
     * @param gid 租户id
     * @param segment 网段信息
     * @return 根据网段ID查询的逻辑板结果
     */
    private List<String> getLogicPortBySegment(String gid, SubnetSegmentEntity segment) throws BaseException {
        // Returns ids only, after dropping multicast-source ports by name prefix.
        List<LogicPortDBEntity> portEntities = DCNModelQueryUtil.getLogicPortsBySegment(gid, segment);
        return portEntities.stream()
                .filter(port -> !port.getName().startsWith(LOGICPORT_MULTICASTSOURCE))
                .map(LogicPortDBEntity::getId).collect(Collectors.toList());
    }
}
