// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.calibrade.finish.bussiness;


/**
 * Seven radio fields are filled through chained setters or copied from a base RadioInfo, and
 * build() freezes them into a private immutable Impl whose equality, hash and text all come from
 * one values() array.
 */
public class RadioInfoBuilder {
    private String fRadioId;
    private String fBandwidth;
    private String fChannel;
    private String fEirp;
    private Boolean fRedundancy;
    private String fFrequency;
    private String fWorkMode;

    public RadioInfoBuilder() {
    }

    public RadioInfoBuilder(RadioInfo base) {
        this.fRadioId = base.getRadioId();
        this.fBandwidth = base.getBandwidth();
        this.fChannel = base.getChannel();
        this.fEirp = base.getEirp();
        this.fRedundancy = base.isRedundancy();
        this.fFrequency = base.getFrequency();
        this.fWorkMode = base.getWorkMode();
    }

    public RadioInfoBuilder setRadioId(String value) {
        this.fRadioId = value;
        return this;
    }

    public String getRadioId() {
        return fRadioId;
    }

    public RadioInfoBuilder setBandwidth(String value) {
        this.fBandwidth = value;
        return this;
    }

    public String getBandwidth() {
        return fBandwidth;
    }

    public RadioInfoBuilder setChannel(String value) {
        this.fChannel = value;
        return this;
    }

    public String getChannel() {
        return fChannel;
    }

    public RadioInfoBuilder setEirp(String value) {
        this.fEirp = value;
        return this;
    }

    public String getEirp() {
        return fEirp;
    }

    public RadioInfoBuilder setRedundancy(Boolean value) {
        this.fRedundancy = value;
        return this;
    }

    public Boolean isRedundancy() {
        return fRedundancy;
    }

    public RadioInfoBuilder setFrequency(String value) {
        this.fFrequency = value;
        return this;
    }

    public String getFrequency() {
        return fFrequency;
    }

    public RadioInfoBuilder setWorkMode(String value) {
        this.fWorkMode = value;
        return this;
    }

    public String getWorkMode() {
        return fWorkMode;
    }

    public RadioInfo build() {
        return new Impl(this);
    }

    private static final class Impl implements RadioInfo {
        private final String fRadioId;
        private final String fBandwidth;
        private final String fChannel;
        private final String fEirp;
        private final Boolean fRedundancy;
        private final String fFrequency;
        private final String fWorkMode;

        Impl(RadioInfoBuilder builder) {
            this.fRadioId = builder.fRadioId;
            this.fBandwidth = builder.fBandwidth;
            this.fChannel = builder.fChannel;
            this.fEirp = builder.fEirp;
            this.fRedundancy = builder.fRedundancy;
            this.fFrequency = builder.fFrequency;
            this.fWorkMode = builder.fWorkMode;
        }

        @Override
        public Class<RadioInfo> implementedInterface() {
            return RadioInfo.class;
        }

        @Override
        public String getRadioId() {
            return fRadioId;
        }

        @Override
        public String getBandwidth() {
            return fBandwidth;
        }

        @Override
        public String getChannel() {
            return fChannel;
        }

        @Override
        public String getEirp() {
            return fEirp;
        }

        @Override
        public Boolean isRedundancy() {
            return fRedundancy;
        }

        @Override
        public String getFrequency() {
            return fFrequency;
        }

        @Override
        public String getWorkMode() {
            return fWorkMode;
        }

        /**
         * Only another Impl of this stub can be equal, whereas generated bindings compare against
         * any object whose implementedInterface() is RadioInfo and whose field values match.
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
            return new Object[] {fRadioId, fBandwidth, fChannel, fEirp, fRedundancy, fFrequency, fWorkMode};
        }

        /**
         * This gives the type name and a bracketed list of every value, nulls included, unlike the
         * generated form with named fields that leaves out null ones.
         */
        @Override
        public String toString() {
            return "RadioInfo" + java.util.Arrays.deepToString(values());
        }
    }
}
