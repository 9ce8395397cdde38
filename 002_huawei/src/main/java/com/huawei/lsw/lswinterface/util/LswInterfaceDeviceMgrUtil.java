/*
 * Looks up device and stack records through the device and stack APIs and turns them into single
 * entities, id-keyed maps, id lists and upstream port lists. A stack id is resolved through its
 * member list to the member whose role equals STACKROLE_MASTER, and that master's record stands in
 * for the stack when fetching an entity or upstream ports. Most lookups catch service exceptions,
 * log them and return an empty list, map or Optional, or null. getDeviceEntity, getStackMembers
 * and getStackMemBeansByIds instead let exceptions reach the caller, and isDeviceInFabric rethrows
 * them as a BusinessException. All members are static, and no state is kept beyond the constants.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.api.ResourceReferenceMgrNorthbound;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceIdsDto;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfosOutput;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.model.DeviceDetails;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理设备、集群信息管理
 */
public final class LswInterfaceDeviceMgrUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceDeviceMgrUtil.class);

    /**
     * Reference name sent with the resource reference query; a device counts as in the fabric only
     * when references exist under this name.
     */
    private static final String COMPNENT_FABRIC_MANAGER = "fabric-manager";

    /**
     * Role value that marks the master in a stack's member list; it is compared with equals, so a
     * member with a null role never matches.
     */
    private static final Integer STACKROLE_MASTER = 1;

    /**
     * Batch size for getStackMemBeansByIds; for example, 2500 ids are sent as three calls of 1000,
     * 1000 and 500 ids.
     */
    private static final int PAGESIZE = 1000;

    /**
     * Private so the class is used only through its static methods.
     */
    private LswInterfaceDeviceMgrUtil() {
    }

    /**
     * getDeviceEntity
     *
     * @param devId devId
     * @return DeviceEntity
     * @throws BaseException exception
     */
    public static DeviceEntity getDeviceEntity(String devId) throws BaseException {
        // 获取设备类型，如果是集群要找到master
        List<DeviceStackInfoBean> deviceInfoStacks = CommonUtil.getDeviceInfoById(devId);
        // Resolves the id to one entity. A single device yields its own record. A stack yields its
        // master member's record, or null when the stack lookup is empty or no master has a
        // record.
        if (CollectionUtil.isCollectionEmpty(deviceInfoStacks)) {
            LOGGER.error("getDeviceEntity: can not get device info.");
            throw new ValidatorException("core.validator.network.lswinterface.deviceid.error.0304200003");
        }
        // Throws ValidatorException if the lookup returns an empty list. Manage type
        // NUMBER_0 is handled as a single device; every other manage type goes down the stack
        // branch.
        if (DeviceDetails.ManageTypeEnum.NUMBER_0.getValue().equals(deviceInfoStacks.get(0).getManageType().getValue())) {
            // Single-device branch: a null first entry is rejected the same way as an empty
            // result.
            List<DeviceEntity> deviceEntitys = CommonUtil.getDevicesByDeviceIdList(Collections.singletonList(devId));
            if (CollectionUtil.isCollectionEmpty(deviceEntitys) || null == deviceEntitys.get(0)) {
                LOGGER.error("validateMngVlanWhenEthTrunkUpIf: can not get deviceEntitys.");
                throw new ValidatorException("core.validator.network.lswinterface.deviceid.error.0304200003");
            }
            return deviceEntitys.get(0);
        } else {
            // Stays null unless a master member with a record is found below.
            DeviceEntity deviceEntity = null;
            List<String> deviceStackIds = new ArrayList<>();
            deviceStackIds.add(devId);
            List<DeviceStackBean> devStackBeanList =
                    DeviceStackApiImpl.getInstance().getStackInfoByIdList(deviceStackIds, true);
            if (CollectionUtil.isCollectionEmpty(devStackBeanList)) {
                // Here an unknown stack gives null rather than an exception, unlike the
                // single-device branch, so callers must check for null.
                return null;
            }
            List<StackMemBean> members = devStackBeanList.get(0).getStackMembers();
            // The loop does not stop at the first match. If several members carry the master role,
            // the last one with a record wins, and a later master without a record keeps the
            // earlier value.
            for (StackMemBean member : members) {
                if (STACKROLE_MASTER.equals(member.getRole())) {
                    List<DeviceEntity> masters = CommonUtil.getDevicesByDeviceIdList(Collections.singletonList(member.getDeviceId()));
                    if (!CollectionUtil.isCollectionEmpty(masters)) {
                        deviceEntity = masters.get(0);
                    }
                }
            }
            return deviceEntity;
        }
    }

    /**
     * getDevicesMapByDeviceId
     *
     * @param deviceIds deviceIds
     * @return Map
     */
    public static Map<String, DeviceEntity> getDevicesMapByDeviceId(List<String> deviceIds) {
        // Returns a new mutable map keyed by entity id; null or empty input gives an empty map
        // without calling the service.
        Map<String, DeviceEntity> devicesMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return devicesMap;
        }
        List<DeviceEntity> sigleDevices = null;
        // Ids with no record are simply absent from the map, and entities sharing an id collapse
        // to the last one returned.
        sigleDevices = CommonUtil.getDevicesByDeviceIdList(deviceIds);
        if (!CollectionUtil.isCollectionEmpty(sigleDevices)) {
            for (DeviceEntity singleDevice : sigleDevices) {
                devicesMap.put(singleDevice.getId(), singleDevice);
            }
        }
        return devicesMap;
    }

    /**
     * getDevicesMapFromNoCache
     *
     * @param deviceIds deviceIds
     * @return devices map
     */
    public static Map<String, DeviceEntity> getDevicesMapFromNoCache(List<String> deviceIds) {
        // Same contract as getDevicesMapByDeviceId, but the records come from
        // getDeviceByIdsNotCached rather than the cached lookup.
        Map<String, DeviceEntity> devicesMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return devicesMap;
        }
        List<DeviceEntity> sigleDevices;
        try {
            sigleDevices = IDeviceApi.getInstance().getDeviceByIdsNotCached(deviceIds);
            if (!CollectionUtil.isCollectionEmpty(sigleDevices)) {
                for (DeviceEntity singleDevice : sigleDevices) {
                    devicesMap.put(singleDevice.getId(), singleDevice);
                }
            }
        } catch (BusinessException e) {
            // The failing call comes before any put, so a failure returns an empty map that
            // callers cannot tell apart from ids with no records.
            LOGGER.error("getDeviceByIdsNotCached error.");
        }
        return devicesMap;
    }

    /**
     * getUpStreamPortByDeviceId
     *
     * @param deviceId deviceId
     * @return List
     */
    public static List<String> getUpStreamPortByDeviceId(String deviceId) {
        // Reads the device once to learn its role. Role "stack" goes to the stack path, which
        // reads the master's upstream interfaces from DeviceInfoOnStackService. Any other role,
        // including null, goes to the device path, which fetches the same id again. A missing
        // device or an error gives an empty list.
        try {
            DeviceEntity deviceEntity = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
            if (null == deviceEntity) {
                LOGGER.info("get DeviceInfoOnStackService failed");
                return new ArrayList<>();
            }
            if (!"stack".equals(deviceEntity.getRole())) {
                return getUpStreamPortOfDevice(deviceId);
            }
            return getUpStreamPortOfStack(deviceId);
        } catch (BaseException e) {
            LOGGER.error("DeviceInfoOnStackService getDevicesInfoByIds error!", e);
            return new ArrayList<>();
        }
    }

    private static List<String> getUpStreamPortOfDevice(String deviceId) {
        try {
            // Fetches the same id a second time; a missing entity or a BusinessException falls
            // through to an empty list.
            DeviceEntity deviceEntity = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
            if (null != deviceEntity) {
                return deviceEntity.getUpstreamInterfaces();
            }
        } catch (BusinessException e) {
            LOGGER.error("getUpStreamPortOfDevice occurs BusinessException");
        }
        return new ArrayList<>();
    }

    private static List<String> getUpStreamPortOfStack(String deviceId) {
        try {
            // The bean is looked up from the Spring context on each call; if none is found, an
            // empty list is returned.
            DeviceInfoOnStackService deviceInfo = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            if (null == deviceInfo) {
                LOGGER.info("get DeviceInfoOnStackService failed");
                return new ArrayList<>();
            }
            List<String> idTemp = new ArrayList<>();
            List<String> deviceStackIds = new ArrayList<>();
            deviceStackIds.add(deviceId);
            List<DeviceStackBean> devStackBeanList =
                DeviceStackApiImpl.getInstance().getStackInfoByIdList(deviceStackIds, true);
            if (!CollectionUtil.isCollectionEmpty(devStackBeanList)) {
                List<StackMemBean> members = devStackBeanList.get(0).getStackMembers();
                // Takes only the first member with the master role, unlike the loop in
                // getDeviceEntity, which keeps the last.
                members
                    .stream()
                    .filter(member -> STACKROLE_MASTER.equals(member.getRole()))
                    .findFirst()
                    .ifPresent(member -> idTemp.add(member.getDeviceId()));
            }
            List<String> interfaces = new ArrayList<>();
            // idTemp is empty when the stack is unknown or has no master, and the service is still
            // called with that empty list.
            List<DeviceEntity> devices = deviceInfo.getDevicesInfoByIdsFromYaml(idTemp);
            // Only the first returned device's upstream interfaces are copied into the new list; a
            // null or empty list leaves the result empty.
            if (!CollectionUtil.isCollectionEmpty(devices) &&
                !CollectionUtil.isCollectionEmpty(devices.get(0).getUpstreamInterfaces())) {
                interfaces.addAll(devices.get(0).getUpstreamInterfaces());
            }
            return interfaces;
        } catch (BaseException e) {
            LOGGER.error("getUpStreamPortOfStack occurs BaseException");
            return new ArrayList<>();
        }
    }

    /**
     * 根据设备id获取设备信息
     *
     * @param deviceId 设备id
     * @return Optional
     */
    public static Optional<DeviceEntity> getDeviceByDeviceId(String deviceId) {
        try {
            ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(deviceId);
            // A null result and a null payload both map to an empty Optional, so the Optional
            // built below is never empty.
            if (result == null || result.getData() == null) {
                LOGGER.error("getDeviceById failed. deviceId is {}", deviceId);
                return Optional.empty();
            }
            return Optional.ofNullable(result.getData());
        } catch (BusinessException e) {
            LOGGER.error("getDeviceById get exception.", e);
            return Optional.empty();
        }
    }

    /**
     * 根据栈id获取栈成员信息
     *
     * @param stackId 栈id
     * @return 栈成员信息
     */
    public static List<StackMemBean> getStackInfoByStackId(String stackId) {
        // Returns the first stack bean's members. An unknown id or a BaseException gives
        // Collections.emptyList(), which callers cannot modify.
        try {
            List<DeviceStackBean> devStackBeanList =
                DeviceStackApiImpl.getInstance().getStackInfoByIdList(Collections.singletonList(stackId), true);
            if (!CollectionUtil.isCollectionEmpty(devStackBeanList)) {
                return devStackBeanList.get(0).getStackMembers();
            }
        } catch (BaseException e) {
            LOGGER.error("getStackInfoByIdList get exception.", e);
        }
        return Collections.emptyList();
    }

    /**
     * getStackIdByMemberId
     *
     * @param memberId memberId
     * @return stackId
     */
    public static String getStackIdByMemberId(String memberId) {
        try {
            // Returns the stack id of the first member record found for this device. It returns
            // null when the device is in no stack or the query fails.
            List<StackMemBean> memBeanList = DeviceStackApiImpl.getInstance().queryStackMemberInfoByDevIds(
                Collections.singletonList(memberId));
            if (CollectionUtil.isCollectionEmpty(memBeanList)) {
                return null;
            }
            return memBeanList.get(0).getStackId();
        } catch (BaseException e) {
            LOGGER.error("queryStackMemberInfoByDevIds get exception", e);
        }
        return null;
    }

    public static boolean isDeviceNotOnline(DeviceEntity deviceEntity) {
        // True only for status 3 or 4; every other status value counts as online.
        return deviceEntity.getStatus() == 3 || deviceEntity.getStatus() == 4;
    }

    /**
     * isDeviceInFabric
     *
     * @param deviceId deviceId
     * @return true if the device is referenced by the fabric manager
     * @throws BusinessException query failed
     */
    public static boolean isDeviceInFabric(String deviceId) throws BusinessException {
        try {
            // The service proxy is created on each call. The query asks for references to this one
            // device under the fabric-manager reference name.
            ResourceReferenceMgrNorthbound api =
                    InnerServiceFactory.getInstance().create(ResourceReferenceMgrNorthbound.class);
            ResourceIdsDto resourceIdsDto = new ResourceIdsDto();
            resourceIdsDto.setReferenceName(COMPNENT_FABRIC_MANAGER);
            resourceIdsDto.setResourceIds(Collections.singletonList(deviceId));
            ResourceReferenceInfosOutput output = api.queryResourceReByResIds(resourceIdsDto);
            // A null output or an empty reference list both mean the device is not in the fabric.
            return output != null && !CollectionUtil.isCollectionEmpty(output.getResourceReferenceInfoDtosList());
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("isDeviceInFabric get exception. e = ", e);
            // Framework and service failures are turned into a BusinessException with code
            // INTERNAL_ERR; the original cause is only logged.
            throw new BusinessException("INTERNAL_ERR");
        }
    }

    /**
     *  getStackMembers
     *  @param newdeviceId newdeviceId
     *  @return List<StackMemBean>
     *  @throws BaseException e
     */
    public static List<StackMemBean> getStackMembers(String newdeviceId) throws BaseException {
        // Unlike getStackInfoByStackId, a BaseException propagates here, and an unknown id gives a
        // new mutable list.
        List<DeviceStackBean> devStackBeanList =
                DeviceStackApiImpl.getInstance().getStackInfoByIdList(Collections.singletonList(newdeviceId), true);
        // An unknown id gives an empty list.
        if (CollectionUtil.isCollectionEmpty(devStackBeanList)) {
            return new ArrayList<>();
        }
        return devStackBeanList.get(0).getStackMembers();
    }

    /**
     *  批量查询栈信息
     *  @param deviceIds deviceIds
     *  @return Map of stack id to its members
     *  @throws BaseException e
     */
    public static Map<String, List<StackMemBean>> getStackMemBeansByIds(List<String> deviceIds) throws BaseException {
        LOGGER.debug("getStackMemBeans");
        Map<String, List<StackMemBean>> stackMemMap = new HashMap<>();
        int deviceIdsCount = deviceIds.size();
        // Page count by integer division: 2500 ids give 2499 / 1000 + 1 = 3 pages, and 1000 ids
        // give 999 / 1000 + 1 = 1. An empty list gives -1 / 1000 + 1 = 1, so one call is made with
        // an empty sublist.
        int times = (deviceIdsCount - 1) / PAGESIZE + 1;
        for (int ids = 0; ids < times; ids++) {
            // Each page is a subList view from ids * PAGESIZE up to the smaller of the next page
            // start and the total count, so the last page may be shorter.
            List<DeviceStackBean> devStackBeanList = DeviceStackApiImpl.getInstance().getStackInfoByIdList(
                    deviceIds.subList(ids * PAGESIZE, Math.min((ids + 1) * PAGESIZE, deviceIdsCount)), true);
            if (!CollectionUtil.isCollectionEmpty(devStackBeanList)) {
                // Within one page, a repeated stack id makes Collectors.toMap throw
                // IllegalStateException. Across pages, putAll lets a later page replace an earlier
                // entry.
                stackMemMap.putAll(devStackBeanList.stream().collect(Collectors.toMap(DeviceStackBean::getId,
                        DeviceStackBean::getStackMembers)));
            }
        }
        return stackMemMap;
    }

    /**
     * fliterNoSitesDevices
     *
 * @param deviceIds deviceIds
 * @return List<String>
     */
    public static List<String> fliterNoSitesDevices(List<String> deviceIds) {
        // Null or empty input returns a new empty list without calling the service.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return new ArrayList<>();
        }
        try {
            List<DeviceEntity> deviceEntitys = IDeviceApi.getInstance().getDeviceByIds(deviceIds).getData();
            // Devices without a device group id are dropped. Null data gives an empty list. A
            // BusinessException is logged and also gives an empty list.
            return Optional.ofNullable(deviceEntitys).orElseGet(ArrayList::new).stream()
                    .filter(entity -> entity.getDeviceGroupId() != null)
                    .map(en -> en.getId()).collect(Collectors.toList());
        } catch (BusinessException e) {
            LOGGER.error("fliterNoSitesDevices query error:", e);
            return new ArrayList<>();
        }
    }

    /**
     * Unlike fliterNoSitesDevices, the input is not checked and the payload is returned as the
     * service gives it. Only a BusinessException is turned into an empty list.
     */
    public static List<DeviceEntity> getDeviceByIds(List<String> devIds) {
        List<DeviceEntity> deviceEntities;
        try {
            deviceEntities = IDeviceApi.getInstance().getDeviceByIds(devIds).getData();
        } catch (BusinessException e) {
            LOGGER.error("devIds:{}, query error:", devIds, e);
            return new ArrayList<>();
        }
        return deviceEntities;
    }

}
