// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white;


public class TerminalMacBuilder {
    private String fMacAddress;

    public TerminalMacBuilder() {
    }

    public TerminalMacBuilder(TerminalMac base) {
        this.fMacAddress = base.getMacAddress();
    }

    public TerminalMacBuilder setMacAddress(String value) {
        this.fMacAddress = value;
        return this;
    }

    public String getMacAddress() {
        return fMacAddress;
    }

    public TerminalMac build() {
        return new Impl(this);
    }

    private static final class Impl implements TerminalMac {
        private final String fMacAddress;

        Impl(TerminalMacBuilder builder) {
            this.fMacAddress = builder.fMacAddress;
        }

        @Override
        public Class<TerminalMac> implementedInterface() {
            return TerminalMac.class;
        }

        @Override
        public String getMacAddress() {
            return fMacAddress;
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
            return new Object[] {fMacAddress};
        }

        @Override
        public String toString() {
            return "TerminalMac" + java.util.Arrays.deepToString(values());
        }
    }
}
