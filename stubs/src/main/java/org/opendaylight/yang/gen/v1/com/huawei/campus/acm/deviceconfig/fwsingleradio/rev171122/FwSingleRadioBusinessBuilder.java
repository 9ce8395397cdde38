// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.fw.single.radio.business.FwSingleRadio;

/**
 * Collects the radio list, the 5G flag and the country code, and copies them into an immutable
 * FwSingleRadioBusiness on build().
 */
public class FwSingleRadioBusinessBuilder {
    private List<FwSingleRadio> fFwSingleRadio;
    private Boolean fSupport5G;
    private String fCountryCode;

    public FwSingleRadioBusinessBuilder() {
    }

    public FwSingleRadioBusinessBuilder(FwSingleRadioBusiness base) {
        this.fFwSingleRadio = base.getFwSingleRadio();
        this.fSupport5G = base.isSupport5G();
        this.fCountryCode = base.getCountryCode();
    }

    public FwSingleRadioBusinessBuilder setFwSingleRadio(List<FwSingleRadio> value) {
        this.fFwSingleRadio = value;
        return this;
    }

    public List<FwSingleRadio> getFwSingleRadio() {
        return fFwSingleRadio;
    }

    public FwSingleRadioBusinessBuilder setSupport5G(Boolean value) {
        this.fSupport5G = value;
        return this;
    }

    public Boolean isSupport5G() {
        return fSupport5G;
    }

    public FwSingleRadioBusinessBuilder setCountryCode(String value) {
        this.fCountryCode = value;
        return this;
    }

    public String getCountryCode() {
        return fCountryCode;
    }

    public FwSingleRadioBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwSingleRadioBusiness {
        private final List<FwSingleRadio> fFwSingleRadio;
        private final Boolean fSupport5G;
        private final String fCountryCode;

        Impl(FwSingleRadioBusinessBuilder builder) {
            this.fFwSingleRadio = builder.fFwSingleRadio;
            this.fSupport5G = builder.fSupport5G;
            this.fCountryCode = builder.fCountryCode;
        }

        @Override
        public Class<FwSingleRadioBusiness> implementedInterface() {
            return FwSingleRadioBusiness.class;
        }

        @Override
        public List<FwSingleRadio> getFwSingleRadio() {
            return fFwSingleRadio;
        }

        @Override
        public Boolean isSupport5G() {
            return fSupport5G;
        }

        @Override
        public String getCountryCode() {
            return fCountryCode;
        }

        @Override
        public boolean equals(Object other) {
            // Only a stub-built Impl can match here. The generated binding compares against any
            // DataObject whose implementedInterface() is FwSingleRadioBusiness.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fFwSingleRadio, fSupport5G, fCountryCode};
        }

        @Override
        public String toString() {
            return "FwSingleRadioBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
