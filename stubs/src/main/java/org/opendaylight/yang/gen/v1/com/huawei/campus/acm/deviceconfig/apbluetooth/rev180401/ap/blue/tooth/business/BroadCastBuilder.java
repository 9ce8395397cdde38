// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business;


public class BroadCastBuilder {
    private Boolean fBroadCastEnable;
    private Integer fBroadCastInterval;
    private String fBroadCastMajor;
    private String fBroadCastMinor;
    private String fBroadCastUuid;
    private Integer fTransmitPower;
    private Integer fRssiCalibraValue;

    public BroadCastBuilder() {
    }

    public BroadCastBuilder(BroadCast base) {
        this.fBroadCastEnable = base.isBroadCastEnable();
        this.fBroadCastInterval = base.getBroadCastInterval();
        this.fBroadCastMajor = base.getBroadCastMajor();
        this.fBroadCastMinor = base.getBroadCastMinor();
        this.fBroadCastUuid = base.getBroadCastUuid();
        this.fTransmitPower = base.getTransmitPower();
        this.fRssiCalibraValue = base.getRssiCalibraValue();
    }

    public BroadCastBuilder setBroadCastEnable(Boolean value) {
        this.fBroadCastEnable = value;
        return this;
    }

    public Boolean isBroadCastEnable() {
        return fBroadCastEnable;
    }

    public BroadCastBuilder setBroadCastInterval(Integer value) {
        this.fBroadCastInterval = value;
        return this;
    }

    public Integer getBroadCastInterval() {
        return fBroadCastInterval;
    }

    public BroadCastBuilder setBroadCastMajor(String value) {
        this.fBroadCastMajor = value;
        return this;
    }

    public String getBroadCastMajor() {
        return fBroadCastMajor;
    }

    public BroadCastBuilder setBroadCastMinor(String value) {
        this.fBroadCastMinor = value;
        return this;
    }

    public String getBroadCastMinor() {
        return fBroadCastMinor;
    }

    public BroadCastBuilder setBroadCastUuid(String value) {
        this.fBroadCastUuid = value;
        return this;
    }

    public String getBroadCastUuid() {
        return fBroadCastUuid;
    }

    public BroadCastBuilder setTransmitPower(Integer value) {
        this.fTransmitPower = value;
        return this;
    }

    public Integer getTransmitPower() {
        return fTransmitPower;
    }

    public BroadCastBuilder setRssiCalibraValue(Integer value) {
        this.fRssiCalibraValue = value;
        return this;
    }

    public Integer getRssiCalibraValue() {
        return fRssiCalibraValue;
    }

    public BroadCast build() {
        return new Impl(this);
    }

    private static final class Impl implements BroadCast {
        private final Boolean fBroadCastEnable;
        private final Integer fBroadCastInterval;
        private final String fBroadCastMajor;
        private final String fBroadCastMinor;
        private final String fBroadCastUuid;
        private final Integer fTransmitPower;
        private final Integer fRssiCalibraValue;

        Impl(BroadCastBuilder builder) {
            this.fBroadCastEnable = builder.fBroadCastEnable;
            this.fBroadCastInterval = builder.fBroadCastInterval;
            this.fBroadCastMajor = builder.fBroadCastMajor;
            this.fBroadCastMinor = builder.fBroadCastMinor;
            this.fBroadCastUuid = builder.fBroadCastUuid;
            this.fTransmitPower = builder.fTransmitPower;
            this.fRssiCalibraValue = builder.fRssiCalibraValue;
        }

        @Override
        public Class<BroadCast> implementedInterface() {
            return BroadCast.class;
        }

        @Override
        public Boolean isBroadCastEnable() {
            return fBroadCastEnable;
        }

        @Override
        public Integer getBroadCastInterval() {
            return fBroadCastInterval;
        }

        @Override
        public String getBroadCastMajor() {
            return fBroadCastMajor;
        }

        @Override
        public String getBroadCastMinor() {
            return fBroadCastMinor;
        }

        @Override
        public String getBroadCastUuid() {
            return fBroadCastUuid;
        }

        @Override
        public Integer getTransmitPower() {
            return fTransmitPower;
        }

        @Override
        public Integer getRssiCalibraValue() {
            return fRssiCalibraValue;
        }

        /**
         * Unlike generated bindings, equality here holds only between Impl objects from this
         * builder with equal fields. Generated code compares any object whose
         * implementedInterface() is BroadCast through its getters.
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
            return new Object[] {fBroadCastEnable, fBroadCastInterval, fBroadCastMajor, fBroadCastMinor, fBroadCastUuid, fTransmitPower, fRssiCalibraValue};
        }

        /**
         * Prints the seven values as an unlabeled bracketed list in declaration order, whereas
         * generated bindings name each field.
         */
        @Override
        public String toString() {
            return "BroadCast" + java.util.Arrays.deepToString(values());
        }
    }
}
