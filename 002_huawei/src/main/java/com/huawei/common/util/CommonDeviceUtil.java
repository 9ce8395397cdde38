/*
 * Static helpers that look up devices and stacks for configuration code. Most lookups go through
 * DeviceInfoOnStackService, fetched from Spring on each call, or through the DeviceStackApiImpl
 * singleton. Lookups of a single device by id use the IDeviceApi singleton, and filtered queries
 * go to a DeviceMgrNorthbound client created through InnerServiceFactory. Stack records are turned
 * into DeviceEntity objects, so callers get one type for both single devices and stacks. Most
 * methods catch lookup exceptions, log them, and return null, an empty string or an empty
 * collection instead of throwing. No state is kept between calls.
 */
package com.huawei.common.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.api.DeviceMgrNorthbound;
import com.huawei.campus.networkresource.client.model.DeviceDetails;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.campus.networkresource.client.model.GetDeviceStackDetail;
import com.huawei.campus.networkresource.client.model.QueryDevicesInput;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * . device相关Util
 *
 */
public final class CommonDeviceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(com.huawei.common.util.CommonDeviceUtil.class);

    private CommonDeviceUtil() { }

    /**
     * Returns the device name from IDeviceApi. It returns null when the result or its data is
     * missing, or when the lookup throws BusinessException, so a missing device and a failed call
     * look the same.
     */
    public static String getDeviceNameByDeviceId(String deviceId) {
        try {
            ServiceCommResult<DeviceEntity> rpcResultDevice = IDeviceApi.getInstance().getDeviceById(deviceId);
            return rpcResultDevice == null || rpcResultDevice.getData() == null
                    ? null : rpcResultDevice.getData().getName();
        } catch (BusinessException e) {
            LOGGER.error("getDeviceById failed, ", e);
            return null;
        }
    }

    /**
     * getDeviceIdAndEntityMap，获取Map
     *
     * @param deviceIdList 设备ID列表
     * @return 返回Map<String, DeviceEntity>
     * @throws BaseException BaseException
     */
    public static Map<String, DeviceEntity> getDeviceIdAndEntityMap(List<String> deviceIdList) throws BaseException {
        final Map<String, DeviceEntity> deviceIdAndEntityMap = new HashMap<>();
        List<DeviceEntity> deviceEntityList = getDevicesByDeviceIdList(deviceIdList);
        // A null or empty lookup result, which includes a caught lookup failure, yields an empty
        // map. Entities that share an id keep only the last one in the map.
        if (!CollectionUtil.isCollectionEmpty(deviceEntityList)) {
            for (DeviceEntity entity : deviceEntityList) {
                deviceIdAndEntityMap.put(entity.getId(), entity);
            }
        }
        return deviceIdAndEntityMap;
    }

    /**
     * getEsnToApEntityMap，根据设备列表构建map(esn->设备)
     *
     * @param apList ap列表
     * @return Map Map
     */
    public static Map<String, DeviceEntity> getEsnToApEntityMap(List<DeviceEntity> apList) {
        Map<String, DeviceEntity> esnToApMap = new HashMap<String, DeviceEntity>();
        if (!CollectionUtil.isCollectionEmpty(apList)) {
            for (DeviceEntity device : apList) {
                // Keyed by ESN, so when two devices share an ESN the later one wins. A null ESN
                // becomes a null key, which HashMap accepts. A null or empty input list gives an
                // empty map.
                esnToApMap.put(device.getEsn(), device);
            }
        }
        return esnToApMap;
    }

    /**
     * 获取堆叠或者单设备信息
     *
     * @param deviceId 设备id
     * @return DeviceEntity device
     * @throws BusinessException 拼装失败异常
     */
    public static DeviceEntity getDeviceEntity(String deviceId) throws BusinessException {
        LOGGER.debug("getDeviceEntity deviceId = {}", deviceId);
        DeviceEntity device = null;
        try {
            // 查询单设备信息
            DeviceEntity singleDevice = getSingleDeviceOutput(deviceId);
            // A single device that is not a switch is returned at once. Switches (type LSW in any
            // letter case) and ids with no single-device record go on to check whether the id is
            // managed as part of a stack.
            if (singleDevice != null && !CommonConfigConstants.LSW_TYPE.equalsIgnoreCase(singleDevice.getType())) {
                return singleDevice;
            }
            List<String> deviceIds = Collections.singletonList(deviceId);
            // 查询堆叠信息
            DeviceInfoOnStackService stackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            List<DeviceStackInfoBean> deviceStacks = stackService.getDeviceStackInfoByIdsFromYaml(deviceIds);
            // device is never assigned in this method, so this return and the one after the
            // stack-detail lookup both give null.
            if (CollectionUtil.isCollectionEmpty(deviceStacks)) {
                return device;
            }
            List<String> stackIdList = new ArrayList<>();
            String manageType;
            for (DeviceStackInfoBean deviceInfoStack : deviceStacks) {
                manageType = deviceInfoStack.getManageType().getValue();
                // A manage type of NUMBER_1 marks a stack, and its id is collected. NUMBER_0
                // returns the single-device result at once, which is null if the single lookup
                // found nothing. Any other value is ignored.
                if (DeviceDetails.ManageTypeEnum.NUMBER_1.getValue().equals(manageType)) {
                    stackIdList.add(deviceInfoStack.getId());
                } else if (DeviceDetails.ManageTypeEnum.NUMBER_0.getValue().equals(manageType)) {
                    return singleDevice;
                }
            }
            // 查询堆叠信息详情
            List<DeviceStackBean> devStackBeanList = DeviceStackApiImpl.getInstance()
                    .getStackInfoByIdList(stackIdList, true);
            // If none of the collected stack ids resolve, including when no NUMBER_1 entry was
            // seen, the method returns null.
            if (CollectionUtil.isCollectionEmpty(devStackBeanList)) {
                return device;
            }
            // 取第一个堆叠的信息组装设备
            DeviceEntity builder = new DeviceEntity();
            // Only the first stack is used, so two stack records for the id still yield one entity
            // built from index 0. Unlike convertDeviceInfo, this copies status and software
            // version but sets neither the model nor the role.
            DeviceStackBean deviceStack = devStackBeanList.get(0);
            builder.setDeviceGroupId(deviceStack.getDeviceGroupId());
            builder.setTenantId(deviceStack.getTenantId());
            builder.setEsn(deviceStack.getEsn());
            builder.setName(deviceStack.getName());
            builder.setType(deviceStack.getType());
            builder.setId(deviceStack.getId());
            builder.setSeriesType(deviceStack.getSeries());
            builder.setStatus(deviceStack.getStatus());
            builder.setSoftwareVersion(deviceStack.getSoftwareVersion());
            return builder;
        } catch (BaseException e) {
            // 查询失败时记录日志并返回null
            LOGGER.error("failed to get devices or stacks info by ids." , e);
            return null;
        }
    }

    /**
     * Wraps the id in a one-element list for the batch lookup and returns the first result. When
     * nothing comes back, it logs and returns null. BaseException propagates to the catch block in
     * getDeviceEntity.
     */
    private static DeviceEntity getSingleDeviceOutput(String deviceId) throws BaseException {
        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        List<DeviceEntity> devices = deviceInfoOnStackService.getSingleDevicesByIdsFromYaml(deviceIds);
        if (!CollectionUtil.isCollectionEmpty(devices)) {
            return devices.get(0);
        }
        LOGGER.error("getSingleDeviceOutput failed. deviceId = {}", deviceId);
        return null;
    }

    /**
     * 获取站点下规定类型的设备列表
     *
     * @param groupId groupId
     * @param type type
     * @return List<DeviceEntity> List<DeviceEntity>
     */
    public static List<DeviceEntity> getDevicesByGroupIdAndCategory(String groupId, String type) {
        // 查询该站点下的全部设备及堆叠，type为null时返回全部类型
        DeviceInfoOnStackService deviceService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        List<DeviceEntity> deviceResultList = new ArrayList<>();
        try {
            List<DeviceStackBean> deviceStackLists = DeviceStackApiImpl.getInstance()
                    .getDeviceStackBySiteId(groupId);
            // A site with no devices or stacks returns an immutable empty list rather than the
            // mutable result list.
            if (CollectionUtil.isCollectionEmpty(deviceStackLists)) {
                return Collections.emptyList();
            }
            List<String> singleDeviceIds = new ArrayList<>();
            List<String> stackIds = new ArrayList<>();
            for (DeviceStackBean deviceStackInfo : deviceStackLists) {
                // Entries whose stack type equals NUMBER_1 are treated as stacks. Every other
                // entry, including one with an unrecognised type, is treated as a single device.
                if (GetDeviceStackDetail.ManageTypeEnum.NUMBER_1.getValue()
                        .equals(deviceStackInfo.getDeviceStackType().getValue())) {
                    stackIds.add(deviceStackInfo.getId());
                } else {
                    singleDeviceIds.add(deviceStackInfo.getId());
                }
            }
            // Both batch lookups run even when one of the id lists is empty. Results are added to
            // the list with single devices first, then assembled stacks.
            List<DeviceEntity> singelDeviceInfoList = deviceService.getSingleDevicesByIdsFromYaml(singleDeviceIds);
            List<DeviceStackBean> devStackBeanList = DeviceStackApiImpl.getInstance()
                    .getStackInfoByIdList(stackIds, true);
            if (!CollectionUtil.isCollectionEmpty(singelDeviceInfoList)) {
                deviceResultList.addAll(singelDeviceInfoList);
            }
            if (!CollectionUtil.isCollectionEmpty(devStackBeanList)) {
                for (DeviceStackBean deviceStack : devStackBeanList) {
                    // 组装deviceInfo
                    DeviceEntity deviceInfo = convertDeviceInfo(deviceStack);
                    deviceResultList.add(deviceInfo);
                }
            }
            // 指定类型的设备才返回
            if (null == type) {
                return deviceResultList;
            } else {
                return deviceResultList.stream().filter(dev -> StringUtil.equal(type, dev.getType()))
                        .collect(Collectors.toList());
            }
        } catch (BaseException e) {
            LOGGER.error("[BusinessConfigServiceImpl] get deviceList caught exception, ", e);
        }
        // Entries are added only after both lookups succeed, so when a BaseException is caught
        // this list is still empty and the caller gets an empty mutable list.
        return deviceResultList;
    }

    /**
     * Copies the identity fields of a stack into a new DeviceEntity and sets the role to the
     * literal stack. Status and software version are not copied here.
     */
    private static DeviceEntity convertDeviceInfo(DeviceStackBean deviceStack) {
        DeviceEntity deviceBuilder = new DeviceEntity();
        deviceBuilder.setDeviceGroupId(deviceStack.getDeviceGroupId());
        deviceBuilder.setTenantId(deviceStack.getTenantId());
        deviceBuilder.setEsn(deviceStack.getEsn());
        deviceBuilder.setName(deviceStack.getName());
        deviceBuilder.setType(deviceStack.getType());
        deviceBuilder.setModel(deviceStack.getModel());
        deviceBuilder.setId(deviceStack.getId());
        deviceBuilder.setSeriesType(deviceStack.getSeries());
        deviceBuilder.setRole("stack");
        return deviceBuilder;
    }

    /**
     * 根据条件查询设备列表
     *
     * @param input 查询条件
     * @return DeviceResponseBean DeviceResponseBean
     * @throws BusinessException exception
     */
    public static DeviceResponseBean getDevicesByParams(QueryDevicesInput input) throws BusinessException {
        // Returns null when the service returns null, or when ServiceException is caught and only
        // logged. FrameworkException is converted into a BusinessException with a fixed error
        // code, so only that failure reaches the caller.
        DeviceResponseBean respon = null;
        try {
            LOGGER.info("getDevicesByParams start queryDevices.");
            DeviceMgrNorthbound deviceMgrNorthbound = InnerServiceFactory.getInstance()
                    .create(DeviceMgrNorthbound.class);
            respon = deviceMgrNorthbound.queryDevices(input);
            // The total is logged as null when the response is null, which avoids dereferencing a
            // null response.
            LOGGER.info("getDevicesByParams end queryDevices total: {}.", null == respon ? null : respon.getTotalRecords());
        } catch (FrameworkException e) {
            LOGGER.error("getDevicesByParams caught FrameworkException, ", e);
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        } catch (ServiceException e) {
            LOGGER.error("getDevicesByParams caught exception,", e);
        }
        return respon;
    }

    /**
     * 获取设备的站点ID
     *
     * @param deviceId 设备ID
     * @return deviceGroupId 站点ID
     * @throws BaseException exception
     */
    public static String getDeviceGroupId(String deviceId) throws BaseException {
        // Takes the group id of the first stack-info record returned for the id. It stays null
        // when nothing is found or when the lookup fails, because BaseException is caught and
        // logged here.
        String deviceGroupId = null;
        try {
            // 根据设备ID获取设备的groupid
            DeviceInfoOnStackService deviceInfo = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);
            List<DeviceStackInfoBean> stackInfo = deviceInfo.getDeviceStackInfoByIdsFromYaml(deviceIds);
            if (!CollectionUtil.isCollectionEmpty(stackInfo)) {
                deviceGroupId = stackInfo.get(0).getDeviceGroupId();
            }
            LOGGER.info("get groupid:{}.", CommonEncodeForLog.commonEncodeForLog(deviceGroupId));
        } catch (BaseException e) {
            LOGGER.error("Get deviceGroupId error:.", e);
        }
        return deviceGroupId;
    }

    /**
     * 获取堆叠或者单设备基础信息
     *
     * @param deviceId 设备id
     * @return DeviceEntity device
     */
    public static DeviceEntity getDeviceEntityByDeviceId(String deviceId) {
        // Delegates to the batch lookup with a single id. A null or empty result, which includes a
        // caught failure, gives null; otherwise the first entity is returned.
        List<DeviceEntity> deviceEntityList = getDevicesByDeviceIdList(Collections.singletonList(deviceId));
        if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
            LOGGER.error("getDevicesByDeviceIdList failed. deviceId = {}", deviceId);
            return null;
        }
        return deviceEntityList.get(0);
    }

    /**
     * 根据设备ID列表，获取设备信息列表
     *
     * @param deviceIdList 设备ID列表
     * @return 返回设备信息列表
     */
    public static List<DeviceEntity> getDevicesByDeviceIdList(List<String> deviceIdList) {
        // Returns the service result as it is, which may be empty. A BaseException is logged along
        // with the ids and turned into null, so callers have to handle both null and empty.
        try {
            DeviceInfoOnStackService stackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            return stackService.getDevicesInfoByIdsFromYaml(deviceIdList);
        } catch (BaseException e) {
            LOGGER.error("encountered an exception when query device by deviceIds ,deviceIds is {}", deviceIdList, e);
            return null;
        }
    }

    /**
     * 调用框架方法获取设备信息
     *
     * @param deviceIdList 设备id
     * @return 设备堆叠信息列表，查询失败时返回null
     */
    public static List<DeviceStackInfoBean> getDeviceInfoByIds(List<String> deviceIdList) {
        // A null return marks a failed lookup, which is different from an empty list returned by
        // the service when nothing matches.
        try {
            // 查询设备堆叠信息
            DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory.getBean(
                DeviceInfoOnStackService.class);
            return deviceInfoOnStackService.getDeviceStackInfoByIdsFromYaml(deviceIdList);
        } catch (BaseException e) {
            LOGGER.error("failed to get deviceinfo from stacksysid,deviceids is :{}", deviceIdList, e);
            return null;
        }
    }

    /**
     * . 校验ACL编号是否合法
     *
     * @param aclNumber ACL编号
     * @return boolean 校验是否合法
     */
    public static boolean isAclNumValue(String aclNumber) {
        // Null, empty or whitespace-only input fails before the pattern is applied. matches() then
        // requires the entire string, not just a substring, to fit ACL_NUMBER_PATTERN.
        if (StringUtil.isTrimStrEmpty(aclNumber)) {
            return false;
        }
        Matcher mat = CfgPatternConstants.ACL_NUMBER_PATTERN.matcher(aclNumber);
        return mat.matches();
    }

    /**
     * 获取设备的ESN
     *
     * @param deviceId 设备id
     * @return ESN ESN序列号
     */
    public static String getEsnByDeviceId(String deviceId) {
        // Never returns null: a missing result, missing data, a null ESN or a caught BaseException
        // all yield an empty string.
        try {
            ServiceCommResult<DeviceEntity> rpcResultDevice = IDeviceApi.getInstance().getDeviceById(deviceId);
            if (rpcResultDevice == null || rpcResultDevice.getData() == null) {
                LOGGER.error("getEsnByDeviceId  failed.");
                return "";
            }
            String esn = rpcResultDevice.getData().getEsn();
            return esn == null ? "" : esn;
        } catch (BaseException e) {
            LOGGER.error("getEsnByDeviceId failed.");
            return "";
        }
    }


    /**
     * getDeviceByDeviceId
     * @param deviceId deviceId
     * @return DeviceEntity DeviceEntity
     */
    public static DeviceEntity getDeviceByDeviceId(String deviceId) {
        // Same lookup as getDeviceNameByDeviceId, but it returns the whole entity and catches
        // BaseException instead of BusinessException. A null result means the device is missing or
        // the lookup failed.
        try {
            ServiceCommResult<DeviceEntity> rpcResultDevice = IDeviceApi.getInstance().getDeviceById(deviceId);
            if (rpcResultDevice == null || rpcResultDevice.getData() == null) {
                LOGGER.error("getDeviceByDeviceId  failed.");
                return null;
            }
            return rpcResultDevice.getData();
        } catch (BaseException e) {
            LOGGER.error("getDeviceByDeviceId failed.");
            return null;
        }
    }
}
