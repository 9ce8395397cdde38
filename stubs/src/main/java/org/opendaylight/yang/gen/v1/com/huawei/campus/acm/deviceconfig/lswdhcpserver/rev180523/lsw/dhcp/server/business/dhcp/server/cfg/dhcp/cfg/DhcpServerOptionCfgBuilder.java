// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg;

/**
 * Code, type, value and sub-code are filled through chained setters or the copy constructor, and
 * build() freezes all four into an Impl.
 */
public class DhcpServerOptionCfgBuilder {
    private java.lang.Integer fCode;
    private java.lang.String fOptionType;
    private java.lang.String fOptionValue;
    private java.lang.Integer fSubCode;

    public DhcpServerOptionCfgBuilder() {
    }

    public DhcpServerOptionCfgBuilder(DhcpServerOptionCfg base) {
        this.fCode = base.getCode();
        this.fOptionType = base.getOptionType();
        this.fOptionValue = base.getOptionValue();
        this.fSubCode = base.getSubCode();
    }

    public DhcpServerOptionCfgBuilder setCode(java.lang.Integer value) {
        this.fCode = value;
        return this;
    }

    public java.lang.Integer getCode() {
        return fCode;
    }

    public DhcpServerOptionCfgBuilder setOptionType(java.lang.String value) {
        this.fOptionType = value;
        return this;
    }

    public java.lang.String getOptionType() {
        return fOptionType;
    }

    public DhcpServerOptionCfgBuilder setOptionValue(java.lang.String value) {
        this.fOptionValue = value;
        return this;
    }

    public java.lang.String getOptionValue() {
        return fOptionValue;
    }

    public DhcpServerOptionCfgBuilder setSubCode(java.lang.Integer value) {
        this.fSubCode = value;
        return this;
    }

    public java.lang.Integer getSubCode() {
        return fSubCode;
    }

    public DhcpServerOptionCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DhcpServerOptionCfg {
        private final java.lang.Integer fCode;
        private final java.lang.String fOptionType;
        private final java.lang.String fOptionValue;
        private final java.lang.Integer fSubCode;

        Impl(DhcpServerOptionCfgBuilder builder) {
            this.fCode = builder.fCode;
            this.fOptionType = builder.fOptionType;
            this.fOptionValue = builder.fOptionValue;
            this.fSubCode = builder.fSubCode;
        }

        @Override
        public Class<DhcpServerOptionCfg> implementedInterface() {
            return DhcpServerOptionCfg.class;
        }

        @Override
        public java.lang.Integer getCode() {
            return fCode;
        }

        @Override
        public java.lang.String getOptionType() {
            return fOptionType;
        }

        @Override
        public java.lang.String getOptionValue() {
            return fOptionValue;
        }

        @Override
        public java.lang.Integer getSubCode() {
            return fSubCode;
        }

        @Override
        public boolean equals(Object other) {
            // Other DhcpServerOptionCfg implementations never compare equal here, unlike generated
            // bindings, which check the implemented interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fCode, fOptionType, fOptionValue, fSubCode};
        }

        @Override
        public String toString() {
            // Values print by position without field names, whereas generated bindings label each
            // field.
            return "DhcpServerOptionCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
