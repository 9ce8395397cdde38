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
}
