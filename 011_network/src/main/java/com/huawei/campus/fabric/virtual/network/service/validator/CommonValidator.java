/*
 * Static value checks that throw ValidatorException with either a range key or an invalid-input
 * key plus the field name; subclasses call them from their type-specific checks.
 */
package com.huawei.campus.fabric.virtual.network.service.validator;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.regex.Pattern;

/**
 * Checks of single values shared by the validators.
 */
public class CommonValidator {
    /**
     * Message key for a missing or out-of-range value.
     */
    private static final String RANGE_ERROR = "publicinfocode.para.range.error.validator.0x00c80036";

    /**
     * Message key for a value of acceptable length that fails its pattern.
     */
    private static final String INVALID = "publicinfocode.input.para.invalid.validator.0x00c80035";

    private static final int MIN_VLAN = 1;

    private static final int MAX_VLAN = 4094;

    private static final int MAX_MASK_V6 = 128;

    private static final int MAX_VRF_NAME = 31;

    /**
     * The constructor is protected, so only subclasses such as AbstractValidator create instances.
     */
    protected CommonValidator() {
    }

    /**
     * A string of at most maxLength characters that matches the pattern when one is given.
     */
    public static void checkCommonStr(String value, String name, int maxLength, Pattern pattern)
        throws ValidatorException {
        // Null counts as out of range; an empty string passes this check, so only the pattern can
        // reject it.
        if (value == null || value.length() > maxLength) {
            throw new ValidatorException(RANGE_ERROR, name);
        }
        // matches requires the whole string to fit the pattern, not just part of it.
        if (pattern != null && !pattern.matcher(value).matches()) {
            throw new ValidatorException(INVALID, name);
        }
    }

    /**
     * A number between min and max, both included.
     */
    public static void checkCommonInteger(Integer value, String name, int min, int max) throws ValidatorException {
        // Both bounds are inclusive, so through checkVlan the values 0 and 4095 throw while 1 and
        // 4094 pass.
        if (value == null || value < min || value > max) {
            throw new ValidatorException(RANGE_ERROR, name);
        }
    }

    public static void checkMask(Integer mask) throws ValidatorException {
        // Which IPv4 mask lengths are valid is decided by CommonIpUtil.
        if (mask == null || !CommonIpUtil.isMaskValid(mask)) {
            throw new ValidatorException(RANGE_ERROR, "mask");
        }
    }

    public static void checkMaskV6(Integer maskV6) throws ValidatorException {
        // Accepts lengths from 1 to 128, so a zero-length prefix is rejected.
        if (maskV6 == null || maskV6 < 1 || maskV6 > MAX_MASK_V6) {
            throw new ValidatorException(RANGE_ERROR, "maskV6");
        }
    }

    public static void checkVlan(Integer vlan) throws ValidatorException {
        checkCommonInteger(vlan, "vlan", MIN_VLAN, MAX_VLAN);
    }

    /**
     * A VRF name, when one is given: printable characters, at most 31 of them.
     */
    public static void checkVrfName(String vrfName) throws ValidatorException {
        // Null and empty both mean there is no VRF name, so the check is skipped.
        if (vrfName != null && !vrfName.isEmpty()) {
            checkCommonStr(vrfName, "vrfName", MAX_VRF_NAME, PatternConstants.SPECIAL_VRF_NAME);
        }
    }
}
