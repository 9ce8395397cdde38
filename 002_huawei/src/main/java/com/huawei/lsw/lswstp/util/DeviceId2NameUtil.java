/*
 * Maps a device identifier to the device's name. toName queries the device service only for input
 * that is non-blank and parses as a UUID. Any other input, and any lookup that finds no device,
 * returns the input itself; null input returns null.
 */
package com.huawei.lsw.lswstp.util;

import com.huawei.campus.cfgservice.spi.campuscfgservice.IDeviceEntityApi;
import com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  deviceId转设备名称工具类
 */

public class DeviceId2NameUtil {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(DeviceId2NameUtil.class);

    /**
     * Eagerly created singleton; the class holds no per-call state.
     */
    private static DeviceId2NameUtil deviceId2NameUtilInstance = new DeviceId2NameUtil();

    /**
     * 单例模式
     *
     * @return DeviceId2NameUtil
     */
    public static DeviceId2NameUtil getInstance() {
        return deviceId2NameUtilInstance;
    }

    public String toName(String input) {
        LOGGER.info("DeviceId2Esn input:{}.", input);
        if (input == null) {
            return null;
        }
        // Only UUID-shaped input is treated as a device ID. For example, a plain name such as
        // "core-sw" is returned unchanged without a remote call.
        if (!StringUtil.isTrimStrEmpty(input) && UUIDUtil.string2UUID(input) != null) {
            return toEsnForDevice(input);
        } else {
            LOGGER.info("DeviceId2Esn objectId:{}", input);
            return input;
        }
    }

    private String toEsnForDevice(String objectId) {
        List<String> objs = new ArrayList<String>();
        objs.add(objectId);
        ServiceCommResult<List<DeviceEntity>> rpcResultDevice = IDeviceEntityApi
                .getInstance().getDeviceByIds(objs);
        // Takes the name of the first returned entity. A null result, empty data or a null first
        // entry falls back to the original ID.
        if (null != rpcResultDevice && null != rpcResultDevice.getData()
                && !rpcResultDevice.getData().isEmpty()
                && null != rpcResultDevice.getData().get(0)) {
            return rpcResultDevice.getData().get(0).getName();
        } else {
            LOGGER.error("objectid to esn failed.");
            return objectId;
        }
    }
}
