// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business;


public class DnsServerModeBuilder {
    private Integer fOption;
    private String fContent;

    public DnsServerModeBuilder() {
    }

    public DnsServerModeBuilder(DnsServerMode base) {
        this.fOption = base.getOption();
        this.fContent = base.getContent();
    }

    public DnsServerModeBuilder setOption(Integer value) {
        this.fOption = value;
        return this;
    }

    public Integer getOption() {
        return fOption;
    }

    public DnsServerModeBuilder setContent(String value) {
        this.fContent = value;
        return this;
    }

    public String getContent() {
        return fContent;
    }

    public DnsServerMode build() {
        return new Impl(this);
    }

    private static final class Impl implements DnsServerMode {
        private final Integer fOption;
        private final String fContent;

        Impl(DnsServerModeBuilder builder) {
            this.fOption = builder.fOption;
            this.fContent = builder.fContent;
        }

        @Override
        public Class<DnsServerMode> implementedInterface() {
            return DnsServerMode.class;
        }

        @Override
        public Integer getOption() {
            return fOption;
        }

        @Override
        public String getContent() {
            return fContent;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub's Impl can be equal. Generated bindings instead
            // accept any DnsServerMode implementation and compare its getters.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOption, fContent};
        }

        @Override
        public String toString() {
            // Prints the values in field order without naming them. Generated bindings label each
            // value.
            return "DnsServerMode" + java.util.Arrays.deepToString(values());
        }
    }
}
