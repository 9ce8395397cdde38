// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content;


public class ApTagBuilder {
    private String fId;
    private String fName;

    public ApTagBuilder() {
    }

    public ApTagBuilder(ApTag base) {
        this.fId = base.getId();
        this.fName = base.getName();
    }

    public ApTagBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public ApTagBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public ApTag build() {
        return new Impl(this);
    }

    private static final class Impl implements ApTag {
        private final String fId;
        private final String fName;

        Impl(ApTagBuilder builder) {
            this.fId = builder.fId;
            this.fName = builder.fName;
        }

        @Override
        public Class<ApTag> implementedInterface() {
            return ApTag.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getName() {
            return fName;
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
            return new Object[] {fId, fName};
        }

        @Override
        public String toString() {
            return "ApTag" + java.util.Arrays.deepToString(values());
        }
    }
}
