// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configtemplate.model.api;

import org.springframework.stereotype.Component;

/** The config-template store as the SSID handler reaches it: the same store as BusinessConfigTemplateService. */
@Component
public class SsidConfigTemplateService extends BusinessConfigTemplateService {
}
