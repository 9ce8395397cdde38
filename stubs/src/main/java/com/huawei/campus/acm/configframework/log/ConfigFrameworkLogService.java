// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.log;

import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;

public class ConfigFrameworkLogService {
    private static final ConfigFrameworkLogService INSTANCE = new ConfigFrameworkLogService();

    public static ConfigFrameworkLogService getInstance() {
        return INSTANCE;
    }

    /**
     * Hands a config change's log to the operation-log service, with the tenant and user of the object or of its
     * request; a log that names no request takes the northbound request of the handler the framework is running.
     */
    public <R> R writeOperationLog(ConfigFrameworkLogObject logObject) {
        WriteOperationLogInput input = new WriteOperationLogInput(logObject.getLogId(),
            logObject.getServiceNameKey(), logObject.getOperationKey(), logObject.getOperationObjectKey(),
            logObject.getOperationDetails());
        input.setResult(logObject.getLogResult());
        input.setLevel(logObject.getLevel());
        ConfigObject running = ConfigHandlerFactory.running();
        TenantInfo caller = TenantServiceUtil.getTenant(logObject.getRequest() != null || running == null
            ? logObject.getRequest() : running.getHttpServletRequest());
        if (caller == null) {
            caller = new TenantInfo();
        }
        if (logObject.getTenantId() != null) {
            caller.setTenantId(logObject.getTenantId());
        }
        input.setTenantInfo(caller);
        LogUtil.writeOperationLog(input);
        return null;
    }
}
