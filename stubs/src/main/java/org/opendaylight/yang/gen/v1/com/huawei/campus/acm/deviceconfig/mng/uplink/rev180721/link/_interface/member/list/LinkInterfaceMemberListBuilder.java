// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.link._interface.member.list.Bandwidth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.link._interface.member.list.HealthCheck;

/**
 * Builds an immutable Impl from the six fields set so far. Unlike the generated OpenDaylight
 * builder, it neither keeps nor copies augmentations.
 */
public class LinkInterfaceMemberListBuilder {
    private Bandwidth fBandwidth;
    private HealthCheck fHealthCheck;
    private String fLogicName;
    private String fName;
    private Long fPriority;
    private OperationBase fOperation;

    public LinkInterfaceMemberListBuilder() {
    }

    public LinkInterfaceMemberListBuilder(LinkInterfaceMemberList base) {
        this.fBandwidth = base.getBandwidth();
        this.fHealthCheck = base.getHealthCheck();
        this.fLogicName = base.getLogicName();
        this.fName = base.getName();
        this.fPriority = base.getPriority();
        this.fOperation = base.getOperation();
    }

    public LinkInterfaceMemberListBuilder setBandwidth(Bandwidth value) {
        this.fBandwidth = value;
        return this;
    }

    public Bandwidth getBandwidth() {
        return fBandwidth;
    }

    public LinkInterfaceMemberListBuilder setHealthCheck(HealthCheck value) {
        this.fHealthCheck = value;
        return this;
    }

    public HealthCheck getHealthCheck() {
        return fHealthCheck;
    }

    public LinkInterfaceMemberListBuilder setLogicName(String value) {
        this.fLogicName = value;
        return this;
    }

    public String getLogicName() {
        return fLogicName;
    }

    public LinkInterfaceMemberListBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public LinkInterfaceMemberListBuilder setPriority(Long value) {
        this.fPriority = value;
        return this;
    }

    public Long getPriority() {
        return fPriority;
    }

    public LinkInterfaceMemberListBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public LinkInterfaceMemberList build() {
        return new Impl(this);
    }

    private static final class Impl implements LinkInterfaceMemberList {
        private final Bandwidth fBandwidth;
        private final HealthCheck fHealthCheck;
        private final String fLogicName;
        private final String fName;
        private final Long fPriority;
        private final OperationBase fOperation;

        Impl(LinkInterfaceMemberListBuilder builder) {
            this.fBandwidth = builder.fBandwidth;
            this.fHealthCheck = builder.fHealthCheck;
            this.fLogicName = builder.fLogicName;
            this.fName = builder.fName;
            this.fPriority = builder.fPriority;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<LinkInterfaceMemberList> implementedInterface() {
            return LinkInterfaceMemberList.class;
        }

        @Override
        public Bandwidth getBandwidth() {
            return fBandwidth;
        }

        @Override
        public HealthCheck getHealthCheck() {
            return fHealthCheck;
        }

        @Override
        public String getLogicName() {
            return fLogicName;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public Long getPriority() {
            return fPriority;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub Impl can be equal here. The generated binding
            // accepts any object whose implemented interface is LinkInterfaceMemberList and also
            // compares augmentations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fBandwidth, fHealthCheck, fLogicName, fName, fPriority, fOperation};
        }

        @Override
        public String toString() {
            return "LinkInterfaceMemberList" + java.util.Arrays.deepToString(values());
        }
    }
}
