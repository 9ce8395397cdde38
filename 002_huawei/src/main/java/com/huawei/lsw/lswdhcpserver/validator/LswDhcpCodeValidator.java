/*
 * Checks one DHCP server option at a time against a caller-owned map from option code to the sub
 * codes already taken, so that a loop over an option list can reject bad codes, clashes with the
 * option148 and option43 flags, bad sub codes and repeats. validateDhcpServerOptionCode runs the
 * code checks, then the sub code range check, then records the pair in the map it was given and
 * returns that same map. The caller must pass the map on to the next call for repeats to be
 * caught.
 */
package com.huawei.lsw.lswdhcpserver.validator;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdhcpserver.constants.LswDhcpConstants;
import com.huawei.lsw.lswdhcpserver.model.DhcpServerOption;
import com.huawei.lsw.lswdhcpserver.model.LswDhcpServerConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Validates DHCP server option codes and sub codes
 */
public final class LswDhcpCodeValidator {
    private LswDhcpCodeValidator() {}

    /**
     * validate DhcpServerOption Code
     *
     * @param dhcpServerOption DhcpServerOption
     * @param dhcpServerConfig lswDhcpServerConfig
     * @param codesMap Code Map
     * @return codesMap
     * @throws ValidatorException ValidatorException
     */
    public static Map<Integer, Set<Integer>> validateDhcpServerOptionCode(Map<Integer, Set<Integer>> codesMap,
        DhcpServerOption dhcpServerOption, LswDhcpServerConfig dhcpServerConfig)
        throws ValidatorException {
        Integer code = dhcpServerOption.getCode();
        // A null code fails, and so does any code outside 1..254 or in the constant set. For
        // example, 0 and 255 are both rejected here.
        if (null == code
                || code < 1
                || code > 254
                || LswDhcpConstants.DHCP_SERVER_OPTION_UNABLE_CODE.contains(code)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator"
                    + ".0x00c80035", new String[] {"code"});
        }
        // Code 148 may not be listed as an explicit option while the option148 flag is true. A
        // null flag counts as false, and option43 below follows the same rule.
        if(code == 148
                && dhcpServerConfig.getOption148() != null && dhcpServerConfig.getOption148()) {
            throw new ValidatorException("publicinfocode.cant.config.both.validator"
                    + ".0x00c80039", new String[]{"option148=true","code=148"});
        }
        if(code == 43
                && dhcpServerConfig.getOption43() != null && dhcpServerConfig.getOption43()) {
            throw new ValidatorException("publicinfocode.cant.config.both.validator"
                    + ".0x00c80039", new String[]{"option43=true", "code=43"});
        }
        // The sub code is range-checked before the map is touched, so an option that fails here
        // adds nothing to the map.
        checkSubCode(dhcpServerOption);
        setCodeMap(codesMap, dhcpServerOption, code);
        return codesMap;
    }

    private static void checkSubCode(DhcpServerOption dhcpServerOption) throws ValidatorException {
        // A null sub code passes. Only a present value outside 1..254 fails.
        if (null != dhcpServerOption.getSubCode() && (dhcpServerOption.getSubCode() < 1
                || dhcpServerOption.getSubCode() > 254)) {
            throw new ValidatorException(
                "core.validator.network.config.dhcp.dhcp.option.subcode.format" + ".0304060051");
        }
    }

    private static void setCodeMap(Map<Integer, Set<Integer>> codesMap, DhcpServerOption dhcpServerOption,
        Integer code) throws ValidatorException {
        if (codesMap.containsKey(code)) {
            // A code already in the map counts as a repeat unless the earlier entry holds sub
            // codes and this option brings a new one. Example: code 60 with sub code 1, then sub
            // code 2, gives {60=[1,2]}. A later code 60 with no sub code, or with sub code 1
            // again, throws.
            if (CollectionUtil.isCollectionEmpty(codesMap.get(code)) || (null == dhcpServerOption.getSubCode() || codesMap.get(code).contains(dhcpServerOption.getSubCode()))) {
                throw new ValidatorException(
                    "core.validator.network.config.dhcp.dhcp.option.code.repeat" + ".0304060051");
            }
            codesMap.get(code).add(dhcpServerOption.getSubCode());
        } else {
            // A code seen for the first time without a sub code gets an empty set. Any later
            // option with that code then fails the check above.
            Set<Integer> subCodes = new HashSet<>();
            if (null != dhcpServerOption.getSubCode()) {
                subCodes.add(dhcpServerOption.getSubCode());
            }
            codesMap.put(code, subCodes);
        }
    }
}
