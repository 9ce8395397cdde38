// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.urltemplate;

import com.huawei.campus.cfgservice.spi.profile.urltemplate.model.UrlTemplateInfoValue;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The URL templates of the tenants, kept here. */
public class IProfileUrlTemplate {
    private static final IProfileUrlTemplate INSTANCE = new IProfileUrlTemplate();

    private final Map<String, UrlTemplateInfoValue> templates = new ConcurrentHashMap<>();

    public static IProfileUrlTemplate getInstance() {
        return INSTANCE;
    }

    /** Keeps a template as the profile service would hold it. */
    public void putUrlTemplate(UrlTemplateInfoValue value) {
        templates.put(value.getTenantId() + "/" + value.getId(), value);
    }

    public UrlTemplateInfoValue getUrlTemplateById(String id, String tenantId)
        throws ValidatorException, com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException {
        return templates.get(tenantId + "/" + id);
    }
}
