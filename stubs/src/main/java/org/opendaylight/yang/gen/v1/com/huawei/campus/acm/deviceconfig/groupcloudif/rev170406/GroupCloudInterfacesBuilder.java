// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanel;

public class GroupCloudInterfacesBuilder {
    private List<CloudInterfacePanel> fCloudInterfacePanel;

    public GroupCloudInterfacesBuilder() {
    }

    public GroupCloudInterfacesBuilder(GroupCloudInterfaces base) {
        this.fCloudInterfacePanel = base.getCloudInterfacePanel();
    }

    public GroupCloudInterfacesBuilder setCloudInterfacePanel(List<CloudInterfacePanel> value) {
        this.fCloudInterfacePanel = value;
        return this;
    }

    public List<CloudInterfacePanel> getCloudInterfacePanel() {
        return fCloudInterfacePanel;
    }

    public GroupCloudInterfaces build() {
        return new Impl(this);
    }

    private static final class Impl implements GroupCloudInterfaces {
        private final List<CloudInterfacePanel> fCloudInterfacePanel;

        Impl(GroupCloudInterfacesBuilder builder) {
            this.fCloudInterfacePanel = builder.fCloudInterfacePanel;
        }

        @Override
        public Class<GroupCloudInterfaces> implementedInterface() {
            return GroupCloudInterfaces.class;
        }

        @Override
        public List<CloudInterfacePanel> getCloudInterfacePanel() {
            return fCloudInterfacePanel;
        }

        /**
         * Only another Impl of this stub can be equal, unlike generated bindings, which accept any
         * implementation of the interface with equal fields.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fCloudInterfacePanel};
        }

        @Override
        public String toString() {
            return "GroupCloudInterfaces" + java.util.Arrays.deepToString(values());
        }
    }
}
