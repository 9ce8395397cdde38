// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rwmm.contents;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rwmm.contents.redca.Ecw;

public class RedcaBuilder {
    private String fAc;
    private Integer fAifsn;
    private Ecw fEcw;
    private Integer fTxoplimit;
    private String fAckPolicy;

    public RedcaBuilder() {
    }

    public RedcaBuilder(Redca base) {
        this.fAc = base.getAc();
        this.fAifsn = base.getAifsn();
        this.fEcw = base.getEcw();
        this.fTxoplimit = base.getTxoplimit();
        this.fAckPolicy = base.getAckPolicy();
    }

    public RedcaBuilder setAc(String value) {
        this.fAc = value;
        return this;
    }

    public String getAc() {
        return fAc;
    }

    public RedcaBuilder setAifsn(Integer value) {
        this.fAifsn = value;
        return this;
    }

    public Integer getAifsn() {
        return fAifsn;
    }

    public RedcaBuilder setEcw(Ecw value) {
        this.fEcw = value;
        return this;
    }

    public Ecw getEcw() {
        return fEcw;
    }

    public RedcaBuilder setTxoplimit(Integer value) {
        this.fTxoplimit = value;
        return this;
    }

    public Integer getTxoplimit() {
        return fTxoplimit;
    }

    public RedcaBuilder setAckPolicy(String value) {
        this.fAckPolicy = value;
        return this;
    }

    public String getAckPolicy() {
        return fAckPolicy;
    }

    public Redca build() {
        return new Impl(this);
    }

    private static final class Impl implements Redca {
        private final String fAc;
        private final Integer fAifsn;
        private final Ecw fEcw;
        private final Integer fTxoplimit;
        private final String fAckPolicy;

        Impl(RedcaBuilder builder) {
            this.fAc = builder.fAc;
            this.fAifsn = builder.fAifsn;
            this.fEcw = builder.fEcw;
            this.fTxoplimit = builder.fTxoplimit;
            this.fAckPolicy = builder.fAckPolicy;
        }

        @Override
        public Class<Redca> implementedInterface() {
            return Redca.class;
        }

        @Override
        public String getAc() {
            return fAc;
        }

        @Override
        public Integer getAifsn() {
            return fAifsn;
        }

        @Override
        public Ecw getEcw() {
            return fEcw;
        }

        @Override
        public Integer getTxoplimit() {
            return fTxoplimit;
        }

        @Override
        public String getAckPolicy() {
            return fAckPolicy;
        }

        @Override
        public boolean equals(Object other) {
            // Unlike a generated binding, whose equals accepts any Redca whose
            // implementedInterface and fields match, this stub only matches another instance of
            // this Impl class.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAc, fAifsn, fEcw, fTxoplimit, fAckPolicy};
        }

        @Override
        public String toString() {
            // Gives "Redca[...]" with values only, nulls included, unlike the generated toString,
            // which names each field in braces and leaves null fields out.
            return "Redca" + java.util.Arrays.deepToString(values());
        }
    }
}
