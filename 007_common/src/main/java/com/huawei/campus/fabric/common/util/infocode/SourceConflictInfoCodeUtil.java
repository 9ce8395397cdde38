/*
 * Builds localized "source conflict" messages for the two forms such errors take. conflictErrors
 * rewrites an error param containing "Source conflict" into "source_conflict <device
 * name>&<path>", and getSourceConfictError later splits that string at its last '&'.
 * getSourceConflictErrorWithSource instead matches the first argument against REGEX. It resolves
 * the neid to a device name and maps the old and new source identities to display names. Device
 * ids are turned into names through DeviceServiceService.
 */
package com.huawei.campus.fabric.common.util.infocode;

import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SourceConflictInfoCodeUtil
 *
 */
public final class SourceConflictInfoCodeUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SourceConflictInfoCodeUtil.class);

    /**
     * Length of the "source_conflict " prefix written by conflictErrors, so the device name starts
     * at this index.
     */
    private static final int SOURCE_CONFLICT_LEN = 16;

    private static final String UNKNOW_DEVICE = "unknow device";

    /**
     * For example, "x neid:d1, old source:campus_vxlan, new source:campus_lan_cfg." yields d1,
     * campus_vxlan and campus_lan_cfg. The lazy groups stop at the first following comma or
     * period.
     */
    private static final String REGEX = ".*neid:(.*?),.*old source:(.*?),.*new source:(.*?)\\.";

    private static final Pattern PATTERN = Pattern.compile(REGEX);

    private static final int DEVICENAME = 1;

    private static final int CONFLICT1 = 2;

    private static final int CONFLICT2 = 3;

    private static final String PERF_MONITOR_CFG_CONFIG = "perf_monitor_cfg_config";

    private static final String CAMPUS_VXLAN = "campus_vxlan";

    private static final String CAMPUS_LAN_CFG = "campus_lan_cfg";

    private static final String MONITORING_SETTING = "Monitoring";

    private static final String FABRIC = "Fabric";

    private static final String SITE_CONFIGURATION = "Site Configuration";

    private static final String UNKNOW_SOURCE = "Unknow Source";

    private SourceConflictInfoCodeUtil() {
    }

    /**
     * getSourceConflictErrorWithSource
     *
     * @param args   args
     * @param locale locale
     * @return 获取SourceConflictInfoCode字符串
     */
    public static String getSourceConflictErrorWithSource(Object[] args, Locale locale) {
        // Empty args give a message with no parameters, looked up without a locale.
        if (CollectionUtil.isArrayEmpty(args)) {
            return MessageUtil.getMessage("virtualnetwork.validator.vn.source.conflict.0x014d0b11");
        }

        LOGGER.info("args are {}", args);

        String deviceName = UNKNOW_DEVICE;
        String conflictPath1 = "";
        String conflictPath2 = "";
        // Only args[0] is parsed. If it does not match, the defaults stay; if it matches more than
        // once, the last match wins.
        Matcher matcher = PATTERN.matcher(args[0].toString());
        while (matcher.find()) {
            deviceName = getDeviceNameById(matcher.group(DEVICENAME));
            conflictPath1 = getSourceByIdentity(matcher.group(CONFLICT1));
            conflictPath2 = getSourceByIdentity(matcher.group(CONFLICT2));
        }
        // A null locale selects the MessageUtil overload without a locale, as getErrorMessage does
        // when it passes null.
        if (null == locale) {
            return MessageUtil.getMessage("virtualnetwork.validator.vn.source.conflict.0x014d0b02",
                new Object[] {deviceName, conflictPath1, conflictPath2});
        }
        return MessageUtil.getMessage("virtualnetwork.validator.vn.source.conflict.0x014d0b02",
            new Object[] {deviceName, conflictPath1, conflictPath2}, locale);
    }

    /**
     * 获取SourceConflictInfoCode字符串
     *
     * @param errorCode errorCode
     * @param locale    locale
     * @return 获取SourceConflictInfoCode字符串
     */
    public static String getSourceConfictError(String errorCode, Locale locale) {
        // For example, "source_conflict sw1&/a/b" gives split=19, so the device is "sw1" and the
        // path is "/a/b". A missing '&', or one before index 16, keeps the unknown defaults.
        int split = errorCode.lastIndexOf('&');

        String deviceName = UNKNOW_DEVICE;
        String conflictPath = "unknow path";
        if (split >= SOURCE_CONFLICT_LEN) {
            deviceName = errorCode.substring(SOURCE_CONFLICT_LEN, split);
            conflictPath = errorCode.substring(split + 1);
        }
        if (null == locale) {
            return MessageUtil.getMessage("virtualnetwork.validator.vn.source.conflict.0x014d0b00",
                new Object[] {deviceName, conflictPath});
        }
        return MessageUtil.getMessage("virtualnetwork.validator.vn.source.conflict.0x014d0b00",
            new Object[] {deviceName, conflictPath}, locale);
    }

    /**
     * conflictErrors
     *
     * @param errorCode   errorCode
     * @param errorParams errorParams
     * @return 存在conflict错误的字符串
     */
    public static String conflictErrors(String errorCode, String[] errorParams) {
        // Only codes containing this marker and carrying params are rewritten; anything else is
        // returned as it was.
        if (!errorCode.contains("0x01600004") || CollectionUtil.isArrayEmpty(errorParams)) {
            return errorCode;
        }

        for (String errorParam : errorParams) {
            // The first param mentioning "Source conflict" decides the result, and its
            // comma-separated parts are turned into the device&path form.
            if (errorParam.contains("Source conflict")) {
                String[] errors = errorParam.split(", ");
                StringBuilder conflictErrors = new StringBuilder();
                conflictErrors.append("source_conflict ");
                appendErrorDetail(errors, conflictErrors);
                return conflictErrors.toString();
            }
        }
        return errorCode;
    }

    /**
     * For example, the parts ["Source conflict", "conflict neid:d1", "conflict path:/p"] append
     * the name of d1, then "&", then "/p". Any part after the first that has no ':' is appended
     * after a space.
     */
    private static void appendErrorDetail(String[] errors, StringBuilder conflictErrors) {
        for (int i = 0; i < errors.length; i++) {
            if (errors[i].contains("conflict neid")) {
                conflictErrors.append(getDeviceNameById(errors[i].substring(errors[i].indexOf(':') + 1)));
                conflictErrors.append('&');
            }
            if (errors[i].contains("conflict path")) {
                conflictErrors.append(errors[i].substring(errors[i].indexOf(':') + 1));
            }
            if (i > 0 && !errors[i].contains(":")) {
                conflictErrors.append(' ')
                    .append(errors[i]);
            }
        }
    }

    /**
     * Identities not listed here map to "Unknow Source".
     */
    private static String getSourceByIdentity(String group) {
        switch (group) {
            case PERF_MONITOR_CFG_CONFIG:
                return MONITORING_SETTING;
            case CAMPUS_VXLAN:
                return FABRIC;
            case CAMPUS_LAN_CFG:
                return SITE_CONFIGURATION;
            default:
                return UNKNOW_SOURCE;
        }
    }

    /**
     * Returns the first device's name. An empty result or a BaseException gives the "unkown
     * device" placeholder rather than UNKNOW_DEVICE.
     */
    private static String getDeviceNameById(String deviceId) {
        try {
            DeviceResponseBean devs = DeviceServiceService.getDeviceById(deviceId);
            if (CollectionUtil.isCollectionEmpty(devs.getData())) {
                return "unkown device";
            }
            return devs.getData()
                .get(0)
                .getName();
        } catch (BaseException e) {
            return "unkown device";
        }
    }
}
