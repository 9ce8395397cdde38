/*
 * Declares the service contract for access associations between edge and access devices: creating
 * and removing them, updating attached devices' templates, and queries over devices, ports, links
 * and client ports. Queries take a QueryDevModel or esn lists, and the RPC-facing ones use
 * YANG-generated types. Most methods signal failure with BaseException.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.api;

import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.security.access.model.common.DeviceControlModel;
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
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.MgrorchSecuAccInputInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.AccessDeviceLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.AccessDevicePort;

/**
 * IMgrOrchService
 */
public interface IMgrOrchService {

    /**
     * 创建接入关联
     *
     * @param modelContent     body内Data对象
     * @param isNeedDefaultAcc 是否需要缺省备份
     * @param fabricType       fabricType
     * @return MgrOrchModel
     * @throws BaseException 执行错误异常
     */
    MgrOrchModel createAccessAssoc(MgrOrchModel modelContent, boolean isNeedDefaultAcc, FabricType fabricType)
        throws BaseException;

    /**
     * 更新所有下挂设备的认证参数
     *
     * @param profileschange 网管认证模板
     * @throws BaseException 执行错误异常
     */
    void updateAllTemplate(ProfilesChangeModel profileschange) throws BaseException;

    /**
     * 移除关联关系
     *
     * @param modelContent body内Data对象
     * @return MgrOrchModel
     * @throws BaseException 执行错误异常
     */
    MgrOrchModel deleteAccessAssoc(final MgrOrchModel modelContent) throws BaseException;

    /**
     * Looks up one edge device's basic parameters by its esn and returns them as an EdgeDevModel.
     */
    EdgeDevModel queryEdgeDevBasicParam(final String edgeEsn) throws BaseException;

    /**
     * 查询认证模式&网络类型相同设备的接入关联
     *
     * @param queryDevModel 查询模型
     * @param authModes     认证模式
     * @param networkTypes  网络类型
     * @param originDevice  典型配置设备
     * @return EdgeDevModel 边缘设备
     * @throws BaseException 执行错误异常
     */
    EdgeDevModel queryAccDevices(QueryDevModel queryDevModel, List<String> authModes, List<String> networkTypes,
        AccessDevModel originDevice) throws BaseException;

    /**
     * Runs an edge-device query described by QueryDevModel and returns the result wrapped in an
     * MgrOrchModel.
     */
    MgrOrchModel queryEdgeDevices(final QueryDevModel queryDevModel) throws BaseException;

    /**
     * Returns access ports as an AccessPortsModel, carrying a total count and a port list.
     */
    AccessPortsModel queryAccPorts(final QueryDevModel queryDevModel) throws BaseException;

    /**
     * Builds the operation-log model from the request and the per-device error messages the caller
     * collected; it declares no checked exception.
     */
    OperationLogModel queryOperationLogInfo(MgrOrchModel mgrOrchModel, List<String> deviceErrorMessage);

    /**
     * Returns association devices as a DataListDto; each entry carries id, esn, name, site, role
     * and deploy status.
     */
    public DataListDto<AssociationDeviceModel> queryAssociationDevices(final QueryDevModel queryDevModel)
        throws BaseException;

    /**
     * This is the RPC form of the device query: it takes the YANG-generated input and returns
     * generated AccessDeviceInfo records.
     */
    List<AccessDeviceInfo> queryAccessDevices4Rpc(MgrorchSecuAccInputInfo input) throws BaseException;

    /**
     * Returns generated port records for the given access-device esn list.
     */
    List<AccessDevicePort> queryAccessDevicesPorts(List<String> accDeviceEsn) throws BaseException;

    /**
     * Returns generated link records for the given access devices, narrowed by an association mode
     * passed as a plain string.
     */
    List<AccessDeviceLink> queryAccessDevicesLinks(List<String> accDeviceEsn, String associationMode)
        throws BaseException;

    DataListDto<ClientPortModel> queryAccessClientPorts(QueryDevModel queryDevModel) throws BaseException;

    /**
     * Sets one access device, named by its esn, to BORDERCONTROL or EDGECONTROL.
     */
    void chooseControlModel(DeviceControlModel controlModel, String accDevEsn) throws BaseException;

    /**
     * Reports as a boolean whether the given peer device esn is in use.
     */
    boolean onFabricDeviceInUse(String peerDevEsn) throws BaseException;

    /**
     * Returns the used interfaces for the given extend-access esns, with no checked exception.
     */
    List<DeviceInfo> getExtendAccessUsedInterface(List<String> extendEsns);

    /**
     * 获取透明认证接口信息
     *
     * @param peerEsns edge esns
     * @return 透明认证属性
     * @throws BaseException 执行错误异常
     */
    List<ClientPortModel> getPortsWithAuthMode(List<String> peerEsns) throws BaseException;

    /**
     * 获取指定端口信息
     *
     * @param edgeEsn 边缘设备esn
     * @param accEsn  接入设备esn
     * @return Set<String>设备端口set
     * @throws BaseException 自定义异常
     */
    Set<String> collectUsingPort(String edgeEsn, String accEsn) throws BaseException;

    /**
     * Counts edge devices for a query; it declares DataAccessException instead of BaseException.
     */
    public MgrOrchModel queryEdgeDevicesNum(final QueryDevModel queryDevModel) throws DataAccessException;

    /**
     * Fetches control-point details keyed by regCode and ic.
     */
    public CtrlPointModel queryCtrlPointInfo(String regCode, String ic) throws BaseException;

    /**
     * Checks a device type for an esn and a user name, giving only true or false with no checked
     * exception.
     */
    boolean isDeviceTypeValid(String esn, String userName);
}
