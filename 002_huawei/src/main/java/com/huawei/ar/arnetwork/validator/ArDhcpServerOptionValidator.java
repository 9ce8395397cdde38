/*
 * Validates the DHCP options of a device network config and normalizes their values in place.
 * validateDhcpServerOption first checks the Option148 fields when networkConfig enables that
 * option, counting it against a limit of eight options, then passes a non-empty list to
 * checkOptionDetail. checkOptionDetail walks the list once with a set of codes seen so far. Each
 * option's code is checked for range, repeats and a clash with the enabled Option148, then its
 * value is checked as text, hex or IP address. The trimmed or normalized value is written back
 * after its checks pass, so earlier options may already be rewritten when a later one fails.
 */
package com.huawei.ar.arnetwork.validator;

import com.google.common.collect.Sets;
import com.huawei.ar.arnetwork.model.DeviceNetworkConfig;
import com.huawei.ar.arnetwork.model.DhcpServerOption;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.commonnetwork.constants.DhcpConstants;
import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DHCP Option校验
 */
public final class ArDhcpServerOptionValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArDhcpServerOptionValidator.class);

    /**
     * Bounds the hex length for the code 26 range check: only values of at most four hex digits
     * are parsed.
     */
    private static final int INT_5_VALUE = 5;

    private static final int INT_16_VALUE = 16;

    /**
     * With INT_46_VALUE this gives the inclusive range 46 to 1600 for a code 26 hex value; see
     * validateDhcpServerOptionValueHex.
     */
    private static final int INT_1600_VALUE = 1600;

    private static final int INT_46_VALUE = 46;

    private static final int DHCPSERVER_CODE_26 = 26;

    private static ArDhcpServerOptionValidator dhcpValidatorInstance = new ArDhcpServerOptionValidator();

    private ArDhcpServerOptionValidator() {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static ArDhcpServerOptionValidator getInstance() {
        return dhcpValidatorInstance;
    }

    /**
     * validateDhcpServerOption: validate dhcpServerOption
     *
     * @param dhcpServerOptions dhcpServerOptions
     * @param networkConfig networkConfig
     * @throws ValidatorException ValidatorException
     */
    public void validateDhcpServerOption(List<DhcpServerOption> dhcpServerOptions,
                                         DeviceNetworkConfig networkConfig)
            throws ValidatorException {
        LOGGER.debug("[validateDhcpServerOption] start.");
        // Counts the separately configured Option148 as one of the eight allowed options.
        int dhcpNum = 0;
        // 148为特殊处理，由networkConfig单独配置，在此进行校验
        if (null != networkConfig && null != networkConfig.getOption148()
                && networkConfig.getOption148()) {
            dhcpNum++;
            checkOption148(networkConfig);
        }
        // The Option148 fields are checked above even when no option is listed.
        if (!CollectionUtil.isCollectionEmpty(dhcpServerOptions)) {
            // Example: with Option148 enabled dhcpNum is 1, so seven listed options pass and eight
            // fail; without it eight pass and nine fail.
            if (dhcpServerOptions.size() + dhcpNum > 8) {
                throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.max.0304060050");
            }
            checkOptionDetail(dhcpServerOptions, networkConfig);
        }
    }

    // 148对应的AcAddressType和ExceptFitAp不能为空
    private void checkOption148(DeviceNetworkConfig networkConfig) throws ValidatorException {
        // An empty AcAddressType fails as well as a null one; ExceptFitAp is checked only for
        // null.
        if (StringUtil.isStringEmpty(networkConfig.getAcAddressType()) || null == networkConfig.getExceptFitAp()) {
            throw new ValidatorException(
                    "publicinfocode.input.para.invalid.0x00c80035", new String[]{"Option148"});
        }
    }

    private void checkOptionDetail(List<DhcpServerOption> dhcpServerOptions, DeviceNetworkConfig networkConfig)
            throws ValidatorException {
        LOGGER.debug("[checkOptionDetail] start.");
        // 校验选项值的合法性
        Set<Integer> codes = Sets.newHashSet();
        // codes is shared across the loop so that a code repeated anywhere in the list is caught;
        // validateDhcpServerOptionCode adds to it and returns the same set.
        for (DhcpServerOption dhcpServerOption : dhcpServerOptions) {
            // The code is checked before type and value, so a bad code is reported even when the
            // value is also missing.
            codes = validateDhcpServerOptionCode(codes, dhcpServerOption.getCode(), networkConfig);
            String optionType = dhcpServerOption.getOptionType();
            String optionValue = dhcpServerOption.getOptionValue();
            if (null == optionType || null == optionValue) {
                throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.value.and.type.not.null.0304060053");
            } else {
                // The value is trimmed before any type check, and the trimmed form is what gets
                // stored.
                optionValue = optionValue.trim();
                // Only the text type is matched ignoring case and surrounding spaces; hex and
                // ip-address must match exactly, so "HEX" or " hex" reach the unsupported-type
                // error.
                if ("text".equalsIgnoreCase(optionType.trim())) {
                    // 校验选项值类型为字符串的选项值的合法性
                    validateDhcpServerOptionValueText(optionValue);
                } else if (Objects.equals(optionType, "hex")) {
                    // 校验选项值类型为Hex的选项值的合法性
                    optionValue = optionValue.toLowerCase(Locale.ENGLISH);
                    // Receives the lowercased value, so "FF" is checked and then stored as "ff".
                    validateDhcpServerOptionValueHex(optionValue, dhcpServerOption.getCode());
                } else if (Objects.equals(optionType, "ip-address")) {
                    // 校验选项值类型为IP地址的选项值的合法性
                    optionValue = validateDhcpServerOptionValueIP(optionValue);
                } else {
                    throw new ValidatorException(
                            "core.validator.network.config.dhcp.dhcp.option.type.format.0304060054");
                }
            }
            // Stores the type string as received together with the trimmed, lowercased or
            // normalized value.
            dhcpServerOption.setOptionType(optionType);
            dhcpServerOption.setOptionValue(optionValue);
        }
    }

    /**
     * validateDhcpServerOption Name and Code
     *
     * @param code code
     * @return Set<Integer>
     * @throws ValidatorException ValidatorException
     */
    private Set<Integer> validateDhcpServerOptionCode(Set<Integer> codes, Integer code,
                                                      DeviceNetworkConfig networkConfig)
            throws ValidatorException {
        LOGGER.debug("[validateDhcpServerOptionCode] start.");
        // 选项代码有效值范围为1到254，且不能是禁用的选项代码
        if (null == code || code < 1 || code > 254
                || DhcpConstants.DHCP_SERVER_OPTION_UNABLE_CODE.contains(code)) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.dhcp.option.code.format.0304060051");
        }

        // 所有DHCP选项必须使用不同的非空选项代码
        if (codes.contains(code)) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.dhcp.option.code.repeat.0304060051");
        } else {
            // Because a second 148 would already have failed as a repeat, this test fires exactly
            // when the current code is 148 while Option148 is enabled, and it reports the repeat
            // error key.
            codes.add(code);
            // 已单独开启Option148时，选项列表中不能再配置148
            if (codes.contains(148) && networkConfig != null
                    && networkConfig.getOption148() != null && networkConfig.getOption148()) {
                throw new ValidatorException(
                        "core.validator.network.config.dhcp.dhcp.option.code.repeat.0304060051");
            }
        }

        // Returns the same set it received, now holding this code.
        return codes;
    }

    /**
     * validateDhcpServerOptionValueText
     *
     * @param optionValue optionValue
     * @throws ValidatorException ValidatorException
     */
    private void validateDhcpServerOptionValueText(String optionValue) throws ValidatorException {
        LOGGER.debug("[validateDhcpServerOptionValueText] start.");
        // Length is counted in chars of the trimmed value: 1 to 255 pass, so an all-space value,
        // trimmed to empty, fails here.
        if (optionValue.length() > 255
                || optionValue.length() < 1) {
            throw new ValidatorException(
                    "core.validator.network.config.validator.dhcp.dhcpoption.text.value.length.0304060055");
        } else {
            // Any character outside HALF_WIDTH_CHARACTER_PATTERN fails with a format error,
            // checked only once the length is valid.
            if (containsFullWidthCharacter(optionValue)) {
                throw new ValidatorException(
                        "core.validator.network.config.validator.dhcp.dhcpoption.text.value.format.0304060056");
            }
        }
    }

    /**
     * validateDhcpServerOptionValueHex
     *
     * @param optionValue optionValue
     * @param code code
     * @throws ValidatorException ValidatorException
     */
    private void validateDhcpServerOptionValueHex(String optionValue, Integer code) throws ValidatorException {
        LOGGER.debug("[validateDhcpServerOptionValueHex] start.");
        // isHex sees the lowercased value; the code 26 range below is tested only once the value
        // is known to be hex.
        if (!NetworkUtil.isHex(optionValue)) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.dhcp.option.hex.value.format.0304060076");
        }
        // Example for code 26: "5dc" is 1500 and passes, "2d" is 45 and fails, "641" is 1601 and
        // fails; values of five or more hex digits skip this range check.
        if (optionValue.length() < INT_5_VALUE && code == DHCPSERVER_CODE_26
                && (Integer.parseInt(optionValue, INT_16_VALUE) > INT_1600_VALUE
                || Integer.parseInt(optionValue, INT_16_VALUE) < INT_46_VALUE)) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.dhcp.option.hex.value.range.0304060078");
        }

    }

    /**
     * validateDhcpServerOptionValueIP
     *
     * @param optionValue optionValue
     * @return String
     * @throws ValidatorException ValidatorException
     */
    private String validateDhcpServerOptionValueIP(String optionValue) throws ValidatorException {
        LOGGER.debug("[validateDhcpServerOptionValueIP] start.");
        // A null result means the value is not a unicast IP; otherwise the returned address
        // replaces the typed value.
        String ipAddress = ConfigPackgeUtil.validateUnicastIp(optionValue);
        if (null == ipAddress) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.ip.value.format.0304060059");
        }
        return ipAddress;
    }

    /**
     * 是否包含全角字符
     *
     * @param str 待校验的字符串
     * @return 是：true, 否：false
     */
    private boolean containsFullWidthCharacter(String str) {
        LOGGER.debug("[containsFullWidthCharacter] start.");
        boolean contains = false;
        // Returns true when the trimmed string fails to match the whole
        // HALF_WIDTH_CHARACTER_PATTERN; a string StringUtil.isStringEmpty reports as empty yields
        // false.
        if (!StringUtil.isStringEmpty(str)) {
            Matcher matcher = CfgPatternConstants.HALF_WIDTH_CHARACTER_PATTERN.matcher(str.trim());
            if (!matcher.matches()) {
                contains = true;
            }
        }
        return contains;
    }

}
