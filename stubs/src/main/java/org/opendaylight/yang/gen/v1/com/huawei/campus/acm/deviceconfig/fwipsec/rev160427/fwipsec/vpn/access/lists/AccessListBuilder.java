// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.AccessListEntries;


/**
 * Builds AccessList values by copying each setter's value into an immutable Impl. Unlike the
 * generated binding, this stub keeps no augmentations, and equals matches only other instances
 * built here rather than any DataObject with the same implemented interface.
 */
public class AccessListBuilder {
    private AccessListEntries fAccessListEntries;
    private OperationBase fOperation;
    private String fAccessControlListName;

    public AccessListBuilder() {
    }

    public AccessListBuilder(AccessList base) {
        this.fAccessListEntries = base.getAccessListEntries();
        this.fOperation = base.getOperation();
        this.fAccessControlListName = base.getAccessControlListName();
    }

    public AccessListBuilder setAccessListEntries(AccessListEntries value) {
        this.fAccessListEntries = value;
        return this;
    }

    public AccessListEntries getAccessListEntries() {
        return fAccessListEntries;
    }

    public AccessListBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public AccessListBuilder setAccessControlListName(String value) {
        this.fAccessControlListName = value;
        return this;
    }

    public String getAccessControlListName() {
        return fAccessControlListName;
    }

    public AccessList build() {
        return new Impl(this);
    }

    private static final class Impl implements AccessList {
        private final AccessListEntries fAccessListEntries;
        private final OperationBase fOperation;
        private final String fAccessControlListName;

        Impl(AccessListBuilder builder) {
            this.fAccessListEntries = builder.fAccessListEntries;
            this.fOperation = builder.fOperation;
            this.fAccessControlListName = builder.fAccessControlListName;
        }

        @Override
        public Class<AccessList> implementedInterface() {
            return AccessList.class;
        }

        @Override
        public AccessListEntries getAccessListEntries() {
            return fAccessListEntries;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getAccessControlListName() {
            return fAccessControlListName;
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
            return new Object[] {fAccessListEntries, fOperation, fAccessControlListName};
        }

        @Override
        public String toString() {
            // The values are printed in square brackets without field names, unlike the generated
            // binding's name=value pairs in braces.
            return "AccessList" + java.util.Arrays.deepToString(values());
        }
    }
}
