// Stand-in for the site-template service's client (another service): the site templates it holds
// (ServiceData, "sitetemplate#<tenantId>#<templateId>").
package com.huawei.campus.sitetemplate.client.api;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

/** The site-template service's client, reached through InnerServiceFactory. */
@Component
public class SitetemplateClient {
    /** Hands this client out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", SitetemplateClient.class.getName()), this);
    }

    /** The site template of the tenant with the id, or null. */
    public Object getSiteTempByTempId(String tenantId, String templateId) {
        return ServiceData.answer(ServiceData.key("sitetemplate", tenantId, templateId));
    }
}
