// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param._interface.vlan;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.InterfaceTypes;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub keeps no augmentations and has no way to add them, so a
 * built InterfaceVlans carries only these eleven fields.
 */
public class InterfaceVlansBuilder {
    private List<String> createdAllowvlan;
    private List<String> createdUntagvlan;
    private List<String> deletedAllowvlan;
    private Integer deletedPvid;
    private List<String> deletedUntagvlan;
    private Boolean isolate;
    private String itemId;
    private String name;
    private Boolean needToDelete;
    private Integer pvid;
    private InterfaceTypes type;

    public InterfaceVlansBuilder() {
    }

    /**
     * Copies only the eleven fields; the generated copy constructor also carries over any
     * augmentations of the base.
     */
    public InterfaceVlansBuilder(InterfaceVlans base) {
        this.createdAllowvlan = base.getCreatedAllowvlan();
        this.createdUntagvlan = base.getCreatedUntagvlan();
        this.deletedAllowvlan = base.getDeletedAllowvlan();
        this.deletedPvid = base.getDeletedPvid();
        this.deletedUntagvlan = base.getDeletedUntagvlan();
        this.isolate = base.isIsolate();
        this.itemId = base.getItemId();
        this.name = base.getName();
        this.needToDelete = base.isNeedToDelete();
        this.pvid = base.getPvid();
        this.type = base.getType();
    }

    public List<String> getCreatedAllowvlan() {
        return createdAllowvlan;
    }

    public InterfaceVlansBuilder setCreatedAllowvlan(List<String> value) {
        this.createdAllowvlan = value;
        return this;
    }

    public List<String> getCreatedUntagvlan() {
        return createdUntagvlan;
    }

    public InterfaceVlansBuilder setCreatedUntagvlan(List<String> value) {
        this.createdUntagvlan = value;
        return this;
    }

    public List<String> getDeletedAllowvlan() {
        return deletedAllowvlan;
    }

    public InterfaceVlansBuilder setDeletedAllowvlan(List<String> value) {
        this.deletedAllowvlan = value;
        return this;
    }

    public Integer getDeletedPvid() {
        return deletedPvid;
    }

    public InterfaceVlansBuilder setDeletedPvid(Integer value) {
        this.deletedPvid = value;
        return this;
    }

    public List<String> getDeletedUntagvlan() {
        return deletedUntagvlan;
    }

    public InterfaceVlansBuilder setDeletedUntagvlan(List<String> value) {
        this.deletedUntagvlan = value;
        return this;
    }

    public Boolean isIsolate() {
        return isolate;
    }

    public InterfaceVlansBuilder setIsolate(Boolean value) {
        this.isolate = value;
        return this;
    }

    public String getItemId() {
        return itemId;
    }

    public InterfaceVlansBuilder setItemId(String value) {
        this.itemId = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public InterfaceVlansBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public Boolean isNeedToDelete() {
        return needToDelete;
    }

    public InterfaceVlansBuilder setNeedToDelete(Boolean value) {
        this.needToDelete = value;
        return this;
    }

    public Integer getPvid() {
        return pvid;
    }

    public InterfaceVlansBuilder setPvid(Integer value) {
        this.pvid = value;
        return this;
    }

    public InterfaceTypes getType() {
        return type;
    }

    public InterfaceVlansBuilder setType(InterfaceTypes value) {
        this.type = value;
        return this;
    }

    public InterfaceVlans build() {
        return new InterfaceVlansImpl(this);
    }

    /**
     * No equals or hashCode is defined, so two instances with the same fields still compare
     * unequal, unlike generated binding classes, which compare by value.
     */
    private static final class InterfaceVlansImpl implements InterfaceVlans {
        private final List<String> createdAllowvlan;
        private final List<String> createdUntagvlan;
        private final List<String> deletedAllowvlan;
        private final Integer deletedPvid;
        private final List<String> deletedUntagvlan;
        private final Boolean isolate;
        private final String itemId;
        private final String name;
        private final Boolean needToDelete;
        private final Integer pvid;
        private final InterfaceTypes type;

        InterfaceVlansImpl(InterfaceVlansBuilder builder) {
            this.createdAllowvlan = builder.getCreatedAllowvlan();
            this.createdUntagvlan = builder.getCreatedUntagvlan();
            this.deletedAllowvlan = builder.getDeletedAllowvlan();
            this.deletedPvid = builder.getDeletedPvid();
            this.deletedUntagvlan = builder.getDeletedUntagvlan();
            this.isolate = builder.isIsolate();
            this.itemId = builder.getItemId();
            this.name = builder.getName();
            this.needToDelete = builder.isNeedToDelete();
            this.pvid = builder.getPvid();
            this.type = builder.getType();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return InterfaceVlans.class;
        }

        @Override
        public List<String> getCreatedAllowvlan() {
            return createdAllowvlan;
        }

        @Override
        public List<String> getCreatedUntagvlan() {
            return createdUntagvlan;
        }

        @Override
        public List<String> getDeletedAllowvlan() {
            return deletedAllowvlan;
        }

        @Override
        public Integer getDeletedPvid() {
            return deletedPvid;
        }

        @Override
        public List<String> getDeletedUntagvlan() {
            return deletedUntagvlan;
        }

        @Override
        public Boolean isIsolate() {
            return isolate;
        }

        @Override
        public String getItemId() {
            return itemId;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Boolean isNeedToDelete() {
            return needToDelete;
        }

        @Override
        public Integer getPvid() {
            return pvid;
        }

        @Override
        public InterfaceTypes getType() {
            return type;
        }

        /**
         * Writes every field, printing "null" for unset ones, whereas the generated toString
         * leaves out fields that are null.
         */
        @Override
        public String toString() {
            return "InterfaceVlans{" + "createdAllowvlan=" + createdAllowvlan + ", " + "createdUntagvlan=" + createdUntagvlan + ", " + "deletedAllowvlan=" + deletedAllowvlan + ", " + "deletedPvid=" + deletedPvid + ", " + "deletedUntagvlan=" + deletedUntagvlan + ", " + "isolate=" + isolate + ", " + "itemId=" + itemId + ", " + "name=" + name + ", " + "needToDelete=" + needToDelete + ", " + "pvid=" + pvid + ", " + "type=" + type + "}";
        }
    }
}
