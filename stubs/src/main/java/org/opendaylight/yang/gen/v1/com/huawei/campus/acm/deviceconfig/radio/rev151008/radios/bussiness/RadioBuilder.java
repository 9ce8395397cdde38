// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Collects radio settings in mutable fields through chained setters, and build() copies them into
 * an immutable Impl; the copy constructor seeds each field from an existing Radio.
 */
public class RadioBuilder {
    private String fInterfaceName;
    private String fAntennaGain;
    private String fChannelBandwidth;
    private Boolean fChannelAutoAdjust;
    private String fChannel;
    private Boolean fRadioEnable;
    private Boolean fPowerAutoAdjust;
    private String fPower;
    private Integer fFlexibleRadio;
    private String fFrequency;
    private String fWorkMode;
    private Boolean fBandwidthAutoAdjust;
    private String fSecondChannel;
    private String fName;
    private Boolean fRadioSupport;
    private Long fModifyTime;
    private Boolean fSplitStream;
    private OperationBase fOperation;
    private Boolean fRedundancy;

    public RadioBuilder() {
    }

    public RadioBuilder(Radio base) {
        this.fInterfaceName = base.getInterfaceName();
        this.fAntennaGain = base.getAntennaGain();
        this.fChannelBandwidth = base.getChannelBandwidth();
        this.fChannelAutoAdjust = base.isChannelAutoAdjust();
        this.fChannel = base.getChannel();
        this.fRadioEnable = base.isRadioEnable();
        this.fPowerAutoAdjust = base.isPowerAutoAdjust();
        this.fPower = base.getPower();
        this.fFlexibleRadio = base.getFlexibleRadio();
        this.fFrequency = base.getFrequency();
        this.fWorkMode = base.getWorkMode();
        this.fBandwidthAutoAdjust = base.isBandwidthAutoAdjust();
        this.fSecondChannel = base.getSecondChannel();
        this.fName = base.getName();
        this.fRadioSupport = base.isRadioSupport();
        this.fModifyTime = base.getModifyTime();
        this.fSplitStream = base.isSplitStream();
        this.fOperation = base.getOperation();
        this.fRedundancy = base.isRedundancy();
    }

    public RadioBuilder setInterfaceName(String value) {
        this.fInterfaceName = value;
        return this;
    }

    public String getInterfaceName() {
        return fInterfaceName;
    }

    public RadioBuilder setAntennaGain(String value) {
        this.fAntennaGain = value;
        return this;
    }

    public String getAntennaGain() {
        return fAntennaGain;
    }

    public RadioBuilder setChannelBandwidth(String value) {
        this.fChannelBandwidth = value;
        return this;
    }

    public String getChannelBandwidth() {
        return fChannelBandwidth;
    }

    public RadioBuilder setChannelAutoAdjust(Boolean value) {
        this.fChannelAutoAdjust = value;
        return this;
    }

    public Boolean isChannelAutoAdjust() {
        return fChannelAutoAdjust;
    }

    public RadioBuilder setChannel(String value) {
        this.fChannel = value;
        return this;
    }

    public String getChannel() {
        return fChannel;
    }

    public RadioBuilder setRadioEnable(Boolean value) {
        this.fRadioEnable = value;
        return this;
    }

    public Boolean isRadioEnable() {
        return fRadioEnable;
    }

    public RadioBuilder setPowerAutoAdjust(Boolean value) {
        this.fPowerAutoAdjust = value;
        return this;
    }

    public Boolean isPowerAutoAdjust() {
        return fPowerAutoAdjust;
    }

    public RadioBuilder setPower(String value) {
        this.fPower = value;
        return this;
    }

    public String getPower() {
        return fPower;
    }

    public RadioBuilder setFlexibleRadio(Integer value) {
        this.fFlexibleRadio = value;
        return this;
    }

    public Integer getFlexibleRadio() {
        return fFlexibleRadio;
    }

    public RadioBuilder setFrequency(String value) {
        this.fFrequency = value;
        return this;
    }

    public String getFrequency() {
        return fFrequency;
    }

    public RadioBuilder setWorkMode(String value) {
        this.fWorkMode = value;
        return this;
    }

    public String getWorkMode() {
        return fWorkMode;
    }

    public RadioBuilder setBandwidthAutoAdjust(Boolean value) {
        this.fBandwidthAutoAdjust = value;
        return this;
    }

    public Boolean isBandwidthAutoAdjust() {
        return fBandwidthAutoAdjust;
    }

    public RadioBuilder setSecondChannel(String value) {
        this.fSecondChannel = value;
        return this;
    }

    public String getSecondChannel() {
        return fSecondChannel;
    }

    public RadioBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public RadioBuilder setRadioSupport(Boolean value) {
        this.fRadioSupport = value;
        return this;
    }

    public Boolean isRadioSupport() {
        return fRadioSupport;
    }

    public RadioBuilder setModifyTime(Long value) {
        this.fModifyTime = value;
        return this;
    }

    public Long getModifyTime() {
        return fModifyTime;
    }

    public RadioBuilder setSplitStream(Boolean value) {
        this.fSplitStream = value;
        return this;
    }

    public Boolean isSplitStream() {
        return fSplitStream;
    }

    public RadioBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public RadioBuilder setRedundancy(Boolean value) {
        this.fRedundancy = value;
        return this;
    }

    public Boolean isRedundancy() {
        return fRedundancy;
    }

    public Radio build() {
        return new Impl(this);
    }

    private static final class Impl implements Radio {
        private final String fInterfaceName;
        private final String fAntennaGain;
        private final String fChannelBandwidth;
        private final Boolean fChannelAutoAdjust;
        private final String fChannel;
        private final Boolean fRadioEnable;
        private final Boolean fPowerAutoAdjust;
        private final String fPower;
        private final Integer fFlexibleRadio;
        private final String fFrequency;
        private final String fWorkMode;
        private final Boolean fBandwidthAutoAdjust;
        private final String fSecondChannel;
        private final String fName;
        private final Boolean fRadioSupport;
        private final Long fModifyTime;
        private final Boolean fSplitStream;
        private final OperationBase fOperation;
        private final Boolean fRedundancy;

        Impl(RadioBuilder builder) {
            this.fInterfaceName = builder.fInterfaceName;
            this.fAntennaGain = builder.fAntennaGain;
            this.fChannelBandwidth = builder.fChannelBandwidth;
            this.fChannelAutoAdjust = builder.fChannelAutoAdjust;
            this.fChannel = builder.fChannel;
            this.fRadioEnable = builder.fRadioEnable;
            this.fPowerAutoAdjust = builder.fPowerAutoAdjust;
            this.fPower = builder.fPower;
            this.fFlexibleRadio = builder.fFlexibleRadio;
            this.fFrequency = builder.fFrequency;
            this.fWorkMode = builder.fWorkMode;
            this.fBandwidthAutoAdjust = builder.fBandwidthAutoAdjust;
            this.fSecondChannel = builder.fSecondChannel;
            this.fName = builder.fName;
            this.fRadioSupport = builder.fRadioSupport;
            this.fModifyTime = builder.fModifyTime;
            this.fSplitStream = builder.fSplitStream;
            this.fOperation = builder.fOperation;
            this.fRedundancy = builder.fRedundancy;
        }

        @Override
        public Class<Radio> implementedInterface() {
            return Radio.class;
        }

        @Override
        public String getInterfaceName() {
            return fInterfaceName;
        }

        @Override
        public String getAntennaGain() {
            return fAntennaGain;
        }

        @Override
        public String getChannelBandwidth() {
            return fChannelBandwidth;
        }

        @Override
        public Boolean isChannelAutoAdjust() {
            return fChannelAutoAdjust;
        }

        @Override
        public String getChannel() {
            return fChannel;
        }

        @Override
        public Boolean isRadioEnable() {
            return fRadioEnable;
        }

        @Override
        public Boolean isPowerAutoAdjust() {
            return fPowerAutoAdjust;
        }

        @Override
        public String getPower() {
            return fPower;
        }

        @Override
        public Integer getFlexibleRadio() {
            return fFlexibleRadio;
        }

        @Override
        public String getFrequency() {
            return fFrequency;
        }

        @Override
        public String getWorkMode() {
            return fWorkMode;
        }

        @Override
        public Boolean isBandwidthAutoAdjust() {
            return fBandwidthAutoAdjust;
        }

        @Override
        public String getSecondChannel() {
            return fSecondChannel;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public Boolean isRadioSupport() {
            return fRadioSupport;
        }

        @Override
        public Long getModifyTime() {
            return fModifyTime;
        }

        @Override
        public Boolean isSplitStream() {
            return fSplitStream;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isRedundancy() {
            return fRedundancy;
        }

        /**
         * Equality holds only between two Impl instances whose field values are deep-equal in
         * declaration order, so another Radio implementation with identical values compares
         * unequal, unlike the generated binding, which accepts any object whose implemented
         * interface is Radio.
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
            return new Object[] {fInterfaceName, fAntennaGain, fChannelBandwidth, fChannelAutoAdjust, fChannel, fRadioEnable, fPowerAutoAdjust, fPower, fFlexibleRadio, fFrequency, fWorkMode, fBandwidthAutoAdjust, fSecondChannel, fName, fRadioSupport, fModifyTime, fSplitStream, fOperation, fRedundancy};
        }

        /**
         * Prints "Radio" followed by the bracketed field values in declaration order without field
         * names, whereas the generated toString labels each value with its field name.
         */
        @Override
        public String toString() {
            return "Radio" + java.util.Arrays.deepToString(values());
        }
    }
}
