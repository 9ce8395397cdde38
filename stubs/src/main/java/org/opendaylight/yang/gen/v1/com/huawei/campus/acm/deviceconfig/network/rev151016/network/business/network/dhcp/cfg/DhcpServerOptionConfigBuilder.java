// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg;


/**
 * Setters fill the code, option type and option value, and build copies all three into a private
 * Impl that compares them with Arrays.deepEquals. That equals matches only other Impl objects,
 * whereas generated bindings accept any DhcpServerOptionConfig implementation.
 */
public class DhcpServerOptionConfigBuilder {
    private Integer fCode;
    private String fOptionType;
    private String fOptionValue;

    public DhcpServerOptionConfigBuilder() {
    }

    public DhcpServerOptionConfigBuilder(DhcpServerOptionConfig base) {
        this.fCode = base.getCode();
        this.fOptionType = base.getOptionType();
        this.fOptionValue = base.getOptionValue();
    }

    public DhcpServerOptionConfigBuilder setCode(Integer value) {
        this.fCode = value;
        return this;
    }

    public Integer getCode() {
        return fCode;
    }

    public DhcpServerOptionConfigBuilder setOptionType(String value) {
        this.fOptionType = value;
        return this;
    }

    public String getOptionType() {
        return fOptionType;
    }

    public DhcpServerOptionConfigBuilder setOptionValue(String value) {
        this.fOptionValue = value;
        return this;
    }

    public String getOptionValue() {
        return fOptionValue;
    }

    public DhcpServerOptionConfig build() {
        return new Impl(this);
    }

    private static final class Impl implements DhcpServerOptionConfig {
        private final Integer fCode;
        private final String fOptionType;
        private final String fOptionValue;

        Impl(DhcpServerOptionConfigBuilder builder) {
            this.fCode = builder.fCode;
            this.fOptionType = builder.fOptionType;
            this.fOptionValue = builder.fOptionValue;
        }

        @Override
        public Class<DhcpServerOptionConfig> implementedInterface() {
            return DhcpServerOptionConfig.class;
        }

        @Override
        public Integer getCode() {
            return fCode;
        }

        @Override
        public String getOptionType() {
            return fOptionType;
        }

        @Override
        public String getOptionValue() {
            return fOptionValue;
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
            return new Object[] {fCode, fOptionType, fOptionValue};
        }

        @Override
        public String toString() {
            return "DhcpServerOptionConfig" + java.util.Arrays.deepToString(values());
        }
    }
}
