// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.source._interface.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.source._interface.param.source._interface.config.RadiusParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Setters store the old and new source interface, the operation, the portal template names and the
 * RADIUS entries, and each returns the builder for chaining. The second constructor copies all
 * five values from an existing SourceInterfaceConfig, and build() passes the builder to the
 * private Impl, which reads each field once.
 */
public class SourceInterfaceConfigBuilder {
    private String oldSourceInterface;
    private OperationBase operation;
    private List<String> portalTemplateName;
    private List<RadiusParam> radiusParam;
    private String sourceInterface;

    public SourceInterfaceConfigBuilder() {
    }

    public SourceInterfaceConfigBuilder(SourceInterfaceConfig base) {
        this.oldSourceInterface = base.getOldSourceInterface();
        this.operation = base.getOperation();
        this.portalTemplateName = base.getPortalTemplateName();
        this.radiusParam = base.getRadiusParam();
        this.sourceInterface = base.getSourceInterface();
    }

    public String getOldSourceInterface() {
        return oldSourceInterface;
    }

    public SourceInterfaceConfigBuilder setOldSourceInterface(String value) {
        this.oldSourceInterface = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public SourceInterfaceConfigBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public List<String> getPortalTemplateName() {
        return portalTemplateName;
    }

    public SourceInterfaceConfigBuilder setPortalTemplateName(List<String> value) {
        this.portalTemplateName = value;
        return this;
    }

    public List<RadiusParam> getRadiusParam() {
        return radiusParam;
    }

    public SourceInterfaceConfigBuilder setRadiusParam(List<RadiusParam> value) {
        this.radiusParam = value;
        return this;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    public SourceInterfaceConfigBuilder setSourceInterface(String value) {
        this.sourceInterface = value;
        return this;
    }

    public SourceInterfaceConfig build() {
        return new SourceInterfaceConfigImpl(this);
    }

    /**
     * Keeps what the builder held when build() ran. Generated binding classes define value-based
     * equals and hashCode, but this stub Impl overrides neither, so two configs with identical
     * fields compare by identity only.
     */
    private static final class SourceInterfaceConfigImpl implements SourceInterfaceConfig {
        private final String oldSourceInterface;
        private final OperationBase operation;
        private final List<String> portalTemplateName;
        private final List<RadiusParam> radiusParam;
        private final String sourceInterface;

        SourceInterfaceConfigImpl(SourceInterfaceConfigBuilder builder) {
            this.oldSourceInterface = builder.getOldSourceInterface();
            this.operation = builder.getOperation();
            this.portalTemplateName = builder.getPortalTemplateName();
            this.radiusParam = builder.getRadiusParam();
            this.sourceInterface = builder.getSourceInterface();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SourceInterfaceConfig.class;
        }

        @Override
        public String getOldSourceInterface() {
            return oldSourceInterface;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public List<String> getPortalTemplateName() {
            return portalTemplateName;
        }

        @Override
        public List<RadiusParam> getRadiusParam() {
            return radiusParam;
        }

        @Override
        public String getSourceInterface() {
            return sourceInterface;
        }

        @Override
        public String toString() {
            return "SourceInterfaceConfig{" + "oldSourceInterface=" + oldSourceInterface + ", " + "operation=" + operation + ", " + "portalTemplateName=" + portalTemplateName + ", " + "radiusParam=" + radiusParam + ", " + "sourceInterface=" + sourceInterface + "}";
        }
    }
}
