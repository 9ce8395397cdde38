// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.aplocation.rev161115;


public class AplocationBusinessBuilder {
    private Boolean fApLocationEnable;
    private String fApLocation;

    public AplocationBusinessBuilder() {
    }

    public AplocationBusinessBuilder(AplocationBusiness base) {
        this.fApLocationEnable = base.isApLocationEnable();
        this.fApLocation = base.getApLocation();
    }

    public AplocationBusinessBuilder setApLocationEnable(Boolean value) {
        this.fApLocationEnable = value;
        return this;
    }

    public Boolean isApLocationEnable() {
        return fApLocationEnable;
    }

    public AplocationBusinessBuilder setApLocation(String value) {
        this.fApLocation = value;
        return this;
    }

    public String getApLocation() {
        return fApLocation;
    }

    public AplocationBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements AplocationBusiness {
        private final Boolean fApLocationEnable;
        private final String fApLocation;

        Impl(AplocationBusinessBuilder builder) {
            this.fApLocationEnable = builder.fApLocationEnable;
            this.fApLocation = builder.fApLocation;
        }

        @Override
        public Class<AplocationBusiness> implementedInterface() {
            return AplocationBusiness.class;
        }

        @Override
        public Boolean isApLocationEnable() {
            return fApLocationEnable;
        }

        @Override
        public String getApLocation() {
            return fApLocation;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl of this builder can be equal here. The generated bindings compare
            // against any AplocationBusiness implementation.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fApLocationEnable, fApLocation};
        }

        @Override
        public String toString() {
            // Prints values by position, e.g. "AplocationBusiness[true, null]", with no field
            // names.
            return "AplocationBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
