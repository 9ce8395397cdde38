// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content.FwAuth;

public class FwSsidBuilder {
    private Short fTwoPointFourRadioWid;
    private Short fFiveRadioWid;
    private String fRelativeRadio;
    private String fOldRelativeRadio;
    private String fOldTwoPointFourRadioWid;
    private String fOldFiveRadioWid;
    private FwAuth fFwAuth;
    private String fOrder;

    public FwSsidBuilder() {
    }

    public FwSsidBuilder(FwSsid base) {
        this.fTwoPointFourRadioWid = base.getTwoPointFourRadioWid();
        this.fFiveRadioWid = base.getFiveRadioWid();
        this.fRelativeRadio = base.getRelativeRadio();
        this.fOldRelativeRadio = base.getOldRelativeRadio();
        this.fOldTwoPointFourRadioWid = base.getOldTwoPointFourRadioWid();
        this.fOldFiveRadioWid = base.getOldFiveRadioWid();
        this.fFwAuth = base.getFwAuth();
        this.fOrder = base.getOrder();
    }

    public FwSsidBuilder setTwoPointFourRadioWid(Short value) {
        this.fTwoPointFourRadioWid = value;
        return this;
    }

    public Short getTwoPointFourRadioWid() {
        return fTwoPointFourRadioWid;
    }

    public FwSsidBuilder setFiveRadioWid(Short value) {
        this.fFiveRadioWid = value;
        return this;
    }

    public Short getFiveRadioWid() {
        return fFiveRadioWid;
    }

    public FwSsidBuilder setRelativeRadio(String value) {
        this.fRelativeRadio = value;
        return this;
    }

    public String getRelativeRadio() {
        return fRelativeRadio;
    }

    public FwSsidBuilder setOldRelativeRadio(String value) {
        this.fOldRelativeRadio = value;
        return this;
    }

    public String getOldRelativeRadio() {
        return fOldRelativeRadio;
    }

    public FwSsidBuilder setOldTwoPointFourRadioWid(String value) {
        this.fOldTwoPointFourRadioWid = value;
        return this;
    }

    public String getOldTwoPointFourRadioWid() {
        return fOldTwoPointFourRadioWid;
    }

    public FwSsidBuilder setOldFiveRadioWid(String value) {
        this.fOldFiveRadioWid = value;
        return this;
    }

    public String getOldFiveRadioWid() {
        return fOldFiveRadioWid;
    }

    public FwSsidBuilder setFwAuth(FwAuth value) {
        this.fFwAuth = value;
        return this;
    }

    public FwAuth getFwAuth() {
        return fFwAuth;
    }

    public FwSsidBuilder setOrder(String value) {
        this.fOrder = value;
        return this;
    }

    public String getOrder() {
        return fOrder;
    }

    public FwSsidBuilder withKey(FwSsidKey key) {
        return this;
    }

    public FwSsid build() {
        return new Impl(this);
    }

    private static final class Impl implements FwSsid {
        private final Short fTwoPointFourRadioWid;
        private final Short fFiveRadioWid;
        private final String fRelativeRadio;
        private final String fOldRelativeRadio;
        private final String fOldTwoPointFourRadioWid;
        private final String fOldFiveRadioWid;
        private final FwAuth fFwAuth;
        private final String fOrder;

        Impl(FwSsidBuilder builder) {
            this.fTwoPointFourRadioWid = builder.fTwoPointFourRadioWid;
            this.fFiveRadioWid = builder.fFiveRadioWid;
            this.fRelativeRadio = builder.fRelativeRadio;
            this.fOldRelativeRadio = builder.fOldRelativeRadio;
            this.fOldTwoPointFourRadioWid = builder.fOldTwoPointFourRadioWid;
            this.fOldFiveRadioWid = builder.fOldFiveRadioWid;
            this.fFwAuth = builder.fFwAuth;
            this.fOrder = builder.fOrder;
        }

        @Override
        public Class<FwSsid> implementedInterface() {
            return FwSsid.class;
        }

        @Override
        public Short getTwoPointFourRadioWid() {
            return fTwoPointFourRadioWid;
        }

        @Override
        public Short getFiveRadioWid() {
            return fFiveRadioWid;
        }

        @Override
        public String getRelativeRadio() {
            return fRelativeRadio;
        }

        @Override
        public String getOldRelativeRadio() {
            return fOldRelativeRadio;
        }

        @Override
        public String getOldTwoPointFourRadioWid() {
            return fOldTwoPointFourRadioWid;
        }

        @Override
        public String getOldFiveRadioWid() {
            return fOldFiveRadioWid;
        }

        @Override
        public FwAuth getFwAuth() {
            return fFwAuth;
        }

        @Override
        public String getOrder() {
            return fOrder;
        }

        @Override
        public FwSsidKey key() {
            return new FwSsidKey();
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
            return new Object[] {fTwoPointFourRadioWid, fFiveRadioWid, fRelativeRadio, fOldRelativeRadio, fOldTwoPointFourRadioWid, fOldFiveRadioWid, fFwAuth, fOrder};
        }

        @Override
        public String toString() {
            return "FwSsid" + java.util.Arrays.deepToString(values());
        }
    }
}
