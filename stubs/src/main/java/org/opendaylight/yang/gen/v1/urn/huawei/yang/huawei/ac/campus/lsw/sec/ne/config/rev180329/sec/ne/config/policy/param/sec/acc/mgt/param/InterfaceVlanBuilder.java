// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class InterfaceVlanBuilder {
    private List<String> createIfName;
    private int createdVlanid;
    private List<String> deleteIfName;
    private int deletedVlanid;

    public InterfaceVlanBuilder() {
    }

    public InterfaceVlanBuilder(InterfaceVlan base) {
        this.createIfName = base.getCreateIfName();
        this.createdVlanid = base.getCreatedVlanid();
        this.deleteIfName = base.getDeleteIfName();
        this.deletedVlanid = base.getDeletedVlanid();
    }

    public List<String> getCreateIfName() {
        return createIfName;
    }

    public InterfaceVlanBuilder setCreateIfName(List<String> value) {
        this.createIfName = value;
        return this;
    }

    public int getCreatedVlanid() {
        return createdVlanid;
    }

    public InterfaceVlanBuilder setCreatedVlanid(int value) {
        this.createdVlanid = value;
        return this;
    }

    public List<String> getDeleteIfName() {
        return deleteIfName;
    }

    public InterfaceVlanBuilder setDeleteIfName(List<String> value) {
        this.deleteIfName = value;
        return this;
    }

    public int getDeletedVlanid() {
        return deletedVlanid;
    }

    public InterfaceVlanBuilder setDeletedVlanid(int value) {
        this.deletedVlanid = value;
        return this;
    }

    public InterfaceVlan build() {
        return new InterfaceVlanImpl(this);
    }

    private static final class InterfaceVlanImpl implements InterfaceVlan {
        private final List<String> createIfName;
        private final int createdVlanid;
        private final List<String> deleteIfName;
        private final int deletedVlanid;

        InterfaceVlanImpl(InterfaceVlanBuilder builder) {
            this.createIfName = builder.getCreateIfName();
            this.createdVlanid = builder.getCreatedVlanid();
            this.deleteIfName = builder.getDeleteIfName();
            this.deletedVlanid = builder.getDeletedVlanid();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return InterfaceVlan.class;
        }

        @Override
        public List<String> getCreateIfName() {
            return createIfName;
        }

        @Override
        public int getCreatedVlanid() {
            return createdVlanid;
        }

        @Override
        public List<String> getDeleteIfName() {
            return deleteIfName;
        }

        @Override
        public int getDeletedVlanid() {
            return deletedVlanid;
        }

        @Override
        public String toString() {
            return "InterfaceVlan{" + "createIfName=" + createIfName + ", " + "createdVlanid=" + createdVlanid + ", " + "deleteIfName=" + deleteIfName + ", " + "deletedVlanid=" + deletedVlanid + "}";
        }
    }
}
