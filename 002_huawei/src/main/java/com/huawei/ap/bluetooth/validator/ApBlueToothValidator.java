/*
 * Validates a Bluetooth monitoring configuration through the static validateMonitor entry point.
 * It requires the config and its enable flag, stops when monitoring is off, checks the monitor
 * mode, then requires the data-report flag and stops when reporting is off. With reporting on, it
 * checks the report mode, the reporting period (Periodic mode only), the server port string and
 * the server address, which is accepted either as a unicast IP or as a domain name. Each failure
 * throws ValidatorException naming the field; the checks run in that order, so only the first
 * fault is reported, and the class keeps no mutable state.
 */
package com.huawei.ap.bluetooth.validator;

import com.huawei.ap.bluetooth.model.MonitoringConfig;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ap blue tooth parameter validate
 *
 */
public final class ApBlueToothValidator {

    /**
     * 定期上报
     */
    public static final String DATAREPORT_MODE_PERIODIC = "Periodic";

    private static final Logger LOGGER = LoggerFactory.getLogger(ApBlueToothValidator.class);

    /**
     * List.contains uses equals, so matching is exact and case-sensitive: "Ibeacon" passes but
     * "iBeacon" or "ibeacon" is rejected.
     */
    private static final List<String> MONITOR_MODE_VALUES = Arrays.asList("Ibeacon", "Tag", "Transparent");

    private static final List<String> DATAREPORT_MODE_VALUES = Arrays.asList(DATAREPORT_MODE_PERIODIC,
        "Immediate");

    /**
     * Inclusive bounds for the reporting period, checked only in Periodic mode: 1 and 600 pass, 0
     * and 601 fail.
     */
    private static final Integer DATAREPORT_PERIODIC_MIN = 1;

    private static final Integer DATAREPORT_PERIODIC_MAX = 600;

    /**
     * Compared against the parsed int after unboxing; 1 and 65535 pass, 0 and 65536 fail.
     */
    private static final Integer SERVER_PORT_MIN = 1;

    private static final Integer SERVER_PORT_MAX = 65535;

    /**
     * Length bounds applied only to addresses not recognized as IPs, before the domain pattern is
     * tried.
     */
    private static final Integer MONITOR_DOMAIN_MIN_LENGTH = 1;

    private static final Integer MONITOR_DOMAIN_MAX_LENGTH = 253;

    /**
     * The single instance returned by getInstance; every validation method is static, so callers
     * can use the class without it.
     */
    private static final ApBlueToothValidator INSTANCE = new ApBlueToothValidator();

    private static final String SERVER_ADDRESS = "ServerAddress";

    /**
     * Dot-separated labels, each starting with a letter, digit or underscore, followed by up to 61
     * letters, digits, hyphens or underscores, and ending in a letter or digit, so a label is at
     * most 63 characters. A trailing dot is allowed, and a lone "." also matches. For example,
     * "srv_1.example.com." matches, "-a.com" fails on the leading hyphen and "a-.com" fails on the
     * trailing hyphen.
     */
    private static final Pattern MONITOR_DOMAIN_PATTERN = Pattern.compile(
        "^((([a-zA-Z0-9_]([a-zA-Z0-9\\-_]){0,61})?[a-zA-Z0-9]\\.)*([a-zA-Z0-9_]([a-zA-Z0-9\\-_]){0,61})?[a-zA-Z0-9]"
            + "\\.?)$|^\\.$");

    private ApBlueToothValidator() {
    }

    public static ApBlueToothValidator getInstance() {
        return INSTANCE;
    }

    /**
     * validateMonitor
     *
     * @param monitoringConfig monitoringConfig
     * @throws BaseException BaseException
     */
    public static void validateMonitor(final MonitoringConfig monitoringConfig) throws BaseException {
        LOGGER.info("start to validateMonitor ");
        // Null config and null enable flag are rejected before any unboxing, so they surface as
        // validation errors instead of NullPointerException.
        if (null == monitoringConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"monitoringConfig"});
        }

        if (null == monitoringConfig.getMonitorEnable()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"monitorEnable"});
        }
        // A disabled monitor skips every later check, including the mode and report settings.
        if (!monitoringConfig.getMonitorEnable()) {
            return;
        }

        validateMonitorMode(monitoringConfig);

        // 上报模式校验dataReportEnable
        if (null == monitoringConfig.getDataReportEnable()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"dataReportEnable"});
        }
        // The data-report flag is only examined after the mode passes. When it is false, the
        // report mode, period, port and address are never checked.
        if (!monitoringConfig.getDataReportEnable()) {
            return;
        }
        validateDataReport(monitoringConfig);
    }

    private static void validateDataReport(final MonitoringConfig nceMonitorInfo) throws BaseException {
        LOGGER.info("start to validateDataReport ");
        // 校验DataReportMode
        if (StringUtil.isStringEmpty(nceMonitorInfo.getDataReportMode())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"DataReportMode"});
        }

        if (!DATAREPORT_MODE_VALUES.contains(nceMonitorInfo.getDataReportMode())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"DataReportMode"});
        }

        // Immediate mode skips this block, so a null or out-of-range period is accepted there.
        if (DATAREPORT_MODE_PERIODIC.equals(nceMonitorInfo.getDataReportMode())) {
            if (null == nceMonitorInfo.getDataReportingPeriod()) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"DataReportingPeriod"});
            }

            if (nceMonitorInfo.getDataReportingPeriod() < DATAREPORT_PERIODIC_MIN
                || nceMonitorInfo.getDataReportingPeriod() > DATAREPORT_PERIODIC_MAX) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {"DataReportingPeriod"});
            }
        }

        // 校验ServerPort
        validateServerPort(nceMonitorInfo);

        // 校验ServerAddress
        validateServerAddress(nceMonitorInfo.getServerAddress());
    }

    private static void validateServerPort(final MonitoringConfig nceMonitorInfo) throws ValidatorException {
        LOGGER.info("start to validateServerPort ");
        // The port arrives as a string and is checked for emptiness before parsing.
        if (StringUtil.isStringEmpty(nceMonitorInfo.getServerPort())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"ServerPort"});
        }

        int serverPort;
        try {
            // Non-numeric text such as "80a", or a value too large for int, throws
            // NumberFormatException and is reported with the same range key as an out-of-range
            // number. "443" passes; "70000" parses but fails the bounds below.
            serverPort = Integer.parseInt(nceMonitorInfo.getServerPort());
        } catch (NumberFormatException e) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[] {"ServerPort"});
        }
        if (serverPort < SERVER_PORT_MIN || serverPort > SERVER_PORT_MAX) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[] {"ServerPort"});
        }
    }

    private static void validateServerAddress(final String serverAddress) throws BaseException {
        LOGGER.info("start to validateServerAddress ");
        if (null == serverAddress) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {SERVER_ADDRESS});
        }
        // Values that ConfigPackgeUtil treats as IP-shaped must pass its unicast check; every
        // other value is validated as a domain name instead.
        if (ConfigPackgeUtil.isIpPattern(serverAddress)) {
            if (!ConfigPackgeUtil.accurateValidateUnicastIp(serverAddress)) {
                LOGGER.error("ServerAddress unicastIp error");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {SERVER_ADDRESS});
            }
        } else {
            // For example, a 254-character name fails here with the range key before the pattern
            // runs, and an empty string fails the minimum of 1.
            if (serverAddress.length() < MONITOR_DOMAIN_MIN_LENGTH
                || serverAddress.length() > MONITOR_DOMAIN_MAX_LENGTH) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {SERVER_ADDRESS});
            }
            Matcher matcher = MONITOR_DOMAIN_PATTERN.matcher(serverAddress);
            if (!matcher.matches()) {
                LOGGER.error("ServerAddress domain error");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {SERVER_ADDRESS});
            }
        }
    }

    private static void validateMonitorMode(final MonitoringConfig nceMonitorInfo) throws BaseException {
        LOGGER.info("start to validateMonitorMode ");
        // 校验MonitorMode
        if (StringUtil.isStringEmpty(nceMonitorInfo.getMonitorMode())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"MonitorMode"});
        }
        // Called from validateMonitor only after the enable flag is true; an unknown value such as
        // "Scan" gets the invalid-input key.
        if (!MONITOR_MODE_VALUES.contains(nceMonitorInfo.getMonitorMode())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"MonitorMode"});
        }
    }

}
