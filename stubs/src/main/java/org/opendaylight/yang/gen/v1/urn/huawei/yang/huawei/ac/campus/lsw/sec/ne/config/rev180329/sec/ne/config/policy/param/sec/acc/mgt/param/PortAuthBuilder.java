// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.port.auth.PortAuthnode;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub keeps no augmentations. PortAuthImpl also lacks
 * value-based equals and hashCode, so two copies with the same contents compare unequal.
 */
public class PortAuthBuilder {
    private Boolean controllerFlag;
    private List<PortAuthnode> portAuthnode;

    public PortAuthBuilder() {
    }

    public PortAuthBuilder(PortAuth base) {
        this.controllerFlag = base.isControllerFlag();
        this.portAuthnode = base.getPortAuthnode();
    }

    public Boolean isControllerFlag() {
        return controllerFlag;
    }

    public PortAuthBuilder setControllerFlag(Boolean value) {
        this.controllerFlag = value;
        return this;
    }

    public List<PortAuthnode> getPortAuthnode() {
        return portAuthnode;
    }

    public PortAuthBuilder setPortAuthnode(List<PortAuthnode> value) {
        this.portAuthnode = value;
        return this;
    }

    public PortAuth build() {
        return new PortAuthImpl(this);
    }

    private static final class PortAuthImpl implements PortAuth {
        private final Boolean controllerFlag;
        private final List<PortAuthnode> portAuthnode;

        PortAuthImpl(PortAuthBuilder builder) {
            this.controllerFlag = builder.isControllerFlag();
            this.portAuthnode = builder.getPortAuthnode();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return PortAuth.class;
        }

        @Override
        public Boolean isControllerFlag() {
            return controllerFlag;
        }

        @Override
        public List<PortAuthnode> getPortAuthnode() {
            return portAuthnode;
        }

        @Override
        public String toString() {
            return "PortAuth{" + "controllerFlag=" + controllerFlag + ", " + "portAuthnode=" + portAuthnode + "}";
        }
    }
}
