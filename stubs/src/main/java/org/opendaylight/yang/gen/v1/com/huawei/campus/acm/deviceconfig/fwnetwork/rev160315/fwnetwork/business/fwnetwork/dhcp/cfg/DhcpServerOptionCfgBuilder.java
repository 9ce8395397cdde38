// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg;


public class DhcpServerOptionCfgBuilder {
    private Integer fCode;
    private String fOptionType;
    private String fOptionValue;

    public DhcpServerOptionCfgBuilder() {
    }

    public DhcpServerOptionCfgBuilder(DhcpServerOptionCfg base) {
        this.fCode = base.getCode();
        this.fOptionType = base.getOptionType();
        this.fOptionValue = base.getOptionValue();
    }

    public DhcpServerOptionCfgBuilder setCode(Integer value) {
        this.fCode = value;
        return this;
    }

    public Integer getCode() {
        return fCode;
    }

    public DhcpServerOptionCfgBuilder setOptionType(String value) {
        this.fOptionType = value;
        return this;
    }

    public String getOptionType() {
        return fOptionType;
    }

    public DhcpServerOptionCfgBuilder setOptionValue(String value) {
        this.fOptionValue = value;
        return this;
    }

    public String getOptionValue() {
        return fOptionValue;
    }

    public DhcpServerOptionCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DhcpServerOptionCfg {
        private final Integer fCode;
        private final String fOptionType;
        private final String fOptionValue;

        Impl(DhcpServerOptionCfgBuilder builder) {
            this.fCode = builder.fCode;
            this.fOptionType = builder.fOptionType;
            this.fOptionValue = builder.fOptionValue;
        }

        @Override
        public Class<DhcpServerOptionCfg> implementedInterface() {
            return DhcpServerOptionCfg.class;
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
            // Equal only to another stub Impl, whereas the generated class compares the getter
            // values of any DhcpServerOptionCfg, so another implementation with the same values is
            // unequal here.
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
            // Prints the values by position with nulls included, while the generated toString
            // labels each field and leaves out nulls.
            return "DhcpServerOptionCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
