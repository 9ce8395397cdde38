// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.common.util;

public class CheckUtil {

    public static boolean checkNull(Object arg0, String arg1) {
        return false;
    }

    public static boolean checkIntRangeWithErrParam(Integer arg0, Integer arg1, Integer arg2, String arg3, String[] arg4) {
        return false;
    }

    /** Throws the validation error when the condition holds. */
    public static void check(boolean condition, String errorCode)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        if (condition) {
            throw new com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException(errorCode);
        }
    }
}
