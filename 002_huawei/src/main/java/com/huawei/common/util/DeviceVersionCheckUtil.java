/*
 * Checks that a device fetched through IDeviceApi is online and runs a software version new enough
 * for uplink configuration, and throws instead of returning a result. checkDeviceVersionForUplink
 * loads the device, treats an empty software version as offline, picks the minimum version by
 * device type and delegates the comparison to isDeviceVersionMatch. AR devices are always compared
 * with DEVICE_AR_VERSION. FW devices use the caller's version, or DEVICE_FW_VERSION when none is
 * given. Any other type fails the check.
 */
package com.huawei.common.util;

import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Locale;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Uplink接口调用 AR/FW 设备版本校验工具类
 *
 */
public final class DeviceVersionCheckUtil {
    /**
     * AR设备类型常量
     */
    public static final String DEVICE_AR = "AR";

    /**
     * AR设备版本常量
     */
    public static final String DEVICE_AR_VERSION = "V300R003C10";

    /**
     * AR设备版本V200R010C10特性版本常量
     */
    public static final String DEVICE_AR_V200R010C10 = "V200R010C10";

    /**
     * 版本号拆分关键字
     */
    public static final String SPLIT_SPC = "SPC";

    /**
     * FW设备类型常量
     */
    public static final String DEVICE_FW = "FW";

    /**
     * FW设备默认支持版本常量
     */
    public static final String DEVICE_FW_VERSION = "V500R005C10";

    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceVersionCheckUtil.class);

    /**
     * Private so only the static checks are used.
     */
    private DeviceVersionCheckUtil() {
    }


    /**
     * 校验设备是否在线及设备版本是否支持
     * @param deviceId 设备ID
     * @param campareVersion 比较版本号-特性
     * @throws BusinessException 请求服务异常
     * @throws ValidatorException 设备不在线或版本不支持
     */
    public static void checkDeviceVersionForUplink(String deviceId, String campareVersion)
            throws BusinessException, ValidatorException {
        // A null result or null data is reported as an internal BusinessException, kept separate
        // from the ValidatorException used for offline or unsupported devices.
        ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(deviceId);
        if (result == null || result.getData() == null) {
            LOGGER.error("Failed to get link id from device-service by device id {}", deviceId);
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        DeviceEntity deviceInfo = result.getData();
        LOGGER.info("SoftwareVersion:{}", deviceInfo.getSoftwareVersion());
        // An empty software version is taken to mean the device is offline, and the error carries
        // the device name.
        if (StringUtil.isStringEmpty(deviceInfo.getSoftwareVersion())) {
            throw new ValidatorException("publicinfocode.device.is.not.online.0x00c8003d",
                    new String[] {deviceInfo.getName()});
        }
        // 校验软件版本
        boolean isVersionSupport = false;
        // A null device type would make this String switch throw NullPointerException.
        switch (deviceInfo.getType()) {
            case DEVICE_AR:
                // AR设备版本校验
                isVersionSupport = isDeviceVersionMatch(deviceInfo.getSoftwareVersion(), DEVICE_AR_VERSION);
                break;
            case DEVICE_FW:
                // campareVersion only matters for FW devices; for example, null falls back to
                // V500R005C10.
                String version = Optional.ofNullable(campareVersion).orElse(DEVICE_FW_VERSION);
                isVersionSupport = isDeviceVersionMatch(deviceInfo.getSoftwareVersion(), version);
                break;
            // No version is compared here, so isVersionSupport stays false and the exception below
            // is thrown for every type other than AR and FW.
            default:
                // 其他设备类型不支持
                LOGGER.info("Not support device type");
                break;
        }
        if (!isVersionSupport) {
            // The message parameter is the device's own software version, not the version it was
            // compared with.
            throw new ValidatorException("core.validator.uplink.device.version.error.0x00f30109",
                    new String[] {deviceInfo.getSoftwareVersion()});
        }
    }


    /**
     * 设备版本校验。版本号相等或者大于等于支持版本都视为校验通过，比如请求V500R005C12，支持版本为V500R005C10则通过
     *
     * @param deviceVersion 请求版本
     * @param supportVersion 支持版本
     * @return true：大于等于支持版本；false：比支持的版本小
     */
    private static boolean isDeviceVersionMatch(String deviceVersion, String supportVersion) {
        LOGGER.info("deviceVersion:{},supportVersion:{}", deviceVersion, supportVersion);
        // A device version whose part before the first SPC equals V200R010C10, ignoring case,
        // passes whatever the supported version is. For example, V200R010C10SPC300 splits to
        // V200R010C10 and returns true. The split itself is case-sensitive, so only an uppercase
        // SPC separates the patch level.
        if (DEVICE_AR_V200R010C10.equalsIgnoreCase(
                deviceVersion.split(SPLIT_SPC)[0])) {
            LOGGER.info("deviceVersion:{},ar supportVersion:{}", deviceVersion, DEVICE_AR_V200R010C10);
            return true;
        }
        // Both sides are uppercased with a fixed locale, so the result does not depend on the
        // server's default locale.
        String devVersion = deviceVersion.toUpperCase(Locale.ENGLISH);
        String suppVersion = supportVersion.toUpperCase(Locale.ENGLISH);
        // Compares the strings character by character. V500R005C12 against V500R005C10 first
        // differs at 2 versus 0 and passes. V500R005C10SPC100 against V500R005C10 also passes,
        // because a longer string with the same prefix sorts after it.
        return devVersion.compareTo(suppVersion) >= 0;
    }

}
