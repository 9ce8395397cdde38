/*
 * Turns a BaseException into English and Chinese log detail strings. Each string joins a status
 * derived from the error code with a LogErrorInfo whose message is the localized text for that
 * code and its parameters. The class also chooses whether an object's id or its name goes into a
 * log argument list.
 */
package com.huawei.common.util.logutil;

import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Locale;

/**
 * 类/接口描述 日志输出工具类
 */
public final class OprationLogUtil {
    private OprationLogUtil() {
    }

    /**
     * The code must be non-null because contains is called on it. Any code holding that substring
     * maps to 403, and every other code maps to 400.
     */
    private static String getErrorStatus(String errcode) {
        if (errcode.contains("0x00c8005b")) {
            return "403";
        }
        // 其余异常的状态都看成400
        return "400";
    }

    /**
     * A null exception gives an empty string. Otherwise the result looks like "ErrorInfo:
     * errorStatus=400,{"errcode":"...", "errmsg":"...", ...}", with the remaining four fields
     * empty.
     */
    public static String getErrorDetail(BaseException ex) {
        if (ex == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String errCode = ex.getErrorCode();
        LogErrorInfo errorInfo = new LogErrorInfo(MessageUtil.getMessage(errCode, ex.getParams(), Locale.US), "",
                "", "", "");
        errorInfo.setErrcode(errCode);
        sb.append("ErrorInfo: errorStatus=").append(getErrorStatus(errCode)).append(',').append(errorInfo);
        return sb.toString();
    }

    /**
     * Same shape as getErrorDetail, but the message is resolved for Locale.CHINA and the prefix is
     * Chinese.
     */
    public static String getErrorCNDetail(BaseException ex) {
        if (ex == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String errCode = ex.getErrorCode();
        LogErrorInfo errorInfo = new LogErrorInfo(MessageUtil.getMessage(errCode, ex.getParams(), Locale.CHINA),
                "", "", "", "");
        errorInfo.setErrcode(ex.getErrorCode());
        sb.append("错误信息： 错误状态=").append(getErrorStatus(errCode)).append(',').append(errorInfo);
        return sb.toString();
    }

    public static String toString(Object obj) {
        if (obj == null) {
            return "";
        }
        return obj.toString();
    }

    /**
     * Adds exactly one element to the list: objId when the exception carries that full permission
     * code, otherwise objName. The list must not be null.
     */
    public static void setObjectNameForLog(BaseException ex, List<String> list, String objId,  String objName) {
        if (ex != null && StringUtil.equal("publicinfocode.no.all.site.permission.0x00c8005b", ex.getErrorCode())) {
            list.add(objId);
        } else {
            list.add(objName);
        }
    }
}
