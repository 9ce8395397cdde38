// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.sitetemplate.client.api;

/** The site-template service's client, reached through InnerServiceFactory. */
public interface SitetemplateClient {
    /** The site template of the tenant with the id, or null. */
    Object getSiteTempByTempId(String tenantId, String templateId);
}
