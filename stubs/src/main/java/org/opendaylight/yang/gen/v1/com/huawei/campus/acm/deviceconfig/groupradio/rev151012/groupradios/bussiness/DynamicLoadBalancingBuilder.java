// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness;


/**
 * Builds an immutable DynamicLoadBalancing value that holds one Boolean switch flag.
 */
public class DynamicLoadBalancingBuilder {
    private Boolean fSwitch;

    public DynamicLoadBalancingBuilder() {
    }

    public DynamicLoadBalancingBuilder(DynamicLoadBalancing base) {
        this.fSwitch = base.isSwitch();
    }

    public DynamicLoadBalancingBuilder setSwitch(Boolean value) {
        this.fSwitch = value;
        return this;
    }

    public Boolean isSwitch() {
        return fSwitch;
    }

    public DynamicLoadBalancing build() {
        return new Impl(this);
    }

    private static final class Impl implements DynamicLoadBalancing {
        private final Boolean fSwitch;

        Impl(DynamicLoadBalancingBuilder builder) {
            this.fSwitch = builder.fSwitch;
        }

        @Override
        public Class<DynamicLoadBalancing> implementedInterface() {
            return DynamicLoadBalancing.class;
        }

        @Override
        public Boolean isSwitch() {
            return fSwitch;
        }

        @Override
        public boolean equals(Object other) {
            // Unlike generated bindings, which accept any DataObject of the same interface, only
            // another Impl from this stub compares equal here.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fSwitch};
        }

        @Override
        public String toString() {
            return "DynamicLoadBalancing" + java.util.Arrays.deepToString(values());
        }
    }
}
