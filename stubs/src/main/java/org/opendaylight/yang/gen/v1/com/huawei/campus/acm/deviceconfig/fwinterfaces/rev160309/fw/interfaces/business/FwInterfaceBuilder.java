// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business;

public class FwInterfaceBuilder {
    private String fTrunkVlan;
    private Integer fDefalutVlan;

    public FwInterfaceBuilder() {
    }

    public FwInterfaceBuilder(FwInterface base) {
        this.fTrunkVlan = base.getTrunkVlan();
        this.fDefalutVlan = base.getDefalutVlan();
    }

    public FwInterfaceBuilder setTrunkVlan(String value) {
        this.fTrunkVlan = value;
        return this;
    }

    public String getTrunkVlan() {
        return fTrunkVlan;
    }

    public FwInterfaceBuilder setDefalutVlan(Integer value) {
        this.fDefalutVlan = value;
        return this;
    }

    public Integer getDefalutVlan() {
        return fDefalutVlan;
    }

    public FwInterface build() {
        return new Impl(this);
    }

    private static final class Impl implements FwInterface {
        private final String fTrunkVlan;
        private final Integer fDefalutVlan;

        Impl(FwInterfaceBuilder builder) {
            this.fTrunkVlan = builder.fTrunkVlan;
            this.fDefalutVlan = builder.fDefalutVlan;
        }

        @Override
        public Class<FwInterface> implementedInterface() {
            return FwInterface.class;
        }

        @Override
        public String getTrunkVlan() {
            return fTrunkVlan;
        }

        @Override
        public Integer getDefalutVlan() {
            return fDefalutVlan;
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
            return new Object[] {fTrunkVlan, fDefalutVlan};
        }

        @Override
        public String toString() {
            return "FwInterface" + java.util.Arrays.deepToString(values());
        }
    }
}
