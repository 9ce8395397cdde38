// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.Interfaces;

/**
 * Collects the interfaces child, and build() wraps it in a private Impl; unlike generated
 * builders, it keeps no augmentations.
 */
public class ArnateasyipBusinessBuilder {
    private Interfaces fInterfaces;

    public ArnateasyipBusinessBuilder() {
    }

    public ArnateasyipBusinessBuilder(ArnateasyipBusiness base) {
        this.fInterfaces = base.getInterfaces();
    }

    public ArnateasyipBusinessBuilder setInterfaces(Interfaces value) {
        this.fInterfaces = value;
        return this;
    }

    public Interfaces getInterfaces() {
        return fInterfaces;
    }

    public ArnateasyipBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ArnateasyipBusiness {
        private final Interfaces fInterfaces;

        Impl(ArnateasyipBusinessBuilder builder) {
            this.fInterfaces = builder.fInterfaces;
        }

        @Override
        public Class<ArnateasyipBusiness> implementedInterface() {
            return ArnateasyipBusiness.class;
        }

        @Override
        public Interfaces getInterfaces() {
            return fInterfaces;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only this stub's Impl, while generated classes accept any object of the same
            // interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fInterfaces};
        }

        @Override
        public String toString() {
            return "ArnateasyipBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
