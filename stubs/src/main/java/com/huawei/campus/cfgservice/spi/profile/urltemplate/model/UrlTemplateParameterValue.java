// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.urltemplate.model;

/** One parameter of a URL template. */
@lombok.Data
public class UrlTemplateParameterValue {
    private int urlTempParaDefineMethod;

    private String urlTempParaDescrip;

    private String urlTempParaKey;

    private String urlTempParaValue;
}
