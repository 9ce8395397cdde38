// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;

public class CloudInterfacePanelBuilder {
    private String fPanelName;
    private List<CloudApInterface> fCloudApInterface;

    public CloudInterfacePanelBuilder() {
    }

    public CloudInterfacePanelBuilder(CloudInterfacePanel base) {
        this.fPanelName = base.getPanelName();
        this.fCloudApInterface = base.getCloudApInterface();
    }

    public CloudInterfacePanelBuilder setPanelName(String value) {
        this.fPanelName = value;
        return this;
    }

    public String getPanelName() {
        return fPanelName;
    }

    public CloudInterfacePanelBuilder setCloudApInterface(List<CloudApInterface> value) {
        this.fCloudApInterface = value;
        return this;
    }

    public List<CloudApInterface> getCloudApInterface() {
        return fCloudApInterface;
    }

    /**
     * Ignores the key it is given, so the panel name stays as set; a generated builder keeps the
     * key and takes the built object's panel name from it.
     */
    public CloudInterfacePanelBuilder withKey(CloudInterfacePanelKey key) {
        return this;
    }

    public CloudInterfacePanel build() {
        return new Impl(this);
    }

    private static final class Impl implements CloudInterfacePanel {
        private final String fPanelName;
        private final List<CloudApInterface> fCloudApInterface;

        Impl(CloudInterfacePanelBuilder builder) {
            this.fPanelName = builder.fPanelName;
            this.fCloudApInterface = builder.fCloudApInterface;
        }

        @Override
        public Class<CloudInterfacePanel> implementedInterface() {
            return CloudInterfacePanel.class;
        }

        @Override
        public String getPanelName() {
            return fPanelName;
        }

        @Override
        public List<CloudApInterface> getCloudApInterface() {
            return fCloudApInterface;
        }

        /**
         * Always gives a key with a null panel name, whatever fPanelName holds; generated bindings
         * build the key from the panel name.
         */
        @Override
        public CloudInterfacePanelKey key() {
            return new CloudInterfacePanelKey();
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
            return new Object[] {fPanelName, fCloudApInterface};
        }

        @Override
        public String toString() {
            return "CloudInterfacePanel" + java.util.Arrays.deepToString(values());
        }
    }
}
