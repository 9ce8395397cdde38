// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.business.LswaclList;

public class LswsaclBusinessBuilder {
    private List<LswaclList> fLswaclList;

    public LswsaclBusinessBuilder() {
    }

    public LswsaclBusinessBuilder(LswsaclBusiness base) {
        this.fLswaclList = base.getLswaclList();
    }

    public LswsaclBusinessBuilder setLswaclList(List<LswaclList> value) {
        this.fLswaclList = value;
        return this;
    }

    public List<LswaclList> getLswaclList() {
        return fLswaclList;
    }

    public LswsaclBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswsaclBusiness {
        private final List<LswaclList> fLswaclList;

        Impl(LswsaclBusinessBuilder builder) {
            this.fLswaclList = builder.fLswaclList;
        }

        @Override
        public Class<LswsaclBusiness> implementedInterface() {
            return LswsaclBusiness.class;
        }

        @Override
        public List<LswaclList> getLswaclList() {
            return fLswaclList;
        }

        /**
         * In this stub, equals matches only another Impl made by this builder, unlike the
         * generated binding, which accepts any DataObject whose implementedInterface() is
         * LswsaclBusiness.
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
            return new Object[] {fLswaclList};
        }

        @Override
        public String toString() {
            return "LswsaclBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
