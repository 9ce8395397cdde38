// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82;


public class CircuitIdBuilder {
    private String fConnectorPattern;
    private String fContentType;
    private String fFormat;
    private String fUserDefinedText;

    public CircuitIdBuilder() {
    }

    public CircuitIdBuilder(CircuitId base) {
        this.fConnectorPattern = base.getConnectorPattern();
        this.fContentType = base.getContentType();
        this.fFormat = base.getFormat();
        this.fUserDefinedText = base.getUserDefinedText();
    }

    public CircuitIdBuilder setConnectorPattern(String value) {
        this.fConnectorPattern = value;
        return this;
    }

    public String getConnectorPattern() {
        return fConnectorPattern;
    }

    public CircuitIdBuilder setContentType(String value) {
        this.fContentType = value;
        return this;
    }

    public String getContentType() {
        return fContentType;
    }

    public CircuitIdBuilder setFormat(String value) {
        this.fFormat = value;
        return this;
    }

    public String getFormat() {
        return fFormat;
    }

    public CircuitIdBuilder setUserDefinedText(String value) {
        this.fUserDefinedText = value;
        return this;
    }

    public String getUserDefinedText() {
        return fUserDefinedText;
    }

    public CircuitId build() {
        return new Impl(this);
    }

    private static final class Impl implements CircuitId {
        private final String fConnectorPattern;
        private final String fContentType;
        private final String fFormat;
        private final String fUserDefinedText;

        Impl(CircuitIdBuilder builder) {
            this.fConnectorPattern = builder.fConnectorPattern;
            this.fContentType = builder.fContentType;
            this.fFormat = builder.fFormat;
            this.fUserDefinedText = builder.fUserDefinedText;
        }

        @Override
        public Class<CircuitId> implementedInterface() {
            return CircuitId.class;
        }

        @Override
        public String getConnectorPattern() {
            return fConnectorPattern;
        }

        @Override
        public String getContentType() {
            return fContentType;
        }

        @Override
        public String getFormat() {
            return fFormat;
        }

        @Override
        public String getUserDefinedText() {
            return fUserDefinedText;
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
            return new Object[] {fConnectorPattern, fContentType, fFormat, fUserDefinedText};
        }

        @Override
        public String toString() {
            return "CircuitId" + java.util.Arrays.deepToString(values());
        }
    }
}
