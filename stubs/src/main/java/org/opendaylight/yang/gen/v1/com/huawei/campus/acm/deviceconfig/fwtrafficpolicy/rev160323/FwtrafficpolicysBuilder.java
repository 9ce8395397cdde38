// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.Fwtrafficpolicy;

import java.util.List;


public class FwtrafficpolicysBuilder {
    private List<String> fCreateZoneProfileId;
    private List<String> fRemoveZoneProfileId;
    private List<Fwtrafficpolicy> fFwtrafficpolicy;
    private OperationBase fOperation;

    public FwtrafficpolicysBuilder() {
    }

    /**
     * Copies the four fields only, whereas the generated builder also copies the base's
     * augmentations.
     */
    public FwtrafficpolicysBuilder(Fwtrafficpolicys base) {
        this.fCreateZoneProfileId = base.getCreateZoneProfileId();
        this.fRemoveZoneProfileId = base.getRemoveZoneProfileId();
        this.fFwtrafficpolicy = base.getFwtrafficpolicy();
        this.fOperation = base.getOperation();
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

    public FwtrafficpolicysBuilder setFwtrafficpolicy(List<Fwtrafficpolicy> value) {
        this.fFwtrafficpolicy = value;
        return this;
    }

    public List<Fwtrafficpolicy> getFwtrafficpolicy() {
        return fFwtrafficpolicy;
    }

    public FwtrafficpolicysBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public Fwtrafficpolicys build() {
        return new Impl(this);
    }

    private static final class Impl implements Fwtrafficpolicys {
        private final List<String> fCreateZoneProfileId;
        private final List<String> fRemoveZoneProfileId;
        private final List<Fwtrafficpolicy> fFwtrafficpolicy;
        private final OperationBase fOperation;

        Impl(FwtrafficpolicysBuilder builder) {
            this.fCreateZoneProfileId = builder.fCreateZoneProfileId;
            this.fRemoveZoneProfileId = builder.fRemoveZoneProfileId;
            this.fFwtrafficpolicy = builder.fFwtrafficpolicy;
            this.fOperation = builder.fOperation;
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
        public List<Fwtrafficpolicy> getFwtrafficpolicy() {
            return fFwtrafficpolicy;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance from this stub builder can be equal, whereas the generated
            // class accepts any object whose implementedInterface() is Fwtrafficpolicys and also
            // compares augmentations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fCreateZoneProfileId, fRemoveZoneProfileId, fFwtrafficpolicy, fOperation};
        }

        @Override
        public String toString() {
            // Prints the four values by position, so an empty builder gives
            // "Fwtrafficpolicys[null, null, null, null]"; the generated class prints only non-null
            // fields, each with its name.
            return "Fwtrafficpolicys" + java.util.Arrays.deepToString(values());
        }
    }
}
