// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys;


public class FwtrafficpolicyBuilder {

    public FwtrafficpolicyBuilder() {
    }

    public FwtrafficpolicyBuilder(Fwtrafficpolicy base) {
    }

    public FwtrafficpolicyBuilder withKey(FwtrafficpolicyKey key) {
        return this;
    }

    public Fwtrafficpolicy build() {
        return new Impl(this);
    }

    private static final class Impl implements Fwtrafficpolicy {

        Impl(FwtrafficpolicyBuilder builder) {
        }

        @Override
        public Class<Fwtrafficpolicy> implementedInterface() {
            return Fwtrafficpolicy.class;
        }

        @Override
        public FwtrafficpolicyKey key() {
            return new FwtrafficpolicyKey();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {};
        }

        @Override
        public String toString() {
            return "Fwtrafficpolicy" + java.util.Arrays.deepToString(values());
        }
    }
}
