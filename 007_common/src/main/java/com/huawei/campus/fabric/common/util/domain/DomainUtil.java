/*
 * Resolves the tenant ID of a request by delegating to TokenHelperWrapper, with one overload for a
 * servlet request and one for JAX-RS HttpHeaders.
 */
package com.huawei.campus.fabric.common.util.domain;

import com.huawei.campus.fabric.spi.aaa.TokenHelperWrapper;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;

/**
 * 多域接口.
 *
 */
public final class DomainUtil {
    /**
     * Static-only helper; the private constructor prevents instances.
     */
    private DomainUtil() {

    }

    /**
     * 获取租户ID.
     *
     * @param httpHeaders headers
     * @return 租户id
     */
    public static String getTenantId(HttpServletRequest httpHeaders) {
        return TokenHelperWrapper.getTenantId(httpHeaders);
    }

    /**
     * 获取租户ID.
     *
     * @param httpHeaders headers
     * @return 租户id
     */
    public static String getTenantId(HttpHeaders httpHeaders) {
        return TokenHelperWrapper.getTenantId(httpHeaders);
    }

}
