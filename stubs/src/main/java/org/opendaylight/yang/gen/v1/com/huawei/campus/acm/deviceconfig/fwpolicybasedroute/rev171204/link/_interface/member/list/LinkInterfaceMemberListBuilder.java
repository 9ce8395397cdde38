// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.link._interface.member.list;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Setters gather name, priority and operation, and build() fixes them in an Impl; the generated
 * builder's augmentation handling has no counterpart here.
 */
public class LinkInterfaceMemberListBuilder {
    private String fName;
    private Integer fPriority;
    private OperationBase fOperation;

    public LinkInterfaceMemberListBuilder() {
    }

    public LinkInterfaceMemberListBuilder(LinkInterfaceMemberList base) {
        this.fName = base.getName();
        this.fPriority = base.getPriority();
        this.fOperation = base.getOperation();
    }

    public LinkInterfaceMemberListBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public LinkInterfaceMemberListBuilder setPriority(Integer value) {
        this.fPriority = value;
        return this;
    }

    public Integer getPriority() {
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
        private final String fName;
        private final Integer fPriority;
        private final OperationBase fOperation;

        Impl(LinkInterfaceMemberListBuilder builder) {
            this.fName = builder.fName;
            this.fPriority = builder.fPriority;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<LinkInterfaceMemberList> implementedInterface() {
            return LinkInterfaceMemberList.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public Integer getPriority() {
            return fPriority;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Restricts equality to stub Impls, where generated code compares against any
            // implementation of the interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fPriority, fOperation};
        }

        @Override
        public String toString() {
            // Lists only the values, without the generated field=value labels.
            return "LinkInterfaceMemberList" + java.util.Arrays.deepToString(values());
        }
    }
}
