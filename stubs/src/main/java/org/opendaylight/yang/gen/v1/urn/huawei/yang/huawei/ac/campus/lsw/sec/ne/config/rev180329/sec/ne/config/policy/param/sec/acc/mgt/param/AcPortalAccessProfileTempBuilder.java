// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.portal.access.profile.temp.PortalAccessProfiles;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Keeps one profile list, and build() passes the same reference to a view with final fields. Two
 * views with equal lists are unequal, as no equals or hashCode is defined here, unlike generated
 * bindings.
 */
public class AcPortalAccessProfileTempBuilder {
    private List<PortalAccessProfiles> portalAccessProfiles;

    public AcPortalAccessProfileTempBuilder() {
    }

    public AcPortalAccessProfileTempBuilder(AcPortalAccessProfileTemp base) {
        this.portalAccessProfiles = base.getPortalAccessProfiles();
    }

    public List<PortalAccessProfiles> getPortalAccessProfiles() {
        return portalAccessProfiles;
    }

    public AcPortalAccessProfileTempBuilder setPortalAccessProfiles(List<PortalAccessProfiles> value) {
        this.portalAccessProfiles = value;
        return this;
    }

    public AcPortalAccessProfileTemp build() {
        return new AcPortalAccessProfileTempImpl(this);
    }

    private static final class AcPortalAccessProfileTempImpl implements AcPortalAccessProfileTemp {
        private final List<PortalAccessProfiles> portalAccessProfiles;

        AcPortalAccessProfileTempImpl(AcPortalAccessProfileTempBuilder builder) {
            this.portalAccessProfiles = builder.getPortalAccessProfiles();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AcPortalAccessProfileTemp.class;
        }

        @Override
        public List<PortalAccessProfiles> getPortalAccessProfiles() {
            return portalAccessProfiles;
        }

        @Override
        public String toString() {
            return "AcPortalAccessProfileTemp{" + "portalAccessProfiles=" + portalAccessProfiles + "}";
        }
    }
}
