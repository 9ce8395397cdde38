// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.AccessList;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * Chainable builder; build() copies the list reference and the operation into a final-field Impl.
 */
public class AccessListsBuilder {
    private List<AccessList> fAccessList;
    private OperationBase fOperation;

    public AccessListsBuilder() {
    }

    public AccessListsBuilder(AccessLists base) {
        this.fAccessList = base.getAccessList();
        this.fOperation = base.getOperation();
    }

    public AccessListsBuilder setAccessList(List<AccessList> value) {
        this.fAccessList = value;
        return this;
    }

    public List<AccessList> getAccessList() {
        return fAccessList;
    }

    public AccessListsBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public AccessLists build() {
        return new Impl(this);
    }

    private static final class Impl implements AccessLists {
        private final List<AccessList> fAccessList;
        private final OperationBase fOperation;

        Impl(AccessListsBuilder builder) {
            this.fAccessList = builder.fAccessList;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<AccessLists> implementedInterface() {
            return AccessLists.class;
        }

        @Override
        public List<AccessList> getAccessList() {
            return fAccessList;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl of this stub, unlike generated bindings.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAccessList, fOperation};
        }

        @Override
        public String toString() {
            return "AccessLists" + java.util.Arrays.deepToString(values());
        }
    }
}
