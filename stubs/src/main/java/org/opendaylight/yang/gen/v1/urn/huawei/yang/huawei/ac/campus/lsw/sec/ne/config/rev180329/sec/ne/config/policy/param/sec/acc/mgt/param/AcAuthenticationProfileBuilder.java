// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.authentication.profile.AuthenticationProfiles;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Keeps one profile list, and build() gives the same reference to a view whose fields cannot be
 * reassigned. Equality is by identity, as this view has no equals or hashCode, unlike generated
 * bindings.
 */
public class AcAuthenticationProfileBuilder {
    private List<AuthenticationProfiles> authenticationProfiles;

    public AcAuthenticationProfileBuilder() {
    }

    public AcAuthenticationProfileBuilder(AcAuthenticationProfile base) {
        this.authenticationProfiles = base.getAuthenticationProfiles();
    }

    public List<AuthenticationProfiles> getAuthenticationProfiles() {
        return authenticationProfiles;
    }

    public AcAuthenticationProfileBuilder setAuthenticationProfiles(List<AuthenticationProfiles> value) {
        this.authenticationProfiles = value;
        return this;
    }

    public AcAuthenticationProfile build() {
        return new AcAuthenticationProfileImpl(this);
    }

    private static final class AcAuthenticationProfileImpl implements AcAuthenticationProfile {
        private final List<AuthenticationProfiles> authenticationProfiles;

        AcAuthenticationProfileImpl(AcAuthenticationProfileBuilder builder) {
            this.authenticationProfiles = builder.getAuthenticationProfiles();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AcAuthenticationProfile.class;
        }

        @Override
        public List<AuthenticationProfiles> getAuthenticationProfiles() {
            return authenticationProfiles;
        }

        @Override
        public String toString() {
            return "AcAuthenticationProfile{" + "authenticationProfiles=" + authenticationProfiles + "}";
        }
    }
}
