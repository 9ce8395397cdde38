package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.tenantcommon.util.TenantInfo;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LdapImmediateLogUtil
 */
public final class LdapImmediateLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapImmediateLogUtil.class);

    private LdapImmediateLogUtil() {
    }

    /**
     * write a operation log
     * @param authen auth info
     * @param logId logId
     * @param result operation result
     * @param detailParam log detail parameter string
     */
    public static void writeOperateLog(TenantInfo authen, String logId, int result, String[] detailParam) {
        LOGGER.info("[LdapImmediateLogUtil]log operate start");
        // result must be a valid ordinal of WriteOperationLogInput.Result, otherwise
        // ArrayIndexOutOfBoundsException is thrown. detailParam must not be null, since
        // Arrays.asList rejects a null array. Unlike LdapLogUtil.setLogData, no level is set here
        // and a null tenant is passed through unchecked.
        WriteOperationLogInput input = new WriteOperationLogInput();

        // Tenant information.
        input.setTenantInfo(authen);

        // Log id.
        input.setLogId(logId);

        // Operation result, as the ordinal of the result enum.
        input.setResult(WriteOperationLogInput.Result.values()[result]);

        // Service name key.
        input.setServiceNameKey("com.huawei.campus.ldap.adldapmodule");

        // Object to be operated.
        input.setOperationObjKey("com.huawei.campus.ldap.sync.operationobj.key");

        // Operation type.
        input.setOperationKey("com.huawei.campus.ldap.sync.operation.key");

        // Operation detailed parameter.
        input.setDetailParam(Arrays.asList(detailParam));
        LogUtil.writeOperationLog(input);
    }
}
