// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids;

import java.util.List;

public class SsidInterfaceBuilder {
    private String fInterfaceName;
    private List<Object> fSsidContent;

    public SsidInterfaceBuilder() {
    }

    public SsidInterfaceBuilder(SsidInterface base) {
        this.fInterfaceName = base.getInterfaceName();
        this.fSsidContent = base.getSsidContent();
    }

    public SsidInterfaceBuilder setInterfaceName(String value) {
        this.fInterfaceName = value;
        return this;
    }

    public String getInterfaceName() {
        return fInterfaceName;
    }

    public SsidInterfaceBuilder setSsidContent(List<Object> value) {
        this.fSsidContent = value;
        return this;
    }

    public List<Object> getSsidContent() {
        return fSsidContent;
    }

    public SsidInterface build() {
        return new Impl(this);
    }

    private static final class Impl implements SsidInterface {
        private final String fInterfaceName;
        private final List<Object> fSsidContent;

        Impl(SsidInterfaceBuilder builder) {
            this.fInterfaceName = builder.fInterfaceName;
            this.fSsidContent = builder.fSsidContent;
        }

        @Override
        public Class<SsidInterface> implementedInterface() {
            return SsidInterface.class;
        }

        @Override
        public String getInterfaceName() {
            return fInterfaceName;
        }

        @Override
        public List<Object> getSsidContent() {
            return fSsidContent;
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
            return new Object[] {fInterfaceName, fSsidContent};
        }

        @Override
        public String toString() {
            return "SsidInterface" + java.util.Arrays.deepToString(values());
        }
    }
}
