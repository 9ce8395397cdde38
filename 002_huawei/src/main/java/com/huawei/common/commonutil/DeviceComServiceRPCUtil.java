/*
 * Wraps IDeviceApi device queries by ids, by group id with category, by ESNs and by group ids,
 * turning service errors and BusinessException into logged fallbacks instead of thrown exceptions.
 * Each method calls IDeviceApi.getInstance() per query and keeps no state. The fallback differs by
 * method, since some paths return null and others an empty list, so callers must handle both. The
 * group-and-category query copies each returned device into a new DeviceEntity carrying a fixed
 * subset of fields.
 */
package com.huawei.common.commonutil;

import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备信息服务RPC接口
 */
public final class DeviceComServiceRPCUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceComServiceRPCUtil.class);

    private DeviceComServiceRPCUtil() {}

    /**
     * 根据设备Id查询设备信息
     *
     * @param deviceIds 多个设备Id
     * @return 设备列表
     */
    public static List<DeviceEntity> getDeviceByIds(List<String> deviceIds) {
        // devices stays null, so an empty id list and every failure path return null rather than
        // an empty list.
        List<DeviceEntity> devices = null;
        if (!CollectionUtil.isCollectionEmpty(deviceIds)) {
            try {
                ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(deviceIds);
                if (result == null) {
                    LOGGER.error("getDeviceByIds is null");
                    return devices;
                }
                // A non-blank error code counts as failure even when data is present; only the
                // message is logged.
                if (!StringUtil.isTrimStrEmpty(result.getErrorCode())) {
                    LOGGER.error("get devs errorMsg {}", result.getErrorMessage());
                    return devices;
                }
                if (CollectionUtil.isCollectionEmpty((Collection) result.getData())) {
                    LOGGER.info("data is empty");
                    return devices;
                }
                // Reached only with a non-null result, a blank error code and non-empty data.
                return result.getData();
            } catch (BusinessException e) {
                LOGGER.error("[DeviceCommonServiceRPCUtil]getDeviceByIds Exception:", e);
                return devices;
            }
        }
        return devices;
    }

    /**
     * 根据站点Id和设备分类查询设备信息
     *
     * @param devGroupId 站点Id
     * @param category 设备分类
     * @return 设备列表
     */
    public static List<DeviceEntity> getDevicesByGroupIdAndType(String devGroupId, String category) {
        List<DeviceEntity> devicesList = new ArrayList<>();
        ServiceCommResult<List<DeviceEntity>> devicesByGroupIdAndType;
        try {
            devicesByGroupIdAndType = IDeviceApi.getInstance().getDevicesByGroupIdAndType(devGroupId, category);
            // A null response or empty data returns null, while a BusinessException falls through
            // to return the empty list, so callers see different values for these two failures.
            if (devicesByGroupIdAndType == null
                || CollectionUtil.isCollectionEmpty((Collection) devicesByGroupIdAndType.getData())) {
                return null;
            }
            List<DeviceEntity> deviceEntityList = devicesByGroupIdAndType.getData();
            for (DeviceEntity deviceEntity : deviceEntityList) {
                // Null entries are skipped, and every other device is converted into a fresh
                // entity.
                if (deviceEntity != null) {
                    devicesList.add(convertDevicesFromDeviceEntity(deviceEntity));
                }
            }
        } catch (BusinessException e) {
            LOGGER.error("getDevicesByGroupIdAndType Exception: ", e);
        }

        return devicesList;
    }

    /**
     * Builds a new DeviceEntity with only the seventeen fields copied below; any other field keeps
     * the value a new DeviceEntity starts with.
     */
    private static DeviceEntity convertDevicesFromDeviceEntity(DeviceEntity deviceEntity) {
        DeviceEntity res = new DeviceEntity();
        res.setApType(deviceEntity.getApType());
        res.setDeviceGroupId(deviceEntity.getDeviceGroupId());
        res.setEsn(deviceEntity.getEsn());
        res.setHardwareVersion(deviceEntity.getHardwareVersion());
        res.setId(deviceEntity.getId());
        res.setLogicLinkId(deviceEntity.getLogicLinkId());
        res.setModel(deviceEntity.getModel());
        res.setName(deviceEntity.getName());
        res.setPatchVersion(deviceEntity.getPatchVersion());
        res.setSoftwareVersion(deviceEntity.getSoftwareVersion());
        res.setStatus(deviceEntity.getStatus());
        res.setTenantId(deviceEntity.getTenantId());
        res.setTagId(deviceEntity.getTagId());
        res.setType(deviceEntity.getType());
        res.setUpstreamInterfaces(deviceEntity.getUpstreamInterfaces());
        res.setDeviceIp(deviceEntity.getDeviceIp());
        res.setSeriesType(deviceEntity.getSeriesType());
        return res;
    }

    /**
     * 根据设备Esn查询设备信息
     *
     * @param esn 多个设备esn
     * @return 设备列表
     */
    public static List<DeviceEntity> getDeviceByEsns(List<String> esn) {
        List<DeviceEntity> device = null;
        try {
            // The ESN list goes straight to the service with no empty check, and the service
            // returns the list directly rather than a ServiceCommResult. On BusinessException,
            // null is returned.
            device = IDeviceApi.getInstance().getDeviceByEsns(esn);
        } catch (BusinessException e) {
            LOGGER.error("[DeviceCommonServiceRPCUtil] DeviceComponentService RPCMethod getDeviceByEsns Exception: {}",
                e);
        }
        return device;
    }

    /**
     * 根据设备组ID，获取该设备组下的设备
     *
     * @param deviceGroupIds 组id
     * @return 返回设备列表
     */
    public static List<DeviceEntity> getDevicesByDeviceGroupIds(List<String> deviceGroupIds) {
        List<DeviceEntity> result = new ArrayList<>();
        // Empty input returns an empty list without calling the service.
        if (CollectionUtil.isCollectionEmpty(deviceGroupIds)) {
            return result;
        }
        ServiceCommResult<List<DeviceEntity>> devList = null;
        try {
            devList = IDeviceApi.getInstance().getDeviceBySiteIds(deviceGroupIds);
            // The data replaces the empty result only when the response is non-null, reports
            // success and holds non-empty data. In every other case, including a
            // BusinessException, the empty list is returned.
            if (devList != null && devList.isSuccessful() &&
                !CollectionUtil.isCollectionEmpty((Collection) devList.getData())) {
                result = devList.getData();
            }
        } catch (BusinessException e) {
            LOGGER.error("[DeviceCommonServiceRPCUtil] getDevicesByDeviceGroupIds Exception:", e);
        }
        return result;
    }

}
