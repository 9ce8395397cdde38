/*
 * Static helpers for management orchestration that pull fabric, topology, server and access-device
 * data from Spring-registered services and DAOs. The three fabric lookups query the fabric manager
 * by fabric id, take the first fabric returned, and raise the same business error when nothing
 * comes back. The topology helpers fill lists that the caller passes in. One collects
 * control-point downlinks toward other fabric devices. The other collects access-device ports that
 * face an AP and have no saved access configuration. The remaining helpers map control points to
 * their roles, fetch portal server info, and decide whether a management IP is being set for the
 * first time, and no state is kept between calls.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricManagerService;
import com.huawei.campus.fabric.fabricmanager.model.service.common.AccessDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FilterModelType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.WacDeviceTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoQueryParam;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IServerInfoCallBack;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ServerInfoModel;
import com.huawei.campus.fabric.security.access.service.common.FabricDeviceQryUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.impl.MgrOrchServiceImpl;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MGR编排工具类
 */
public final class MgrOrchUtil {
    /**
     * Serves both as the type token that turns on AP port collection and as the substring searched
     * for in the upper-cased system description of a peer.
     */
    private static final String AP = "AP";

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchUtil.class);

    private MgrOrchUtil() {
    }

    /**
     * 获取资源池模式
     *
     * @param fabricId fabric标识
     * @param tenantId 租户标识
     * @return 资源池模式
     * @throws BaseException 查询失败
     */
    public static FabricType getFabricMode(String fabricId, String tenantId) throws BaseException {
        IFabricManagerService fabricSvr = SpringBeanFactory.getBean(IFabricManagerService.class);
        FabricQueryDto input = new FabricQueryDto();
        // Only a non-blank tenant id narrows the query; with a blank or null one the fabric is
        // looked up without a tenant filter.
        if (!StringUtil.isTrimStrEmpty(tenantId)) {
            input.setTenantIds(Arrays.asList(tenantId));
        }

        input.setFabricIds(Arrays.asList(fabricId));
        DataTableEntity<FabricDto> output = fabricSvr.queryFabrics(input);
        // Only the first returned fabric is used; a null table or an empty list is reported with
        // the same internal error code the other fabric lookups use.
        if (null != output && !CollectionUtil.isCollectionEmpty(output.getDataList())) {
            return output.getDataList().get(0).getType();
        } else {
            LOGGER.error("Get fabric rpc error.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * Same lookup as getFabricMode but without a tenant filter, returning the whole first fabric
     * record instead of only its type, and throwing the shared internal error when none is found.
     */
    public static FabricDto getFabricDto(String fabricId) throws BaseException {
        IFabricManagerService fabricSvr = SpringBeanFactory.getBean(IFabricManagerService.class);
        FabricQueryDto input = new FabricQueryDto();
        input.setFabricIds(Arrays.asList(fabricId));
        DataTableEntity<FabricDto> output = fabricSvr.queryFabrics(input);
        if (null != output && !CollectionUtil.isCollectionEmpty(output.getDataList())) {
            return output.getDataList().get(0);
        } else {
            LOGGER.error("Get fabric rpc error.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 获取资源池下wac的类型
     *
     * @param fabricId fabric标识
     * @return wac设备类型
     * @throws BaseException 查询失败
     */
    public static WacDeviceTypeEnum getFabricWacDeviceType(String fabricId) throws BaseException {
        FabricQueryDto input = new FabricQueryDto();
        input.setFabricIds(Arrays.asList(fabricId));
        // Queries by fabric id only; the WAC device type is read from the first returned fabric.
        DataTableEntity<FabricDto> output = SpringBeanFactory.getBean(IFabricManagerService.class)
                .queryFabrics(input);
        if (null != output && !CollectionUtil.isCollectionEmpty(output.getDataList())) {
            return output.getDataList().get(0).getWacDeviceType();
        } else {
            LOGGER.error("Get fabric rpc error.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 用来判断接入点是否是控管点
     *
     * @param fabricId  系统系统ID
     * @param edgeDevDao 查询接入点的Dao
     * @return 返回所有edgedevid组成的map k:接入点id v:接入点的角色
     */
    public static Map<String, DeviceRoleEnum> build4ControlDev(String fabricId, EdgeDevDao edgeDevDao)
            throws BusinessException {
        try {
            // The HQL binds the fabric id as positional parameter 0 and keeps only rows flagged as
            // control points.
            String hql = "from EdgeDevEntity tf where tf.fabricId = ?0 and controlPoint is true";
            Object[] params = {fabricId};
            List<EdgeDevEntity> edgeDevEntities = edgeDevDao.find(hql, params);
            Map<String, DeviceRoleEnum> controlDevs = new HashMap<>();
            // With no rows the empty map is returned; otherwise the rows are fetched again and
            // mapped from edge device id to role. Collectors.toMap throws IllegalStateException if
            // the same edge device id appears twice.
            if (!CollectionUtil.isCollectionEmpty(edgeDevEntities)) {
                controlDevs = edgeDevDao.find(hql, params)
                        .stream()
                        .collect(Collectors.toMap(EdgeDevEntity::getEdgeDevId, EdgeDevEntity::getDeviceRole));
            }
            return controlDevs;
        } catch (DataAccessException e) {
            LOGGER.info("Get Control Dev errro");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 通过fabricId,portalProfileId,查询服务器信息
     *
     * @param fabricId        fablic的id
     * @param portalProfileId portal页面profile的id
     * @return 服务器信息
     * @throws BaseException 业务异常
     */
    public static List<ServerInfoModel> getServerInfoModels(String fabricId, String portalProfileId)
            throws BaseException {
        LOGGER.info("portalProfileId is {}", portalProfileId);
        // A null fabric id returns an empty list without calling the server-info callback; a null
        // portal profile id is still passed on, wrapped in a one-element list.
        if (null == fabricId) {
            return new ArrayList<>();
        }
        List<ServerInfoModel> serverInfos = SpringBeanFactory.getBean(IServerInfoCallBack.class)
                .getServerInfo(fabricId, Arrays.asList(portalProfileId));
        LOGGER.info("serverInfos is {}", serverInfos);
        // A null or empty callback result is replaced by a fresh mutable list, so callers never
        // receive null.
        if (CollectionUtil.isCollectionEmpty(serverInfos)) {
            serverInfos = new ArrayList<>();
        }
        return serverInfos;
    }

    /**
     * 通过拓扑的rpc接口获取所有的端口列表
     *
     * @param fabricId      资源池id
     * @param deviceId      资源oid
     * @param isControlDev  是否是控管点
     * @return 控管点或者接入设备下所有的物理口或者链路聚合物理口
     * @throws BaseException 业务异常
     */
    public static Map<String, AccessDeviceInfo> getAllPortsFromTopo(String fabricId,
                                                                    String deviceId,
                                                                    boolean isControlDev)
            throws BaseException {
        TopoQueryParam input = new TopoQueryParam();
        input.setFabricId(fabricId);
        input.setAccIds(Arrays.asList(deviceId));
        // Control points ask topology only for uplink ports, while other access devices ask for
        // every usable link.
        if (isControlDev) {
            input.setFilterType(FilterModelType.UPLINK);
        } else {
            input.setFilterType(FilterModelType.ALLUSEFULLINK);
        }

        Map<String, AccessDeviceInfo> accessDeviceInfoMap =
                SpringBeanFactory.getBean(ITopoManagerService.class)
                        .batchQueryDevPorts(input);
        // A null or empty map is handed back as it is, without the log line.
        if (null == accessDeviceInfoMap || CollectionUtil.isMapEmpty(accessDeviceInfoMap)) {
            return accessDeviceInfoMap;
        }
        LOGGER.info("accessDeviceInfoMap are {}", accessDeviceInfoMap);
        return accessDeviceInfoMap;
    }

    /**
     * 补集处理控管点下行链路
     *
     * @param fabricId   资源池的fabricId
     * @param deviceId   设备的id
     * @param downStreamPorts 下行链路
     * @throws BaseException 接口调用失败
     */
    public static void convertControlDevDownPorts(String fabricId, String deviceId, List<String> downStreamPorts)
            throws BaseException {
        List<TopoLinkInfo> linkInfos = SpringBeanFactory
                .getBean(ITopoManagerService.class).searchDownLinks(fabricId, deviceId);
        LOGGER.info("deviceid is {} and link info is {}", deviceId, linkInfos);
        if (CollectionUtil.isCollectionEmpty(linkInfos)) {
            return;
        }
        // Both ends of every link are gathered so that one fabric-device query can tell which
        // peers belong to this fabric.
        Set<String> allLinkDevs = new HashSet<>();
        linkInfos.forEach(link -> {
            allLinkDevs.add(link.getLeftResourceId());
            allLinkDevs.add(link.getRightResourceId());
        });
        //根据topoId查找所有的接入设备资源
        Set<String> devices = FabricDeviceQryUtil.queryFabricDevs(fabricId, allLinkDevs.stream()
                .collect(Collectors.toList()), null)
                .stream().map(FabricDeviceEntity::getId).collect(Collectors.toSet());
        // A link counts as a downlink when deviceId is one end and the other end is a fabric
        // device. The local side's Eth-Trunk name is preferred over its physical port name, so a
        // trunk with several member links is appended once per link. Results are appended to the
        // caller's list, which must be mutable.
        for (TopoLinkInfo linkInfo : linkInfos) {
            if (deviceId.equals(linkInfo.getLeftResourceId()) && devices.contains(linkInfo.getRightResourceId())) {
                downStreamPorts.add(null == linkInfo.getLeftEthtrunk() ? linkInfo.getLeftLtpName()
                        : linkInfo.getLeftEthtrunk());
            }
            if (deviceId.equals(linkInfo.getRightResourceId()) && devices.contains(linkInfo.getLeftResourceId())) {
                //如果是链路聚合口,与其关联的或是链路聚合口
                downStreamPorts.add(null == linkInfo.getRightEthtrunk() ? linkInfo.getRightLtpName()
                        : linkInfo.getRightEthtrunk());
            }
        }
    }

    /**
     * 接入设备下带AP的端口
     *
     * @param deviceId   接入设备的id
     * @param withApPorts 带ap的端口
     * @param type        带接入设备的类型AP
     * @throws BaseException 接口调用失败
     */
    public static void convertApInterface(String deviceId, List<String> withApPorts, String type)
            throws BaseException {
        List<TopoLinkInfo> linkInfos = SpringBeanFactory
                .getBean(ITopoManagerService.class).getLinksByDevId(deviceId);
        if (CollectionUtil.isCollectionEmpty(linkInfos)) {
            return;
        }
        //查询当前管理的端口列表, 过滤设备下端口列表,只过滤有配置信息的端口
        List<AccessPortEntity> accessPortEntities = new AccessPortDao().queryByDeviceId(deviceId);
        //查询接入点的关联模式
        AccessDevEntity accessDevEntity = new AccessDevDao().queryById(deviceId);
        // Without an access-device record the mode falls back to a placeholder that never equals
        // NO_ASSOCIATION.
        String associationMode = Optional.ofNullable(accessDevEntity)
                .map(AccessDevEntity::getAssociationMode).orElse("Unkown");
        Set<String> dbSavedPorts = new HashSet<>();
        // A port counts as already configured when it has a peer access type, except that in
        // NoAssociation mode a NO_ACCESS peer type does not count. For example, a NO_ACCESS port
        // stays eligible under NoAssociation, but the same port under any other mode is excluded
        // from the result.
        if (!CollectionUtil.isCollectionEmpty(accessPortEntities)) {
            dbSavedPorts = accessPortEntities.stream().filter(port -> null != port.getPeerAccType()
                    && (!SecuAccConstants.NO_ASSOCIATION.equals(associationMode) ||
                        !PeerAccTypeEnum.NO_ACCESS.equals(port.getPeerAccType())))
                    .map(AccessPortEntity::getAccPortName).collect(Collectors.toSet());
        }
        // Ports are collected only for the AP type, and only from links where deviceId is the left
        // end and the right end's upper-cased system description contains AP. A link where
        // deviceId is the right end is never considered.
        if (AP.equals(type)) {
            for (TopoLinkInfo linkInfo : linkInfos) {
                if (deviceId.equals(linkInfo.getLeftResourceId()) && null != linkInfo.getRightSysDescription()
                        && linkInfo.getRightSysDescription().toUpperCase(Locale.ENGLISH).contains(AP) &&
                        !dbSavedPorts.contains(linkInfo.getLeftLtpName())) {
                    withApPorts.add(linkInfo.getLeftLtpName());
                }
            }
        }
    }

    /**
     * 新发现的接入设备第一次配置管理ip
     *
     * @param deviceId 设备的id
     * @param capwapIp capwap的ip地址
     * @param mask     掩码
     * @return 是否是第一次配置管理ip
     * @throws BaseException 接口调用异常
     */
    public static boolean isFirstConfigMgrIp(String deviceId, String capwapIp, String mask)
            throws BaseException {
        // Loads the stored edge device through a new service instance. The result is true only
        // when both capwapIp and mask are non-empty and no management IP is stored yet. For
        // example, a given capwapIp and mask with an empty stored mgrIp give true, while any
        // stored mgrIp gives false.
        EdgeDevModel edgeDev = new MgrOrchServiceImpl().queryEdgeDevBasicParam(deviceId);
        LOGGER.info("edgeDev is {}", edgeDev);
        return !StringUtil.isStringEmpty(capwapIp) && !StringUtil.isStringEmpty(mask)
                && StringUtil.isStringEmpty(edgeDev.getMgrIp());
    }
}
