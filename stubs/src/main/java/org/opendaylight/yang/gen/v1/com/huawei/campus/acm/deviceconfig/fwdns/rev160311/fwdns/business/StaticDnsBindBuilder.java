// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business;


public class StaticDnsBindBuilder {

    public StaticDnsBindBuilder() {
    }

    public StaticDnsBindBuilder(StaticDnsBind base) {
    }

    public StaticDnsBind build() {
        return new Impl(this);
    }

    private static final class Impl implements StaticDnsBind {

        Impl(StaticDnsBindBuilder builder) {
        }

        @Override
        public Class<StaticDnsBind> implementedInterface() {
            return StaticDnsBind.class;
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
            return "StaticDnsBind" + java.util.Arrays.deepToString(values());
        }
    }
}
