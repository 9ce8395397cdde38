/*
 * Decides whether a device uses independent authorization: only devices of type LSW, compared
 * case-insensitively, whose software version string sorts at or after the VERSION constant
 * qualify.
 */
package com.huawei.secospace.radius.util.authorize;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;

import java.util.Locale;

/**
 * 授权相关配置的工具类
 */
public final class AuthorizeConfigUtil {
    private static final String VERSION = "V200R020C00SPC200";

    private AuthorizeConfigUtil() {}

    /**
     * 获取设备的集中配置分离标识
     *
     * @param device 设备
     * @return 集中配置分离标识
     */
    public static boolean isIndependentAuthorize(AcmDeviceEntity device) {
        return "LSW".equalsIgnoreCase(device.getType()) && compareVersion(device.getSoftwareVersion());
    }

    private static boolean compareVersion(String version) {
        if (StringUtil.isTrimStrEmpty(version)) {
            return false;
        }
        // Plain lexicographic comparison after uppercasing, not numeric: "v200r021c00" becomes
        // "V200R021C00", first differs at the R02x digit ('1' over '0') and passes; blank versions
        // already failed above.
        return version.toUpperCase(Locale.ENGLISH).compareTo(VERSION) >= 0;
    }
}
