// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428;

import java.util.List;

/**
 * Holds the VRRP list reference, and build() freezes it into an Impl without copying the list.
 */
public class LswvrrpBusinessBuilder {
    private List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.business.LswvrrpList> fLswvrrpList;

    public LswvrrpBusinessBuilder() {
    }

    public LswvrrpBusinessBuilder(LswvrrpBusiness base) {
        this.fLswvrrpList = base.getLswvrrpList();
    }

    public LswvrrpBusinessBuilder setLswvrrpList(List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.business.LswvrrpList> value) {
        this.fLswvrrpList = value;
        return this;
    }

    public List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.business.LswvrrpList> getLswvrrpList() {
        return fLswvrrpList;
    }

    public LswvrrpBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswvrrpBusiness {
        private final List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.business.LswvrrpList> fLswvrrpList;

        Impl(LswvrrpBusinessBuilder builder) {
            this.fLswvrrpList = builder.fLswvrrpList;
        }

        @Override
        public Class<LswvrrpBusiness> implementedInterface() {
            return LswvrrpBusiness.class;
        }

        @Override
        public List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.business.LswvrrpList> getLswvrrpList() {
            return fLswvrrpList;
        }

        @Override
        public boolean equals(Object other) {
            // This matches only another Impl from this builder. The generated binding accepts any
            // object whose implemented interface is LswvrrpBusiness.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fLswvrrpList};
        }

        @Override
        public String toString() {
            return "LswvrrpBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
