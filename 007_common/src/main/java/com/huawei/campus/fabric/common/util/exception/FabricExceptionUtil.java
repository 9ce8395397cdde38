package com.huawei.campus.fabric.common.util.exception;

import com.alibaba.fastjson.JSONArray;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * fabric exception util.
 *
 */
public final class FabricExceptionUtil {
    /**
     * Number of pieces after splitting on the "spliteerrocode" separator.
     */
    private static final int ERROR_WITHOUT_PARAM = 1;

    private static final int ERROR_WITH_PARAM = 2;

    private FabricExceptionUtil() {
    }

    /**
     * get error message from combine error which format is errorCode + "spliteerrocode" + params json array.
     *
     * @param combineError include error code and error params
     * @return error message
     */
    public static String getErrorMessageFromCombineError(String combineError) {
        if (StringUtil.isStringEmpty(combineError)) {
            return "";
        }

        String errCode = null;
        List<String> errParamList = null;

        // String.split drops trailing empty strings. So "E1spliteerrocode" and a plain "E1" give
        // one piece (code only), while "E1spliteerrocode[\"a\"]" gives two. More than two pieces
        // returns "".
        String[] errors = combineError.split("spliteerrocode");
        if (errors.length == ERROR_WITH_PARAM) {
            errCode = errors[0];
            errParamList = JSONArray.parseArray(errors[1]).toJavaList(String.class);
        } else if (errors.length == ERROR_WITHOUT_PARAM) {
            errCode = errors[0];
        } else {
            return "";
        }

        return CommonInfoCodeUtil.getErrorMessage(errCode,
            errParamList == null ? null : errParamList.toArray(new String[0]));
    }

    /**
     * get combine error from base exception when error code split error params code.
     *
     * @param be base exception
     * @return combine error
     */
    public static String getCombineErrorFromBaseException(BaseException be) {
        // Inverse of getErrorMessageFromCombineError: the separator is always appended, and a JSON
        // array of params follows only when params exist.
        String[] paramArray = be.getParams();
        String errors = null;
        if (!CollectionUtil.isArrayEmpty(paramArray)) {
            errors = be.getErrorCode() + "spliteerrocode"
                + new JSONArray(Arrays.asList((Object[]) paramArray)).toString();
        } else {
            errors = be.getErrorCode() + "spliteerrocode";
        }

        return errors;
    }
}
