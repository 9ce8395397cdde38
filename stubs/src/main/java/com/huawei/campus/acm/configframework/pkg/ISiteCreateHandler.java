// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.pkg;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;

public interface ISiteCreateHandler {
    ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity);
}
