// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg;


public class DnsCfgBuilder {
    private Boolean fDynamicDns;
    private String fInterfaceName;
    private String fPrior;
    private String fStandby;

    public DnsCfgBuilder() {
    }

    public DnsCfgBuilder(DnsCfg base) {
        this.fDynamicDns = base.isDynamicDns();
        this.fInterfaceName = base.getInterfaceName();
        this.fPrior = base.getPrior();
        this.fStandby = base.getStandby();
    }

    public DnsCfgBuilder setDynamicDns(Boolean value) {
        this.fDynamicDns = value;
        return this;
    }

    public Boolean isDynamicDns() {
        return fDynamicDns;
    }

    public DnsCfgBuilder setInterfaceName(String value) {
        this.fInterfaceName = value;
        return this;
    }

    public String getInterfaceName() {
        return fInterfaceName;
    }

    public DnsCfgBuilder setPrior(String value) {
        this.fPrior = value;
        return this;
    }

    public String getPrior() {
        return fPrior;
    }

    public DnsCfgBuilder setStandby(String value) {
        this.fStandby = value;
        return this;
    }

    public String getStandby() {
        return fStandby;
    }

    public DnsCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DnsCfg {
        private final Boolean fDynamicDns;
        private final String fInterfaceName;
        private final String fPrior;
        private final String fStandby;

        Impl(DnsCfgBuilder builder) {
            this.fDynamicDns = builder.fDynamicDns;
            this.fInterfaceName = builder.fInterfaceName;
            this.fPrior = builder.fPrior;
            this.fStandby = builder.fStandby;
        }

        @Override
        public Class<DnsCfg> implementedInterface() {
            return DnsCfg.class;
        }

        @Override
        public Boolean isDynamicDns() {
            return fDynamicDns;
        }

        @Override
        public String getInterfaceName() {
            return fInterfaceName;
        }

        @Override
        public String getPrior() {
            return fPrior;
        }

        @Override
        public String getStandby() {
            return fStandby;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another stub Impl, whereas the generated class compares the getter
            // values of any DnsCfg, so an outside implementation holding the same four values
            // counts as different here.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDynamicDns, fInterfaceName, fPrior, fStandby};
        }

        @Override
        public String toString() {
            // Prints the values by position with nulls included, while the generated toString
            // labels each field and leaves out nulls.
            return "DnsCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
