// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalOui;

public class BlackAndWhiteBuilder {
    private String fBindingType;
    private List<TerminalOui> fTerminalOui;
    private List<TerminalMac> fTerminalMac;

    public BlackAndWhiteBuilder() {
    }

    public BlackAndWhiteBuilder(BlackAndWhite base) {
        this.fBindingType = base.getBindingType();
        this.fTerminalOui = base.getTerminalOui();
        this.fTerminalMac = base.getTerminalMac();
    }

    public BlackAndWhiteBuilder setBindingType(String value) {
        this.fBindingType = value;
        return this;
    }

    public String getBindingType() {
        return fBindingType;
    }

    public BlackAndWhiteBuilder setTerminalOui(List<TerminalOui> value) {
        this.fTerminalOui = value;
        return this;
    }

    public List<TerminalOui> getTerminalOui() {
        return fTerminalOui;
    }

    public BlackAndWhiteBuilder setTerminalMac(List<TerminalMac> value) {
        this.fTerminalMac = value;
        return this;
    }

    public List<TerminalMac> getTerminalMac() {
        return fTerminalMac;
    }

    public BlackAndWhite build() {
        return new Impl(this);
    }

    private static final class Impl implements BlackAndWhite {
        private final String fBindingType;
        private final List<TerminalOui> fTerminalOui;
        private final List<TerminalMac> fTerminalMac;

        Impl(BlackAndWhiteBuilder builder) {
            this.fBindingType = builder.fBindingType;
            this.fTerminalOui = builder.fTerminalOui;
            this.fTerminalMac = builder.fTerminalMac;
        }

        @Override
        public Class<BlackAndWhite> implementedInterface() {
            return BlackAndWhite.class;
        }

        @Override
        public String getBindingType() {
            return fBindingType;
        }

        @Override
        public List<TerminalOui> getTerminalOui() {
            return fTerminalOui;
        }

        @Override
        public List<TerminalMac> getTerminalMac() {
            return fTerminalMac;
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
            return new Object[] {fBindingType, fTerminalOui, fTerminalMac};
        }

        @Override
        public String toString() {
            return "BlackAndWhite" + java.util.Arrays.deepToString(values());
        }
    }
}
