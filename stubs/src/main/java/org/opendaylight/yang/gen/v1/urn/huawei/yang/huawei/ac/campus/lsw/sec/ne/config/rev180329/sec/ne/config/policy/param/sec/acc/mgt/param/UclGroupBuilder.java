// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ucl.group.ConfigUclGroup;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub keeps no augmentations. UclGroupImpl also lacks
 * value-based equals and hashCode, so equal contents compare unequal.
 */
public class UclGroupBuilder {
    private List<ConfigUclGroup> configUclGroup;

    public UclGroupBuilder() {
    }

    public UclGroupBuilder(UclGroup base) {
        this.configUclGroup = base.getConfigUclGroup();
    }

    public List<ConfigUclGroup> getConfigUclGroup() {
        return configUclGroup;
    }

    public UclGroupBuilder setConfigUclGroup(List<ConfigUclGroup> value) {
        this.configUclGroup = value;
        return this;
    }

    public UclGroup build() {
        return new UclGroupImpl(this);
    }

    private static final class UclGroupImpl implements UclGroup {
        private final List<ConfigUclGroup> configUclGroup;

        UclGroupImpl(UclGroupBuilder builder) {
            this.configUclGroup = builder.getConfigUclGroup();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UclGroup.class;
        }

        @Override
        public List<ConfigUclGroup> getConfigUclGroup() {
            return configUclGroup;
        }

        @Override
        public String toString() {
            return "UclGroup{" + "configUclGroup=" + configUclGroup + "}";
        }
    }
}
