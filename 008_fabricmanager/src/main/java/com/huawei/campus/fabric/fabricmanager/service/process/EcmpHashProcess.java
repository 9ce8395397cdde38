/*
 * Builds the requests that set route load balancing (ECMP hashing) on a device, and schedules
 * per-edge-device ECMP hash configuration for a fabric. buildRouteLoadBalanceAnyrpc wraps a fixed
 * SetRouteLoadBalanceInput in an AnyrpcInput. The precommit, commit and rollback builders reuse
 * that anyrpc's node id with the same service name. createEcmpConfig reads fabric data from the
 * task context map and compares the edge devices from before the change with those now stored. It
 * then appends one create or delete entry per edge to the BGP deploy list supplied by
 * BgpConfigProcess. The single INSTANCE holds no mutable state.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.manage.rev181114.FlowLoadBalanceType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.manage.rev181114.LoadBalanceModel;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.manage.rev181114.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.manage.rev181114.SetRouteLoadBalanceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.manage.rev181114.SetRouteLoadBalanceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.NeType;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BGP控制类
 */
public enum EcmpHashProcess {
    /**
     * 单实例
     */
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(EcmpHashProcess.class);
    /**
     * Service name set on the anyrpc and on the precommit, commit and rollback inputs, so all four
     * carry the same value.
     */
    private static final String ROUTE_LOAD_BALANCE = "route_manage";
    private static final String SET_ROUTE_LOAD_BALANCE = "setRouteLoadBalance";
    private static final String QNAME_ATTR = "QName";
    private static final String REGISTER_DTP = "RegisterDTP";
    private static final String TRUE_STRING = "true";
    /**
     * Namespace-and-revision prefix; getAnyRpcInput appends SET_ROUTE_LOAD_BALANCE_RPC to it to
     * form the QName attribute value.
     */
    private static final String QNAME_ROUTE_LOAD_BALANCE = "(urn:huawei:yang:huawei-campus-iapi-dal-route-manage?revi"
            + "sion=2018-11-14)";
    private static final String SET_ROUTE_LOAD_BALANCE_RPC = "set-route-load-balance";

    /**
     * 构造setRouteLoadBalance的anyrpc
     *
     * @param taskServiceId 查询网元ID的serviceId
     * @param serviceId     serviceID
     * @param deviceId      网元ID
     * @param operType      操作类型
     * @return anyrpc
     */
    public AnyrpcInput buildRouteLoadBalanceAnyrpc(String gid, String taskServiceId, String serviceId, String deviceId,
                                                   BgpOperTypeEnum operType) {
        // Only CREATE maps to Create; every other value, including null, becomes Delete.
        OperationType operationType = BgpOperTypeEnum.CREATE.equals(operType)
                ? OperationType.Create
                : OperationType.Delete;

        // gid is passed as the transaction id of the inner input, while taskServiceId is used only
        // on the outer anyrpc wrapper.
        SetRouteLoadBalanceInput routeLoadBalanceInput = getSetRouteLoadBalanceInput(gid, serviceId, deviceId,
                operationType);

        return getAnyRpcInput(gid, taskServiceId, deviceId, routeLoadBalanceInput);
    }

    /**
     * 根据taskId和操作类型构造SetRouteLoadBalanceInput
     *
     * @param taskId        taskId
     * @param serviceId     serviceID
     * @param deviceId      网元ID
     * @param operationType 操作类型
     * @return 任务请求保存YANG
     */
    private SetRouteLoadBalanceInput getSetRouteLoadBalanceInput(String taskId, String serviceId, String deviceId,
                                                                OperationType operationType) {
        SetRouteLoadBalanceInputBuilder inputBuilder = new SetRouteLoadBalanceInputBuilder();
        inputBuilder.setTransactionId(taskId);
        inputBuilder.setNeId(deviceId);
        inputBuilder.setServiceId(serviceId);
        // The device type is set both as a string and as the enum, both fixed to LSW; the model is
        // per-flow hashing on source and destination IP whatever the caller passes.
        inputBuilder.setDeviceType(NeType.Lsw.toString());
        inputBuilder.setNeType(NeType.Lsw);
        inputBuilder.setOperationType(operationType);
        inputBuilder.setLoadBalanceModel(LoadBalanceModel.Flow);
        inputBuilder.setFlowLoadBalanceType(FlowLoadBalanceType.SrcDstIp);

        return inputBuilder.build();
    }

    private AnyrpcInput getAnyRpcInput(String gid, String taskServiceId, String deviceId, DataObject dataObject) {
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        inputBuilder.setServiceid(taskServiceId);
        inputBuilder.setGid(gid);
        // The payload travels as an XML string serialized from the binding object, not as the
        // object itself.
        inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(dataObject));
        inputBuilder.setNodeId(deviceId);
        inputBuilder.setServiceName(ROUTE_LOAD_BALANCE);
        inputBuilder.setMethodName(SET_ROUTE_LOAD_BALANCE);
        // Two extension attributes are attached in this order: the QName naming the target RPC,
        // then RegisterDTP with the string true.
        ExtentAttrBuilder extentAttrBuilder = new ExtentAttrBuilder();
        extentAttrBuilder.setAttrName(QNAME_ATTR);
        extentAttrBuilder.setAttrValue(QNAME_ROUTE_LOAD_BALANCE.concat(SET_ROUTE_LOAD_BALANCE_RPC));

        ExtentAttrBuilder extentAttrBuilder1 = new ExtentAttrBuilder();
        extentAttrBuilder1.setAttrName(REGISTER_DTP);
        extentAttrBuilder1.setAttrValue(TRUE_STRING);
        inputBuilder.setExtentAttr(Arrays.asList(extentAttrBuilder.build(), extentAttrBuilder1.build()));
        return inputBuilder.build();
    }

    /**
     * 构造预提交输入YANG
     *
     * @param gid      gid
     * @param anyInput anyrpc input
     * @return 预提交输入YANG
     */
    public PrecommitInput buildPrecommitInput(String gid, AnyrpcInput anyInput) {
        // Only the node id is read from anyInput; gid comes from the caller, and the service and
        // module names are constants shared with the commit and rollback builders.
        PrecommitInputBuilder inputBuilder = new PrecommitInputBuilder();
        inputBuilder.setGid(gid);
        inputBuilder.setNodeId(anyInput.getNodeId());
        inputBuilder.setServiceName(ROUTE_LOAD_BALANCE);
        inputBuilder.setModuleClassName("fabric-manager");
        return inputBuilder.build();
    }

    /**
     * 构造提交输入YANG
     *
     * @param gid      gid
     * @param anyInput anyrpc input
     * @return 提交输入YANG
     */
    public CommitInput buildCommitInput(String gid, AnyrpcInput anyInput) {
        // Same fields and values as the precommit input; only the built type differs.
        CommitInputBuilder inputBuilder = new CommitInputBuilder();
        inputBuilder.setGid(gid);
        inputBuilder.setNodeId(anyInput.getNodeId());
        inputBuilder.setServiceName(ROUTE_LOAD_BALANCE);
        inputBuilder.setModuleClassName("fabric-manager");
        return inputBuilder.build();
    }

    /**
     * 构造回滚输入YANG
     *
     * @param gid      gid
     * @param anyInput anyrpc input
     * @return 回滚输入YANG
     */
    public RollbackInput buildRollbackInput(String gid, AnyrpcInput anyInput) {
        // Carries the same gid, node id, service name and module name as the precommit and commit
        // inputs.
        RollbackInputBuilder inputBuilder = new RollbackInputBuilder();
        inputBuilder.setGid(gid);
        inputBuilder.setNodeId(anyInput.getNodeId());
        inputBuilder.setServiceName(ROUTE_LOAD_BALANCE);
        inputBuilder.setModuleClassName("fabric-manager");
        return inputBuilder.build();
    }

    /**
     * 创建ECMPhash配置任务
     *
     * @throws BaseException 业务异常
     */
    public void createEcmpConfig(String gid, String taskServiceId) throws BaseException {
        // Reads entries stored earlier in the context map for this gid and taskServiceId; a value
        // of another type fails the cast with ClassCastException, and only the first fabric entity
        // is used below.
        FabricManagerEntity[] fabricEntityArray = (FabricManagerEntity[]) GtMapUtil.getCtxMap(gid, taskServiceId)
                .get("fabricmanager_fabric_db_list");
        FabricDto fabricDto = (FabricDto) GtMapUtil.getCtxMap(gid, taskServiceId)
                .get("fabricmanager_fabric_dto_result");
        // Stops without adding anything when there is no fabric record, no fabric DTO, or the
        // first fabric is CENTRALIZED.
        if (CollectionUtil.isArrayEmpty(fabricEntityArray) || fabricDto == null
                || FabricType.CENTRALIZED == fabricEntityArray[0].getType()) {
            return;
        }

        FabricBgpOperType[] fabricOperArray = (FabricBgpOperType[]) GtMapUtil.getCtxMap(gid, taskServiceId)
                .get("fabricmanager_fabric_oper_bgp_type");
        // An empty or absent BGP operation type array also means no ECMP hash work; its contents
        // are not otherwise read.
        if (CollectionUtil.isArrayEmpty(fabricOperArray)) {
            return;
        }
        FabricDeviceEntity[] oldEntityArray = (FabricDeviceEntity[]) GtMapUtil.getCtxMap(gid, taskServiceId)
                .get("fabricmanager_fabric_before_modify_device_db_list");

        // A missing pre-modification device list counts as empty, so in the SIPDIP branch every
        // current edge is then treated as new.
        List<FabricDeviceEntity> oldEntityList = CollectionUtil.isArrayEmpty(oldEntityArray)
                ? new ArrayList<>()
                : Arrays.asList(oldEntityArray);
        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        inputCondition.setFabricId(fabricEntityArray[0].getId());
        inputCondition.setNodeTypeList(Arrays.asList(DeviceRoleEnum.EDGE));
        // Current edge devices come from the database for the first fabric's id, while the old
        // ones come from the context snapshot; both are filtered again by role below.
        List<FabricDeviceEntity> edgeList = new FabricDeviceDao(gid).queryFabricDevs(inputCondition);

        List<String> oldEdgeIds = getEdgeDeviceIds(oldEntityList);
        List<String> newEdgeIds = getEdgeDeviceIds(edgeList);
        LOGGER.info("oldEdgeIds:{},newEdgeIds:{}.", oldEdgeIds, newEdgeIds);

        List<String> delEdgeIds = new ArrayList<>();
        List<String> addEdgeIds;
        // Written fully qualified because the imported FlowLoadBalanceType is the YANG type.
        // Example: with old edges [A, B] and new [B, C], SIPDIP gives add [C] and del [A]; any
        // other type gives add [B, C], del [], and updateFlowLoadBalanceType is called for the
        // fabric id.
        if (com.huawei.campus.fabric.fabricmanager.model.service.common.FlowLoadBalanceType.SIPDIP
                .equals(fabricEntityArray[0].getFlowLoadBalanceType())) {
            // contains on a list makes each difference cost grow with the old size times the new
            // size.
            addEdgeIds = newEdgeIds.stream().filter(item -> !oldEdgeIds.contains(item)).collect(Collectors.toList());
            delEdgeIds = oldEdgeIds.stream().filter(item -> !newEdgeIds.contains(item)).collect(Collectors.toList());
        } else {
            addEdgeIds = newEdgeIds;
            new FabricManagerDao(gid).updateFlowLoadBalanceType(fabricEntityArray[0].getId());
        }

        LOGGER.info("ecmp hash add:{},del:{}", addEdgeIds, delEdgeIds);

        // Entries take their service id from fabricDto's id, whereas the device query above used
        // the first fabric entity's id.
        List<BgpConfigration> bgpConfigrations = getBgpConfigs(addEdgeIds, delEdgeIds, fabricDto.getId());

        // Results are appended in place to the list inside the BgpConfigList from
        // BgpConfigProcess; this method returns nothing, so callers see the entries only through
        // that list.
        if (!CollectionUtil.isCollectionEmpty(bgpConfigrations)) {
            BgpConfigList configList = BgpConfigProcess.INSTANCE.getBgpConfigDeployInfo(fabricDto);
            configList.getBgpConfigrations().addAll(bgpConfigrations);
        }
    }

    /**
     * Creates come before deletes in the returned list, each group in the order of its input ids;
     * a null or empty list adds nothing.
     */
    private List<BgpConfigration> getBgpConfigs(List<String> addEdgeIds, List<String> delEdgeIds, String fabricId) {
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(addEdgeIds)) {
            for (String item : addEdgeIds) {
                BgpConfigration bgpConfigration = initEcmpHashConfig(fabricId, item, BgpOperTypeEnum.CREATE);
                bgpConfigrations.add(bgpConfigration);
            }
        }
        if (!CollectionUtil.isCollectionEmpty(delEdgeIds)) {
            for (String item : delEdgeIds) {
                BgpConfigration bgpConfigration = initEcmpHashConfig(fabricId, item, BgpOperTypeEnum.DELETE);
                bgpConfigrations.add(bgpConfigration);
            }
        }
        return bgpConfigrations;
    }

    /**
     * 初始化ecmphash配置下发信息
     *
     * @param fabricId  fabricId
     * @param deviceId  设备id
     * @param operType  operType
     * @return BgpConfigration
     */
    public BgpConfigration initEcmpHashConfig(String fabricId, String deviceId, BgpOperTypeEnum operType) {
        // Example: fabricId f1 and device d7 give serviceId BGP_f1; only device id, service id and
        // ECMP hash operation type are set.
        BgpConfigration bgpConfigration = new BgpConfigration();
        bgpConfigration.setDeviceId(deviceId);
        bgpConfigration.setServiceId("BGP_" + fabricId);
        bgpConfigration.setEcmpHashOperType(operType);
        return bgpConfigration;
    }

    /**
     * Keeps ids of entities whose role is EDGE, in list order and with duplicates; null or empty
     * input gives an empty list.
     */
    private List<String> getEdgeDeviceIds(List<FabricDeviceEntity> entityList) {
        List<String> edgeDeviceIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(entityList)) {
            for (FabricDeviceEntity entity : entityList) {
                if (DeviceRoleEnum.EDGE.equals(entity.getRole())) {
                    edgeDeviceIds.add(entity.getId());
                }
            }
        }
        return edgeDeviceIds;
    }
}
