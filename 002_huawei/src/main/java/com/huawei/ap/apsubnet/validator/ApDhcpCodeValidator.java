/*
 * Rejects a DHCP server option whose code is missing, outside 1 to 254, or in the constant set of
 * codes that cannot be configured. Otherwise it returns the caller's map unchanged, so the option
 * loop can keep passing the same map from one option to the next.
 */
package com.huawei.ap.apsubnet.validator;

import com.huawei.ap.apsubnet.constants.ApDhcpConstants;
import com.huawei.ap.apsubnet.model.DhcpServerOption;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Map;
import java.util.Set;

/**
 * Dhcp option code validator
 */
public final class ApDhcpCodeValidator {
    /**
     * Built eagerly; the class keeps no fields besides this one, so every caller shares the same
     * object.
     */
    private static final ApDhcpCodeValidator INSTANCE = new ApDhcpCodeValidator();

    private ApDhcpCodeValidator() {
    }

    public static ApDhcpCodeValidator getInstance() {
        return INSTANCE;
    }

    /**
     * validateDhcpOptionCode
     *
     * @param validateMap codeMap
     * @param dhcpServerOption dhcpServerOption
     * @return Map<Integer, Set < Integer>> codeMap
     * @throws ValidatorException ValidatorException
     */
    public Map<Integer, Set<Integer>> validateDhcpOptionCode(Map<Integer, Set<Integer>> validateMap,
        DhcpServerOption dhcpServerOption) throws ValidatorException {
        Integer code = dhcpServerOption.getCode();
        // The range is inclusive, so codes 1 and 254 pass and 0 and 255 fail. A code inside the
        // range is still rejected when the blocked-code set contains it.
        if (null == code || code < 1 || code > 254 || ApDhcpConstants.DHCP_SERVER_OPTION_UNABLE_CODE.contains(code)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", "code");
        }
        return validateMap;
    }
}
