/*
 * Converts network service resource templates between the request DTO and the stored entity, in
 * both directions, and gathers related data such as the VNs bound through callbacks. When the DTO
 * becomes an entity, its mixed address lists are split by family through NetServiceResUtilHelper:
 * manage and portal URL addresses keep only the first match, while DHCP and other servers keep the
 * whole filtered list. The reverse conversion joins each IPv4/IPv6 pair back into one list, looks
 * up RADIUS and portal names, and takes the template error from its devices. Status refresh is
 * handed to a shared thread pool, and the server IP lookups pass straight to the helper.
 */
package com.huawei.campus.fabric.virtual.network.service.util.netserviceres;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.api.INetServiceResCallback;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.ResDeviceDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.ResDeviceSourceIpDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.task.netserviceres.NetServiceResStatusTask;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NetServiceResUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetServiceResUtil.class);

    private NetServiceResUtil() {

    }

    /**
     * 获取网络服务模板已下发的VN
     *
     * @param resEntity 网络服务模板实体
     * @param cbs 扩展接口列表
     * @return 网络服务模板对应所有的VN
     */
    public static List<VirtualNetWork> bindVirtualNetWorks(NetServiceResEntity resEntity,
        List<INetServiceResCallback> cbs) {
        // The callbacks' lists are joined in callback order without removing duplicates; null
        // results are skipped, and an empty callback list gives an empty result.
        List<VirtualNetWork> virtualNetWorks = new ArrayList<>();
        for (INetServiceResCallback cb : cbs) {
            List<VirtualNetWork> vnSubs = cb.bindedVnList(resEntity.getId(), resEntity.getFabricId());
            if (vnSubs != null) {
                virtualNetWorks.addAll(vnSubs);
            }
        }
        return virtualNetWorks;
    }

    /**
     * 转换实体
     *
     * @param resDto 原始入参
     * @return 转换后实体
     */
    public static NetServiceResEntity changeParam2Entity(NetServiceResDto resDto) {
        NetServiceResEntity entity = new NetServiceResEntity();
        // The id must be fixed before the devices are built below, because each device entity
        // copies entity.getId() as its resId. A blank id gets a new random UUID.
        entity.setId(StringUtil.isTrimStrEmpty(resDto.getId()) ? UUID.randomUUID().toString() : resDto.getId());
        entity.setName(StringUtil.trim(resDto.getName()));
        entity.setDescription(StringUtil.trim(resDto.getDescription()));
        entity.setTenantId(resDto.getTenantId());
        entity.setFabricId(StringUtil.trim(resDto.getFabricId()));
        entity.setFabricName(StringUtil.trim(resDto.getFabricName()));
        entity.setIpType(resDto.getIpType());

        List<String> manageIpv4 = NetServiceResUtilHelper.getIpV4(resDto.getManageIp());
        entity.setManageIp(CollectionUtil.isCollectionEmpty(manageIpv4) ? null : manageIpv4.get(0));
        List<String> manageIpv6 = NetServiceResUtilHelper.getIpV6(resDto.getManageIp());
        entity.setManageIpV6(CollectionUtil.isCollectionEmpty(manageIpv6) ? null : manageIpv6.get(0));

        entity.setLoopBackNum(resDto.getLoopBackNum());
        entity.setServerType(resDto.getServerType());
        // Unlike the manage and portal URL addresses, DHCP and other server addresses keep every
        // match of each family. A filtered list can be null when the input list is empty.
        entity.setDhcpServer(NetServiceResUtilHelper.getIpV4(resDto.getDhcpServer()));
        entity.setDhcpServerV6(NetServiceResUtilHelper.getIpV6(resDto.getDhcpServer()));
        entity.setRadiusServerId(resDto.getRadiusServerId());
        entity.setPortalServerId(resDto.getPortalServerId());

        List<String> portalUrlv4 = NetServiceResUtilHelper.getIpV4(resDto.getPortalUrlIp());
        entity.setPortalUrlIp(CollectionUtil.isCollectionEmpty(portalUrlv4) ? null : portalUrlv4.get(0));
        List<String> portalUrlv6 = NetServiceResUtilHelper.getIpV6(resDto.getPortalUrlIp());
        entity.setPortalUrlIpV6(CollectionUtil.isCollectionEmpty(portalUrlv6) ? null : portalUrlv6.get(0));

        entity.setOtherServer(NetServiceResUtilHelper.getIpV4(resDto.getOtherServer()));
        entity.setOtherServerV6(NetServiceResUtilHelper.getIpV6(resDto.getOtherServer()));
        entity.setConnType(resDto.getConnType());
        entity.setVrfName(resDto.getVrfName());
        // A REMOTE template carries no device rows, so resDevices stays unset. Any other connType,
        // including null, walks resDeviceDtos, which must then be non-null.
        if (!ConnType.REMOTE.equals(resDto.getConnType())) {
            List<NetServiceResDeviceEntity> resDevs = new ArrayList<>();
            for (ResDeviceDto resDeviceDto : resDto.getResDeviceDtos()) {
                resDevs.add(NetServiceResUtilHelper.changeParam2DeviceEntity(resDeviceDto, entity.getId(),
                    entity.getTenantId()));
            }
            entity.setResDevices(resDevs);
        }
        return entity;
    }

    /**
     * 刷新虚网下盒子状态同步到父表
     *
     * @param filter 过滤条件
     */
    public static void rollNetServiceResStatus(String filter) {
        LOGGER.info("Begin to roll netServiceRes status. filter = {}", filter);

        // The task runs asynchronously and the method returns before any status is rolled up. If
        // the named pool cannot be obtained, the refresh is logged and skipped, and no error
        // reaches the caller.
        ExecutorService newFixedThreadPool = ManagedExecutors.getInstance()
            .getThreadPool("virtualnetwork", "virtualNetworkParallItems");
        if (null == newFixedThreadPool) {
            LOGGER.error("Fail to get executorService.");
            return;
        }
        newFixedThreadPool.execute(new NetServiceResStatusTask(true, filter));
    }

    /**
     * 转换实体
     *
     * @param entity 原始入参
     * @return 转换后实体
     * @throws BaseException 异常
     */
    public static NetServiceResDto changeEntity2Param(NetServiceResEntity entity) throws BaseException {
        NetServiceResDto param = new NetServiceResDto();
        initParam(entity, param);
        param.setLoopBackNum(entity.getLoopBackNum());
        updateparamManageIp(entity, param);
        updateParamByDhcpserver(entity, param);
        updateParamByOtherServer(entity, param);
        if (!CollectionUtil.isCollectionEmpty(entity.getRadiusServerId())) {
            param.setRadiusServerName(NetServiceResUtilHelper
                .getRadiusServerName(entity.getTenantId(), entity.getRadiusServerId()));
        }
        if (!CollectionUtil.isCollectionEmpty(entity.getPortalServerId())) {
            param.setPortalServerName(NetServiceResUtilHelper
                .getPortalServerName(entity.getTenantId(), entity.getPortalServerId()));
        }
        updateParamPortalUrl(entity, param);
        if (!CollectionUtil.isCollectionEmpty(entity.getResDevices())) {
            List<ResDeviceDto> devices = new ArrayList<>();
            // Each device is converted and also checked for a failure reason, so the template
            // error reflects its devices in list order.
            for (NetServiceResDeviceEntity device : entity.getResDevices()) {
                devices.add(changeEntity2Device(device));
                setErrInfo(param, device);
            }
            param.setResDeviceDtos(devices);
        }
        return param;
    }

    /**
     * Only the first device in DEPLOY_FAILED or DELETE_FAILED state whose reason fills an empty
     * errorCode is reported; later failures are ignored. If that device's reason is empty, the
     * next failing device can still set it.
     */
    private static void setErrInfo(NetServiceResDto param, NetServiceResDeviceEntity device) {
        if (StatusType.DEPLOY_FAILED.equals(device.getStatus()) || StatusType.DELETE_FAILED.equals(device.getStatus())) {
            if (StringUtil.isStringEmpty(param.getErrorCode())) {
                param.setErrorCode(device.getReason());
                param.setErrorMsg(CommonInfoCodeUtil.getErrorMessage(device.getReason(), null));
            }
        }
    }

    /**
     * 转换为基础实体
     *
     * @param entity 原始入参
     * @return 转换后实体
     */
    public static NetServiceResDto change2BaseNetServiceRes(NetServiceResEntity entity) {
        NetServiceResDto param = new NetServiceResDto();
        initParam(entity, param);
        return param;
    }

    private static void updateParamPortalUrl(NetServiceResEntity entity, NetServiceResDto param) {
        List<String> portalUrlIp = new ArrayList<>();
        if (StringUtil.isNotEmpty(entity.getPortalUrlIp())) {
            portalUrlIp.add(entity.getPortalUrlIp());
        }
        if (StringUtil.isNotEmpty(entity.getPortalUrlIpV6())) {
            portalUrlIp.add(entity.getPortalUrlIpV6());
        }
        param.setPortalUrlIp(portalUrlIp);
    }

    /**
     * The IPv4 entries come before the IPv6 entries; an entity with neither yields an empty list
     * rather than null.
     */
    private static void updateParamByOtherServer(NetServiceResEntity entity, NetServiceResDto param) {
        List<String> otherServer = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(entity.getOtherServer())) {
            otherServer.addAll(entity.getOtherServer());
        }
        if (!CollectionUtil.isCollectionEmpty(entity.getOtherServerV6())) {
            otherServer.addAll(entity.getOtherServerV6());
        }
        param.setOtherServer(otherServer);
    }

    private static void updateParamByDhcpserver(NetServiceResEntity entity, NetServiceResDto param) {
        List<String> dhcpServer = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(entity.getDhcpServer())) {
            dhcpServer.addAll(entity.getDhcpServer());
        }
        if (!CollectionUtil.isCollectionEmpty(entity.getDhcpServerV6())) {
            dhcpServer.addAll(entity.getDhcpServerV6());
        }
        param.setDhcpServer(dhcpServer);
    }

    /**
     * Same merge as the portal URL, giving at most two entries: the stored IPv4 manage address and
     * the stored IPv6 one.
     */
    private static void updateparamManageIp(NetServiceResEntity entity, NetServiceResDto param) {
        List<String> manageIp = new ArrayList<>();
        if (StringUtil.isNotEmpty(entity.getManageIp())) {
            manageIp.add(entity.getManageIp());
        }
        if (StringUtil.isNotEmpty(entity.getManageIpV6())) {
            manageIp.add(entity.getManageIpV6());
        }
        param.setManageIp(manageIp);
    }

    /**
     * These fields are shared by the full and the base conversion. The tenant id is not copied to
     * the DTO, but status is.
     */
    private static void initParam(NetServiceResEntity entity, NetServiceResDto param) {
        param.setId(entity.getId());
        param.setName(entity.getName());
        param.setDescription(entity.getDescription());
        param.setFabricId(entity.getFabricId());
        param.setFabricName(entity.getFabricName());
        param.setRadiusServerId(entity.getRadiusServerId());
        param.setPortalServerId(entity.getPortalServerId());
        param.setVrfName(entity.getVrfName());
        param.setConnType(entity.getConnType());

        param.setIpType(entity.getIpType());
        param.setServerType(entity.getServerType());
        param.setStatus(entity.getStatus());
    }

    /**
     * 转换实体
     *
     * @param entity 原始入参
     * @return 转换后实体
     */
    public static ResDeviceDto changeEntity2Device(NetServiceResDeviceEntity entity) {
        ResDeviceDto device = new ResDeviceDto();
        device.setId(entity.getId());
        device.setDeviceId(entity.getDeviceId());
        device.setDeviceName(entity.getDeviceName());
        device.setIntconIp(entity.getIntconIp());
        device.setIntconIpV6(entity.getIntconIpV6());
        device.setIntconVlan(entity.getIntconVlan());
        device.setVlanDesc(entity.getVlanDesc());
        device.setMask(entity.getMask());
        device.setMaskV6(entity.getMaskV6());

        device.setPeerIp(entity.getPeerIp());
        device.setPeerIpV6(entity.getPeerIpV6());
        device.setIntconPort(entity.getIntconPort());
        return device;
    }

    /**
     * 列表转换实体
     *
     * @param input 原始入参
     * @return 转换后实体
     * @throws BaseException 异常名
     */
    public static DataTableEntity<NetServiceResDto> changeEntityList2Dto(DataTableEntity<NetServiceResEntity> input)
        throws BaseException {
        // A null input gives null, while a table with no rows keeps its totalRecords but leaves
        // dataList unset.
        if (null == input) {
            LOGGER.error("input is null ");
            return null;
        }
        DataTableEntity<NetServiceResDto> data = new DataTableEntity<>();
        data.setTotalRecords(input.getTotalRecords());
        if (CollectionUtil.isCollectionEmpty(input.getDataList())) {
            LOGGER.error("input is null in changeEntityList2Dto.");
            return data;
        }
        List<NetServiceResDto> dtoList = new ArrayList<>();
        for (NetServiceResEntity entity : input.getDataList()) {
            // A BaseException from any single entity aborts the whole page conversion; no partial
            // list is returned.
            dtoList.add(changeEntity2Param(entity));
        }
        data.setDataList(dtoList);
        return data;
    }

    /**
     * 将交换机修改为dto
     *
     * @param device 交换机
     * @param sourceIp 地址
     * @return 业务类
     */
    public static ResDeviceSourceIpDto changeDeviceDto2SourceIpDto(FabricDeviceDto device, String sourceIp) {
        ResDeviceSourceIpDto sourceIpDto = new ResDeviceSourceIpDto();
        sourceIpDto.setDeviceId(device.getId());
        sourceIpDto.setDeviceName(device.getName());
        sourceIpDto.setSourceIp(sourceIp);
        return sourceIpDto;
    }

    /**
     * 获取RadiusServerIp
     *
     * @param resId 操作Id
     * @param radiusIds RadiusId列表
     * @param fabricId fabricId
     * @param tenantId 租户信息
     * @param resDao 数据库管理类
     * @return Radius IP列表
     * @throws BaseException 异常
     */
    public static Set<String> getRadiusServerIp(String resId, List<String> radiusIds, String fabricId, String tenantId,
        NetServiceResDao resDao)
        throws BaseException {
        // Validates the RADIUS profiles and collects their addresses; see the helper for the
        // checks and the order in which it fails.
        return NetServiceResUtilHelper.getRadiusServerIp(resId, radiusIds, fabricId, tenantId, resDao);
    }

    /**
     * 获取PortalServerIp
     *
     * @param resId 操作Id
     * @param portalIds PortalId列表
     * @param fabricId fabricId
     * @param tenantId 租户信息
     * @param resDao 数据库管理类
     * @return Portal IP列表
     * @throws BaseException 异常
     */
    public static Set<String> getPortalServerIp(String resId, List<String> portalIds, String fabricId, String tenantId,
        NetServiceResDao resDao)
        throws BaseException {
        return NetServiceResUtilHelper.getPortalServerIp(resId, portalIds, fabricId, tenantId, resDao);
    }
}
