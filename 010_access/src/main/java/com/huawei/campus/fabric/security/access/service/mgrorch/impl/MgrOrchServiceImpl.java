/*
 * Serves the security-access management-orchestration operations as a Spring service. Most methods
 * hand their work to static helpers (MgrOrchServiceBusiImpl, MgrOrchServiceQueryImpl,
 * MgrOrchServiceDeviceImpl, MgrOrchServicePortImpl, MgrOrchServiceLinkImpl), adding at most a log
 * line. Two methods carry their own logic. updateAllTemplate runs MgrOrchUpdatePortalRule in a
 * distributed transaction and then records a Success or Failed state for each affected device.
 * queryCtrlPointInfo reports the wireless and wired control-point roles and decides whether the
 * user may still choose the control role. The class keeps no state besides its logger.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl;

import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.fabric.common.util.exception.FabricExceptionUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.WacDeviceTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.netfabric.service.devicemodeladapter.DeviceModelAdapter;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.model.common.DeviceControlModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IMgrOrchService;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortsModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AssociationDeviceModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ClientPortModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.CtrlPointModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.DeviceInfo;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.OperationLogModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ProfilesChangeModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.SecuAccUpdateStateProcess;
import com.huawei.campus.fabric.security.access.service.mgrorch.rule.MgrOrchUpdatePortalRule;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.MgrOrchUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.MgrorchSecuAccInputInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.AccessDeviceLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.AccessDevicePort;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Holds no fields apart from the static logger, so concurrent calls share no mutable state through
 * this bean.
 */
@Service
public class MgrOrchServiceImpl implements IMgrOrchService {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchServiceImpl.class);

    @Override
    public MgrOrchModel createAccessAssoc(MgrOrchModel mgrOrchModel, boolean isRedeploy, FabricType fabricType)
            throws BaseException {
        // isRedeploy and fabricType are passed through unchanged; the create-or-redeploy logic
        // sits entirely in MgrOrchServiceBusiImpl.updateAccessManagment.
        return MgrOrchServiceBusiImpl.updateAccessManagment(mgrOrchModel, isRedeploy, fabricType);
    }

    @Override
    public void updateAllTemplate(ProfilesChangeModel modifyModel) throws BaseException {
        try {
            // Starts a "security-access" distributed transaction that runs MgrOrchUpdatePortalRule
            // with modifyModel as its input. modifyModel is read again afterwards for
            // getDevMapReason and getSucessDevs, so the per-device results are taken from that
            // object and not from the RPC result.
            Future<RpcResult<Void>> updatePortalfuture = DistributeTransactionUtil.createAndStartDtInstance(
                    "security-access", null, null, MgrOrchUpdatePortalRule.class,
                    modifyModel);
            // future.get() blocks until the transaction ends. A null future or an unsuccessful
            // result throws a BusinessException, which the catch below does not handle, so on that
            // path no device state is written.
            if (null == updatePortalfuture || !updatePortalfuture.get().isSuccessful()) {
                LOGGER.error("Update future not success, Update portal template fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            // Devices in the device-to-reason map are marked Failed first, each with its own
            // reason text. The successful devices are then marked Success.
            SecuAccUpdateStateProcess.INSTANCE.updateStates(modifyModel.getDevMapReason(), "Failed");
            LOGGER.info("sucessdevid are {}", modifyModel.getSucessDevs());
            // Success entries carry a null reason. An empty or null success list still yields an
            // empty map, which is passed to updateStates.
            Map<String, String> suceDev = new HashMap<>();
            if (!CollectionUtil.isCollectionEmpty(modifyModel.getSucessDevs())) {
                for (String sucessDev : modifyModel.getSucessDevs()) {
                    suceDev.put(sucessDev, null);
                }
            }
            SecuAccUpdateStateProcess.INSTANCE.updateStates(suceDev, "Success");
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Update portal template fail.");
            // The interruption or execution failure is converted once. The same BaseException
            // supplies the error text for every device and is the exception rethrown at the end.
            BaseException baseException = CommonInfoCodeUtil.conversionToBaseException(e);
            Map<String, String> failedDevs = new HashMap<>();
            // On this path, every device that modifyModel lists as successful is marked Failed
            // with the combined error text from the converted exception. The devMapReason entries
            // are not written here.
            if (!CollectionUtil.isCollectionEmpty(modifyModel.getSucessDevs())) {
                for (String sucessDev : modifyModel.getSucessDevs()) {
                    failedDevs.put(sucessDev, FabricExceptionUtil.getCombineErrorFromBaseException(baseException));
                }
            }
            SecuAccUpdateStateProcess.INSTANCE.updateStates(failedDevs, "Failed");
            // Rethrown after the Failed states are recorded, so callers still see the failure.
            throw baseException;
        }
    }

    @Override
    public MgrOrchModel deleteAccessAssoc(MgrOrchModel mgrOrchModel) throws BaseException {
        // Deletion logic lives wholly in MgrOrchServiceBusiImpl.deleteAccessManagment, and its
        // returned model is passed back unchanged.
        return MgrOrchServiceBusiImpl.deleteAccessManagment(mgrOrchModel);
    }

    @Override
    public MgrOrchModel queryEdgeDevices(QueryDevModel model) throws BaseException {
        LOGGER.info("Enter query edge devices : {}", model);
        return MgrOrchServiceQueryImpl.getEdgeDevice(model);
    }

    @Override
    public MgrOrchModel queryEdgeDevicesNum(QueryDevModel model) throws DataAccessException {
        LOGGER.info("Enter query edge devices : {}", model);
        // Logs the same entry message as queryEdgeDevices but calls the count-oriented
        // getMgrOrchModel, and it declares only DataAccessException.
        return MgrOrchServiceQueryImpl.getMgrOrchModel(model);
    }

    @Override
    public EdgeDevModel queryEdgeDevBasicParam(String edgeId) throws BaseException {
        LOGGER.info("Enter query edge devices basic params : {}", edgeId);
        return MgrOrchServiceQueryImpl.getEdgeDevModel(edgeId);
    }

    @Override
    public EdgeDevModel queryAccDevices(QueryDevModel model, List<String> portNameList, List<String> portNoLswList,
                                        AccessDevModel accessDevModel) throws BaseException {
        // portNameList, portNoLswList and accessDevModel are forwarded as given, with no logging
        // or checks here.
        return MgrOrchServiceQueryImpl.getAccDevices(model, portNameList, portNoLswList, accessDevModel);
    }

    @Override
    public AccessPortsModel queryAccPorts(QueryDevModel model) throws BaseException {
        LOGGER.info("Enter query access ports : {}", model);
        return MgrOrchServiceQueryImpl.getAccPorts(model);
    }

    @Override
    public DataListDto<AssociationDeviceModel> queryAssociationDevices(QueryDevModel model) throws BaseException {
        LOGGER.info("Begin to query association devices by: {}.", model);

        return MgrOrchServiceDeviceImpl.getAssociationDevs(model);
    }

    @Override
    public List<AccessDeviceInfo> queryAccessDevices4Rpc(MgrorchSecuAccInputInfo input) throws BaseException {
        LOGGER.info("Begin to query access devices from rpc invoking by: {}.", input);

        return MgrOrchServiceDeviceImpl.getAccessDeviceInfos(input);
    }

    @Override
    public List<AccessDeviceLink> queryAccessDevicesLinks(List<String> devIdLst, String fabricId) throws BaseException {
        return MgrOrchServiceLinkImpl.getAccessDeviceLinks(devIdLst, fabricId);
    }

    /**
     * 查询客户端接入端口信息
     *
     * @param model 查询端口信息入参
     * @return 客户端接入端口信息
     * @throws BaseException 基类异常
     */
    @Override
    public DataListDto<ClientPortModel> queryAccessClientPorts(QueryDevModel model) throws BaseException {
        LOGGER.info("Begin to query access client ports: {}.", model);

        return MgrOrchServicePortImpl.getClientPorts(model);
    }

    /**
     * 选择控制点
     *
     * @param controlModel controlModel
     * @param fabricId fabricId
     */
    @Override
    @HWTransactional
    public void chooseControlModel(DeviceControlModel controlModel, String fabricId) throws BaseException {
        // Runs in the transaction demarcated by the HWTransactional annotation, so the writes made
        // while choosing the control device are committed or rolled back as one unit.
        MgrOrchServiceDeviceImpl.chooseControlDev(controlModel, fabricId);
    }

    @Override
    public boolean onFabricDeviceInUse(String fabricId) throws BaseException {
        // Also consulted by queryCtrlPointInfo. A true result there turns off the option to choose
        // the control role.
        return MgrOrchServiceDeviceImpl.onFabricInuse(fabricId);
    }

    @Override
    public List<DeviceInfo> getExtendAccessUsedInterface(List<String> deviceIds) {
        return MgrOrchServiceDeviceImpl.getUsedInterfaces(deviceIds);
    }

    @Override
    public List<ClientPortModel> getPortsWithAuthMode(List<String> deviceIds) throws BaseException {
        return MgrOrchServicePortImpl.getPortsWithAuth(deviceIds);
    }

    @Override
    public Set<String> collectUsingPort(String deviceId, String gid) throws BaseException {
        LOGGER.info("start to query authen port by device id {}", deviceId);

        return MgrOrchServiceDeviceImpl.getUsedPorts(deviceId, gid);
    }

    @Override
    public List<AccessDevicePort> queryAccessDevicesPorts(List<String> devIdLst) throws BaseException {
        LOGGER.info("Begin to query device ports by input: {}", devIdLst);

        return MgrOrchServicePortImpl.getAccessDevicePorts(devIdLst);
    }

    @Override
    public OperationLogModel queryOperationLogInfo(MgrOrchModel mgrOrchModel, List<String> accIds) {
        return MgrOrchServiceDeviceImpl.getOperationLogModel(mgrOrchModel, accIds);
    }

    public List<EdgeDevEntity> queryAllCapwapIpNotNull(String fabricId) throws DataAccessException {
        EdgeDevDao edgeDevDao = new EdgeDevDao();
        return edgeDevDao.queryAllCapwapIpAndMaskNotNull(fabricId);
    }

    @Override
    public CtrlPointModel queryCtrlPointInfo(String fabricId, String tenantId) throws BaseException {
        CtrlPointModel ctrlPointModel = new CtrlPointModel();
        // The fabric record drives both the wireless role reported here and the branch decisions
        // below.
        FabricDto fabricDto = MgrOrchUtil.getFabricDto(fabricId);
        ctrlPointModel.setWirelessCtrlRole(fabricDto.getWacDeviceType().toString());

        // 获取有线控制点角色
        DeviceRoleEnum wiredCtrlRole = getCtrlPointRole(fabricId);
        ctrlPointModel.setWiredCtrlRole(wiredCtrlRole.toString());

        // Checks run in order and the first match returns false. For example, a centralized fabric
        // with VLAN networking enabled and a WAC type other than WAC_IN_EDGE, and with no device
        // in use, passes all three checks and gets true.
        if (onFabricDeviceInUse(fabricId)) {
            ctrlPointModel.setSupportChooseCtrlRoleFlag(false);
            LOGGER.info("Extend access is deployed, fabricId {}", fabricId);
            return ctrlPointModel;
        } else if (FabricType.DISTRIBUTION.equals(fabricDto.getType())) {
            ctrlPointModel.setSupportChooseCtrlRoleFlag(false);
            LOGGER.info("Distribution fabric , fabricId {}", fabricId);
            return ctrlPointModel;
        } else if (FabricType.CENTRALIZED.equals(fabricDto.getType()) && (WacDeviceTypeEnum.WAC_IN_EDGE.equals(
                fabricDto.getWacDeviceType())
                || !fabricDto.isEnableVlanNet())) {
            ctrlPointModel.setSupportChooseCtrlRoleFlag(false);
            LOGGER.info("wired ctrl is in edge, wireless ctrl is in edge , fabricId {}", fabricId);
            return ctrlPointModel;
        }

        // default return true
        ctrlPointModel.setSupportChooseCtrlRoleFlag(true);
        LOGGER.info("default branch {}", fabricId);
        return ctrlPointModel;
    }

    @Override
    public boolean isDeviceTypeValid(String feature, String deviceType) {
        // Delegates to the shared DeviceModelAdapter singleton, which checks whether the device
        // type supports the named feature.
        return DeviceModelAdapter.INSTANCE.isDeviceTypeValid(feature, deviceType);
    }

    /**
     * Returns BORDER when at least one control device built by MgrOrchUtil.build4ControlDev maps
     * to BORDER, and EDGE otherwise. An empty map therefore gives EDGE. For example, values {EDGE,
     * BORDER} give BORDER, and {EDGE} gives EDGE.
     */
    private DeviceRoleEnum getCtrlPointRole(String fabricId) throws BusinessException {
        // 获取有线控制点角色
        Map<String, DeviceRoleEnum> controlDevs = MgrOrchUtil.build4ControlDev(fabricId, new EdgeDevDao());
        DeviceRoleEnum controlRole = DeviceRoleEnum.EDGE;
        if (!controlDevs.isEmpty() && controlDevs.containsValue(DeviceRoleEnum.BORDER)) {
            controlRole = DeviceRoleEnum.BORDER;
        }
        return controlRole;
    }
}
