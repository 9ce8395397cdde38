// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.sac.profiles.SacProfile;

/**
 * build() puts the SacProfile list, held by reference, into an immutable Impl that equals only
 * another Impl, whereas generated OpenDaylight bindings accept any object with the same interface.
 */
public class SacProfilesBuilder {
    private List<SacProfile> fSacProfile;

    public SacProfilesBuilder() {
    }

    public SacProfilesBuilder(SacProfiles base) {
        this.fSacProfile = base.getSacProfile();
    }

    public SacProfilesBuilder setSacProfile(List<SacProfile> value) {
        this.fSacProfile = value;
        return this;
    }

    public List<SacProfile> getSacProfile() {
        return fSacProfile;
    }

    public SacProfiles build() {
        return new Impl(this);
    }

    private static final class Impl implements SacProfiles {
        private final List<SacProfile> fSacProfile;

        Impl(SacProfilesBuilder builder) {
            this.fSacProfile = builder.fSacProfile;
        }

        @Override
        public Class<SacProfiles> implementedInterface() {
            return SacProfiles.class;
        }

        @Override
        public List<SacProfile> getSacProfile() {
            return fSacProfile;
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
            return new Object[] {fSacProfile};
        }

        @Override
        public String toString() {
            return "SacProfiles" + java.util.Arrays.deepToString(values());
        }
    }
}
