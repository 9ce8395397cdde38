// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business;


public class SnmpVersionBuilder {
    private Boolean fV1;
    private Boolean fV2c;
    private Boolean fV3;

    public SnmpVersionBuilder() {
    }

    public SnmpVersionBuilder(SnmpVersion base) {
        this.fV1 = base.isV1();
        this.fV2c = base.isV2c();
        this.fV3 = base.isV3();
    }

    public SnmpVersionBuilder setV1(Boolean value) {
        this.fV1 = value;
        return this;
    }

    public Boolean isV1() {
        return fV1;
    }

    public SnmpVersionBuilder setV2c(Boolean value) {
        this.fV2c = value;
        return this;
    }

    public Boolean isV2c() {
        return fV2c;
    }

    public SnmpVersionBuilder setV3(Boolean value) {
        this.fV3 = value;
        return this;
    }

    public Boolean isV3() {
        return fV3;
    }

    public SnmpVersion build() {
        return new Impl(this);
    }

    private static final class Impl implements SnmpVersion {
        private final Boolean fV1;
        private final Boolean fV2c;
        private final Boolean fV3;

        Impl(SnmpVersionBuilder builder) {
            this.fV1 = builder.fV1;
            this.fV2c = builder.fV2c;
            this.fV3 = builder.fV3;
        }

        @Override
        public Class<SnmpVersion> implementedInterface() {
            return SnmpVersion.class;
        }

        @Override
        public Boolean isV1() {
            return fV1;
        }

        @Override
        public Boolean isV2c() {
            return fV2c;
        }

        @Override
        public Boolean isV3() {
            return fV3;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this builder can be equal here, unlike generated bindings,
            // which compare any DataObject implementing SnmpVersion field by field.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fV1, fV2c, fV3};
        }

        @Override
        public String toString() {
            // Prints the three flags by position only, as SnmpVersion[true, null, false], while
            // generated bindings print each field by name inside braces.
            return "SnmpVersion" + java.util.Arrays.deepToString(values());
        }
    }
}
