// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.Sitearcli;

public class SitearcliBusinessBuilder {
    private List<Sitearcli> fSitearcli;

    public SitearcliBusinessBuilder() {
    }

    public SitearcliBusinessBuilder(SitearcliBusiness base) {
        this.fSitearcli = base.getSitearcli();
    }

    public SitearcliBusinessBuilder setSitearcli(List<Sitearcli> value) {
        this.fSitearcli = value;
        return this;
    }

    public List<Sitearcli> getSitearcli() {
        return fSitearcli;
    }

    public SitearcliBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements SitearcliBusiness {
        private final List<Sitearcli> fSitearcli;

        Impl(SitearcliBusinessBuilder builder) {
            this.fSitearcli = builder.fSitearcli;
        }

        @Override
        public Class<SitearcliBusiness> implementedInterface() {
            return SitearcliBusiness.class;
        }

        @Override
        public List<Sitearcli> getSitearcli() {
            return fSitearcli;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this stub can be equal, whereas generated bindings accept any
            // SitearcliBusiness with matching values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fSitearcli};
        }

        @Override
        public String toString() {
            return "SitearcliBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
