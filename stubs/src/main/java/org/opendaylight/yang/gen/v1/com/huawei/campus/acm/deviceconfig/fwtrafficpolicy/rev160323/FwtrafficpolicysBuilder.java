// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323;

import java.util.List;


public class FwtrafficpolicysBuilder {
    private List<String> fCreateZoneProfileId;
    private List<String> fRemoveZoneProfileId;

    public FwtrafficpolicysBuilder() {
    }

    public FwtrafficpolicysBuilder(Fwtrafficpolicys base) {
        this.fCreateZoneProfileId = base.getCreateZoneProfileId();
        this.fRemoveZoneProfileId = base.getRemoveZoneProfileId();
    }

    public FwtrafficpolicysBuilder setCreateZoneProfileId(List<String> value) {
        this.fCreateZoneProfileId = value;
        return this;
    }

    public List<String> getCreateZoneProfileId() {
        return fCreateZoneProfileId;
    }

    public FwtrafficpolicysBuilder setRemoveZoneProfileId(List<String> value) {
        this.fRemoveZoneProfileId = value;
        return this;
    }

    public List<String> getRemoveZoneProfileId() {
        return fRemoveZoneProfileId;
    }

    public Fwtrafficpolicys build() {
        return new Impl(this);
    }

    private static final class Impl implements Fwtrafficpolicys {
        private final List<String> fCreateZoneProfileId;
        private final List<String> fRemoveZoneProfileId;

        Impl(FwtrafficpolicysBuilder builder) {
            this.fCreateZoneProfileId = builder.fCreateZoneProfileId;
            this.fRemoveZoneProfileId = builder.fRemoveZoneProfileId;
        }

        @Override
        public Class<Fwtrafficpolicys> implementedInterface() {
            return Fwtrafficpolicys.class;
        }

        @Override
        public List<String> getCreateZoneProfileId() {
            return fCreateZoneProfileId;
        }

        @Override
        public List<String> getRemoveZoneProfileId() {
            return fRemoveZoneProfileId;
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
            return new Object[] {fCreateZoneProfileId, fRemoveZoneProfileId};
        }

        @Override
        public String toString() {
            return "Fwtrafficpolicys" + java.util.Arrays.deepToString(values());
        }
    }
}
