// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ssids.config;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SsidConfigTemplateBuilder implements Builder<SsidConfigTemplate> {
    private String authProfileName;
    private String backPortalTemplateName;
    private String portalTemplateName;
    private String radiusTemplateName;
    private String ssidName;

    public SsidConfigTemplateBuilder() {
    }

    public String getAuthProfileName() {
        return authProfileName;
    }

    public SsidConfigTemplateBuilder setAuthProfileName(String value) {
        this.authProfileName = value;
        return this;
    }

    public String getBackPortalTemplateName() {
        return backPortalTemplateName;
    }

    public SsidConfigTemplateBuilder setBackPortalTemplateName(String value) {
        this.backPortalTemplateName = value;
        return this;
    }

    public String getPortalTemplateName() {
        return portalTemplateName;
    }

    public SsidConfigTemplateBuilder setPortalTemplateName(String value) {
        this.portalTemplateName = value;
        return this;
    }

    public String getRadiusTemplateName() {
        return radiusTemplateName;
    }

    public SsidConfigTemplateBuilder setRadiusTemplateName(String value) {
        this.radiusTemplateName = value;
        return this;
    }

    public String getSsidName() {
        return ssidName;
    }

    public SsidConfigTemplateBuilder setSsidName(String value) {
        this.ssidName = value;
        return this;
    }

    @Override
    public SsidConfigTemplate build() {
        Map<String, Object> values = new HashMap<>();
        values.put("authProfileName", authProfileName);
        values.put("backPortalTemplateName", backPortalTemplateName);
        values.put("portalTemplateName", portalTemplateName);
        values.put("radiusTemplateName", radiusTemplateName);
        values.put("ssidName", ssidName);
        return BindingProxy.of(SsidConfigTemplate.class, values);
    }
}
