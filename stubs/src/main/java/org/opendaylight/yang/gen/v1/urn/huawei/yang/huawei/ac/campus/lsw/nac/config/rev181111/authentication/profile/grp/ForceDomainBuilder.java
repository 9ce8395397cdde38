// Stand-in for a generated YANG binding builder of module revision rev181111.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Wraps one domain string, which may stay null. Unlike a generated binding, the built object has
 * no equals or hashCode, so it compares by identity only.
 */
public class ForceDomainBuilder {
    private String defaultForceDomain;

    public ForceDomainBuilder() {
    }

    public ForceDomainBuilder(ForceDomain base) {
        this.defaultForceDomain = base.getDefaultForceDomain();
    }

    public String getDefaultForceDomain() {
        return defaultForceDomain;
    }

    public ForceDomainBuilder setDefaultForceDomain(String value) {
        this.defaultForceDomain = value;
        return this;
    }

    public ForceDomain build() {
        return new ForceDomainImpl(this);
    }

    private static final class ForceDomainImpl implements ForceDomain {
        private final String defaultForceDomain;

        ForceDomainImpl(ForceDomainBuilder builder) {
            this.defaultForceDomain = builder.getDefaultForceDomain();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ForceDomain.class;
        }

        @Override
        public String getDefaultForceDomain() {
            return defaultForceDomain;
        }

        @Override
        public String toString() {
            return "ForceDomain{" + "defaultForceDomain=" + defaultForceDomain + "}";
        }
    }
}
