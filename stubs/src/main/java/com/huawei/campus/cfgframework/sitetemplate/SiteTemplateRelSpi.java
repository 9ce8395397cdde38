// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.cfgframework.sitetemplate;

public class SiteTemplateRelSpi {

    public static <R> R getSiteRelTempBySiteId(Object arg0, String arg1) {
        return null;
    }
}
