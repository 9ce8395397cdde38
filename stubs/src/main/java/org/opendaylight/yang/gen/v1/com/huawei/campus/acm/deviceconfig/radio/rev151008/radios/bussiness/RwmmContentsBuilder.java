// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rwmm.contents.Redca;

public class RwmmContentsBuilder {
    private List<Redca> fRedca;

    public RwmmContentsBuilder() {
    }

    public RwmmContentsBuilder(RwmmContents base) {
        this.fRedca = base.getRedca();
    }

    public RwmmContentsBuilder setRedca(List<Redca> value) {
        this.fRedca = value;
        return this;
    }

    public List<Redca> getRedca() {
        return fRedca;
    }

    public RwmmContents build() {
        return new Impl(this);
    }

    private static final class Impl implements RwmmContents {
        private final List<Redca> fRedca;

        Impl(RwmmContentsBuilder builder) {
            this.fRedca = builder.fRedca;
        }

        @Override
        public Class<RwmmContents> implementedInterface() {
            return RwmmContents.class;
        }

        @Override
        public List<Redca> getRedca() {
            return fRedca;
        }

        @Override
        public boolean equals(Object other) {
            // This stub only matches another instance of this Impl class, unlike the generated
            // equals, which accepts any RwmmContents with equal fields.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fRedca};
        }

        @Override
        public String toString() {
            return "RwmmContents" + java.util.Arrays.deepToString(values());
        }
    }
}
