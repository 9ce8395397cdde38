// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617;

/**
 * build() wraps the Ifospf list reference, null included, in an immutable Impl.
 */
public class LswifospfBusinessBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.Ifospf> fIfospf;

    public LswifospfBusinessBuilder() {
    }

    public LswifospfBusinessBuilder(LswifospfBusiness base) {
        this.fIfospf = base.getIfospf();
    }

    public LswifospfBusinessBuilder setIfospf(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.Ifospf> value) {
        this.fIfospf = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.Ifospf> getIfospf() {
        return fIfospf;
    }

    public LswifospfBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswifospfBusiness {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.Ifospf> fIfospf;

        Impl(LswifospfBusinessBuilder builder) {
            this.fIfospf = builder.fIfospf;
        }

        @Override
        public Class<LswifospfBusiness> implementedInterface() {
            return LswifospfBusiness.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.Ifospf> getIfospf() {
            return fIfospf;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl from this stub, whereas generated bindings accept any
            // DataObject whose implementedInterface() is LswifospfBusiness.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fIfospf};
        }

        @Override
        public String toString() {
            return "LswifospfBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
