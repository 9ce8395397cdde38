// Stand-in for the platform's request context: the tenant (org) of the request being served on this thread.
package com.huawei.cloudsop.common.tokenhelper.filter;

public final class ContextUtil {
    private static final ThreadLocal<String> ORG_ID = new ThreadLocal<>();

    private ContextUtil() {
    }

    /** The tenant of the current request, empty when no request set one. */
    public static String getOrgId() {
        String orgId = ORG_ID.get();
        return orgId == null ? "" : orgId;
    }

    public static void setOrgId(String orgId) {
        ORG_ID.set(orgId);
    }
}
