// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.urltemplate.model;

/** A URL template. */
@lombok.Data
public class UrlTemplateInfoValue {
    private String id;

    private String tenantId;

    private java.util.List<UrlTemplateParameterValue> urlContentList;
}
