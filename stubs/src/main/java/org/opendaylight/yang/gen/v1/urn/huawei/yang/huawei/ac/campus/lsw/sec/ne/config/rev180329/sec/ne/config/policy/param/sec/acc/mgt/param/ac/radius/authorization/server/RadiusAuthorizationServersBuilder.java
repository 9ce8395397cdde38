// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.authorization.server;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * This stub builder has no augmentation support, unlike generated binding builders.
 */
public class RadiusAuthorizationServersBuilder {
    private String address;
    private Object key;
    private OperationBase operation;
    private String sourceInterface;
    private String vpnInstanceName;

    public RadiusAuthorizationServersBuilder() {
    }

    public RadiusAuthorizationServersBuilder(RadiusAuthorizationServers base) {
        this.address = base.getAddress();
        this.key = base.getKey();
        this.operation = base.getOperation();
        this.sourceInterface = base.getSourceInterface();
        this.vpnInstanceName = base.getVpnInstanceName();
    }

    public String getAddress() {
        return address;
    }

    public RadiusAuthorizationServersBuilder setAddress(String value) {
        this.address = value;
        return this;
    }

    public Object getKey() {
        return key;
    }

    public RadiusAuthorizationServersBuilder setKey(Object value) {
        this.key = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public RadiusAuthorizationServersBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    public RadiusAuthorizationServersBuilder setSourceInterface(String value) {
        this.sourceInterface = value;
        return this;
    }

    public String getVpnInstanceName() {
        return vpnInstanceName;
    }

    public RadiusAuthorizationServersBuilder setVpnInstanceName(String value) {
        this.vpnInstanceName = value;
        return this;
    }

    public RadiusAuthorizationServers build() {
        return new RadiusAuthorizationServersImpl(this);
    }

    /**
     * No equals or hashCode is overridden, so two objects built from the same values are unequal.
     * Generated binding implementations compare every field value.
     */
    private static final class RadiusAuthorizationServersImpl implements RadiusAuthorizationServers {
        private final String address;
        private final Object key;
        private final OperationBase operation;
        private final String sourceInterface;
        private final String vpnInstanceName;

        RadiusAuthorizationServersImpl(RadiusAuthorizationServersBuilder builder) {
            this.address = builder.getAddress();
            this.key = builder.getKey();
            this.operation = builder.getOperation();
            this.sourceInterface = builder.getSourceInterface();
            this.vpnInstanceName = builder.getVpnInstanceName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RadiusAuthorizationServers.class;
        }

        @Override
        public String getAddress() {
            return address;
        }

        @Override
        public Object getKey() {
            return key;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public String getSourceInterface() {
            return sourceInterface;
        }

        @Override
        public String getVpnInstanceName() {
            return vpnInstanceName;
        }

        @Override
        public String toString() {
            // Every field is printed even when null, while generated binding classes leave unset
            // fields out of toString.
            return "RadiusAuthorizationServers{" + "address=" + address + ", " + "key=" + key + ", " + "operation=" + operation + ", " + "sourceInterface=" + sourceInterface + ", " + "vpnInstanceName=" + vpnInstanceName + "}";
        }
    }
}
