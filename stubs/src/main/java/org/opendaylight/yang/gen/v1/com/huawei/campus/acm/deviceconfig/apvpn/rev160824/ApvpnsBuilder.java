// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.Apvpn;

public class ApvpnsBuilder {
    private List<Apvpn> fApvpn;

    public ApvpnsBuilder() {
    }

    public ApvpnsBuilder(Apvpns base) {
        this.fApvpn = base.getApvpn();
    }

    public ApvpnsBuilder setApvpn(List<Apvpn> value) {
        this.fApvpn = value;
        return this;
    }

    public List<Apvpn> getApvpn() {
        return fApvpn;
    }

    public Apvpns build() {
        return new Impl(this);
    }

    private static final class Impl implements Apvpns {
        private final List<Apvpn> fApvpn;

        Impl(ApvpnsBuilder builder) {
            this.fApvpn = builder.fApvpn;
        }

        @Override
        public Class<Apvpns> implementedInterface() {
            return Apvpns.class;
        }

        @Override
        public List<Apvpn> getApvpn() {
            return fApvpn;
        }

        /**
         * Only this stub's Impl can compare equal, unlike generated bindings, which match any
         * DataObject implementing Apvpns.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fApvpn};
        }

        @Override
        public String toString() {
            return "Apvpns" + java.util.Arrays.deepToString(values());
        }
    }
}
