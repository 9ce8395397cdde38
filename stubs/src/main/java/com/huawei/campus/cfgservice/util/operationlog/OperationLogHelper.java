// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.operationlog;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import java.util.List;

public class OperationLogHelper {

    public static void setErrorDetail(BaseException arg0, ConfigFrameworkLogObject arg1, List<String> arg2) {
    }

    public static void setErrorDetail(BaseException arg0, List<String> arg1) {
    }

    /** A log parameter's text: empty for null. */
    public static String getParamStr(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /** The error's text for the English log: its message for the error code. */
    public static String getEnErrorDetail(BaseException exception) {
        return exception == null ? "" : com.huawei.enterprise.naas.core.util.i18n.MessageUtil.getMessage(
            exception.getErrorCode(), java.util.Locale.ENGLISH);
    }

    /** The error's text for the Chinese log: its message for the error code. */
    public static String getCnErrorDetail(BaseException exception) {
        return exception == null ? "" : com.huawei.enterprise.naas.core.util.i18n.MessageUtil.getMessage(
            exception.getErrorCode(), java.util.Locale.SIMPLIFIED_CHINESE);
    }
}
