// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.snooping.vlan.business;

public class NdSnoopingConfigBuilder {
    private java.lang.Boolean fNaMsgCheck;
    private java.lang.String fNdSnoopingVlan;
    private java.lang.Boolean fNsMsgCheck;
    private java.lang.Boolean fRsMsgCheck;

    public NdSnoopingConfigBuilder() {
    }

    public NdSnoopingConfigBuilder(NdSnoopingConfig base) {
        this.fNaMsgCheck = base.isNaMsgCheck();
        this.fNdSnoopingVlan = base.getNdSnoopingVlan();
        this.fNsMsgCheck = base.isNsMsgCheck();
        this.fRsMsgCheck = base.isRsMsgCheck();
    }

    public NdSnoopingConfigBuilder setNaMsgCheck(java.lang.Boolean value) {
        this.fNaMsgCheck = value;
        return this;
    }

    public java.lang.Boolean isNaMsgCheck() {
        return fNaMsgCheck;
    }

    public NdSnoopingConfigBuilder setNdSnoopingVlan(java.lang.String value) {
        this.fNdSnoopingVlan = value;
        return this;
    }

    public java.lang.String getNdSnoopingVlan() {
        return fNdSnoopingVlan;
    }

    public NdSnoopingConfigBuilder setNsMsgCheck(java.lang.Boolean value) {
        this.fNsMsgCheck = value;
        return this;
    }

    public java.lang.Boolean isNsMsgCheck() {
        return fNsMsgCheck;
    }

    public NdSnoopingConfigBuilder setRsMsgCheck(java.lang.Boolean value) {
        this.fRsMsgCheck = value;
        return this;
    }

    public java.lang.Boolean isRsMsgCheck() {
        return fRsMsgCheck;
    }

    public NdSnoopingConfig build() {
        return new Impl(this);
    }

    private static final class Impl implements NdSnoopingConfig {
        private final java.lang.Boolean fNaMsgCheck;
        private final java.lang.String fNdSnoopingVlan;
        private final java.lang.Boolean fNsMsgCheck;
        private final java.lang.Boolean fRsMsgCheck;

        Impl(NdSnoopingConfigBuilder builder) {
            this.fNaMsgCheck = builder.fNaMsgCheck;
            this.fNdSnoopingVlan = builder.fNdSnoopingVlan;
            this.fNsMsgCheck = builder.fNsMsgCheck;
            this.fRsMsgCheck = builder.fRsMsgCheck;
        }

        @Override
        public Class<NdSnoopingConfig> implementedInterface() {
            return NdSnoopingConfig.class;
        }

        @Override
        public java.lang.Boolean isNaMsgCheck() {
            return fNaMsgCheck;
        }

        @Override
        public java.lang.String getNdSnoopingVlan() {
            return fNdSnoopingVlan;
        }

        @Override
        public java.lang.Boolean isNsMsgCheck() {
            return fNsMsgCheck;
        }

        @Override
        public java.lang.Boolean isRsMsgCheck() {
            return fRsMsgCheck;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this builder can be equal here, unlike generated bindings,
            // which compare any DataObject implementing NdSnoopingConfig field by field.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fNaMsgCheck, fNdSnoopingVlan, fNsMsgCheck, fRsMsgCheck};
        }

        @Override
        public String toString() {
            // Prints the four values by position without names, as NdSnoopingConfig[true, vlan,
            // null, false], while generated bindings print each field by name inside braces.
            return "NdSnoopingConfig" + java.util.Arrays.deepToString(values());
        }
    }
}
