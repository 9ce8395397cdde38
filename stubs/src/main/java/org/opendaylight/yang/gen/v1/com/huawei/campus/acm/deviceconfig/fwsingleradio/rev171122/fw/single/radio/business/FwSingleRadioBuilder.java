// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.fw.single.radio.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * Collects one radio's interface name, flags, channel settings and operation, and copies them into
 * an immutable FwSingleRadio on build(). The builder can be seeded from an existing FwSingleRadio.
 */
public class FwSingleRadioBuilder {
    private String fInterfaceName;
    private Boolean fRadioEnable;
    private Boolean fChannelAutoAdjust;
    private String fChannel;
    private String fPower;
    private String fAntennaGain;
    private String fChannelBandwidth;
    private OperationBase fOperation;

    public FwSingleRadioBuilder() {
    }

    public FwSingleRadioBuilder(FwSingleRadio base) {
        this.fInterfaceName = base.getInterfaceName();
        this.fRadioEnable = base.isRadioEnable();
        this.fChannelAutoAdjust = base.isChannelAutoAdjust();
        this.fChannel = base.getChannel();
        this.fPower = base.getPower();
        this.fAntennaGain = base.getAntennaGain();
        this.fChannelBandwidth = base.getChannelBandwidth();
        this.fOperation = base.getOperation();
    }

    public FwSingleRadioBuilder setInterfaceName(String value) {
        this.fInterfaceName = value;
        return this;
    }

    public String getInterfaceName() {
        return fInterfaceName;
    }

    public FwSingleRadioBuilder setRadioEnable(Boolean value) {
        this.fRadioEnable = value;
        return this;
    }

    public Boolean isRadioEnable() {
        return fRadioEnable;
    }

    public FwSingleRadioBuilder setChannelAutoAdjust(Boolean value) {
        this.fChannelAutoAdjust = value;
        return this;
    }

    public Boolean isChannelAutoAdjust() {
        return fChannelAutoAdjust;
    }

    public FwSingleRadioBuilder setChannel(String value) {
        this.fChannel = value;
        return this;
    }

    public String getChannel() {
        return fChannel;
    }

    public FwSingleRadioBuilder setPower(String value) {
        this.fPower = value;
        return this;
    }

    public String getPower() {
        return fPower;
    }

    public FwSingleRadioBuilder setAntennaGain(String value) {
        this.fAntennaGain = value;
        return this;
    }

    public String getAntennaGain() {
        return fAntennaGain;
    }

    public FwSingleRadioBuilder setChannelBandwidth(String value) {
        this.fChannelBandwidth = value;
        return this;
    }

    public String getChannelBandwidth() {
        return fChannelBandwidth;
    }

    public FwSingleRadioBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public FwSingleRadio build() {
        return new Impl(this);
    }

    private static final class Impl implements FwSingleRadio {
        private final String fInterfaceName;
        private final Boolean fRadioEnable;
        private final Boolean fChannelAutoAdjust;
        private final String fChannel;
        private final String fPower;
        private final String fAntennaGain;
        private final String fChannelBandwidth;
        private final OperationBase fOperation;

        Impl(FwSingleRadioBuilder builder) {
            this.fInterfaceName = builder.fInterfaceName;
            this.fRadioEnable = builder.fRadioEnable;
            this.fChannelAutoAdjust = builder.fChannelAutoAdjust;
            this.fChannel = builder.fChannel;
            this.fPower = builder.fPower;
            this.fAntennaGain = builder.fAntennaGain;
            this.fChannelBandwidth = builder.fChannelBandwidth;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<FwSingleRadio> implementedInterface() {
            return FwSingleRadio.class;
        }

        @Override
        public String getInterfaceName() {
            return fInterfaceName;
        }

        @Override
        public Boolean isRadioEnable() {
            return fRadioEnable;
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
        public String getPower() {
            return fPower;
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
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Equality requires another Impl from this stub, with all eight fields deep-equal in
            // array order. The generated binding instead accepts any DataObject implementing
            // FwSingleRadio with matching getter values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fInterfaceName, fRadioEnable, fChannelAutoAdjust, fChannel, fPower, fAntennaGain, fChannelBandwidth, fOperation};
        }

        @Override
        public String toString() {
            // The output is the type name followed by a bracketed list of raw values without field
            // names, unlike the generated class, which labels each field.
            return "FwSingleRadio" + java.util.Arrays.deepToString(values());
        }
    }
}
