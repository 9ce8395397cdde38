// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.wmm.contents;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.wmm.contents.edca.Ecw;

/**
 * Builds an immutable Edca entry from ac, aifsn and txoplimit values, a nested Ecw and an ack
 * policy string.
 */
public class EdcaBuilder {
    private String fAc;
    private Integer fAifsn;
    private Integer fTxoplimit;
    private Ecw fEcw;
    private String fAckPolicy;

    public EdcaBuilder() {
    }

    public EdcaBuilder(Edca base) {
        this.fAc = base.getAc();
        this.fAifsn = base.getAifsn();
        this.fTxoplimit = base.getTxoplimit();
        this.fEcw = base.getEcw();
        this.fAckPolicy = base.getAckPolicy();
    }

    public EdcaBuilder setAc(String value) {
        this.fAc = value;
        return this;
    }

    public String getAc() {
        return fAc;
    }

    public EdcaBuilder setAifsn(Integer value) {
        this.fAifsn = value;
        return this;
    }

    public Integer getAifsn() {
        return fAifsn;
    }

    public EdcaBuilder setTxoplimit(Integer value) {
        this.fTxoplimit = value;
        return this;
    }

    public Integer getTxoplimit() {
        return fTxoplimit;
    }

    public EdcaBuilder setEcw(Ecw value) {
        this.fEcw = value;
        return this;
    }

    public Ecw getEcw() {
        return fEcw;
    }

    public EdcaBuilder setAckPolicy(String value) {
        this.fAckPolicy = value;
        return this;
    }

    public String getAckPolicy() {
        return fAckPolicy;
    }

    public Edca build() {
        return new Impl(this);
    }

    private static final class Impl implements Edca {
        private final String fAc;
        private final Integer fAifsn;
        private final Integer fTxoplimit;
        private final Ecw fEcw;
        private final String fAckPolicy;

        Impl(EdcaBuilder builder) {
            this.fAc = builder.fAc;
            this.fAifsn = builder.fAifsn;
            this.fTxoplimit = builder.fTxoplimit;
            this.fEcw = builder.fEcw;
            this.fAckPolicy = builder.fAckPolicy;
        }

        @Override
        public Class<Edca> implementedInterface() {
            return Edca.class;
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
        public Integer getTxoplimit() {
            return fTxoplimit;
        }

        @Override
        public Ecw getEcw() {
            return fEcw;
        }

        @Override
        public String getAckPolicy() {
            return fAckPolicy;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this stub compares equal, unlike generated bindings, which
            // accept any Edca implementation. The nested Ecw is compared through its own equals.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAc, fAifsn, fTxoplimit, fEcw, fAckPolicy};
        }

        @Override
        public String toString() {
            return "Edca" + java.util.Arrays.deepToString(values());
        }
    }
}
