package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel.DCNExtNetApiModelConverter;
import com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel.DCNInterfaceApiModelConverter;
import com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel.DCNLinkApiModelConverter;
import com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel.DCNModelQueryUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel.DCNPortApiModelConverter;
import com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel.DCNRouteApiModelConverter;
import com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel.DCNRouterApiModelConverter;
import com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel.DCNSwitchApiModelConverter;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.end.ports.rev160709.CreateEndPortInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.CreateExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.DeleteExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.CreateMultiLogicInterfacesInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.DeleteLogicInterfaceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.UpdateMultiLogicInterfacesInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.CreateLogicLinkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.DeleteLogicLinkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.CreateLogicNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.CreateLogicNetworkInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.DeleteLogicNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.DeleteLogicNetworkInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.logic.networks.LogicNetwork;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.CreateLogicPortInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.DeleteLogicPortInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.CreateLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.CreateLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.DeleteLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.UpdateLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output.LogicSwitch;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.network.rev160918.external.network.param.list.ExternalNetworkParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.network.rev160709.DeployStatusType;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

/**
 * logic model util
 */
public final class LogicModelUtil {
    /**
     * Only static helpers. Every method except the two network builders passes its arguments
     * unchanged to a DCN converter or to DCNModelQueryUtil, so results and exceptions come from
     * those classes.
     */
    private LogicModelUtil() {
    }

    /**
     * 创建逻辑网络请求的网络请求参数构建
     *
     * @param vn {@link VNEntity}
     * @return {@link CreateLogicNetworkInput}逻辑网络请求的网络请求参数构建
     */
    public static CreateLogicNetworkInput build4NetworkCreate(VNEntity vn) {
        // The create request is built straight from the entity, so vn must be non-null. Its id,
        // tenant id and fabric id are read here without any check.
        CreateLogicNetworkInputBuilder builder = new CreateLogicNetworkInputBuilder();
        // The tenant id goes through CommonUuidUtil.convertToUuidStr before
        // Uuid.getDefaultInstance. The vn id and fabric id below get no such conversion and are
        // wrapped as stored.
        builder.setTenantId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(vn.getTenantId())));
        builder.setId(new Uuid(vn.getId()));
        // The context is the bare vn id. The delete request appends a pass marker to it, so the
        // two requests carry different context strings for the same network.
        builder.setContext(vn.getId());
        // Deploy and display status are both set to Deployed whatever the state of the entity.
        builder.setDeployStatus(DeployStatusType.Deployed);
        builder.setDisplayStatus(DeployStatusType.Deployed);
        // The request takes a list of fabrics, but a network built here always carries exactly
        // one: the fabric id of the entity.
        List<Uuid> fabricIds = new ArrayList<>();
        fabricIds.add(new Uuid(vn.getFabricId()));
        builder.setFabricId(fabricIds);
        builder.setName(vn.getName());
        return builder.build();
    }

    /**
     * getlogicNework
     *
     * @param vnId vn id
     * @return {@link LogicNetwork}logicNework
     * @throws BaseException baseException
     */
    public static LogicNetwork queryLogicNetwork(String vnId) throws BaseException {
        return DCNModelQueryUtil.queryLogicNetwork(vnId);
    }

    /**
     * 删除逻辑网络请求参数构建
     *
     * @param logicNework   {@link LogicNetwork}
     * @param passthroughStr 透传参数字符串
     * @return {@link DeleteLogicNetworkInput}删除逻辑网络请求参数
     */
    public static DeleteLogicNetworkInput build4NetworkDelete(LogicNetwork logicNework, String passthroughStr) {
        // The context has the form <id>_pass_<passthroughStr>. For example, id "u1" with "abc"
        // gives "u1_pass_abc". A null passthroughStr is joined as the text "null". logicNework and
        // its id must be non-null.
        DeleteLogicNetworkInputBuilder builder = new DeleteLogicNetworkInputBuilder();
        return builder.setId(logicNework.getId())
                .setContext(logicNework.getId().getValue() + "_pass_" + passthroughStr)
                .build();
    }

    /**
     * 逻辑交换机创建请求参数构建
     *
     * @param segment 逻辑交换机对应子网实体
     * @param passstr   透传字段
     * @return {@link CreateLogicSwitchInput}请求参数
     */
    public static CreateLogicSwitchInput build4SwitchCreate(SubnetSegmentEntity segment, String passstr) {
        return DCNSwitchApiModelConverter.build4SwitchCreate(segment, passstr);
    }

    /**
     * 逻辑交换机删除请求参数构建
     *
     * @param segment 逻辑交换机对应子网实体
     * @return {@link DeleteLogicSwitchInput}删除逻辑交换机请求参数
     */
    public static DeleteLogicSwitchInput build4SwitchDelete(SubnetSegmentEntity segment) {
        return DCNSwitchApiModelConverter.build4SwitchDelete(segment);
    }

    /**
     * 逻辑交换机更新解绑请求参数构建
     *
     * @param segment 逻辑交换机
     * @param passstr 透传字段
     * @return {@link UpdateLogicSwitchInput}请求参数
     */
    public static UpdateLogicSwitchInput build4SwitchUnBindUpdate(SubnetSegmentEntity segment, String passstr) {
        return DCNSwitchApiModelConverter.build4SwitchUnBindUpdate(segment, passstr);
    }

    /**
     * 逻辑交换机绑定请求参数构建
     *
     * @param segment 逻辑交换机对应子网实体
     * @param passstr   透传字段
     * @return {@link UpdateLogicSwitchInput}请求参数
     */
    public static UpdateLogicSwitchInput build4SwitchUpdate(SubnetSegmentEntity segment, String passstr) {
        return DCNSwitchApiModelConverter.build4SwitchUpdate(segment, passstr);
    }

    /**
     * 逻辑端口创建请求参数构建
     *
     * @param fabricId   FabricId
     * @param segment    逻辑交换机对应实体
     * @param vnDevices  逻辑端口对应VNDevie实体
     * @param passstr 透传 String
     * @return {@link CreateLogicPortInput}逻辑端口创建请求参数
     */
    public static List<CreateLogicPortInput> build4PortCreate(String fabricId, SubnetSegmentEntity segment,
                                                              List<VNDeviceEntity> vnDevices, String passstr) {
        return DCNPortApiModelConverter.build4PortCreate(fabricId, segment, vnDevices, passstr);
    }

    /**
     * 终端端口创建请求参数构建
     *
     * @param fabricId  逻辑端口对应FabricId
     * @param segment   逻辑交换机对应实体
     * @param endPortId 终端端口Id
     * @return {@link CreateEndPortInput}终端端口创建请求参数
     */
    public static CreateEndPortInput build4EndPortCreate(String fabricId, SubnetSegmentEntity segment, String endPortId) {
        return DCNPortApiModelConverter.build4EndPortCreate(fabricId, segment, endPortId);
    }

    /**
     * 许多逻辑端口删除请求参数构建
     *
     * @param ports List<String>
     * @param vnId       VirtualNetwork Id
     * @param passstr pass through str
     * @return {@link List} {@link DeleteLogicPortInput}删除许多逻辑端口请求参数
     */
    public static List<DeleteLogicPortInput> build4PortDelete(List<String> ports, String vnId, String passstr) {
        return DCNPortApiModelConverter.build4PortDelete(ports, vnId, passstr);
    }

    /**
     * 逻辑路由创建请求参数构建
     *
     * @param vn   {@link VNEntity}
     * @param segments List<{@link SubnetSegmentEntity}>
     * @param passstr pass through str
     * @return {@link CreateLogicRouterInput}逻辑路由创建请求参数
     * @throws DataAccessException dao access error
     */
    public static CreateLogicRouterInput build4RouterCreate(VNEntity vn, List<SubnetSegmentEntity> segments,
            String passstr) throws DataAccessException {
        return DCNRouterApiModelConverter.build4RouterCreate(vn, segments, passstr);
    }

    /**
     * getlogicRouterUpdateOutput
     *
     * @param subnetId id
     * @return {@link GetLogicRouterOutput}LogicRouterUpdateOutput
     * @throws InterruptedException exe error
     * @throws ExecutionException   get error
     * @throws BusinessException    business error
     */
    public static GetLogicRouterOutput getlogicRouterUpdateOutput(String subnetId)
            throws InterruptedException, ExecutionException, BusinessException {
        // InterruptedException and ExecutionException pass through unwrapped. A caller that
        // catches the former should restore the thread's interrupt flag.
        return DCNModelQueryUtil.getlogicRouterUpdateOutput(subnetId);
    }

    /**
     * 公网网关三层链路创建请求参数构建
     *
     * @param vn 网络
     * @param segment 逻辑链路所在子网信息
     * @param passstr 透传 String
     * @return {@link CreateLogicLinkInput}公网网关三层链路创建请求参数
     */
    public static CreateLogicLinkInput build4L3LinkCreate(VNEntity vn, SubnetSegmentEntity segment, String passstr) {
        return DCNLinkApiModelConverter.build4L3LinkCreate(vn, segment, passstr);
    }

    /**
     * 公网网关三层链路删除请求参数构建
     *
     * @param vn 网络
     * @param segment 逻辑链路所在子网信息
     * @return {@link DeleteLogicLinkInput}公网网关三层链路删除请求参数
     * @throws BaseException baseException
     */
    public static DeleteLogicLinkInput build4L3LinkDelete(VNEntity vn, SubnetSegmentEntity segment) throws BaseException {
        // Unlike build4L3LinkCreate, deletion takes no passthrough string and declares
        // BaseException.
        return DCNLinkApiModelConverter.build4L3LinkDelete(vn, segment);
    }

    /**
     * 逻辑端口和终端端口链路创建请求参数构建
     *
     * @param vnId      VirtualNetwork Id
     * @param logicPortId 逻辑端口Id
     * @param endPortId  终端端口Id
     * @return {@link CreateLogicLinkInput}逻辑端口和终端端口链路创建请求参数
     */
    public static CreateLogicLinkInput build4EpLinkCreate(String vnId, String logicPortId, String endPortId) {
        return DCNLinkApiModelConverter.build4EpLinkCreate(vnId, logicPortId, endPortId);
    }

    /**
     * 外网网络创建请求参数构建
     *
     * @param vn 网络 {@link VNEntity}
     * @param extGws 对接外网逻辑链路List<{@link ExternalGatewayEntity}>
     * @return {@link List}<{@link CreateExternalNetworkInput}>外网网络创建请求参数
     */
    public static List<CreateExternalNetworkInput> build4ExtNetworkCreate(
            VNEntity vn, List<ExternalGatewayEntity> extGws) {
        return DCNExtNetApiModelConverter.build4ExtNetworkCreate(vn, extGws);
    }

    /**
     * 外网网络删除请求参数构建
     *
     * @param vn 网络 {@link VNEntity}
     * @return {@link List}<{@link DeleteExternalNetworkInput}>外网网络删除请求参数
     * @throws BaseException 基础业务异常
     */
    public static List<DeleteExternalNetworkInput> build4ExtNetworkDelete(VNEntity vn) throws BaseException {
        return DCNExtNetApiModelConverter.build4ExtNetworkDelete(vn);
    }

    /**
     * 外网逻辑链路创建请求参数构建
     *
     * @param vn 网络 {@link VNEntity}
     * @param extGws 对接外网逻辑链路List<{@link ExternalGatewayEntity}>
     * @return {@link List}<{@link CreateLogicLinkInput}>逻辑链路创建请求参数
     */
    public static List<CreateLogicLinkInput> build4ExtLinkCreate(VNEntity vn, List<ExternalGatewayEntity> extGws) {
        return DCNExtNetApiModelConverter.build4ExtLinkCreate(vn, extGws);
    }

    /**
     * create external network
     *
     * @param extNetId     ext net id
     * @param extGatewayId ext gateway id
     * @param vnId         vn Id
     * @param tenantId     tenant id
     * @return CreateExternalNetworkInput
     */
    public static CreateExternalNetworkInput getCreateExtNetRpcRequestInput(
            String extNetId, String extGatewayId, String vnId, String tenantId) {
        return DCNExtNetApiModelConverter.getCreateExtNetRpcRequestInput(extNetId, extGatewayId, vnId, tenantId);
    }

    /**
     * delete externalnet Input
     *
     *@param  externalNetworkParam db param
     *@param  vnId  vnid
     *@return DeleteExternalNetworkInput
     */
    public static DeleteExternalNetworkInput getDeleteExternalNetworkInput(
            ExternalNetworkParam externalNetworkParam, String vnId) {
        return DCNExtNetApiModelConverter.getDeleteExternalNetworkInput(externalNetworkParam, vnId);
    }

    /**
     * get Create Link Request Input
     *
     * @param vn vn
     * @param input inputList
     * @return CreateLogicLinkInput
     */
    public static List<CreateLogicLinkInput> getCreateExtLinkInput(VirtualNetWork vn,
                                                                   List<CreateExternalNetworkInput> input) {
        // Takes the VirtualNetWork model and already built external-network inputs.
        // build4ExtLinkCreate instead works from a VNEntity and gateway entities.
        return DCNExtNetApiModelConverter.getCreateExtLinkInput(vn, input);
    }

    /**
     * query logic switch
     *
     * @param segmentId segmentId
     * @return LogicSwitch
     * @throws BaseException error exception
     */
    public static LogicSwitch queryLogicSwitch(String segmentId) throws BaseException {
        return DCNModelQueryUtil.queryLogicSwitch(segmentId);
    }

    /**
     * query logic switch
     *
     * @param vnId vnId
     * @param deletingSegs deletingSegs
     * @return LogicSwitch
     * @throws BaseException error exception
     */
    public static List<LogicSwitch> queryLogicSwitches(String vnId, List<String> deletingSegs)
            throws BaseException {
        // Fetches the switches of the network with size 0L, which is handed to DCNModelQueryUtil
        // as is, then narrows the result here by id.
        List<LogicSwitch> logicSwitchs = queryLogicSwitches(vnId, 0L);
        // Keeps only switches whose id value is in deletingSegs, in query order. Duplicates in
        // deletingSegs add nothing, and an empty list yields an empty result. A null list throws
        // as soon as one switch is tested. Since contains is a linear scan, the cost is switches
        // times ids.
        return logicSwitchs.stream()
                .filter(ls -> deletingSegs.contains(ls.getId().getValue()))
                .collect(Collectors.toList());
    }

    /**
     * query logic switch
     *
     * @param vnId vnId
     * @param size size
     * @return LogicSwitch
     * @throws BaseException error exception
     */
    public static List<LogicSwitch> queryLogicSwitches(String vnId, Long size) throws BaseException {
        return DCNModelQueryUtil.queryLogicSwitches(vnId, size);
    }

    /**
     * build4 srupdate input
     *
     * @param vn vn
     * @param st export routes
     * @param vrfList vrf list
     * @return UpdateLogicRouterInput
     */
    public static UpdateLogicRouterInput build4SRUpdate(
            VNEntity vn, List<ExportRouteEntity> st, List<String> vrfList) {
        // This overload takes a VNEntity and an explicit VRF list and declares no checked
        // exception. The VirtualNetWork overload below takes no VRF list and may throw
        // BaseException.
        return DCNRouteApiModelConverter.build4SRUpdate(vn, st, vrfList);
    }

    /**
     * build update for egw update
     * @param vn vn
     * @param bindExtGwRoutes bindExtGwRoutes
     * @return update router
     * @throws BaseException exception
     */
    public static UpdateLogicRouterInput build4SRUpdate(VirtualNetWork vn,
                                                        List<ExportRouteEntity> bindExtGwRoutes) throws BaseException {
        return DCNRouteApiModelConverter.build4SRUpdate(vn, bindExtGwRoutes);
    }

    /**
     * create multi interface
     *
     * @param contextId contextId
     * @param subnetId subnetId
     * @param fabricId fabricId
     * @param vlanifConnIntEntity vlanIf
     * @param vbdifConnIntEntity vbdIf
     * @return CreateMultiLogicInterfacesInput
     */
    public static CreateMultiLogicInterfacesInput buildInput4MultiIntefaceCreate(String contextId, String subnetId,
            String fabricId, List<ExternalGatewayDeviceEntity> vlanifConnIntEntity,
            List<ExternalGatewayDeviceEntity> vbdifConnIntEntity) {
        // Create takes a contextId and update does not. Both take the VLANIF and VBDIF device
        // lists as separate arguments in that order, and since the types match, swapping them is
        // not caught by the compiler.
        return DCNInterfaceApiModelConverter.buildInput4MultiIntefaceCreate(contextId, subnetId,
                fabricId, vlanifConnIntEntity, vbdifConnIntEntity);
    }

    /**
     * update multi interface
     *
     * @param subnetId subnetId
     * @param fabricId fabricId
     * @param vlanifConnIntEntity vlanifConnIntEntity
     * @param vbdifConnIntEntity vbdifConnIntEntity
     * @return UpdateMultiLogicInterfacesInput
     */
    public static UpdateMultiLogicInterfacesInput buildInput4MultiIntefaceUpdate(String subnetId, String fabricId,
            List<ExternalGatewayDeviceEntity> vlanifConnIntEntity,
            List<ExternalGatewayDeviceEntity> vbdifConnIntEntity) {
        return DCNInterfaceApiModelConverter.buildInput4MultiIntefaceUpdate(subnetId, fabricId,
                vlanifConnIntEntity, vbdifConnIntEntity);
    }

    /**
     * delete multi interface
     *
     * @param contexId contexId
     * @param extGwConnIntEntity extGwConnIntEntity
     * @return List: DeleteLogicInterfaceInput
     */
    public static List<DeleteLogicInterfaceInput> buildInput4IntefaceDelete(String contexId,
            List<ExternalGatewayDeviceEntity> extGwConnIntEntity) {
        // Deletion takes one combined device list rather than separate VLANIF and VBDIF lists.
        return DCNInterfaceApiModelConverter.buildInput4IntefaceDelete(contexId, extGwConnIntEntity);
    }
}
