// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ar.single.radio.business;


/**
 * Holds eight nullable radio settings, with the Boolean flags read through is-prefixed getters,
 * optionally copied from an existing ArSingleRadio, and build() snapshots them into a new
 * immutable ArSingleRadio.
 */
public class ArSingleRadioBuilder {
    private String fInterfaceName;
    private Boolean fPowerAutoAdjust;
    private String fPower;
    private Boolean fRadioEnable;
    private Boolean fChannelAutoAdjust;
    private String fChannel;
    private String fChannelBandwidth;
    private String fName;

    public ArSingleRadioBuilder() {
    }

    /**
     * Copies only the eight properties; the generated builder also copies any augmentations the
     * base carries, which this stub has no place for.
     */
    public ArSingleRadioBuilder(ArSingleRadio base) {
        this.fInterfaceName = base.getInterfaceName();
        this.fPowerAutoAdjust = base.isPowerAutoAdjust();
        this.fPower = base.getPower();
        this.fRadioEnable = base.isRadioEnable();
        this.fChannelAutoAdjust = base.isChannelAutoAdjust();
        this.fChannel = base.getChannel();
        this.fChannelBandwidth = base.getChannelBandwidth();
        this.fName = base.getName();
    }

    public ArSingleRadioBuilder setInterfaceName(String value) {
        this.fInterfaceName = value;
        return this;
    }

    public String getInterfaceName() {
        return fInterfaceName;
    }

    public ArSingleRadioBuilder setPowerAutoAdjust(Boolean value) {
        this.fPowerAutoAdjust = value;
        return this;
    }

    public Boolean isPowerAutoAdjust() {
        return fPowerAutoAdjust;
    }

    public ArSingleRadioBuilder setPower(String value) {
        this.fPower = value;
        return this;
    }

    public String getPower() {
        return fPower;
    }

    public ArSingleRadioBuilder setRadioEnable(Boolean value) {
        this.fRadioEnable = value;
        return this;
    }

    public Boolean isRadioEnable() {
        return fRadioEnable;
    }

    public ArSingleRadioBuilder setChannelAutoAdjust(Boolean value) {
        this.fChannelAutoAdjust = value;
        return this;
    }

    public Boolean isChannelAutoAdjust() {
        return fChannelAutoAdjust;
    }

    public ArSingleRadioBuilder setChannel(String value) {
        this.fChannel = value;
        return this;
    }

    public String getChannel() {
        return fChannel;
    }

    public ArSingleRadioBuilder setChannelBandwidth(String value) {
        this.fChannelBandwidth = value;
        return this;
    }

    public String getChannelBandwidth() {
        return fChannelBandwidth;
    }

    public ArSingleRadioBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public ArSingleRadio build() {
        return new Impl(this);
    }

    private static final class Impl implements ArSingleRadio {
        private final String fInterfaceName;
        private final Boolean fPowerAutoAdjust;
        private final String fPower;
        private final Boolean fRadioEnable;
        private final Boolean fChannelAutoAdjust;
        private final String fChannel;
        private final String fChannelBandwidth;
        private final String fName;

        Impl(ArSingleRadioBuilder builder) {
            this.fInterfaceName = builder.fInterfaceName;
            this.fPowerAutoAdjust = builder.fPowerAutoAdjust;
            this.fPower = builder.fPower;
            this.fRadioEnable = builder.fRadioEnable;
            this.fChannelAutoAdjust = builder.fChannelAutoAdjust;
            this.fChannel = builder.fChannel;
            this.fChannelBandwidth = builder.fChannelBandwidth;
            this.fName = builder.fName;
        }

        @Override
        public Class<ArSingleRadio> implementedInterface() {
            return ArSingleRadio.class;
        }

        @Override
        public String getInterfaceName() {
            return fInterfaceName;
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
        public String getChannelBandwidth() {
            return fChannelBandwidth;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl of this stub can be equal, matched on all eight values in order,
            // unlike the generated class, which accepts any ArSingleRadio implementation with the
            // same values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fInterfaceName, fPowerAutoAdjust, fPower, fRadioEnable, fChannelAutoAdjust, fChannel, fChannelBandwidth, fName};
        }

        @Override
        public String toString() {
            return "ArSingleRadio" + java.util.Arrays.deepToString(values());
        }
    }
}
