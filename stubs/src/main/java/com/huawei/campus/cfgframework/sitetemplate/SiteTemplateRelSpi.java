// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.cfgframework.sitetemplate;

public class SiteTemplateRelSpi {

    /** The site template bound to the site; no site is bound to a template here. */
    public static <R> R getSiteRelTempBySiteId(Object arg0, String arg1)
        throws com.huawei.ncecommon.exceptionconvert.exception.BaseException {
        return null;
    }

    /** The sites bound to the site templates; no site is bound to a template here. */
    public static com.huawei.campus.sitetemplate.client.model.Ids getSiteIdsByTempIds(java.util.List<String> templateIds,
        String tenantId) throws com.huawei.ncecommon.exceptionconvert.exception.BaseException {
        com.huawei.campus.sitetemplate.client.model.Ids ids = new com.huawei.campus.sitetemplate.client.model.Ids();
        ids.setIds(new java.util.ArrayList<>());
        return ids;
    }

    /** The site bindings of a site template; no site is bound to a template here. */
    public static java.util.List<com.huawei.campus.sitetemplate.client.model.SiteRelTemp> getSiteRelTemps(
        String tenantId, String templateId) throws com.huawei.ncecommon.exceptionconvert.exception.BaseException {
        return new java.util.ArrayList<>();
    }
}
