// Stand-in for the config framework host that runs the device-config handlers: the site-template service's bindings
// of sites to templates, a site bound to one template of its tenant (ServiceData, "sitetemplate.binding#<tenantId>":
// a map of site id to template id).
package com.huawei.campus.cfgframework.sitetemplate;

import com.huawei.campus.sitetemplate.client.model.SiteRelTemp;

import net.campusctl.stubs.ServiceData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.stream.Collectors;

public class SiteTemplateRelSpi {

    /** The tenant's bindings whose site id and template id the filter keeps. */
    static List<SiteRelTemp> bindings(Object tenantId, BiPredicate<String, String> keep) {
        Map<String, String> bound = ServiceData.answer(ServiceData.key("sitetemplate.binding", tenantId));
        List<SiteRelTemp> found = new ArrayList<>();
        if (bound != null) {
            bound.forEach((siteId, templateId) -> {
                if (keep.test(siteId, templateId)) {
                    SiteRelTemp rel = new SiteRelTemp();
                    rel.setSiteId(siteId);
                    rel.setSiteTempId(templateId);
                    found.add(rel);
                }
            });
        }
        return found;
    }

    /** The site template bound to the site, or null. */
    @SuppressWarnings("unchecked")
    public static <R> R getSiteRelTempBySiteId(Object tenantId, String siteId)
        throws com.huawei.ncecommon.exceptionconvert.exception.BaseException {
        return (R) bindings(tenantId, (site, template) -> site.equals(siteId)).stream().findFirst().orElse(null);
    }

    /** The sites bound to the site templates. */
    public static com.huawei.campus.sitetemplate.client.model.Ids getSiteIdsByTempIds(java.util.List<String> templateIds,
        String tenantId) throws com.huawei.ncecommon.exceptionconvert.exception.BaseException {
        com.huawei.campus.sitetemplate.client.model.Ids ids = new com.huawei.campus.sitetemplate.client.model.Ids();
        ids.setIds(bindings(tenantId, (site, template) -> templateIds.contains(template)).stream()
            .map(SiteRelTemp::getSiteId).collect(Collectors.toList()));
        return ids;
    }

    /** The site bindings of a site template. */
    public static java.util.List<com.huawei.campus.sitetemplate.client.model.SiteRelTemp> getSiteRelTemps(
        String tenantId, String templateId) throws com.huawei.ncecommon.exceptionconvert.exception.BaseException {
        return bindings(tenantId, (site, template) -> template.equals(templateId));
    }
}
