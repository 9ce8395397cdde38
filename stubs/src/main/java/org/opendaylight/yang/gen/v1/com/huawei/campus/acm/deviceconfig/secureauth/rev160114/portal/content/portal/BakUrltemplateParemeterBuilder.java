// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal;


public class BakUrltemplateParemeterBuilder {
    private String fName;
    private String fValue;

    public BakUrltemplateParemeterBuilder() {
    }

    public BakUrltemplateParemeterBuilder(BakUrltemplateParemeter base) {
        this.fName = base.getName();
        this.fValue = base.getValue();
    }

    public BakUrltemplateParemeterBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public BakUrltemplateParemeterBuilder setValue(String value) {
        this.fValue = value;
        return this;
    }

    public String getValue() {
        return fValue;
    }

    public BakUrltemplateParemeter build() {
        return new Impl(this);
    }

    private static final class Impl implements BakUrltemplateParemeter {
        private final String fName;
        private final String fValue;

        Impl(BakUrltemplateParemeterBuilder builder) {
            this.fName = builder.fName;
            this.fValue = builder.fValue;
        }

        @Override
        public Class<BakUrltemplateParemeter> implementedInterface() {
            return BakUrltemplateParemeter.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getValue() {
            return fValue;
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
            return new Object[] {fName, fValue};
        }

        @Override
        public String toString() {
            return "BakUrltemplateParemeter" + java.util.Arrays.deepToString(values());
        }
    }
}
