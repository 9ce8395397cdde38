// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.rule;

import java.util.List;


public class SourceIpBuilder {
    private List<String> fAddressIpv4;

    public SourceIpBuilder() {
    }

    public SourceIpBuilder(SourceIp base) {
        this.fAddressIpv4 = base.getAddressIpv4();
    }

    public SourceIpBuilder setAddressIpv4(List<String> value) {
        this.fAddressIpv4 = value;
        return this;
    }

    public List<String> getAddressIpv4() {
        return fAddressIpv4;
    }

    public SourceIp build() {
        return new Impl(this);
    }

    private static final class Impl implements SourceIp {
        private final List<String> fAddressIpv4;

        Impl(SourceIpBuilder builder) {
            this.fAddressIpv4 = builder.fAddressIpv4;
        }

        @Override
        public Class<SourceIp> implementedInterface() {
            return SourceIp.class;
        }

        @Override
        public List<String> getAddressIpv4() {
            return fAddressIpv4;
        }

        @Override
        public boolean equals(Object other) {
            // Equality here matches only this stub's Impl; generated bindings accept any SourceIp
            // with an equal address list, whatever class implements it.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAddressIpv4};
        }

        @Override
        public String toString() {
            return "SourceIp" + java.util.Arrays.deepToString(values());
        }
    }
}
