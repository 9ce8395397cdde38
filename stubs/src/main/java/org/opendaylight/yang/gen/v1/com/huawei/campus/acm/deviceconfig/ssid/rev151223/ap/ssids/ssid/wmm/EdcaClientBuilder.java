// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.wmm;


public class EdcaClientBuilder {
    private String fAccessCategory;
    private String fAifsn;
    private String fEcwmax;
    private String fEcwmin;
    private String fTxoplimit;

    public EdcaClientBuilder() {
    }

    public EdcaClientBuilder(EdcaClient base) {
        this.fAccessCategory = base.getAccessCategory();
        this.fAifsn = base.getAifsn();
        this.fEcwmax = base.getEcwmax();
        this.fEcwmin = base.getEcwmin();
        this.fTxoplimit = base.getTxoplimit();
    }

    public EdcaClientBuilder setAccessCategory(String value) {
        this.fAccessCategory = value;
        return this;
    }

    public String getAccessCategory() {
        return fAccessCategory;
    }

    public EdcaClientBuilder setAifsn(String value) {
        this.fAifsn = value;
        return this;
    }

    public String getAifsn() {
        return fAifsn;
    }

    public EdcaClientBuilder setEcwmax(String value) {
        this.fEcwmax = value;
        return this;
    }

    public String getEcwmax() {
        return fEcwmax;
    }

    public EdcaClientBuilder setEcwmin(String value) {
        this.fEcwmin = value;
        return this;
    }

    public String getEcwmin() {
        return fEcwmin;
    }

    public EdcaClientBuilder setTxoplimit(String value) {
        this.fTxoplimit = value;
        return this;
    }

    public String getTxoplimit() {
        return fTxoplimit;
    }

    public EdcaClient build() {
        return new Impl(this);
    }

    private static final class Impl implements EdcaClient {
        private final String fAccessCategory;
        private final String fAifsn;
        private final String fEcwmax;
        private final String fEcwmin;
        private final String fTxoplimit;

        Impl(EdcaClientBuilder builder) {
            this.fAccessCategory = builder.fAccessCategory;
            this.fAifsn = builder.fAifsn;
            this.fEcwmax = builder.fEcwmax;
            this.fEcwmin = builder.fEcwmin;
            this.fTxoplimit = builder.fTxoplimit;
        }

        @Override
        public Class<EdcaClient> implementedInterface() {
            return EdcaClient.class;
        }

        @Override
        public String getAccessCategory() {
            return fAccessCategory;
        }

        @Override
        public String getAifsn() {
            return fAifsn;
        }

        @Override
        public String getEcwmax() {
            return fEcwmax;
        }

        @Override
        public String getEcwmin() {
            return fEcwmin;
        }

        @Override
        public String getTxoplimit() {
            return fTxoplimit;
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
            return new Object[] {fAccessCategory, fAifsn, fEcwmax, fEcwmin, fTxoplimit};
        }

        @Override
        public String toString() {
            return "EdcaClient" + java.util.Arrays.deepToString(values());
        }
    }
}
