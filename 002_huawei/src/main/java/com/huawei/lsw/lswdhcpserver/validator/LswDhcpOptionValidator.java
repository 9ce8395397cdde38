/*
 * Validates a pool's DHCP server option list together with its option148 and option43 flags. Each
 * flag that is true is checked first and takes one of eight option slots. Then every listed option
 * goes through LswDhcpCodeValidator with one code map shared across the loop, so repeated codes
 * are caught, and its value is checked by type. Options are rewritten in place as they pass, so
 * entries before a failing one may already hold normalized values.
 */
package com.huawei.lsw.lswdhcpserver.validator;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.commonutil.dhcpvalidator.DhcpValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdhcpserver.model.DhcpServerOption;
import com.huawei.lsw.lswdhcpserver.model.LswDhcpServerConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Validates DHCP server options
 */
public final class LswDhcpOptionValidator {
    private LswDhcpOptionValidator() {
    }

    /**
     * validate Dhcp Server Option
     *
     * @param dhcpServerOptions options
     * @param dhcpServerConfig   lsw Dhcp Server Config
     * @throws ValidatorException ValidatorException
     */
    public static void validateDhcpServerOption(List<DhcpServerOption> dhcpServerOptions,
        LswDhcpServerConfig dhcpServerConfig) throws ValidatorException {
        int dhcpNum = 0;
        // A null flag counts as off. When the flag is on, both the AC address type and the
        // except-fit-AP setting must be present.
        if (dhcpServerConfig.getOption148() != null && dhcpServerConfig.getOption148()) {
            dhcpNum++;
            if (StringUtil.isStringEmpty(dhcpServerConfig.getAcAddressType()) || dhcpServerConfig.getExceptFitAp() == null) {
                throw new ValidatorException("publicinfocode.input.para.invalid" + ".0x00c80035", new String[]{"Option148"});
            }
        }
        if (dhcpServerConfig.getOption43() != null && dhcpServerConfig.getOption43()) {
            dhcpNum++;
            // With option43 on, a WAC address list is required and each of its entries must be a
            // valid unicast address.
            if (StringUtil.isStringEmpty(dhcpServerConfig.getWacAddress())) {
                throw new ValidatorException("publicinfocode.input.para.invalid" + ".0x00c80035", new String[]{"WAC Address"});
            }
            checkWacAddress(dhcpServerConfig);
        }
        // The option148 and option43 flags are checked above even when no option is given.
        if (CollectionUtil.isCollectionEmpty(dhcpServerOptions)) {
            return;
        }

        // The flags share the limit with listed options. With both flags on, at most six options
        // are accepted, since 6 + 2 = 8.
        if (dhcpServerOptions.size() + dhcpNum > 8) {
            throw new ValidatorException(
                "core.validator.network.config.dhcp.dhcp.option.max" + ".0304060050");
        }
        checkDhcpServerOptions(dhcpServerOptions, dhcpServerConfig);
    }

    private static void checkWacAddress(LswDhcpServerConfig dhcpServerConfig) throws ValidatorException{
        // The list is split on commas, and each piece is handed to the unicast check without being
        // trimmed here.
        String[] ipList = dhcpServerConfig.getWacAddress().split(",");
        for(String ip: ipList) {
            // A null result from the unicast check marks that piece as invalid.
            if (null == ConfigPackgeUtil.validateUnicastIp(ip)) {
                throw new ValidatorException(
                    "core.validator.network.config.dhcp.dhcp.option.ip.value.format"
                        + ".0304060059");
            }
        }
    }

    private static void checkDhcpServerOptions(List<DhcpServerOption> dhcpServerOptions,
        LswDhcpServerConfig dhcpServerConfig) throws ValidatorException{
        // The same map is fed back through each call, so a code or sub code used by an earlier
        // option is seen as taken.
        Map<Integer, Set<Integer>> codes = new HashMap<>();
        String optionType = null;
        String optionValue = null;
        for (DhcpServerOption dhcpServerOption : dhcpServerOptions) {
            codes = LswDhcpCodeValidator.validateDhcpServerOptionCode(codes, dhcpServerOption,
                dhcpServerConfig);
            optionType = dhcpServerOption.getOptionType();
            optionValue = dhcpServerOption.getOptionValue();
            // Both type and value must be present, whatever the type.
            if (null == optionType || null == optionValue) {
                throw new ValidatorException(
                    "core.validator.network.config.dhcp.dhcp.option.value.and.type.not.null"
                        + ".0304060053");
            }
            // The value is trimmed before any type check and is stored trimmed.
            optionValue = optionValue.trim();
            // Each type is matched ignoring case and surrounding spaces.
            if ("text".equalsIgnoreCase(optionType.trim())) {
                DhcpValidator.validateDhcpServerOptionValueText(optionValue,
                    dhcpServerOption.getSubCode());
            } else if ("hex".equalsIgnoreCase(optionType.trim())) {
                // Hex values are lowercased before the check and stored that way. For example,
                // "0A1B" is kept as "0a1b".
                optionValue = optionValue.toLowerCase(Locale.ENGLISH);
                DhcpValidator.validateDhcpServerOptionValueHex(optionValue,
                    dhcpServerOption.getCode(), dhcpServerOption.getSubCode());
            } else if ("ip-address".equalsIgnoreCase(optionType.trim())) {
                // For the ip-address type, the stored value is whatever the validator returns, not
                // the trimmed input.
                optionValue = DhcpValidator.validateDhcpServerOptionValueIP(optionValue);
            } else {
                // Any type other than text, hex or ip-address is rejected. The match ignores case
                // and surrounding spaces.
                throw new ValidatorException(
                    "core.validator.network.config.dhcp.dhcp.option.type.format"
                        + ".0304060054");
            }
            // The type is stored exactly as received; only the comparisons above trimmed it.
            dhcpServerOption.setOptionType(optionType);
            dhcpServerOption.setOptionValue(optionValue);
        }
    }
}
