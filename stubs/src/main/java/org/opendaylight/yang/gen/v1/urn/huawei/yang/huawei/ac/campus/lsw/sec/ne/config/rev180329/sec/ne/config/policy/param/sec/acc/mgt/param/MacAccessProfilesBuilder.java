// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class MacAccessProfilesBuilder {
    private String name;
    private OperationBase operation;
    private String protocol;

    public MacAccessProfilesBuilder() {
    }

    public MacAccessProfilesBuilder(MacAccessProfiles base) {
        this.name = base.getName();
        this.operation = base.getOperation();
        this.protocol = base.getProtocol();
    }

    public String getName() {
        return name;
    }

    public MacAccessProfilesBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public MacAccessProfilesBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public MacAccessProfilesBuilder setProtocol(String value) {
        this.protocol = value;
        return this;
    }

    public MacAccessProfiles build() {
        return new MacAccessProfilesImpl(this);
    }

    /**
     * Only toString is overridden here, so two MacAccessProfiles with the same name, operation and
     * protocol are unequal. The generated binding class compares by field values.
     */
    private static final class MacAccessProfilesImpl implements MacAccessProfiles {
        private final String name;
        private final OperationBase operation;
        private final String protocol;

        MacAccessProfilesImpl(MacAccessProfilesBuilder builder) {
            this.name = builder.getName();
            this.operation = builder.getOperation();
            this.protocol = builder.getProtocol();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MacAccessProfiles.class;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public String getProtocol() {
            return protocol;
        }

        @Override
        public String toString() {
            return "MacAccessProfiles{" + "name=" + name + ", " + "operation=" + operation + ", " + "protocol=" + protocol + "}";
        }
    }
}
