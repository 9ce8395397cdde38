// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.FlowQueueProfiles;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.CustomApps;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.SacProfiles;

/**
 * build() copies the CustomApps, FlowQueueProfiles and SacProfiles references into an immutable
 * Impl that equals only another Impl, whereas generated OpenDaylight bindings accept any object
 * with the same implemented interface.
 */
public class FlowQueueProfileBusinessBuilder {
    private CustomApps fCustomApps;
    private FlowQueueProfiles fFlowQueueProfiles;
    private SacProfiles fSacProfiles;

    public FlowQueueProfileBusinessBuilder() {
    }

    public FlowQueueProfileBusinessBuilder(FlowQueueProfileBusiness base) {
        this.fCustomApps = base.getCustomApps();
        this.fFlowQueueProfiles = base.getFlowQueueProfiles();
        this.fSacProfiles = base.getSacProfiles();
    }

    public FlowQueueProfileBusinessBuilder setCustomApps(CustomApps value) {
        this.fCustomApps = value;
        return this;
    }

    public CustomApps getCustomApps() {
        return fCustomApps;
    }

    public FlowQueueProfileBusinessBuilder setFlowQueueProfiles(FlowQueueProfiles value) {
        this.fFlowQueueProfiles = value;
        return this;
    }

    public FlowQueueProfiles getFlowQueueProfiles() {
        return fFlowQueueProfiles;
    }

    public FlowQueueProfileBusinessBuilder setSacProfiles(SacProfiles value) {
        this.fSacProfiles = value;
        return this;
    }

    public SacProfiles getSacProfiles() {
        return fSacProfiles;
    }

    public FlowQueueProfileBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FlowQueueProfileBusiness {
        private final CustomApps fCustomApps;
        private final FlowQueueProfiles fFlowQueueProfiles;
        private final SacProfiles fSacProfiles;

        Impl(FlowQueueProfileBusinessBuilder builder) {
            this.fCustomApps = builder.fCustomApps;
            this.fFlowQueueProfiles = builder.fFlowQueueProfiles;
            this.fSacProfiles = builder.fSacProfiles;
        }

        @Override
        public Class<FlowQueueProfileBusiness> implementedInterface() {
            return FlowQueueProfileBusiness.class;
        }

        @Override
        public CustomApps getCustomApps() {
            return fCustomApps;
        }

        @Override
        public FlowQueueProfiles getFlowQueueProfiles() {
            return fFlowQueueProfiles;
        }

        @Override
        public SacProfiles getSacProfiles() {
            return fSacProfiles;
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
            return new Object[] {fCustomApps, fFlowQueueProfiles, fSacProfiles};
        }

        @Override
        public String toString() {
            // Prints the values without field names, while generated bindings label each one.
            return "FlowQueueProfileBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
