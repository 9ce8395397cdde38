// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.pkg;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;

public interface ISiteCloneHandler {
    ConfigTemplate onSiteTemplateCloned(ConfigTemplate configTemplate, String siteId, String tenantId);
}
