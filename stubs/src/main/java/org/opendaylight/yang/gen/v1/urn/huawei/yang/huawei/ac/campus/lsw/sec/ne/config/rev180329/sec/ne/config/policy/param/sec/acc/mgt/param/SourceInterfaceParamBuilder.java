// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.source._interface.param.SourceInterfaceConfig;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub keeps no augmentations. The built object also lacks
 * value-based equals and hashCode, so two copies with identical contents compare unequal.
 */
public class SourceInterfaceParamBuilder {
    private List<SourceInterfaceConfig> sourceInterfaceConfig;

    public SourceInterfaceParamBuilder() {
    }

    public SourceInterfaceParamBuilder(SourceInterfaceParam base) {
        this.sourceInterfaceConfig = base.getSourceInterfaceConfig();
    }

    public List<SourceInterfaceConfig> getSourceInterfaceConfig() {
        return sourceInterfaceConfig;
    }

    public SourceInterfaceParamBuilder setSourceInterfaceConfig(List<SourceInterfaceConfig> value) {
        this.sourceInterfaceConfig = value;
        return this;
    }

    public SourceInterfaceParam build() {
        return new SourceInterfaceParamImpl(this);
    }

    private static final class SourceInterfaceParamImpl implements SourceInterfaceParam {
        private final List<SourceInterfaceConfig> sourceInterfaceConfig;

        SourceInterfaceParamImpl(SourceInterfaceParamBuilder builder) {
            this.sourceInterfaceConfig = builder.getSourceInterfaceConfig();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SourceInterfaceParam.class;
        }

        @Override
        public List<SourceInterfaceConfig> getSourceInterfaceConfig() {
            return sourceInterfaceConfig;
        }

        @Override
        public String toString() {
            return "SourceInterfaceParam{" + "sourceInterfaceConfig=" + sourceInterfaceConfig + "}";
        }
    }
}
