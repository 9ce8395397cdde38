// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles.FlowQueueProfile;

/**
 * build() puts the FlowQueueProfile list, held by reference, into an immutable Impl that equals
 * only another Impl, whereas generated OpenDaylight bindings accept any object with the same
 * interface.
 */
public class FlowQueueProfilesBuilder {
    private List<FlowQueueProfile> fFlowQueueProfile;

    public FlowQueueProfilesBuilder() {
    }

    public FlowQueueProfilesBuilder(FlowQueueProfiles base) {
        this.fFlowQueueProfile = base.getFlowQueueProfile();
    }

    public FlowQueueProfilesBuilder setFlowQueueProfile(List<FlowQueueProfile> value) {
        this.fFlowQueueProfile = value;
        return this;
    }

    public List<FlowQueueProfile> getFlowQueueProfile() {
        return fFlowQueueProfile;
    }

    public FlowQueueProfiles build() {
        return new Impl(this);
    }

    private static final class Impl implements FlowQueueProfiles {
        private final List<FlowQueueProfile> fFlowQueueProfile;

        Impl(FlowQueueProfilesBuilder builder) {
            this.fFlowQueueProfile = builder.fFlowQueueProfile;
        }

        @Override
        public Class<FlowQueueProfiles> implementedInterface() {
            return FlowQueueProfiles.class;
        }

        @Override
        public List<FlowQueueProfile> getFlowQueueProfile() {
            return fFlowQueueProfile;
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
            return new Object[] {fFlowQueueProfile};
        }

        @Override
        public String toString() {
            return "FlowQueueProfiles" + java.util.Arrays.deepToString(values());
        }
    }
}
