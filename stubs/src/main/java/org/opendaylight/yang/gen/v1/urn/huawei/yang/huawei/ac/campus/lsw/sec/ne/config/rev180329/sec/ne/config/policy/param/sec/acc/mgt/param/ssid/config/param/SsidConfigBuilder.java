// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ssid.config.param;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SsidConfigBuilder {
    private String authenProfileName;
    private String backPortalTemplateName;
    private OperationBase operation;
    private String portalTemplateName;
    private String radiusTemplateName;
    private String ssidName;

    public SsidConfigBuilder() {
    }

    public SsidConfigBuilder(SsidConfig base) {
        this.authenProfileName = base.getAuthenProfileName();
        this.backPortalTemplateName = base.getBackPortalTemplateName();
        this.operation = base.getOperation();
        this.portalTemplateName = base.getPortalTemplateName();
        this.radiusTemplateName = base.getRadiusTemplateName();
        this.ssidName = base.getSsidName();
    }

    public String getAuthenProfileName() {
        return authenProfileName;
    }

    public SsidConfigBuilder setAuthenProfileName(String value) {
        this.authenProfileName = value;
        return this;
    }

    public String getBackPortalTemplateName() {
        return backPortalTemplateName;
    }

    public SsidConfigBuilder setBackPortalTemplateName(String value) {
        this.backPortalTemplateName = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public SsidConfigBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public String getPortalTemplateName() {
        return portalTemplateName;
    }

    public SsidConfigBuilder setPortalTemplateName(String value) {
        this.portalTemplateName = value;
        return this;
    }

    public String getRadiusTemplateName() {
        return radiusTemplateName;
    }

    public SsidConfigBuilder setRadiusTemplateName(String value) {
        this.radiusTemplateName = value;
        return this;
    }

    public String getSsidName() {
        return ssidName;
    }

    public SsidConfigBuilder setSsidName(String value) {
        this.ssidName = value;
        return this;
    }

    public SsidConfig build() {
        return new SsidConfigImpl(this);
    }

    /**
     * Objects built by this stub compare by identity, because this class defines no equals or
     * hashCode. The generated binding classes compare field values.
     */
    private static final class SsidConfigImpl implements SsidConfig {
        private final String authenProfileName;
        private final String backPortalTemplateName;
        private final OperationBase operation;
        private final String portalTemplateName;
        private final String radiusTemplateName;
        private final String ssidName;

        SsidConfigImpl(SsidConfigBuilder builder) {
            this.authenProfileName = builder.getAuthenProfileName();
            this.backPortalTemplateName = builder.getBackPortalTemplateName();
            this.operation = builder.getOperation();
            this.portalTemplateName = builder.getPortalTemplateName();
            this.radiusTemplateName = builder.getRadiusTemplateName();
            this.ssidName = builder.getSsidName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SsidConfig.class;
        }

        @Override
        public String getAuthenProfileName() {
            return authenProfileName;
        }

        @Override
        public String getBackPortalTemplateName() {
            return backPortalTemplateName;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public String getPortalTemplateName() {
            return portalTemplateName;
        }

        @Override
        public String getRadiusTemplateName() {
            return radiusTemplateName;
        }

        @Override
        public String getSsidName() {
            return ssidName;
        }

        @Override
        public String toString() {
            // Null fields print as "null" here, while the generated binding classes leave null
            // fields out of their toString output.
            return "SsidConfig{" + "authenProfileName=" + authenProfileName + ", " + "backPortalTemplateName=" + backPortalTemplateName + ", " + "operation=" + operation + ", " + "portalTemplateName=" + portalTemplateName + ", " + "radiusTemplateName=" + radiusTemplateName + ", " + "ssidName=" + ssidName + "}";
        }
    }
}
