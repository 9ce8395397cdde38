// Stand-in for a generated YANG binding builder of module revision rev191021.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.multicast.config.rev191021.multicast;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.InterfaceTypes;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds four leaf values set through chained setters, and build() copies them into a SourcePorts
 * whose fields are final; the copy constructor reads each getter of an existing instance.
 */
public class SourcePortsBuilder {
    private List<String> createdAllowvlan;
    private List<String> deletedAllowvlan;
    private String name;
    private InterfaceTypes type;

    public SourcePortsBuilder() {
    }

    public SourcePortsBuilder(SourcePorts base) {
        this.createdAllowvlan = base.getCreatedAllowvlan();
        this.deletedAllowvlan = base.getDeletedAllowvlan();
        this.name = base.getName();
        this.type = base.getType();
    }

    public List<String> getCreatedAllowvlan() {
        return createdAllowvlan;
    }

    public SourcePortsBuilder setCreatedAllowvlan(List<String> value) {
        this.createdAllowvlan = value;
        return this;
    }

    public List<String> getDeletedAllowvlan() {
        return deletedAllowvlan;
    }

    public SourcePortsBuilder setDeletedAllowvlan(List<String> value) {
        this.deletedAllowvlan = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public SourcePortsBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public InterfaceTypes getType() {
        return type;
    }

    public SourcePortsBuilder setType(InterfaceTypes value) {
        this.type = value;
        return this;
    }

    public SourcePorts build() {
        return new SourcePortsImpl(this);
    }

    /**
     * Unlike generated bindings, which compare built objects field by field, this stub's Impl has
     * no equals or hashCode, so two builds with identical fields are not equal.
     */
    private static final class SourcePortsImpl implements SourcePorts {
        private final List<String> createdAllowvlan;
        private final List<String> deletedAllowvlan;
        private final String name;
        private final InterfaceTypes type;

        SourcePortsImpl(SourcePortsBuilder builder) {
            this.createdAllowvlan = builder.getCreatedAllowvlan();
            this.deletedAllowvlan = builder.getDeletedAllowvlan();
            this.name = builder.getName();
            this.type = builder.getType();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SourcePorts.class;
        }

        @Override
        public List<String> getCreatedAllowvlan() {
            return createdAllowvlan;
        }

        @Override
        public List<String> getDeletedAllowvlan() {
            return deletedAllowvlan;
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
            return "SourcePorts{" + "createdAllowvlan=" + createdAllowvlan + ", " + "deletedAllowvlan=" + deletedAllowvlan + ", " + "name=" + name + ", " + "type=" + type + "}";
        }
    }
}
