// Stand-in for the config framework host that runs the device-config handlers: the site-template service's answers
// from the bindings SiteTemplateRelSpi holds, the templates that SitetemplateClient holds and the device stand-in.
package com.huawei.campus.cfgframework.sitetemplate;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.sitetemplate.client.model.Ids;
import com.huawei.campus.sitetemplate.client.model.SiteRelTemp;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.campus.sitetemplate.client.model.SiteTemp;

import net.campusctl.stubs.ServiceData;

import java.util.ArrayList;
import java.util.List;

public class SiteTemplateSpi {

    /** The template the site is bound to, as the site-template client holds it; null when bound to none. */
    public static SiteTemp getSiteTempBySiteId(String siteId, String tenantId) throws BusinessException {
        for (SiteRelTemp rel : SiteTemplateRelSpi.bindings(tenantId, (site, template) -> site.equals(siteId))) {
            return ServiceData.answer(ServiceData.key("sitetemplate", tenantId, rel.getSiteTempId()));
        }
        return null;
    }

    /**
     * The ids of the stacks and single devices of the type (any when null) on the sites bound to the template, stack
     * members (manage type 2) left out.
     */
    public static Ids getDeviceIdsBySiteTempId(String tenantId, String templateId, String deviceType)
        throws BusinessException {
        List<String> deviceIds = new ArrayList<>();
        for (SiteRelTemp rel : SiteTemplateRelSpi.bindings(tenantId, (site, template) -> template.equals(templateId))) {
            for (DeviceEntity device : AbstractConfigHandler.getDevicesByGroupIdAndTypeFromYaml(rel.getSiteId(),
                deviceType)) {
                deviceIds.add(device.getId());
            }
        }
        Ids ids = new Ids();
        ids.setIds(deviceIds);
        return ids;
    }
}
