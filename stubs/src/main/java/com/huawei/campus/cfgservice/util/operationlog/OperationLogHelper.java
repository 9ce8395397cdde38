// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.operationlog;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import java.util.List;

public class OperationLogHelper {

    /** The log's result (failed when an exception is given) and the error's English and Chinese texts as details. */
    public static void setErrorDetail(BaseException exception, ConfigFrameworkLogObject logObject,
        List<String> details) {
        logObject.setLogResult(exception == null ? WriteOperationLogInput.Result.SUCCESSFUL
            : WriteOperationLogInput.Result.FAILURE);
        setErrorDetail(exception, details);
    }

    /** The error's English and Chinese texts as the last two details, empty without an error. */
    public static void setErrorDetail(BaseException exception, List<String> details) {
        details.add(getEnErrorDetail(exception));
        details.add(getCnErrorDetail(exception));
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
