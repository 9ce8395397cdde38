/*
 * Builds a TenantInfo from the caller's request through TokenHelperWrapper and hands it to the
 * operation-log input. It records the remote address, the user id and name, and the domain id and
 * name as the tenant id and name. The two overloads run the same steps, one for JAX-RS HttpHeaders
 * and one for a servlet request.
 */
package com.huawei.campus.fabric.common.util;

import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.fabric.spi.aaa.TokenHelperWrapper;
import com.huawei.campus.tenantcommon.util.TenantInfo;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;

/**
 * CommonLogInfoUtil
 *
 */
public final class CommonLogInfoUtil {
    private CommonLogInfoUtil() {
    }

    /**
     * setLogInfo
     * @param writeOperationLogInput writeOperationLogInput
     * @param request request
     */
    public static void fillTenantInfo(WriteOperationLogInput writeOperationLogInput, HttpHeaders request) {
        // A new TenantInfo is built on each call, and the user and the domain are each looked up
        // twice, once for the id and once for the name.
        TenantInfo tenantInfo = new TenantInfo();
        tenantInfo.setRemoteAddress(TokenHelperWrapper.getRemoteAddress(request));
        tenantInfo.setUserId(TokenHelperWrapper.getUser(request).getId());
        tenantInfo.setUserName(TokenHelperWrapper.getUser(request).getName());
        tenantInfo.setTenantId(TokenHelperWrapper.getDomain(request).getId());
        tenantInfo.setTenantName(TokenHelperWrapper.getDomain(request).getName());
        writeOperationLogInput.setTenantInfo(tenantInfo);
    }

    /**
     * setLogInfo
     * @param writeOperationLogInput writeOperationLogInput
     * @param request request
     */
    public static void fillTenantInfo(WriteOperationLogInput writeOperationLogInput, HttpServletRequest request) {
        // This uses the same field mapping as the HttpHeaders overload, so a change to one belongs
        // in both.
        TenantInfo tenantInfo = new TenantInfo();
        tenantInfo.setRemoteAddress(TokenHelperWrapper.getRemoteAddress(request));
        tenantInfo.setUserId(TokenHelperWrapper.getUser(request).getId());
        tenantInfo.setUserName(TokenHelperWrapper.getUser(request).getName());
        tenantInfo.setTenantId(TokenHelperWrapper.getDomain(request).getId());
        tenantInfo.setTenantName(TokenHelperWrapper.getDomain(request).getName());
        writeOperationLogInput.setTenantInfo(tenantInfo);
    }
}
