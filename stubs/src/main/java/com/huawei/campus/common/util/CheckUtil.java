// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.common.util;

public class CheckUtil {

    /** Refuses a null value with the error code. */
    public static void checkNull(Object value, String errorCode)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        check(value == null, errorCode);
    }

    /** Refuses a value that is null or outside [min, max], naming the parameter. */
    public static void checkIntRangeWithErrParam(Integer value, Integer min, Integer max, String errorCode,
        String[] params) throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        if (value == null || value < min || value > max) {
            throw new com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException(errorCode, params);
        }
    }

    /** Throws the validation error when the condition holds. */
    public static void check(boolean condition, String errorCode)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        if (condition) {
            throw new com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException(errorCode);
        }
    }

    /** Refuses a value that is null or outside [min, max]. */
    public static void checkIntRange(Integer value, Integer min, Integer max, String errorCode)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        check(value == null || value < min || value > max, errorCode);
    }

    /** Refuses a null or empty string. */
    public static void checkStrEmpty(String value, String errorCode)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        check(value == null || value.isEmpty(), errorCode);
    }

    /** Refuses an empty (or blank) value, naming the parameters in the error. */
    public static void checkStrEmptyWithErrParam(String value, String errorCode, String[] params)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        checkWithErrParam(value == null || value.trim().isEmpty(), errorCode, params);
    }

    /** Throws the validation error with its parameters when the condition holds. */
    public static void checkWithErrParam(boolean condition, String errorCode, String[] params)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        if (condition) {
            throw new com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException(errorCode, params);
        }
    }

    /** Fails with the error code and its parameters when the value is null. */
    public static void checkNullWithErrParam(Object value, String errorCode, String[] params)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        if (value == null) {
            throw new com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException(errorCode, params);
        }
    }
}
