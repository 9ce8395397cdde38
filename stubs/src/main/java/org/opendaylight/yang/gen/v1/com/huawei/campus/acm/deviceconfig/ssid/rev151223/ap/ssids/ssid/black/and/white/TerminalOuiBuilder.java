// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white;


public class TerminalOuiBuilder {
    private String fOui;

    public TerminalOuiBuilder() {
    }

    public TerminalOuiBuilder(TerminalOui base) {
        this.fOui = base.getOui();
    }

    public TerminalOuiBuilder setOui(String value) {
        this.fOui = value;
        return this;
    }

    public String getOui() {
        return fOui;
    }

    public TerminalOui build() {
        return new Impl(this);
    }

    private static final class Impl implements TerminalOui {
        private final String fOui;

        Impl(TerminalOuiBuilder builder) {
            this.fOui = builder.fOui;
        }

        @Override
        public Class<TerminalOui> implementedInterface() {
            return TerminalOui.class;
        }

        @Override
        public String getOui() {
            return fOui;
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
            return new Object[] {fOui};
        }

        @Override
        public String toString() {
            return "TerminalOui" + java.util.Arrays.deepToString(values());
        }
    }
}
