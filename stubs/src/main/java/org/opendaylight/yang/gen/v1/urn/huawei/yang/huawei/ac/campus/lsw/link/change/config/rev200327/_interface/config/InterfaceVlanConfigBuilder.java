// Stand-in for a generated YANG binding builder of module revision rev200327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config;

import java.util.ArrayList;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.InterfaceTypes;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class InterfaceVlanConfigBuilder {
    private ArrayList<String> createdAllowvlan;
    private ArrayList<String> deletedAllowvlan;
    private Boolean isolate;
    private String name;
    private InterfaceTypes type;

    public InterfaceVlanConfigBuilder() {
    }

    public InterfaceVlanConfigBuilder(InterfaceVlanConfig base) {
        this.createdAllowvlan = base.getCreatedAllowvlan();
        this.deletedAllowvlan = base.getDeletedAllowvlan();
        this.isolate = base.isIsolate();
        this.name = base.getName();
        this.type = base.getType();
    }

    public ArrayList<String> getCreatedAllowvlan() {
        return createdAllowvlan;
    }

    /**
     * This setter takes only an ArrayList, whereas generated builders accept any List.
     */
    public InterfaceVlanConfigBuilder setCreatedAllowvlan(ArrayList<String> value) {
        this.createdAllowvlan = value;
        return this;
    }

    public ArrayList<String> getDeletedAllowvlan() {
        return deletedAllowvlan;
    }

    public InterfaceVlanConfigBuilder setDeletedAllowvlan(ArrayList<String> value) {
        this.deletedAllowvlan = value;
        return this;
    }

    public Boolean isIsolate() {
        return isolate;
    }

    public InterfaceVlanConfigBuilder setIsolate(Boolean value) {
        this.isolate = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public InterfaceVlanConfigBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public InterfaceTypes getType() {
        return type;
    }

    public InterfaceVlanConfigBuilder setType(InterfaceTypes value) {
        this.type = value;
        return this;
    }

    public InterfaceVlanConfig build() {
        return new InterfaceVlanConfigImpl(this);
    }

    /**
     * Objects built here define no equals or hashCode, so two with identical values compare
     * unequal, unlike generated binding objects, which compare their fields.
     */
    private static final class InterfaceVlanConfigImpl implements InterfaceVlanConfig {
        private final ArrayList<String> createdAllowvlan;
        private final ArrayList<String> deletedAllowvlan;
        private final Boolean isolate;
        private final String name;
        private final InterfaceTypes type;

        InterfaceVlanConfigImpl(InterfaceVlanConfigBuilder builder) {
            this.createdAllowvlan = builder.getCreatedAllowvlan();
            this.deletedAllowvlan = builder.getDeletedAllowvlan();
            this.isolate = builder.isIsolate();
            this.name = builder.getName();
            this.type = builder.getType();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return InterfaceVlanConfig.class;
        }

        @Override
        public ArrayList<String> getCreatedAllowvlan() {
            return createdAllowvlan;
        }

        @Override
        public ArrayList<String> getDeletedAllowvlan() {
            return deletedAllowvlan;
        }

        @Override
        public Boolean isIsolate() {
            return isolate;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public InterfaceTypes getType() {
            return type;
        }

        @Override
        public String toString() {
            return "InterfaceVlanConfig{" + "createdAllowvlan=" + createdAllowvlan + ", " + "deletedAllowvlan=" + deletedAllowvlan + ", " + "isolate=" + isolate + ", " + "name=" + name + ", " + "type=" + type + "}";
        }
    }
}
