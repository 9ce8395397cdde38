// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.Siteapcli;

public class SiteapcliBusinessBuilder {
    private List<Siteapcli> fSiteapcli;

    public SiteapcliBusinessBuilder() {
    }

    public SiteapcliBusinessBuilder(SiteapcliBusiness base) {
        this.fSiteapcli = base.getSiteapcli();
    }

    public SiteapcliBusinessBuilder setSiteapcli(List<Siteapcli> value) {
        this.fSiteapcli = value;
        return this;
    }

    public List<Siteapcli> getSiteapcli() {
        return fSiteapcli;
    }

    public SiteapcliBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements SiteapcliBusiness {
        private final List<Siteapcli> fSiteapcli;

        Impl(SiteapcliBusinessBuilder builder) {
            this.fSiteapcli = builder.fSiteapcli;
        }

        @Override
        public Class<SiteapcliBusiness> implementedInterface() {
            return SiteapcliBusiness.class;
        }

        @Override
        public List<Siteapcli> getSiteapcli() {
            return fSiteapcli;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this stub can be equal, whereas generated bindings accept any
            // SiteapcliBusiness with matching values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fSiteapcli};
        }

        @Override
        public String toString() {
            return "SiteapcliBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
