/*
 * Reads security-access orchestration data for virtual networks and turns it into RPC and DTO
 * models: the full security-access model, wired services, wireless ports, used VLANs, the deploy
 * status and per-device port VLAN info. Like the model process, the four DAOs are bound to gid
 * when one is given. queryByVNId loads the main record and, unless only basic data is wanted, the
 * services and ports, and it always substitutes empty lists for missing ones. Selectable devices
 * come from the fabric device service, which is looked up as a Spring bean and whose results are
 * mapped to access-device DTOs.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.impl;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceService;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccDevEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccOrchModel;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccSvcEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccDevDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccPortDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccSvcDao;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.QueryAccDevModel;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.SrvAccDevOrchDto;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.SrvAccOrchDto;
import com.huawei.campus.fabric.security.access.service.srvorch.util.SecAccModelAndEntityConvertor;
import com.huawei.campus.fabric.security.access.service.srvorch.util.SecuAccSvcOrchUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.QueryParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccess;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecuAccOrchQueryProcess {
    private static final Logger log =
            LoggerFactory.getLogger(SecuAccOrchQueryProcess.class);

    private final SecuAccDao secuAccDao;

    private final SecuAccSvcDao secuAccSvcDao;

    private final SecuAccDevDao secuAccDevDao;

    private final SecuAccPortDao secuAccPortDao;

    /**
     * 构造函数
     *
     */
    public SecuAccOrchQueryProcess()
    {
        this.secuAccDao = new SecuAccDao();
        this.secuAccSvcDao = new SecuAccSvcDao();
        this.secuAccDevDao = new SecuAccDevDao();
        this.secuAccPortDao = new SecuAccPortDao();
    }

    /**
     * 构造函数
     *
     * @param gid 流程ID
     */
    public SecuAccOrchQueryProcess(String gid)
    {
        // A null gid falls back to the no-argument DAO constructors, which matches the default
        // constructor.
        if (null == gid) {
            this.secuAccDao = new SecuAccDao();
            this.secuAccSvcDao = new SecuAccSvcDao();
            this.secuAccDevDao = new SecuAccDevDao();
            this.secuAccPortDao = new SecuAccPortDao();
        } else {
            this.secuAccDao = new SecuAccDao(gid);
            this.secuAccSvcDao = new SecuAccSvcDao(gid);
            this.secuAccDevDao = new SecuAccDevDao(gid);
            this.secuAccPortDao = new SecuAccPortDao(gid);
        }
    }

    /**
     * 根据虚网Id查询安全接入服务编排
     *
     * @param vnId 虚网Id
     * @param isBasic 是否只查询基本信息
     * @return 安全接入服务
     * @throws BaseException 异常
     */
    public SecurityAccess querySecuAccOrchSvc(String vnId,
                                              boolean isBasic) throws BaseException
    {
        // With isBasic true only the main record is loaded, so the convertor receives empty
        // service and port lists.
        SecuAccOrchModel secuAccModel = queryByVNId(vnId, isBasic);
        if (null == secuAccModel.getSecuAcc()) {
            return null;
        }
        return SecAccModelAndEntityConvertor
                .convertRpcModelFromEntity(secuAccModel);
    }

    /**
     * 查询有线接入服务编排列表
     *
     * @param vnId 虚网Id
     * @return 有线接入服务编排列表
     * @throws BaseException 异常
     */
    public List<WiredAccessInfo> queryWiredAccessInfoList(String vnId)
            throws BaseException {
        // 获取安全接入服务
        List<SecuAccSvcEntity> secuAccSvcs =
                this.secuAccSvcDao.queryByVirNetId(vnId);
        // The services are handed to the convertor without any check for an empty result.
        return SecAccModelAndEntityConvertor
                .convertWiredAccessInfoList(secuAccSvcs);
    }

    /**
     * 查询有线接入服务编排
     *
     * @param vnId 虚网Id
     * @param wiredAccessId 有线接入服务Id
     * @return 有线接入服务编排
     * @throws BaseException 异常
     */
    public WiredAccessInfo queryWiredAccessInfo(String vnId, String wiredAccessId)
            throws BaseException
    {
        // 获取安全接入服务
        SecuAccSvcEntity secuAccSvc =
                this.secuAccSvcDao.queryByServiceId(wiredAccessId);
        // A missing service and a service that belongs to a different VN raise the same error, so
        // the caller cannot tell the two cases apart.
        if (secuAccSvc == null || !secuAccSvc.getVnId().equals(vnId)) {
            throw new BusinessException("publicinfocode.data.not.exist.0x00c80014");
        }

        // 获取安全接入端口
        List<SecuAccPortEntity> secuPorts =
                this.secuAccPortDao.queryByServiceId(wiredAccessId, false);
        return SecAccModelAndEntityConvertor
                .convertWiredAccessInfo(secuAccSvc, secuPorts);
    }

    /**
     * 查询无线接入服务编排
     *
     * @param vnIds 虚网Id集合
     * @return 无线接入服务编排
     * @throws BaseException 异常
     */
    public WirelessService queryWirelessService(List<String> vnIds)
            throws BaseException {
        // 获取无线接入端口
        List<SecuAccPortEntity> secuPorts =
                this.secuAccPortDao.queryByWireless(vnIds, null, false);
        return SecAccModelAndEntityConvertor
                .convertWirelessService(secuPorts);
    }

    /**
     * 根据虚网Id查询当前已经存在的Vlan
     *
     * @param vnId 虚网Id
     * @return 已经存在的Vlan
     * @throws BaseException 异常
     */
    public Collection<Integer> queryAccessVlansByVN(String vnId) throws BaseException {
        // A set is used so that a VLAN used by several ports, or used both as a PVID and as a
        // tagged VLAN, is reported once; for example, PVID 10 on two ports yields a single 10.
        Set<Integer> usedVlan = new HashSet<>();
        List<SecuAccPortEntity> portLst = this.secuAccPortDao.queryUsedVlansByVirNetId(vnId);
        if (CollectionUtil.isCollectionEmpty(portLst)) {
            return usedVlan;
        }

        for (SecuAccPortEntity port : portLst) {
            if (null != port.getPvid()) {
                usedVlan.add(port.getPvid());
            }

            if (null != port.getVoiceVlan()) {
                usedVlan.add(port.getVoiceVlan());
            }

            // Each tagged entry is parsed with Integer.valueOf, so any entry that is not a number
            // throws NumberFormatException and ends the whole query.
            usedVlan.addAll(CommonStringUtil.fromStringToList(port.getTaggedVlans())
                .stream().map(Integer::valueOf).collect(Collectors.toSet()));
        }
        return usedVlan;
    }

    /**
     * 根据设备Id查询设备中的安全接入服务
     *
     * @param devId 设备Id
     * @param vnId 虚网ID
     * @param serviceId 业务Id
     * @return 安全接入服务
     * @throws BaseException 异常
     */
    public List<SecuAccPortEntity> queryAccPortByDevId(String devId, String vnId, String serviceId)
            throws BaseException {
        List<SecuAccPortEntity> portEntityLst =
                this.secuAccPortDao.queryAccPortByDeviceId(devId, vnId, serviceId);
        // An empty result is only logged and is returned unchanged, so callers may receive null or
        // an empty list.
        if (CollectionUtil.isCollectionEmpty(portEntityLst)) {
            log.info("SecuAccPortEntity is null");
        }
        return portEntityLst;
    }

    /**
     * 查询安全接入部署状态，无记录时返回成功
     *
     * @param queryParam 查询参数
     * @return 部署状态
     * @throws BaseException 异常
     */
    public DeployStatus getSecuAccDeployStatus(QueryParam queryParam) throws BaseException {
        SecuAccOrchModel secuAccModel = queryByVNId(queryParam.getVnId());
        // A VN with no record reports Success; the full query runs even though only the status is
        // read.
        return secuAccModel.getSecuAcc() == null ? DeployStatus.Success :
                secuAccModel.getSecuAcc().getStatus();
    }

    /**
     * 根据虚网Id查询端口信息
     *
     * @param offset 偏移量
     * @param limit 每页数量
     * @param vnId 虚网Id
     * @param isAll 是否查询全部设备
     * @return 端口信息
     * @throws BaseException 异常
     */
    public List<PortVlanInfo> queryPortVlanInfosByVN(int offset, int limit, String vnId, boolean isAll) throws BaseException {
        List<SecuAccDevEntity> secuAccDevs =
                this.secuAccDevDao.queryByVirNetId(offset, limit, vnId, isAll);

        // Returns null rather than an empty list when the VN has no device rows on this page.
        if (CollectionUtil.isCollectionEmpty(secuAccDevs)) {
            return null;
        }

        List<PortVlanInfo> portInfoLst = new ArrayList<>();

        //填充占位端口无此服务端口
        secuAccDevs.stream().forEach(dev -> {
            PortVlanInfoBuilder portBuilder = new PortVlanInfoBuilder();
            portBuilder.setDevId(dev.getDevId());
            portBuilder.setPortName("dev/place/holder");
            portInfoLst.add(portBuilder.build());
        });

        List<SecuAccPortEntity> portEntityLst =
                this.secuAccPortDao.queryAccPortByDeviceIdAndVnId(secuAccDevs.stream().map(dev->dev.getDevId()).distinct()
                            .collect(Collectors.toList()), vnId);
        if (CollectionUtil.isCollectionEmpty(portEntityLst)) {
            return portInfoLst;
        }

        // Ports of type AllowVlan are left out here, although queryAccessVlansByVN still counts
        // their VLANs as used.
        portEntityLst.stream()
                .filter(port->!VlanType.AllowVlan.equals(port.getVlanType()))
                .forEach(port -> {
                    PortVlanInfoBuilder portBuilder = new PortVlanInfoBuilder();
                    portBuilder.setPortName(port.getItfName());
                    portBuilder.setDevId(port.getDevId());
                    portBuilder.setAuthMode(port.getAuthMode());
                    portBuilder.setVlanType(port.getVlanType());
                    portBuilder.setStaticVlan(port.getPvid());
                    portBuilder.setVoiceVlan(port.getVoiceVlan());
                    portBuilder.setVoiceType(port.getVoiceType());
                    // The tagged VLAN text is parsed with Integer.parseInt, so an entry that is
                    // not a number throws and aborts the whole list.
                    portBuilder.setTaggedVlans(CommonStringUtil.fromStringToList(port.getTaggedVlans())
                            .stream().map(Integer::parseInt).collect(Collectors.toList()));
                    portInfoLst.add(portBuilder.build());
                });
        return portInfoLst;
    }

    /**
     * 根据虚网ID查询安全接入编排
     *
     * @param vnId 虚网ID
     * @param isBasic 是否只查询基本信息
     * @return 安全接入编排数据
     * @throws BaseException 异常
     */
    private SecuAccOrchModel queryByVNId(String vnId, boolean isBasic) throws BaseException
    {
        // The main record may be null; callers test getSecuAcc for that instead of the return
        // value.
        SecuAccOrchModel secuAccModel = new SecuAccOrchModel();
        secuAccModel.setSecuAcc(this.secuAccDao.queryByVirNetId(vnId));

        if (!isBasic) {
            secuAccModel.setSecuAccSvcLst(this.secuAccSvcDao.queryByVirNetId(vnId));
            secuAccModel.setSecuAccPortLst(this.secuAccPortDao.queryByVirNetId(vnId, true));
        }

        // 如果为空，则返回空对象列表
        if (null == secuAccModel.getSecuAccPortLst()) {
            secuAccModel.setSecuAccPortLst(new ArrayList<>());
        }
        if (null == secuAccModel.getSecuAccSvcLst()) {
            secuAccModel.setSecuAccSvcLst(new ArrayList<>());
        }
        return secuAccModel;
    }

    /**
     * 根据虚网ID查询安全接入编排
     *
     * @param vnId 虚网ID
     * @return 安全接入编排数据
     * @throws BaseException 异常
     */
    private SecuAccOrchModel queryByVNId(String vnId) throws BaseException
    {
        // Always loads the full model, meaning the record, its services and its ports.
        return queryByVNId(vnId, false);
    }

    /**
     * 查询安全访问单设备可选列表
     *
     * @param queryDevModel 查询的单设备的请求
     * @return 安全访问单设备可选列表
     * @throws BaseException 异常信息
     */
    public SrvAccOrchDto querySrvAccDevices(QueryAccDevModel queryDevModel)
            throws BaseException {

        // The device query criteria are built from the request, and the paging data from the query
        // result is passed back in to assemble the response.
        FabricDeviceQueryDto input = SecuAccSvcOrchUtil.buildSrvAccDevicesInput(queryDevModel);

        // The device service bean is looked up from Spring on every call instead of being held in
        // a field.
        IFabricDeviceService deviceService = SpringBeanFactory.getBean(IFabricDeviceService.class);
        DataTableEntity<FabricDeviceDto> queryResult = deviceService.queryFabricDevices(input);
        List<FabricDeviceDto> list = queryResult.getDataList();
        log.info("query SrvAcc Devices = {}", list);
        List<SrvAccDevOrchDto> srvDevlist = new ArrayList<>();
        for (FabricDeviceDto fabricDeviceDto : list) {
            SrvAccDevOrchDto deviceDto = new SrvAccDevOrchDto();
            deviceDto.setFabricId(fabricDeviceDto.getFabricId());
            // The role is converted through its integer value into DeviceRoleEnum, and the other
            // fields are copied one to one.
            deviceDto.setRole(DeviceRoleEnum.forValue(fabricDeviceDto.getRole().getIntValue()));
            deviceDto.setDeviceId(fabricDeviceDto.getId());
            deviceDto.setDeviceName(fabricDeviceDto.getName());
            deviceDto.setSiteId(fabricDeviceDto.getSiteId());
            deviceDto.setSiteName(fabricDeviceDto.getSiteName());
            srvDevlist.add(deviceDto);
        }

        // Final assembly, including paging taken from queryResult, is left to the utility, which
        // gets both the mapped list and the original request.
        return SecuAccSvcOrchUtil.bulidSrvAccDevices(srvDevlist, queryDevModel, queryResult);
    }
}
