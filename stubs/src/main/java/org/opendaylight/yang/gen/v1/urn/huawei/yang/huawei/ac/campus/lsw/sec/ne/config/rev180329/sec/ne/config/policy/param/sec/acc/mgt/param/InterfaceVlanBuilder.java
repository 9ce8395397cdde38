// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class InterfaceVlanBuilder {
    private List<String> createIfName;
    private Integer createdVlanid;
    private List<String> deleteIfName;
    private Integer deletedVlanid;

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

    public Integer getCreatedVlanid() {
        return createdVlanid;
    }

    public InterfaceVlanBuilder setCreatedVlanid(Integer value) {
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

    public Integer getDeletedVlanid() {
        return deletedVlanid;
    }

    public InterfaceVlanBuilder setDeletedVlanid(Integer value) {
        this.deletedVlanid = value;
        return this;
    }

    public InterfaceVlan build() {
        return new InterfaceVlanImpl(this);
    }

    /**
     * Equality here is by identity because this stub overrides only toString. Two InterfaceVlan
     * values with the same names and VLAN ids are unequal, whereas the generated binding class
     * compares field values.
     */
    private static final class InterfaceVlanImpl implements InterfaceVlan {
        private final List<String> createIfName;
        private final Integer createdVlanid;
        private final List<String> deleteIfName;
        private final Integer deletedVlanid;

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
        public Integer getCreatedVlanid() {
            return createdVlanid;
        }

        @Override
        public List<String> getDeleteIfName() {
            return deleteIfName;
        }

        @Override
        public Integer getDeletedVlanid() {
            return deletedVlanid;
        }

        @Override
        public String toString() {
            return "InterfaceVlan{" + "createIfName=" + createIfName + ", " + "createdVlanid=" + createdVlanid + ", " + "deleteIfName=" + deleteIfName + ", " + "deletedVlanid=" + deletedVlanid + "}";
        }
    }
}
