// Stand-in for the sign-in service's token helper: the caller's tenant and user come from request headers.
package com.huawei.campus.fabric.spi.aaa;

import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;

public final class TokenHelperWrapper {
    public static final String TENANT_ID = "X-Tenant-Id";

    public static final String TENANT_NAME = "X-Tenant-Name";

    public static final String USER_ID = "X-User-Id";

    public static final String USER_NAME = "X-User-Name";

    public static final String ALL_SITES = "X-All-Sites";

    private TokenHelperWrapper() {
    }

    public static String getTenantId(HttpServletRequest request) {
        return request.getHeader(TENANT_ID);
    }

    public static String getTenantId(HttpHeaders headers) {
        return headers.getHeaderString(TENANT_ID);
    }

    /** A caller is authorized for all sites when its token says so; the stand-in reads that from a header. */
    public static boolean ifAuthorizeAllSites(HttpServletRequest request) {
        return !"false".equalsIgnoreCase(request.getHeader(ALL_SITES));
    }

    public static boolean ifAuthorizeAllSites(HttpHeaders headers) {
        return !"false".equalsIgnoreCase(headers.getHeaderString(ALL_SITES));
    }

    public static String getRemoteAddress(HttpServletRequest request) {
        return request.getRemoteAddr();
    }

    public static String getRemoteAddress(HttpHeaders headers) {
        String forwarded = headers.getHeaderString("X-Forwarded-For");
        return forwarded == null ? "127.0.0.1" : forwarded;
    }

    public static Identity getUser(HttpServletRequest request) {
        return new Identity(request.getHeader(USER_ID), request.getHeader(USER_NAME));
    }

    public static Identity getUser(HttpHeaders headers) {
        return identity(headers::getHeaderString, USER_ID, USER_NAME);
    }

    public static Identity getDomain(HttpServletRequest request) {
        return new Identity(request.getHeader(TENANT_ID), request.getHeader(TENANT_NAME));
    }

    public static Identity getDomain(HttpHeaders headers) {
        return identity(headers::getHeaderString, TENANT_ID, TENANT_NAME);
    }

    private static Identity identity(Function<String, String> header, String id, String name) {
        return new Identity(header.apply(id), header.apply(name));
    }

    /**
     * A user or tenant named in the token.
     */
    public static final class Identity {
        private final String id;

        private final String name;

        public Identity(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
