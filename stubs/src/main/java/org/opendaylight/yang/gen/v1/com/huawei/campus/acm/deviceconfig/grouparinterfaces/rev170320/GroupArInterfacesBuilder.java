// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.group.ar.interfaces.ArInterfacePanel;

/**
 * Holds the panel list until build() wraps it in Impl. In this stub, equals matches only this
 * builder's Impl objects, whereas generated bindings compare against any GroupArInterfaces
 * implementation. The stub keeps no augmentations.
 */
public class GroupArInterfacesBuilder {
    private List<ArInterfacePanel> fArInterfacePanel;

    public GroupArInterfacesBuilder() {
    }

    public GroupArInterfacesBuilder(GroupArInterfaces base) {
        this.fArInterfacePanel = base.getArInterfacePanel();
    }

    public GroupArInterfacesBuilder setArInterfacePanel(List<ArInterfacePanel> value) {
        this.fArInterfacePanel = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<ArInterfacePanel> getArInterfacePanel() {
        return fArInterfacePanel;
    }

    public GroupArInterfaces build() {
        return new Impl(this);
    }

    private static final class Impl implements GroupArInterfaces {
        private final List<ArInterfacePanel> fArInterfacePanel;

        Impl(GroupArInterfacesBuilder builder) {
            this.fArInterfacePanel = builder.fArInterfacePanel;
        }

        @Override
        public Class<GroupArInterfaces> implementedInterface() {
            return GroupArInterfaces.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<ArInterfacePanel> getArInterfacePanel() {
            return fArInterfacePanel;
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
            return new Object[] {fArInterfacePanel};
        }

        @Override
        public String toString() {
            return "GroupArInterfaces" + java.util.Arrays.deepToString(values());
        }
    }
}
