// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ssids.config;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class SsidConfigTemplateBuilder {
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

    public SsidConfigTemplate build() {
        return new SsidConfigTemplateImpl(this);
    }

    private static final class SsidConfigTemplateImpl implements SsidConfigTemplate {
        private final String authProfileName;
        private final String backPortalTemplateName;
        private final String portalTemplateName;
        private final String radiusTemplateName;
        private final String ssidName;

        SsidConfigTemplateImpl(SsidConfigTemplateBuilder builder) {
            this.authProfileName = builder.getAuthProfileName();
            this.backPortalTemplateName = builder.getBackPortalTemplateName();
            this.portalTemplateName = builder.getPortalTemplateName();
            this.radiusTemplateName = builder.getRadiusTemplateName();
            this.ssidName = builder.getSsidName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SsidConfigTemplate.class;
        }

        public String getAuthProfileName() {
            return authProfileName;
        }

        public String getBackPortalTemplateName() {
            return backPortalTemplateName;
        }

        public String getPortalTemplateName() {
            return portalTemplateName;
        }

        public String getRadiusTemplateName() {
            return radiusTemplateName;
        }

        public String getSsidName() {
            return ssidName;
        }

        @Override
        public String toString() {
            return "SsidConfigTemplate{" + "authProfileName=" + authProfileName + ", " + "backPortalTemplateName=" + backPortalTemplateName + ", " + "portalTemplateName=" + portalTemplateName + ", " + "radiusTemplateName=" + radiusTemplateName + ", " + "ssidName=" + ssidName + "}";
        }
    }
}
