// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dns.cfg.dns.server.cfg;


/**
 * Mutable builder that freezes the prior and standby strings into a private Impl on build().
 * Unlike the generated binding, this stub keeps no augmentations, and its Impl equals only other
 * stub Impl objects.
 */
public class DnsServerCfgBuilder {
    private String fPrior;
    private String fStandby;

    public DnsServerCfgBuilder() {
    }

    public DnsServerCfgBuilder(DnsServerCfg base) {
        this.fPrior = base.getPrior();
        this.fStandby = base.getStandby();
    }

    public DnsServerCfgBuilder setPrior(String value) {
        this.fPrior = value;
        return this;
    }

    public String getPrior() {
        return fPrior;
    }

    public DnsServerCfgBuilder setStandby(String value) {
        this.fStandby = value;
        return this;
    }

    public String getStandby() {
        return fStandby;
    }

    public DnsServerCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DnsServerCfg {
        private final String fPrior;
        private final String fStandby;

        Impl(DnsServerCfgBuilder builder) {
            this.fPrior = builder.fPrior;
            this.fStandby = builder.fStandby;
        }

        @Override
        public Class<DnsServerCfg> implementedInterface() {
            return DnsServerCfg.class;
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
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fPrior, fStandby};
        }

        @Override
        public String toString() {
            return "DnsServerCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
