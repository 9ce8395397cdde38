/*
 * Checks the DHCP server options of a subnet's DHCP config and normalises each option in place. A
 * null or empty list needs no checks, and more than eight options are rejected. Each option then
 * goes through the code validator, then the null checks on type and value, then a value check
 * chosen by its type. The trimmed value, lower-cased for hex, or the value the IP check returns,
 * is written back into the option. Callers therefore see the normalised form once validation
 * succeeds, and an exception stops at the first bad option.
 */
package com.huawei.ap.apsubnet.validator;

import com.huawei.ap.apsubnet.model.ApSubnetConfig;
import com.huawei.ap.apsubnet.model.DhcpServerOption;
import com.huawei.common.commonutil.dhcpvalidator.DhcpValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Dhcp option Validator
 */
public final class ApDhcpOptionValidator {
    private static final ApDhcpOptionValidator INSTANCE = new ApDhcpOptionValidator();

    private ApDhcpOptionValidator() {
    }

    public static ApDhcpOptionValidator getInstance() {
        return INSTANCE;
    }

    /**
     * dhcpServerOption
     *
     * @param dhcpServerOptions dhcpServerOptions
     * @param apSubnetConfig apSubnetConfig
     * @throws ValidatorException ValidatorException
     */
    public void validateDhcpServerOption(List<DhcpServerOption> dhcpServerOptions, ApSubnetConfig apSubnetConfig)
        throws ValidatorException {
        // 校验dhcpOptions可选
        if (CollectionUtil.isCollectionEmpty(dhcpServerOptions)) {
            return;
        }
        int dhcpNum = 0;
        // 选项总数不能超过8
        if ((dhcpServerOptions.size() + dhcpNum) > 8) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.max.0304060050");
        }
        checkDhcpServerOptions(dhcpServerOptions);
    }

    private void checkDhcpServerOptions(List<DhcpServerOption> dhcpServerOptions)
        throws ValidatorException {
        Map<Integer, Set<Integer>> codeMap = new HashMap<>();
        String optionType = null;
        String optionValue = null;
        for (DhcpServerOption dhcpServerOption : dhcpServerOptions) {
            // The code is checked before the type and value, so an option with both a bad code and
            // a null value reports the code error.
            codeMap = ApDhcpCodeValidator.getInstance().validateDhcpOptionCode(codeMap, dhcpServerOption);
            optionType = dhcpServerOption.getOptionType();
            optionValue = dhcpServerOption.getOptionValue();
            if (null == optionType || null == optionValue) {
                throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.value.and.type.not.null"
                        + ".0304060053");
            }
            // Only the value is trimmed before it is stored. The type is trimmed just for matching
            // and written back as given, so " HEX " matches hex but is stored unchanged.
            optionValue = optionValue.trim();
            // Each type is matched case-insensitively after trimming.
            if (!"text".equalsIgnoreCase(optionType.trim())) {
                if ("hex".equalsIgnoreCase(optionType.trim())) {
                    // Lower-cased with a fixed locale so the result does not depend on the JVM
                    // default locale; for example, "AB01" is checked and stored as "ab01".
                    optionValue = optionValue.toLowerCase(Locale.ENGLISH);
                    DhcpValidator.validateDhcpServerOptionValueHex(optionValue, dhcpServerOption.getCode());
                } else if ("ip-address".equalsIgnoreCase(optionType.trim())) {
                    // The IP check returns the value to store, which replaces the trimmed input.
                    optionValue = DhcpValidator.validateDhcpServerOptionValueIP(optionValue);
                } else {
                    // After trimming and ignoring case, any type other than text, hex or
                    // ip-address is rejected.
                    throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.type.format"
                            + ".0304060054");
                }
            } else {
                DhcpValidator.validateDhcpServerOptionValueText(optionValue);
            }
            dhcpServerOption.setOptionType(optionType);
            dhcpServerOption.setOptionValue(optionValue);
        }
    }
}
